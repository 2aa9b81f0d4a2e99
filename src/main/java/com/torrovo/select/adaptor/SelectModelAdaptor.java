/*
 * Displays SelectBloodGroupModel entries named models in a RecyclerView, reusing the
 * item_blood_group row and showing each entry's name. A tap passes the entry's id and name to the
 * Context given at construction, which must implement OnClickListItem. The adapter keeps the
 * caller's list rather than a copy, so its size and contents are read fresh on each count and
 * bind.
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

public class SelectModelAdaptor extends RecyclerView.Adapter<SelectModelAdaptor.MyViewHolder> {
    Context context;
    OnClickListItem onClickListItem;
    private ArrayList<SelectBloodGroupModel> models;

    public SelectModelAdaptor(Context context, ArrayList<SelectBloodGroupModel> models) {
        this.models = models;
        this.context = context;
        // A Context that does not implement OnClickListItem makes this cast throw
        // ClassCastException at construction.
        this.onClickListItem = (OnClickListItem) context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blood_group, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        final SelectBloodGroupModel model = models.get(position);
        // Only the name is shown; the id is used only in the click callback.
        myViewHolder.itemName.setText(model.getName());
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView itemName;

        public MyViewHolder(@NonNull View view) {
            super(view);
            itemName = view.findViewById(R.id.itemName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both values are read at the position current at tap time, so they match the
                    // list as it is then.
                    onClickListItem.onItemClickList(models.get(getAdapterPosition()).getId(), models.get(getAdapterPosition()).getName());
                }
            });
        }
    }
}
