/*
 * Lists drawer menu entries, each with a name and an icon that Picasso loads from the entry's URL.
 * A tapped entry's short name and name go to an OnClickListItem. That listener is the context
 * passed to the constructor, so the context must implement OnClickListItem. The list is held by
 * reference, so changes the caller makes appear after a notify call.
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

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.torrovo.Uniclub.R;
import com.torrovo.custome_interface.OnClickListItem;
import com.torrovo.fragment.model.drawer.Menu;

import java.util.ArrayList;

public class DrawerAdaptor extends RecyclerView.Adapter<DrawerAdaptor.MyViewHolder> {
    private  ArrayList<Menu> drawerList;
    Context context;
    OnClickListItem onClickListItem;

    public DrawerAdaptor(Context context,ArrayList<Menu> drawerList) {
        this.drawerList = drawerList;
        this.context = context;
        // Because of this cast, a context that does not implement OnClickListItem fails when the
        // adapter is built, not on the first tap.
        this.onClickListItem = (OnClickListItem) context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_drawer, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
       final Menu drawerModel = drawerList.get(position);
        holder.drawerItemName.setText(drawerModel.getName());
        // An icon is loaded only for a non-null, non-empty URL. Otherwise no load starts, and a
        // recycled row drops the icon it showed and any load still on its way.
        if(drawerModel.getIcon() != null && !drawerModel.getIcon().equals("")){
            // Picasso is given the application context. The callbacks are empty, so success and
            // failure get only Picasso's default handling.
            Picasso.with(context.getApplicationContext()).load(drawerModel.getIcon()).into(holder.drawerItemIcon, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });
        } else {
            Picasso.with(context.getApplicationContext()).cancelRequest(holder.drawerItemIcon);
            holder.drawerItemIcon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return drawerList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {
       ImageView drawerItemIcon;
       TextView drawerItemName;

        public MyViewHolder(@NonNull View view) {
            super(view);
            drawerItemIcon =  view.findViewById(R.id.drawerItemIcon);
            drawerItemName =  view.findViewById(R.id.drawerItemName);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so a row reused for another position
                    // reports the entry it shows now.
                    onClickListItem.onItemClickList(drawerList.get(getAdapterPosition()).getShortname(),drawerList.get(getAdapterPosition()).getName());

                }
            });
        }

    }
}
