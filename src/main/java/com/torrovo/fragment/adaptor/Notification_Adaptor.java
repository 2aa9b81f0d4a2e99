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
import com.torrovo.fragment.model.notification.NotificationModel;

import java.util.ArrayList;

/**
 * Binds notifications to item_notification rows. The list is stored by reference, not copied, so
 * the caller and the adapter share it.
 */
public class Notification_Adaptor extends RecyclerView.Adapter<Notification_Adaptor.MyCustomAdaptor> {
    ArrayList<NotificationModel> dashboard_models;
    Context context;

    public Notification_Adaptor(ArrayList<NotificationModel> dashboard_models, Context context) {
        this.dashboard_models = dashboard_models;
        this.context = context;
    }

    @Override
    public MyCustomAdaptor onCreateViewHolder(ViewGroup parent, int viewType) {
        View V = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new MyCustomAdaptor(V);
    }

    @Override
    public void onBindViewHolder(MyCustomAdaptor holder, int position) {

        NotificationModel fragmentDashboard_model = dashboard_models.get(position);
        holder.description.setText(fragmentDashboard_model.getDescription());
        holder.date.setText(fragmentDashboard_model.getDate());
        holder.notificationTitle.setText(fragmentDashboard_model.getSubject());

        // An empty image string hides the image. The else branch matters because a recycled row
        // may still be visible from an earlier item with an image.
        if (!fragmentDashboard_model.getImage().equals(""))
        {
            holder.eventImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(fragmentDashboard_model.getImage()).into(holder.eventImage);
        }else
        {
            holder.eventImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dashboard_models.size();
    }

    public class MyCustomAdaptor extends RecyclerView.ViewHolder {
        ImageView eventImage;
        TextView date;
        TextView notificationTitle;
        TextView description;

        public MyCustomAdaptor(View itemView) {
            super(itemView);
            eventImage = itemView.findViewById(R.id.eventImage);
            date = itemView.findViewById(R.id.date);
            notificationTitle = itemView.findViewById(R.id.notificationTitle);
            description = itemView.findViewById(R.id.description);
            // The item is looked up at the holder's position at tap time, not the position it was
            // bound with.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing until setClickListener is called. The listener gets action
                    // id, id, subject and action in that order.
                    if (mClickListener != null)
                        mClickListener.onItemClick(dashboard_models.get(getAdapterPosition()).getActionId(),dashboard_models.get(getAdapterPosition()).getId(),dashboard_models.get(getAdapterPosition()).getSubject(),dashboard_models.get(getAdapterPosition()).getAction());
                }
            });
        }

    }


    /**
     * Holds only one listener; each setClickListener call replaces the previous one.
     */
    private ItemClickListener mClickListener;
    public interface ItemClickListener {
        void onItemClick(String actionId,String id,String subject,String action);
    }

// allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

}
