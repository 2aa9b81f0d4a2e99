package com.torrovo.fragment.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torrovo.Uniclub.R;
import com.torrovo.model.attendiesList.AttendiesListModel;

import java.util.ArrayList;

/**
 * ListView adapter for attendees with a text filter; only the photo is clickable, reporting member
 * name and id.
 */
public class Attendee_SwipeMenu extends BaseAdapter {
    Context context;
    private ArrayList<AttendiesListModel> listData;
    private ItemClickListener mClickListener;
    private ArrayList<AttendiesListModel> searchList;

    public Attendee_SwipeMenu(Context context,
                              ArrayList<AttendiesListModel> listData) {
        // Holds the caller's list itself, not a copy; filter clears and refills it, so the caller
        // sees the filtered contents.
        this.listData = listData;

        this.context = context;

        // Snapshot of the full list taken once; filter always searches this, so later additions to
        // the caller's list are never searched.
        searchList = new ArrayList<AttendiesListModel>();
        searchList.addAll(listData);
    }

    public int getCount() {
        return listData.size();
    }

    public Object getItem(int position) {
        return listData.get(position);
    }

    /**
     * Ids are positions, so they change whenever filter removes or restores rows.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        final ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the view supplied by ListView is null.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout params on the XML root are not applied.
            convertView = layoutInflater.inflate(R.layout.item_attendies, null);

            // Creates a ViewHolder and store references to the children views
            // we want to bind data to.
            holder = new ViewHolder();
            holder.userImage = (ImageView) convertView.findViewById(R.id.userImage);
            holder.email = (TextView) convertView.findViewById(R.id.email);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.mobile = (TextView) convertView.findViewById(R.id.mobile);


            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (ViewHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder.
        AttendiesListModel attendee = listData.get(position);
        // The tag is rewritten on every bind, so the click listener reads the position this
        // recycled view currently shows.
        holder.userImage.setTag(position);
        holder.email.setText(attendee.getEmail());
        // Each field sets visibility both ways because recycled rows keep the previous item's
        // state.
        if (attendee.getEmail().equals("")) {
            holder.email.setVisibility(View.GONE);
        } else {
            holder.email.setVisibility(View.VISIBLE);
        }

        if (attendee.getMobileNumber() != null) {
            holder.mobile.setText(attendee.getMobileNumber());
            if (attendee.getMobileNumber().equals("")) {
                holder.mobile.setVisibility(View.GONE);
            } else {
                holder.mobile.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mobile.setVisibility(View.GONE);
        }

        holder.status.setText(attendee.getStatus());
        try {
            // Null or malformed color codes are ignored and the text keeps its current color.
            holder.status.setTextColor(Color.parseColor(attendee.getColorCode()));
        } catch (Exception ignored) {

        }
        if (attendee.getMemberName() != null) {
            holder.name.setText(attendee.getMemberName());
            if (attendee.getMemberName().equals("")) {
                holder.name.setVisibility(View.GONE);
            } else {
                holder.name.setVisibility(View.VISIBLE);
            }
        } else {
            holder.name.setVisibility(View.GONE);
        }

        // A null or empty photo shows the profile default.
        if (attendee.getPhoto() != null && !attendee.getPhoto().equals("")) {
            Picasso.with(context)
                    .load(attendee.getPhoto())
                    .placeholder(R.mipmap.profile)
                    .into(holder.userImage);

        } else {
            holder.userImage.setImageResource(R.mipmap.profile);
        }
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null)
                    mClickListener.onItemClick(listData.get((Integer) holder.userImage.getTag()).getMemberName(),
                            listData.get((Integer) holder.userImage.getTag()).getId());
            }
        });


        return convertView;
    }


    static class ViewHolder {
        ImageView userImage;
        TextView email;
        TextView status;
        TextView name;
        TextView mobile;
    }

    // filters the shown list by the search text
    public void filter(String charText) {
        // Filter Logic
        charText = charText.toLowerCase();
        listData.clear();
        // An empty query restores the full snapshot. Otherwise a row matches on a case-insensitive
        // substring of email, member name, status or mobile number; a null name or mobile, which
        // the rows allow, matches nothing.
        if (charText.length() == 0) {
            listData.addAll(searchList);
        } else {
            for (AttendiesListModel attendee : searchList) {
                if (attendee.getEmail().toLowerCase().contains(charText)
                        || (attendee.getMemberName() != null && attendee.getMemberName().toLowerCase().contains(charText))
                        || attendee.getStatus().toLowerCase().contains(charText)
                        || attendee.getEmail().toLowerCase().contains(charText)
                        || (attendee.getMobileNumber() != null && attendee.getMobileNumber().toLowerCase().contains(charText))) {
                    listData.add(attendee);
                }
            }
        }
        // Redraws every row because any number of items may have been removed or restored.
        notifyDataSetChanged();

    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(String memberName, String memberId);
    }

}
