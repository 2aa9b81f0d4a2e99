/*
 * Builds the inside of a Google Map marker's info window from the InfoWindowData stored as the
 * marker's tag: a round profile image, a name and a mobile number. The image border takes one
 * color when the data's color is "orange" and another color otherwise. The context must be an
 * Activity, because its layout inflater is used.
 */
package com.torrovo.adaptor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.torrovo.Uniclub.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CustomInfoWindowGoogleMap implements GoogleMap.InfoWindowAdapter {

    private Context context;

    public CustomInfoWindowGoogleMap(Context ctx){
        context = ctx;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame, so getInfoContents supplies only
        // what goes inside it.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        View view = ((Activity)context).getLayoutInflater()
                .inflate(R.layout.marker, null);

        TextView name = view.findViewById(R.id.name);
        TextView mobileNo = view.findViewById(R.id.mobileNo);
        CircleImageView profile_image = view.findViewById(R.id.profile_image);

        // The marker's tag must be an InfoWindowData, or this cast fails.
        InfoWindowData infoWindowData = (InfoWindowData) marker.getTag();
        profile_image.setImageBitmap(infoWindowData.getImage());

        if (infoWindowData.getColor().equals("orange")) {
            profile_image.setBorderColor(Color.parseColor("#f06828"));
        } else {
            profile_image.setBorderColor(Color.parseColor("#FAC018"));
        }

        name.setText(infoWindowData.getName());
        mobileNo.setText(infoWindowData.getMobileNo());

        return view;
    }
}
