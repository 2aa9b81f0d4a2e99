/*
 * Puts an event's riders on a map, with one marker per rider placed at the latitude and longitude
 * the server returns. Nothing is requested until the map is ready. call() fetches the locations,
 * then downloads each rider's photo into photos, in the same order as the data array. onResult
 * walks that array again and pairs rider i with photos.get(i). Each marker carries an
 * InfoWindowData tag for the custom info window adapter.
 */
package com.torrovo.Uniclub;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.torrovo.API.OnCallOkHttpAPI;
import com.torrovo.adaptor.CustomInfoWindowGoogleMap;
import com.torrovo.adaptor.InfoWindowData;
import com.torrovo.help.HeaderBarActivity;
import com.torrovo.help.ServerCall;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The riders of an event (extra eventId) on a map, one marker each at the last location they
 * sent; a marker's info window shows the rider's photo, name and mobile number.
 */
public class EventMap extends HeaderBarActivity implements OnMapReadyCallback {

    /**
     * Read once in onCreate from the launching intent.
     */
    String eventId;
    /**
     * Null until onMapReady runs, which is also when the riders request starts, so no marker can
     * be added before the map exists.
     */
    GoogleMap map;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_map);
        eventId = getIntent().getStringExtra("eventId");
        headerBar("Riders");
        ((MapView) findViewById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setInfoWindowAdapter(new CustomInfoWindowGoogleMap(this));
        // Reads the riders' locations and their photos off the main thread.
        new ServerCall(this) {
            // Built up in call() and read in onResult; index i holds the photo for data element i.
            final ArrayList<Bitmap> photos = new ArrayList<>();

            @Override
            protected String call(String... args) throws Exception {
                String result = OnCallOkHttpAPI.getLocationByEvent(EventMap.this, eventId, "");
                // A reply without a data array yields no photos; onResult then handles the failure
                // or the missing array.
                JSONArray riders = new JSONObject(result).optJSONArray("data");
                for (int i = 0; riders != null && i < riders.length(); i++) {
                    String image = riders.getJSONObject(i).getString("image");
                    // An empty image string falls back to the bundled profile picture; otherwise
                    // Picasso's synchronous get() downloads the image, and any download error
                    // fails the whole call.
                    photos.add(image.equals("") ? BitmapFactory.decodeResource(getResources(), R.mipmap.profile)
                            : Picasso.with(EventMap.this).load(image).get());
                }
                return result;
            }

            @Override
            protected void onResult(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // An unsuccessful reply shows its message and adds no markers.
                    if (!object.getBoolean("success")) {
                        Toast.makeText(EventMap.this, object.getString("message"), Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONArray riders = object.getJSONArray("data");
                    for (int i = 0; i < riders.length(); i++) {
                        JSONObject rider = riders.getJSONObject(i);
                        InfoWindowData info = new InfoWindowData();
                        info.setName(rider.getString("name"));
                        info.setMobileNo(rider.getString("mobile_no"));
                        info.setColor(rider.getString("color"));
                        // Depends on the same index order as call(), for example the third rider
                        // gets photos.get(2).
                        info.setImage(photos.get(i));
                        Marker marker = map.addMarker(new MarkerOptions().title(rider.getString("name"))
                                .position(new LatLng(rider.getDouble("latitude"), rider.getDouble("longitude"))));
                        // The tag is how each marker carries its own name, number, colour and
                        // photo.
                        marker.setTag(info);
                    }
                } catch (Exception e) {
                    // A non-JSON reply or any missing field stops marker creation; markers already
                    // added stay on the map.
                    Toast.makeText(EventMap.this, result, Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }
}
