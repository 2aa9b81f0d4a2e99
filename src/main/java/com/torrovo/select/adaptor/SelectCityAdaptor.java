/*
 * Lists ModelCityModel entries in a RecyclerView using the item_blood_group row layout, showing
 * each city's name. A tap hands the tapped city's id and name to the Context given at
 * construction, which must implement OnClickListItem. The list is the caller's own object, so
 * later changes to it show up in the row count and binding.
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
import com.torrovo.select.model.model_city.ModelCityModel;

import java.util.ArrayList;

public class SelectCityAdaptor extends RecyclerView.Adapter<SelectCityAdaptor.MyViewHolder> {
    Context context;
    OnClickListItem onClickListItem;
    private ArrayList<ModelCityModel> cities;

    public SelectCityAdaptor(Context context, ArrayList<ModelCityModel> cities) {
        this.cities = cities;
        this.context = context;
        // This cast throws ClassCastException if the Context does not implement OnClickListItem.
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
        final ModelCityModel city = cities.get(position);
        // Only getCity is bound; the row's one looked-up view is itemName.
        myViewHolder.itemName.setText(city.getCity());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no holder is built and no tap can happen.
        return cities.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView itemName;

        public MyViewHolder(@NonNull View view) {
            super(view);
            itemName = view.findViewById(R.id.itemName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Id and city come from the position current when the tap happens.
                    onClickListItem.onItemClickList(cities.get(getAdapterPosition()).getId(), cities.get(getAdapterPosition()).getCity());
                }
            });
        }
    }
}
