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

/**
 * Multi-select member list with search. Selection is kept on each model as the string "1"
 * (checked) or "0".
 */
public class SelectMultipleMember_Adaptor extends RecyclerView.Adapter<SelectMultipleMember_Adaptor.MyCustomAdaptor>{
    ArrayList<DirectoryModel>dashboard_models;
    ArrayList<DirectoryModel> searchList;
    Context context;

    public SelectMultipleMember_Adaptor(ArrayList<DirectoryModel> dashboard_models, Context context) {
        this.dashboard_models = dashboard_models;
        this.context = context;
        // searchList keeps the full starting set that filter rebuilds from. dashboard_models is
        // the caller's list and is changed in place.
        this.searchList = new ArrayList<>();
        searchList.addAll(dashboard_models);
    }

    @NonNull
    @Override
    public MyCustomAdaptor onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_multi_member,parent,false);
        return new MyCustomAdaptor(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCustomAdaptor holder, int position) {
        DirectoryModel fragmentDashboard_model=dashboard_models.get(position);
        holder.username.setText(fragmentDashboard_model.getMemberName());

        // The name row is hidden whenever the email is an empty string, even if a name exists.
        if(fragmentDashboard_model.getEmail().equals("")){
            holder.username.setVisibility(View.GONE);
        }else{
            holder.username.setVisibility(View.VISIBLE);
        }

        // A null flag shows unchecked, as a tap reads it.
        if ("1".equals(fragmentDashboard_model.getIs_checked())) {
            holder.checkboxImage.setImageResource(R.drawable.checkd);
        } else {
            holder.checkboxImage.setImageResource(R.drawable.un_checked);
        }

        // A null or empty mobile number hides the number row.
        if(fragmentDashboard_model.getMobileNumber() != null){
            holder.mobileNo.setText(fragmentDashboard_model.getMobileNumber());
            if(fragmentDashboard_model.getMobileNumber().equals("")){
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
        return dashboard_models.size();
    }

    public class MyCustomAdaptor extends RecyclerView.ViewHolder{
        ImageView checkboxImage;
        TextView username,mobileNo;

        public MyCustomAdaptor(View itemView) {
            super(itemView);
            checkboxImage=itemView.findViewById(R.id.checkboxImage);
            mobileNo=itemView.findViewById(R.id.mobileNo);
            username=itemView.findViewById(R.id.username);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // "1".equals treats a null flag as unchecked, so the first tap checks it. The
                    // listener gets the new state before the model changes and must be set before
                    // any tap.
                    if ("1".equals(dashboard_models.get(getAdapterPosition()).getIs_checked())){
                        mClickListener.onItemClick(false);
                        dashboard_models.get(getAdapterPosition()).setIs_checked("0");
                    }else{
                        mClickListener.onItemClick(true);
                        dashboard_models.get(getAdapterPosition()).setIs_checked("1");
                    }
                    // A full refresh redraws the tapped row's checkbox.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void filter(String charText) {
        // Case-insensitive match on name or mobile number. For example, "RA" matches "Rahul" and
        // an empty query restores everyone.
        charText = charText.toLowerCase();
        // Both lists hold the same model objects, so flags set while filtered survive when the
        // query is cleared.
        dashboard_models.clear();
        if (charText.length() == 0) {
            dashboard_models.addAll(searchList);
        } else {
            for (DirectoryModel pic : searchList) {
                if (pic.getMemberName().toLowerCase().contains(charText) ||
                        (pic.getMobileNumber() != null && pic.getMobileNumber().toLowerCase().contains(charText))) {
                    dashboard_models.add(pic);
                }
            }
        }
        notifyDataSetChanged();
    }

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
