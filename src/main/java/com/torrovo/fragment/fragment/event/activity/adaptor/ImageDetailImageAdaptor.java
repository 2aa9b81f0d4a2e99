/*
 * Binds a list of gallery entries to grid cells that each show one picture loaded with Picasso,
 * and passes taps to a listener the host sets with setClickListener. A tap on a cell reports the
 * adapter position. A tap on the cross icon reports that entry's image id for deletion. The cross
 * is shown only when the session's add-image permission reads "yes". The adapter keeps the list it
 * was given and reads it on every bind and every delete tap.
 */
package com.torrovo.fragment.fragment.event.activity.adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.torrovo.Uniclub.R;
import com.torrovo.fragment.model.event.EventGalleryModel;
import com.torrovo.help.SessionManager;

import java.util.ArrayList;

public class ImageDetailImageAdaptor extends RecyclerView.Adapter<ImageDetailImageAdaptor.MyViewHolder> {
    private Context context;
    private ArrayList<EventGalleryModel> images;
    private ItemClickListener mClickListener;

    public ImageDetailImageAdaptor(ArrayList<EventGalleryModel> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_gallery_image, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position runs from 0 to getItemCount() - 1, and getItemCount() is the size of the
        // same list.
        EventGalleryModel image = images.get(position);

        String icon = image.getImage();
        // Only spaces are escaped, so that the string loads as a URL. For example "a b.jpg"
        // becomes "a%20b.jpg", and every other character passes through unchanged.
        icon = icon.replaceAll(" ", "%20");
        // An empty URL loads nothing: a recycled view drops its picture and any load still on its
        // way, and shows the default.
        if (!icon.equals("")) {
            Picasso.with(context).load(icon)
                    .placeholder(R.mipmap.gallery_default).into(holder.imageIcon);

        } else {
            Picasso.with(context).cancelRequest(holder.imageIcon);
            holder.imageIcon.setImageResource(R.mipmap.gallery_default);
        }


    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * The listener can be set at any time after construction. Cell taps check it for null before
     * they use it.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * onItemClick receives the tapped cell's position. onDeleteItem receives the image id of the
     * entry whose cross was tapped.
     */
    public interface ItemClickListener {
        void onItemClick(int position);

        void onDeleteItem(String imageId);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageIcon, cross_image;

        public MyViewHolder(View itemView) {
            super(itemView);

            cross_image = (ImageView) itemView.findViewById(R.id.cross_image);

            imageIcon = (ImageView) itemView.findViewById(R.id.imageIcon);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() is read at tap time, so the listener gets the cell's
                    // current place in the list and not the one it had when the holder was
                    // created.
                    if (mClickListener != null) mClickListener.onItemClick(getAdapterPosition());
                }
            });

            // The permission is read once, when the holder is created. A later change in the
            // session shows only on holders created after it. Any value other than exactly "yes"
            // hides the cross.
            if (SessionManager.getInstance(context).getCanAddEventImage().equals("yes")) {
                cross_image.setVisibility(View.VISIBLE);
            } else {
                cross_image.setVisibility(View.GONE);
            }
            cross_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is looked up in the list at tap time through the holder's current
                    // position.
                    mClickListener.onDeleteItem(images.get(getAdapterPosition()).getImageid());
                }
            });
        }
    }
}
