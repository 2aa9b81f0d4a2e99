/*
 * Binds a list of notification models to RecyclerView rows: each row shows the description, date
 * and subject, plus an image that Picasso loads when the model's image string is not empty. The
 * list given to the constructor is read by position both when a row is bound and when a row is
 * clicked. A click passes the item's action id, id, subject and action to the listener set through
 * setClickListener. If no listener is set, the click does nothing.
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
import com.torrovo.fragment.model.notification.NotificationModel;

import java.util.ArrayList;

public class Notification_Adaptor extends RecyclerView.Adapter<Notification_Adaptor.MyViewHolder> {
    /**
     * The list is held by reference. getItemCount, binding and click lookups all read the caller's
     * list directly.
     */
    ArrayList<NotificationModel> notifications;
    Context context;

    public Notification_Adaptor(ArrayList<NotificationModel> notifications, Context context) {
        this.notifications = notifications;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches rows itself. The parent
        // is still passed so the layout params resolve against it.
        View V = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new MyViewHolder(V);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        NotificationModel notification = notifications.get(position);
        holder.description.setText(notification.getDescription());
        holder.date.setText(notification.getDate());
        holder.notificationTitle.setText(notification.getSubject());

        // An empty image string means no image. getImage must not return null, or equals throws.
        if (!notification.getImage().equals(""))
        {
            holder.eventImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(notification.getImage()).into(holder.eventImage);
        }else
        {
            // Both branches set visibility because holders are recycled and would otherwise keep
            // the previous row's state. GONE removes the image's space from the row.
            holder.eventImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView eventImage;
        TextView date;
        TextView notificationTitle;
        TextView description;

        public MyViewHolder(View itemView) {
            super(itemView);
            eventImage = itemView.findViewById(R.id.eventImage);
            date = itemView.findViewById(R.id.date);
            notificationTitle = itemView.findViewById(R.id.notificationTitle);
            description = itemView.findViewById(R.id.description);
            // mClickListener is read when a click happens, so setClickListener also works for
            // holders created earlier.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null)
                        mClickListener.onItemClick(notifications.get(getAdapterPosition()).getActionId(),notifications.get(getAdapterPosition()).getId(),notifications.get(getAdapterPosition()).getSubject(),notifications.get(getAdapterPosition()).getAction());
                }
            });
        }

    }


    private ItemClickListener mClickListener;
    public interface ItemClickListener {
        void onItemClick(String actionId,String id,String subject,String action);
    }

// allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

}
