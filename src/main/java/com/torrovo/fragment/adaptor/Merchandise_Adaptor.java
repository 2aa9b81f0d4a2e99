/*
 * Shows notification entries (subject, description, date, category pair and optional image) in a
 * RecyclerView and narrows them with a text filter. The rows come from items, the caller's own
 * list, while searchList is a copy taken at construction that each filter pass rebuilds items
 * from. Entries added to the caller's list later are therefore dropped on the next filter. A tap
 * passes all six fields of the entry to the listener.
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

public class Merchandise_Adaptor extends RecyclerView.Adapter<Merchandise_Adaptor.MyViewHolder> {

    ArrayList<NotificationModel> items;
    /**
     * Fixed after construction; only filter reads it.
     */
    ArrayList<NotificationModel> searchList;
    Context context;
    private ItemClickListener mClickListener;

    public Merchandise_Adaptor(ArrayList<NotificationModel> items, Context context){
        this.items = items;
        this.context = context;
        // The snapshot is the source for every filter pass, because filter empties
        // items, the caller's own list, before refilling it.
        this.searchList = new ArrayList<>();
        this.searchList.addAll(items);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NotificationModel item = items.get(position);

        holder.description.setText(item.getDescription());
        holder.date.setText(item.getDate());

        // Only a null date hides the date view; an empty date string leaves it visible.
        if (item.getDate() == null)
            holder.date.setVisibility(View.GONE);
        else
            holder.date.setVisibility(View.VISIBLE);

        // For category "Apparel" and subcategory "Caps" this reads "Apparel - Caps"; with a null
        // category the string becomes "null - ..." but the view is hidden just below.
        holder.category_subCategory.setText(item.getCategory() + " - " + item.getSubcategory());
        if (item.getCategory() == null)
            holder.category_subCategory.setVisibility(View.GONE);
        else
            holder.category_subCategory.setVisibility(View.VISIBLE);

        holder.notificationTitle.setText(item.getSubject());

        // The image view is collapsed when there is no image string, so text-only entries take no
        // space for it.
        if (!item.getImage().equals("")){
            holder.eventImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(item.getImage()).into(holder.eventImage);
        } else {
            holder.eventImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView category_subCategory;
        ImageView eventImage;
        TextView date;
        TextView notificationTitle;
        TextView description;

        public MyViewHolder(View itemView){
            super(itemView);

            category_subCategory = (TextView) itemView.findViewById(R.id.category_subCategory);
            eventImage = (ImageView) itemView.findViewById(R.id.eventImage);
            date = (TextView) itemView.findViewById(R.id.date);
            notificationTitle = (TextView) itemView.findViewById(R.id.notificationTitle);
            description = (TextView) itemView.findViewById(R.id.description);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fields are passed exactly as bound. The position is read at tap time, so
                    // they match the currently filtered list; a row the list change has left
                    // without one, until the next layout, takes no tap.
                    if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        mClickListener.onItemClick(items.get(getAdapterPosition()).getSubject(),
                                items.get(getAdapterPosition()).getDescription(),
                                items.get(getAdapterPosition()).getImage(),
                                items.get(getAdapterPosition()).getDate(),
                                items.get(getAdapterPosition()).getCategory(),
                                items.get(getAdapterPosition()).getSubcategory());
                }
            });
        }
    }

    /**
     * Can be set or replaced at any time, because the click handler reads the field on every tap.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(String subject, String description, String image, String date,String category, String subcategory);
    }

    public void filter(String charText) {
        // Lowercasing both the query and each field makes the match case-insensitive: "CAP" finds
        // a subject "Baseball Cap".
        charText = charText.toLowerCase();
        items.clear();
        // An empty query restores the whole snapshot in its original order.
        if (charText.length() == 0) {
            items.addAll(searchList);
        } else {
            for (NotificationModel item : searchList) {
                // Entries without a category are matched on subject and description only, since a
                // null category cannot be lowercased.
                if (item.getCategory() == null){
                    if (item.getSubject().toLowerCase().contains(charText) ||
                            item.getDescription().toLowerCase().contains(charText)){
                        items.add(item);
                    }
                } else {
                    if (item.getCategory().toLowerCase().contains(charText) ||
                            item.getSubcategory().toLowerCase().contains(charText) ||
                            item.getSubject().toLowerCase().contains(charText) ||
                            item.getDescription().toLowerCase().contains(charText)){
                        items.add(item);
                    }
                }
            }
        }
        // The list is rebuilt wholesale, so the whole RecyclerView is told to redraw rather than
        // individual rows.
        notifyDataSetChanged();
    }

}
