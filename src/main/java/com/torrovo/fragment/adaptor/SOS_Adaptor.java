/*
 * Shows helplines in a RecyclerView, each row with a name, a number and an optional image loaded
 * by Picasso. Tapping a row passes only that helpline's number to the listener registered through
 * setClickListener. If no listener is registered, the tap does nothing.
 */
package com.torrovo.fragment.adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torrovo.Uniclub.R;
import com.torrovo.fragment.model.sos.SOSModel;

import java.util.ArrayList;

public class SOS_Adaptor extends RecyclerView.Adapter<SOS_Adaptor.MyViewHolder> {
    /**
     * The list is held by reference and is read by position for binding, counting and clicks.
     */
    ArrayList<SOSModel> helplines;
    private Context context;
    public SOS_Adaptor(ArrayList<SOSModel> helplines, Context context) {
        this.helplines = helplines;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View V = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sos, parent, false);

        return new MyViewHolder(V);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        SOSModel helpline = helplines.get(position);
        holder.title.setText(helpline.getName());
        holder.value.setText(helpline.getNumber());
        // getImage must not return null, or equals throws here.
        if (!helpline.getImage().equals(""))
        {
            holder.imageSos.setVisibility(View.VISIBLE);
            Picasso.with(context).load(helpline.getImage()).into(holder.imageSos);
        }else
        {
            // INVISIBLE keeps the image's space in the row, unlike GONE. Visibility is set in both
            // branches because a recycled holder keeps its last state.
            holder.imageSos.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return helplines.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageSos;
        TextView title;
        TextView value;
        MyViewHolder(View itemView) {
            super(itemView);
            imageSos = itemView.findViewById(R.id.imageSos);
            title = itemView.findViewById(R.id.title);
            value = itemView.findViewById(R.id.value);
            // The position is looked up at click time, so the number comes from the row's current
            // place in the list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null)
                        mClickListener.onItemClick(helplines.get(getAdapterPosition()).getNumber());
                }
            });
        }
    }


    /**
     * Stays null until setClickListener is called.
     */
    private ItemClickListener mClickListener;
    public interface ItemClickListener {
        void onItemClick(String number);
    }

// allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


}
