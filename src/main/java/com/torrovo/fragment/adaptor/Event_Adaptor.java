/*
 * Lists events in a RecyclerView, each row showing venue, start and end times, type, title,
 * posting date and an optional picture. A tap hands the event's id to a listener. Rows are
 * inflated from item_event and refilled for each position. Every bind sets each view's visibility
 * both ways, which undoes whatever a recycled row showed before.
 */
package com.torrovo.fragment.adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torrovo.Uniclub.R;
import com.torrovo.fragment.model.event.EventModel;

import java.util.ArrayList;

public class Event_Adaptor extends RecyclerView.Adapter<Event_Adaptor.MyViewHolder> {

    ArrayList<EventModel> events;
    Context context;
    private ItemClickListener mClickListener;

    /**
     * Keeps the caller's list by reference and never edits it, so after the caller changes it the
     * RecyclerView must be notified.
     */
    public Event_Adaptor(ArrayList<EventModel> events, Context context){
        this.events = events;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        EventModel event = events.get(position);

        // An empty venue hides the whole venueLayout rather than just the text view; the text is
        // still set below, which has no effect while it is hidden.
        if (event.getVenue().equals(""))
            holder.venueLayout.setVisibility(View.GONE);
        else
            holder.venueLayout.setVisibility(View.VISIBLE);
        holder.venue.setText(event.getVenue());
        holder.dateFrom.setText(event.getDatetime());
        holder.dateTo.setText(event.getEnddatetime());
        holder.eventType.setText(event.getType());
        holder.eventTitle.setText(event.getEventtitle());
        holder.postingDate.setText(event.getPostingDate());

        // Only a non-empty image string starts a Picasso load; otherwise the image view is removed
        // from the layout, so a row without a picture takes no space for one.
        if (!event.getImage().equals("")){
            holder.eventImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(event.getImage()).into(holder.eventImage);
        } else {
            holder.eventImage.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView dateFrom;
        TextView dateTo;
        TextView eventTitle;
        TextView eventType;
        TextView venue;
        ImageView eventImage;
        TextView postingDate;
        LinearLayout venueLayout;

        public MyViewHolder(View itemView){
            super(itemView);

            eventImage = (ImageView) itemView.findViewById(R.id.eventImage);
            dateFrom = (TextView) itemView.findViewById(R.id.dateFrom);
            eventTitle = (TextView) itemView.findViewById(R.id.eventTitle);
            dateTo = (TextView) itemView.findViewById(R.id.dateTo);
            eventType = (TextView) itemView.findViewById(R.id.eventType);
            venue = (TextView) itemView.findViewById(R.id.venue);
            postingDate = (TextView) itemView.findViewById(R.id.postingDate);
            venueLayout = (LinearLayout) itemView.findViewById(R.id.venueLayout);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null)
                        mClickListener.onItemClick(events.get(getAdapterPosition()).getId());
                }
            });
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(String eventId);
    }

}
