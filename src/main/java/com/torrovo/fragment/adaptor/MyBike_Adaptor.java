/*
 * Lists the user's bikes in a RecyclerView, each row a name with an optional picture loaded by
 * Picasso, and reports a tapped row's vehicle id and name to a listener. Rows come from
 * item_my_bikes and are refilled for each position from the caller's list.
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
import com.torrovo.fragment.model.my_bike.MyBikeModel;

import java.util.ArrayList;

public class MyBike_Adaptor extends RecyclerView.Adapter<MyBike_Adaptor.MyViewHolder> {

    /**
     * The caller's list by reference; getItemCount and every bind read it directly.
     */
    ArrayList<MyBikeModel> bikes;
    Context context;
    private ItemClickListener mClickListener;

    public MyBike_Adaptor(ArrayList<MyBikeModel> bikes, Context context){
        this.bikes = bikes;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_bikes, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyBikeModel bike = bikes.get(position);

        holder.bikeName.setText(bike.getName());

        // An empty image string collapses the image view; otherwise default_bike shows while the
        // load runs and stays if it fails, since it is both placeholder and error image.
        if (!bike.getImage().equals("")) {
            holder.bikeImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(bike.getImage()).placeholder(R.mipmap.default_bike).error(R.mipmap.default_bike).into(holder.bikeImage);
        } else {
            holder.bikeImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return bikes.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView  bikeImage;
        TextView bikeName;

        public MyViewHolder(View itemView){
            super(itemView);

            bikeImage = (ImageView) itemView.findViewById(R.id.bikeImage);

            bikeName = (TextView) itemView.findViewById(R.id.bikeName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener taps are ignored; the position is read at tap time, so id
                    // and name come from the entry now at that index.
                    if (mClickListener != null)
                        mClickListener.onItemClick(bikes.get(getAdapterPosition()).getVehicleId(),
                                bikes.get(getAdapterPosition()).getName());
                }
            });
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(String vehicleId, String name);
    }

}
