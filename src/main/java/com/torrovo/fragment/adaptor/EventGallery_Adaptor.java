/*
 * Feeds a RecyclerView with one row per gallery entry, each an event title over a picture fetched
 * with Picasso. onCreateViewHolder inflates item_gallery once per holder, and onBindViewHolder
 * fills it for a list index. A tap calls back with that entry's event id, title and image string.
 * The list is held by reference from the caller, so changes to it show only after the caller
 * notifies the adapter.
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
import com.torrovo.fragment.model.event.EventGalleryModel;

import java.util.ArrayList;

public class EventGallery_Adaptor extends RecyclerView.Adapter<EventGallery_Adaptor.MyViewHolder> {

    ArrayList<EventGalleryModel> galleries;
    Context context;
    private ItemClickListener mClickListener;

    /**
     * Stores the caller's list itself rather than a copy of it, so getItemCount, every bind and
     * every tap read the same list the caller keeps changing.
     */
    public EventGallery_Adaptor(ArrayList<EventGalleryModel> galleries, Context context){
        this.galleries = galleries;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EventGalleryModel gallery = galleries.get(position);
        holder.imageName.setText(gallery.getEventtitle());

        // An empty image string skips the load, so no request is made for it: a recycled row drops
        // its picture and any load still on its way. While a URL loads, gallery_default shows.
        if (!gallery.getImage().equals("")){
            Picasso.with(context).load(gallery.getImage()).placeholder(R.mipmap.gallery_default).into(holder.imageIcon);
        } else {
            Picasso.with(context).cancelRequest(holder.imageIcon);
            holder.imageIcon.setImageResource(R.mipmap.gallery_default);
        }
    }

    @Override
    public int getItemCount() {
        return galleries.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView imageIcon;
        TextView imageName;

        public MyViewHolder(View itemView){
            super(itemView);

            imageIcon = (ImageView) itemView.findViewById(R.id.imageIcon);
            imageName = (TextView) itemView.findViewById(R.id.imageName);

            // The listener field is read at tap time, not when the holder is built, so
            // setClickListener takes effect whether it is called before or after rows exist.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's index is looked up when tapped, so the three values sent belong to
                    // the entry now at that place in the list, not necessarily the one bound
                    // first.
                    if (mClickListener != null)
                        mClickListener.onItemClick(galleries.get(getAdapterPosition()).getEventId(),
                                galleries.get(getAdapterPosition()).getEventtitle(),
                                galleries.get(getAdapterPosition()).getImage());
                }
            });
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(String eventId, String title, String image);
    }
}
