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

/**
 * Lists MyBikeModel entries as a name and an optional image. A tap reports the vehicle id and the
 * name.
 */
public class MyBike_Adaptor extends RecyclerView.Adapter<MyBike_Adaptor.MyCustomAdaptor> {

    ArrayList<MyBikeModel> dashboard_models;
    Context context;
    private ItemClickListener mClickListener;

    public MyBike_Adaptor(ArrayList<MyBikeModel> dashboard_models, Context context){
        this.dashboard_models = dashboard_models;
        this.context = context;
    }

    @Override
    public MyCustomAdaptor onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_bikes, parent, false);
        return new MyCustomAdaptor(itemView);
    }

    @Override
    public void onBindViewHolder(MyCustomAdaptor holder, int position) {
        MyBikeModel fragmentDashboard_model = dashboard_models.get(position);

        holder.bikeName.setText(fragmentDashboard_model.getName());

        // An empty string hides the image altogether rather than showing the default. A URL shows
        // default_bike while loading and also if the load fails, through error().
        if (!fragmentDashboard_model.getImage().equals("")) {
            holder.bikeImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(fragmentDashboard_model.getImage()).placeholder(R.mipmap.default_bike).error(R.mipmap.default_bike).into(holder.bikeImage);
        } else {
            holder.bikeImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dashboard_models.size();
    }

    public class MyCustomAdaptor extends RecyclerView.ViewHolder{

        ImageView  bikeImage;
        TextView bikeName;

        public MyCustomAdaptor(View itemView){
            super(itemView);

            bikeImage = (ImageView) itemView.findViewById(R.id.bikeImage);

            bikeName = (TextView) itemView.findViewById(R.id.bikeName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the id and name come from the row as it
                    // is now.
                    if (mClickListener != null)
                        mClickListener.onItemClick(dashboard_models.get(getAdapterPosition()).getVehicleId(),
                                dashboard_models.get(getAdapterPosition()).getName());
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
