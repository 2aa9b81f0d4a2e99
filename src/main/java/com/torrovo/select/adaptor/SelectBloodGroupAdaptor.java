/*
 * Shows SelectBloodGroupModel entries in a RecyclerView, one row per entry built from
 * item_blood_group with only the name filled in. A tap on a row sends that entry's id and name to
 * the Context given at construction, which must implement OnClickListItem. The adapter keeps the
 * caller's list itself, so the row count and content follow whatever that list holds.
 */
package com.torrovo.select.adaptor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrovo.Uniclub.R;
import com.torrovo.custome_interface.OnClickListItem;
import com.torrovo.select.model.model_blood_group.SelectBloodGroupModel;

import java.util.ArrayList;

public class SelectBloodGroupAdaptor extends RecyclerView.Adapter<SelectBloodGroupAdaptor.MyViewHolder> {
    Context context;
    OnClickListItem onClickListItem;
    private ArrayList<SelectBloodGroupModel> bloodGroups;

    public SelectBloodGroupAdaptor(Context context, ArrayList<SelectBloodGroupModel> bloodGroups) {
        this.bloodGroups = bloodGroups;
        this.context = context;
        // If the Context does not implement OnClickListItem, this cast throws ClassCastException
        // and the adapter is never built.
        this.onClickListItem = (OnClickListItem) context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // With false, the row is not attached to the parent here; RecyclerView attaches it when
        // laying out.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blood_group, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        final SelectBloodGroupModel bloodGroup = bloodGroups.get(position);
        myViewHolder.itemName.setText(bloodGroup.getName());
    }

    @Override
    public int getItemCount() {
        return bloodGroups.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView itemName;

        public MyViewHolder(@NonNull View view) {
            super(view);
            itemName = view.findViewById(R.id.itemName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is looked up by the position at tap time, not the one bound, so
                    // the reported id and name match the list as it stands then.
                    onClickListItem.onItemClickList(bloodGroups.get(getAdapterPosition()).getId(), bloodGroups.get(getAdapterPosition()).getName());
                }
            });
        }
    }
}
