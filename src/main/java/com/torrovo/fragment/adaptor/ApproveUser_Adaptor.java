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
public class ApproveUser_Adaptor extends RecyclerView.Adapter<ApproveUser_Adaptor.MyCustomAdaptor> {

    ArrayList<ApproveUserModel> dashboard_models;
    Context context;
    private ItemClickListener mClickListener;
    private ArrayList<ApproveUserModel> searchList;

    // data is passed into the constructor
    public ApproveUser_Adaptor(ArrayList<ApproveUserModel> dashboard_models, Context context) {
        // Holds the caller's list itself, not a copy; filter clears and refills it, so the caller
        // sees the filtered contents.
        this.dashboard_models = dashboard_models;
        this.context = context;

        // Snapshot of the full list taken once; filter always searches this, so items added to the
        // caller's list later are never searched.
        searchList = new ArrayList<ApproveUserModel>();
        searchList.addAll(dashboard_models);
    }

    // inflates the row layout from xml when needed
    @Override
    public MyCustomAdaptor onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View mView = layoutInflater.inflate(R.layout.item_approve_user, parent, false);
        return new MyCustomAdaptor(mView);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(MyCustomAdaptor holder, int position) {


        ApproveUserModel fragmentDashboard_model = dashboard_models.get(position);
        holder.email.setText(fragmentDashboard_model.getEmail());
        // Each field sets visibility both ways because recycled rows keep the previous item's
        // state; a null or empty value hides the view.
        if (fragmentDashboard_model.getEmail().equals("")) {
            holder.email.setVisibility(View.GONE);
        } else {
            holder.email.setVisibility(View.VISIBLE);
        }

        if (fragmentDashboard_model.getMobileNumber() != null) {
            holder.mobile.setText(fragmentDashboard_model.getMobileNumber());
            if (fragmentDashboard_model.getMobileNumber().equals("")) {
                holder.mobile.setVisibility(View.GONE);
            } else {
                holder.mobile.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mobile.setVisibility(View.GONE);
        }

        holder.hogId.setText(fragmentDashboard_model.getHogid());

        if (fragmentDashboard_model.getHogid() != null) {
            if (fragmentDashboard_model.getHogid().equals("")) {
                holder.hogId.setVisibility(View.GONE);
            } else {
                holder.hogId.setVisibility(View.VISIBLE);
            }
        } else {
            holder.hogId.setVisibility(View.GONE);
        }

        if (fragmentDashboard_model.getCustomerName() != null) {
            holder.name.setText(fragmentDashboard_model.getCustomerName());
            if (fragmentDashboard_model.getCustomerName().equals("")) {
                holder.name.setVisibility(View.GONE);
            } else {
                holder.name.setVisibility(View.VISIBLE);
            }
        } else {
            holder.name.setVisibility(View.GONE);
        }

        // A null or empty image falls back to the profile drawable, which Picasso also shows while
        // a URL loads.
        if (fragmentDashboard_model.getImage() != null && !fragmentDashboard_model.getImage().equals("")) {
            Picasso.with(context)
                    .load(fragmentDashboard_model.getImage())
                    .placeholder(R.mipmap.profile)
                    .into(holder.userImage);

        } else {
            holder.userImage.setImageResource(R.mipmap.profile);
        }

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return dashboard_models.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class MyCustomAdaptor extends RecyclerView.ViewHolder{
        ImageView userImage;
        TextView email;
        TextView hogId;
        TextView name;
        TextView mobile;

        public MyCustomAdaptor(View itemView) {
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
                    if (mClickListener != null) mClickListener.onItemClick(dashboard_models.get(getAdapterPosition()).getHogid(),
                            dashboard_models.get(getAdapterPosition()).getId());

                }
            });


        }


    }

    // filters the shown list by the search text
    public void filter(String charText) {
        // Filter Logic
        charText = charText.toLowerCase();
        dashboard_models.clear();
        // An empty query restores the full snapshot. Otherwise a row matches on a case-insensitive
        // substring of email, customer name, hogId or mobile number; a null one, which the rows
        // allow, matches nothing.
        if (charText.length() == 0) {
            dashboard_models.addAll(searchList);
        } else {
            for (ApproveUserModel pic : searchList) {
                if (pic.getEmail().toLowerCase().contains(charText)
                        || (pic.getCustomerName() != null && pic.getCustomerName().toLowerCase().contains(charText))
                        || (pic.getHogid() != null && pic.getHogid().toLowerCase().contains(charText))
                        || pic.getEmail().toLowerCase().contains(charText)
                        || (pic.getMobileNumber() != null && pic.getMobileNumber().toLowerCase().contains(charText))) {
                    dashboard_models.add(pic);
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
