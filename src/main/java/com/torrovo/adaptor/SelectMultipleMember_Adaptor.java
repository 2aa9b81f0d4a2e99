/*
 * Shows directory members as rows with a check image, a name and a mobile number. Each tap toggles
 * a member's is_checked flag between "1" and "0". The tap reports the new state to the
 * ItemClickListener, then changes the flag and redraws. filter narrows the shown list to members
 * whose name or mobile number contains the text, ignoring case, and rebuilds each time from the
 * copy taken at construction. The checked flag lives on DirectoryModel objects shared by both
 * lists, so a member's checked state survives filtering.
 */
package com.torrovo.adaptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovo.Uniclub.R;
import com.torrovo.fragment.model.directory.DirectoryModel;

import java.util.ArrayList;

public class SelectMultipleMember_Adaptor extends RecyclerView.Adapter<SelectMultipleMember_Adaptor.MyViewHolder>{
    ArrayList<DirectoryModel>members;
    ArrayList<DirectoryModel> searchList;
    Context context;

    public SelectMultipleMember_Adaptor(ArrayList<DirectoryModel> members, Context context) {
        this.members = members;
        this.context = context;
        // searchList keeps the full starting set that filter rebuilds from. members is
        // the caller's list and is changed in place.
        this.searchList = new ArrayList<>();
        searchList.addAll(members);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_multi_member,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DirectoryModel member=members.get(position);
        holder.username.setText(member.getMemberName());

        // The name's visibility follows the email, so an empty email hides the name.
        if(member.getEmail().equals("")){
            holder.username.setVisibility(View.GONE);
        }else{
            holder.username.setVisibility(View.VISIBLE);
        }

        // A null flag shows unchecked, as a tap reads it.
        if ("1".equals(member.getIs_checked())) {
            holder.checkboxImage.setImageResource(R.drawable.checkd);
        } else {
            holder.checkboxImage.setImageResource(R.drawable.un_checked);
        }

        // A null mobile number hides the field without setting its text, so a recycled row can
        // keep an old number while hidden.
        if(member.getMobileNumber() != null){
            holder.mobileNo.setText(member.getMobileNumber());
            if(member.getMobileNumber().equals("")){
                holder.mobileNo.setVisibility(View.GONE);
            }else{
                holder.mobileNo.setVisibility(View.VISIBLE);
            }
        }else {
            holder.mobileNo.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView checkboxImage;
        TextView username,mobileNo;

        public MyViewHolder(View itemView) {
            super(itemView);
            checkboxImage=itemView.findViewById(R.id.checkboxImage);
            mobileNo=itemView.findViewById(R.id.mobileNo);
            username=itemView.findViewById(R.id.username);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener is told the state the member is about to have: true when it was
                    // unchecked, false when it was checked.
                    if ("1".equals(members.get(getAdapterPosition()).getIs_checked())){
                        mClickListener.onItemClick(false);
                        members.get(getAdapterPosition()).setIs_checked("0");
                    }else{
                        mClickListener.onItemClick(true);
                        members.get(getAdapterPosition()).setIs_checked("1");
                    }
                    // notifyDataSetChanged redraws every row, not just the tapped one.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void filter(String charText) {
        // Lowercasing uses the default locale. For example, with the text "ab" and names "Abel"
        // and "Rob" whose numbers do not match, "abel" contains "ab" and "rob" does not, so
        // members becomes just Abel.
        charText = charText.toLowerCase();
        // members is cleared and refilled in place, so the caller's list shows the filtered set as
        // well. An empty text restores the full starting set.
        members.clear();
        if (charText.length() == 0) {
            members.addAll(searchList);
        } else {
            for (DirectoryModel member : searchList) {
                if (member.getMemberName().toLowerCase().contains(charText) ||
                        (member.getMobileNumber() != null && member.getMobileNumber().toLowerCase().contains(charText))) {
                    members.add(member);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * This must be set through setClickListener before any row is tapped, because onClick calls it
     * directly.
     */
    private ItemClickListener mClickListener;
    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(boolean isChecked);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
}
