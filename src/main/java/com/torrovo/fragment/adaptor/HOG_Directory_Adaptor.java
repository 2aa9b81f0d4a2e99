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
import com.torrovo.fragment.model.directory.DirectoryModel;

import java.util.ArrayList;

/**
 * A member directory with a text filter. dashboard_models is the caller's list and is what the
 * RecyclerView shows. searchList is the full set that the filter draws from.
 */
public class HOG_Directory_Adaptor extends RecyclerView.Adapter<HOG_Directory_Adaptor.MyCustomAdaptor> {

    ArrayList<DirectoryModel> dashboard_models;
    ArrayList<DirectoryModel> searchList;

    Context context;
    private ItemClickListener mClickListener;

    public HOG_Directory_Adaptor(ArrayList<DirectoryModel> dashboard_models, Context context){
        this.dashboard_models = dashboard_models;
        this.context = context;
        // A separate copy is needed because filter clears dashboard_models in place. Rows added to
        // the caller's list after construction are not in this copy and disappear on the next
        // filter.
        this.searchList = new ArrayList<>();
        this.searchList.addAll(dashboard_models);
    }

    @Override
    public MyCustomAdaptor onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_directory, parent, false);
        return new MyCustomAdaptor(itemView);
    }

    @Override
    public void onBindViewHolder(MyCustomAdaptor holder, int position) {
        DirectoryModel fragmentDashboard_model = dashboard_models.get(position);

        holder.email.setText(fragmentDashboard_model.getEmail());
        // Email is compared directly, so it is expected to be non-null. Mobile, position and name
        // below may be null, and both null and empty hide the field.
        if (fragmentDashboard_model.getEmail().equals(""))
            holder.email.setVisibility(View.GONE);
        else
            holder.email.setVisibility(View.VISIBLE);

        if (fragmentDashboard_model.getMobileNumber() != null){
            holder.mobile.setText(fragmentDashboard_model.getMobileNumber());
            if (fragmentDashboard_model.getMobileNumber().equals(""))
                holder.mobile.setVisibility(View.GONE);
            else
                holder.mobile.setVisibility(View.VISIBLE);
        } else {
            holder.mobile.setVisibility(View.GONE);
        }

        // The text is set before the null check. The view is hidden when the position is null or
        // empty, so whatever that text is never shows.
        holder.designation.setText(fragmentDashboard_model.getPosition());

        if (fragmentDashboard_model.getPosition() != null){
        if (fragmentDashboard_model.getPosition().equals(""))
            holder.designation.setVisibility(View.GONE);
        else
            holder.designation.setVisibility(View.VISIBLE);
        } else {
            holder.designation.setVisibility(View.GONE);
        }

        if (fragmentDashboard_model.getMemberName() != null){
            holder.name.setText(fragmentDashboard_model.getMemberName());
            if (fragmentDashboard_model.getMemberName().equals(""))
                holder.name.setVisibility(View.GONE);
            else
                holder.name.setVisibility(View.VISIBLE);
        } else {
            holder.name.setVisibility(View.GONE);
        }

        // A null or empty photo string shows the profile default without a request. The same image
        // is the placeholder while a URL loads.
        if (fragmentDashboard_model.getPhoto() != null && !fragmentDashboard_model.getPhoto().equals("")) {
            Picasso.with(context).load(fragmentDashboard_model.getPhoto()).placeholder(R.mipmap.profile).into(holder.userImage);
        } else {
            holder.userImage.setImageResource(R.mipmap.profile);
        }
    }

    @Override
    public int getItemCount() {
        return dashboard_models.size();
    }

    public class MyCustomAdaptor extends RecyclerView.ViewHolder{

        TextView email;
        TextView designation;
        TextView mobile;
        TextView name;
        ImageView userImage;

        public MyCustomAdaptor(View itemView){
            super(itemView);

            userImage = (ImageView) itemView.findViewById(R.id.userImage);
            email = (TextView) itemView.findViewById(R.id.email);
            designation = (TextView) itemView.findViewById(R.id.designation);
            name = (TextView) itemView.findViewById(R.id.name);
            mobile = (TextView) itemView.findViewById(R.id.mobile);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null)
                        mClickListener.onItemClick(dashboard_models.get(getAdapterPosition()).getId(),
                                dashboard_models.get(getAdapterPosition()).getMemberName());
                }
            });
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(String memberId, String name);
    }

    public void filter(String charText) {
        // Matching is a case-insensitive substring test, so "eng" matches a position of
        // "Engineer".
        charText = charText.toLowerCase();
        dashboard_models.clear();
        // An empty query restores the whole copy, in its original order.
        if (charText.length() == 0) {
            dashboard_models.addAll(searchList);
        } else {
            for (DirectoryModel pic : searchList) {
                // The member title is searched as well, although the row never shows it. A null
                // name, position or mobile, which the rows allow, matches nothing.
                if (pic.getEmail().toLowerCase().contains(charText) ||
                        (pic.getMemberName() != null && pic.getMemberName().toLowerCase().contains(charText)) ||
                        (pic.getPosition() != null && pic.getPosition().toLowerCase().contains(charText)) ||
                        pic.getMemberTitle().toLowerCase().contains(charText) ||
                        (pic.getMobileNumber() != null && pic.getMobileNumber().toLowerCase().contains(charText))) {
                    dashboard_models.add(pic);
                }
            }
        }
        // One full refresh follows the rebuild, since rows may be both removed and added.
        notifyDataSetChanged();
    }

}
