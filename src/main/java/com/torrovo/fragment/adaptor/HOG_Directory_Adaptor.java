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
 * A member directory with a text filter. members is the caller's list and is what the
 * RecyclerView shows. searchList is the full set that the filter draws from.
 */
public class HOG_Directory_Adaptor extends RecyclerView.Adapter<HOG_Directory_Adaptor.MyViewHolder> {

    ArrayList<DirectoryModel> members;
    ArrayList<DirectoryModel> searchList;

    Context context;
    private ItemClickListener mClickListener;

    public HOG_Directory_Adaptor(ArrayList<DirectoryModel> members, Context context){
        this.members = members;
        this.context = context;
        // A separate copy is needed because filter clears members in place. Rows added to
        // the caller's list after construction are not in this copy and disappear on the next
        // filter.
        this.searchList = new ArrayList<>();
        this.searchList.addAll(members);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_directory, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DirectoryModel member = members.get(position);

        holder.email.setText(member.getEmail());
        // Email is compared directly, so it is expected to be non-null. Mobile, position and name
        // below may be null, and both null and empty hide the field.
        if (member.getEmail().equals(""))
            holder.email.setVisibility(View.GONE);
        else
            holder.email.setVisibility(View.VISIBLE);

        if (member.getMobileNumber() != null){
            holder.mobile.setText(member.getMobileNumber());
            if (member.getMobileNumber().equals(""))
                holder.mobile.setVisibility(View.GONE);
            else
                holder.mobile.setVisibility(View.VISIBLE);
        } else {
            holder.mobile.setVisibility(View.GONE);
        }

        // The text is set before the null check. The view is hidden when the position is null or
        // empty, so whatever that text is never shows.
        holder.designation.setText(member.getPosition());

        if (member.getPosition() != null){
        if (member.getPosition().equals(""))
            holder.designation.setVisibility(View.GONE);
        else
            holder.designation.setVisibility(View.VISIBLE);
        } else {
            holder.designation.setVisibility(View.GONE);
        }

        if (member.getMemberName() != null){
            holder.name.setText(member.getMemberName());
            if (member.getMemberName().equals(""))
                holder.name.setVisibility(View.GONE);
            else
                holder.name.setVisibility(View.VISIBLE);
        } else {
            holder.name.setVisibility(View.GONE);
        }

        // A null or empty photo string shows the profile default without a request. The same image
        // is the placeholder while a URL loads.
        if (member.getPhoto() != null && !member.getPhoto().equals("")) {
            Picasso.with(context).load(member.getPhoto()).placeholder(R.mipmap.profile).into(holder.userImage);
        } else {
            holder.userImage.setImageResource(R.mipmap.profile);
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView email;
        TextView designation;
        TextView mobile;
        TextView name;
        ImageView userImage;

        public MyViewHolder(View itemView){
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
                        mClickListener.onItemClick(members.get(getAdapterPosition()).getId(),
                                members.get(getAdapterPosition()).getMemberName());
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
        members.clear();
        // An empty query restores the whole copy, in its original order.
        if (charText.length() == 0) {
            members.addAll(searchList);
        } else {
            for (DirectoryModel member : searchList) {
                // The member title is searched as well, although the row never shows it. A null
                // name, position or mobile, which the rows allow, matches nothing.
                if (member.getEmail().toLowerCase().contains(charText) ||
                        (member.getMemberName() != null && member.getMemberName().toLowerCase().contains(charText)) ||
                        (member.getPosition() != null && member.getPosition().toLowerCase().contains(charText)) ||
                        member.getMemberTitle().toLowerCase().contains(charText) ||
                        (member.getMobileNumber() != null && member.getMobileNumber().toLowerCase().contains(charText))) {
                    members.add(member);
                }
            }
        }
        // One full refresh follows the rebuild, since rows may be both removed and added.
        notifyDataSetChanged();
    }

}
