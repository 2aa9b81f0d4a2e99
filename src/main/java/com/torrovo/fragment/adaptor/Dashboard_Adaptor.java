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
import com.torrovo.fragment.model.dashboard.DashboardModel;

import java.util.ArrayList;

/**
 * RecyclerView of dashboard entries, each an icon and a name; clicks report shortname and name.
 */
public class Dashboard_Adaptor extends RecyclerView.Adapter<Dashboard_Adaptor.MyViewHolder> {

    ArrayList<DashboardModel> dashboard_models;
    Context context;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public Dashboard_Adaptor(ArrayList<DashboardModel> dashboard_models, Context context) {
        this.dashboard_models = dashboard_models;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View mView = layoutInflater.inflate(R.layout.item_dashboard, parent, false);
        return new MyViewHolder(mView);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        DashboardModel fragmentDashboard_model = dashboard_models.get(position);

        holder.imageName.setText(fragmentDashboard_model.getName());

        // The icon is loaded only for a non-empty URL, and no placeholder is set. Without one, a
        // recycled row drops the icon it showed and any load still on its way.
        if (!fragmentDashboard_model.getDashboardIcon().equals("")) {
            Picasso.with(context)
                    .load(fragmentDashboard_model.getDashboardIcon())
                    .into(holder.imageIcon);

        } else {
            Picasso.with(context).cancelRequest(holder.imageIcon);
            holder.imageIcon.setImageDrawable(null);
        }


    }

    // total number of rows
    @Override
    public int getItemCount() {
        return dashboard_models.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView imageIcon;
        TextView imageName;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageIcon=(ImageView)itemView.findViewById(R.id.imageIcon);
            imageName=(TextView)itemView.findViewById(R.id.imageName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Uses the row's current adapter position, not the position it had when bound;
                    // a row the list change has left without one, until the next layout, takes no tap.
                    if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        mClickListener.onItemClick(dashboard_models.get(getAdapterPosition()).getShortname(),
                                                    dashboard_models.get(getAdapterPosition()).getName());

                }
            });


        }


    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(String shortName, String itemName);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
}
