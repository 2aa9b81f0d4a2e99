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
import com.torrovo.model.approve_user.ApproveUserModel;

import java.util.ArrayList;

/**
 * RecyclerView of users with a text filter; each row reports hogId and id when clicked.
 */
public class ApproveUser_Adaptor extends RecyclerView.Adapter<ApproveUser_Adaptor.MyViewHolder> {

    ArrayList<ApproveUserModel> users;
    Context context;
    private ItemClickListener mClickListener;
    private ArrayList<ApproveUserModel> searchList;

    // data is passed into the constructor
    public ApproveUser_Adaptor(ArrayList<ApproveUserModel> users, Context context) {
        // Holds the caller's list itself, not a copy; filter clears and refills it, so the caller
        // sees the filtered contents.
        this.users = users;
        this.context = context;

        // Snapshot of the full list taken once; filter always searches this, so items added to the
        // caller's list later are never searched.
        searchList = new ArrayList<ApproveUserModel>();
        searchList.addAll(users);
    }

    // inflates the row layout from xml when needed
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View mView = layoutInflater.inflate(R.layout.item_approve_user, parent, false);
        return new MyViewHolder(mView);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        ApproveUserModel user = users.get(position);
        holder.email.setText(user.getEmail());
        // Each field sets visibility both ways because recycled rows keep the previous item's
        // state; a null or empty value hides the view.
        if (user.getEmail().equals("")) {
            holder.email.setVisibility(View.GONE);
        } else {
            holder.email.setVisibility(View.VISIBLE);
        }

        if (user.getMobileNumber() != null) {
            holder.mobile.setText(user.getMobileNumber());
            if (user.getMobileNumber().equals("")) {
                holder.mobile.setVisibility(View.GONE);
            } else {
                holder.mobile.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mobile.setVisibility(View.GONE);
        }

        holder.hogId.setText(user.getHogid());

        if (user.getHogid() != null) {
            if (user.getHogid().equals("")) {
                holder.hogId.setVisibility(View.GONE);
            } else {
                holder.hogId.setVisibility(View.VISIBLE);
            }
        } else {
            holder.hogId.setVisibility(View.GONE);
        }

        if (user.getCustomerName() != null) {
            holder.name.setText(user.getCustomerName());
            if (user.getCustomerName().equals("")) {
                holder.name.setVisibility(View.GONE);
            } else {
                holder.name.setVisibility(View.VISIBLE);
            }
        } else {
            holder.name.setVisibility(View.GONE);
        }

        // A null or empty image falls back to the profile drawable, which Picasso also shows while
        // a URL loads.
        if (user.getImage() != null && !user.getImage().equals("")) {
            Picasso.with(context)
                    .load(user.getImage())
                    .placeholder(R.mipmap.profile)
                    .into(holder.userImage);

        } else {
            holder.userImage.setImageResource(R.mipmap.profile);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return users.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView userImage;
        TextView email;
        TextView hogId;
        TextView name;
        TextView mobile;

        public MyViewHolder(View itemView) {
            super(itemView);
            userImage = (ImageView) itemView.findViewById(R.id.userImage);
            email = (TextView) itemView.findViewById(R.id.email);
            hogId = (TextView) itemView.findViewById(R.id.hogId);
            name = (TextView) itemView.findViewById(R.id.name);
            mobile = (TextView) itemView.findViewById(R.id.mobile);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Uses the row's current adapter position, not the position it had when bound.
                    if (mClickListener != null) mClickListener.onItemClick(users.get(getAdapterPosition()).getHogid(),
                            users.get(getAdapterPosition()).getId());

                }
            });


        }


    }

    // filters the shown list by the search text
    public void filter(String charText) {
        // Filter Logic
        charText = charText.toLowerCase();
        users.clear();
        // An empty query restores the full snapshot. Otherwise a row matches on a case-insensitive
        // substring of email, customer name, hogId or mobile number; a null one, which the rows
        // allow, matches nothing.
        if (charText.length() == 0) {
            users.addAll(searchList);
        } else {
            for (ApproveUserModel user : searchList) {
                if (user.getEmail().toLowerCase().contains(charText)
                        || (user.getCustomerName() != null && user.getCustomerName().toLowerCase().contains(charText))
                        || (user.getHogid() != null && user.getHogid().toLowerCase().contains(charText))
                        || user.getEmail().toLowerCase().contains(charText)
                        || (user.getMobileNumber() != null && user.getMobileNumber().toLowerCase().contains(charText))) {
                    users.add(user);
                }
            }
        }
        // Redraws every row because any number of items may have been removed or restored.
        notifyDataSetChanged();

    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(String hogId, String id);
    }


    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
}
