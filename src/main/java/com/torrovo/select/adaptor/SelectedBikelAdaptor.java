/*
 * Lists SelectBikeModel entries in a RecyclerView with the shared item_blood_group row layout,
 * showing each entry's name. A tap passes the tapped entry's id, name and image to the Context
 * given at construction, which must implement OnClickListItemWithImage; otherwise the cast in the
 * constructor throws ClassCastException. The row count comes from the list's size on each call,
 * and the list is the caller's own object, not a copy.
 */
package com.torrovo.select.adaptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrovo.Uniclub.R;
import com.torrovo.custome_interface.OnClickListItemWithImage;
import com.torrovo.select.model.SelectBike.SelectBikeModel;

import java.util.ArrayList;

public class SelectedBikelAdaptor extends RecyclerView.Adapter<SelectedBikelAdaptor.MyViewHolder> {
    Context context;
    OnClickListItemWithImage onClickListItem;
    private ArrayList<SelectBikeModel> bikes;

    public SelectedBikelAdaptor(Context context, ArrayList<SelectBikeModel> bikes) {
        this.bikes = bikes;
        this.context = context;
        // The listener is fixed at construction, so using a different listener means building a
        // new adapter.
        this.onClickListItem = (OnClickListItemWithImage) context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blood_group, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        final SelectBikeModel bike = bikes.get(position);
        // Only the name is bound, since the row's one looked-up view is itemName.
        myViewHolder.itemName.setText(bike.getName());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no holder is created and no tap can reach the
        // callback.
        return bikes.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView itemName;

        public MyViewHolder(@NonNull View view) {
            super(view);
            itemName = view.findViewById(R.id.itemName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The image is never shown in the row and is only handed to the callback. All
                    // three values come from the position current at tap time; a row the list change
                    // has left without one, until the next layout, takes no tap.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        onClickListItem.onItemClickListWithImage(bikes.get(getAdapterPosition()).getId(), bikes.get(getAdapterPosition()).getName(), bikes.get(getAdapterPosition()).getImage());
                }
            });
        }
    }
}
