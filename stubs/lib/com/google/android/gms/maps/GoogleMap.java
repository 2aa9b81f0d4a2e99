package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Maps map object (a map is a renderer). It holds the markers of its
 * MapView, shows a marker's info window when the marker's pin is tapped or showInfoWindow() is
 * called, and asks the InfoWindowAdapter for that window the way the real map does: its own
 * window first, else contents framed by a default white window, else the title.
 */
public class GoogleMap {

    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final Map<Marker, View> pins = new HashMap<>();
    private InfoWindowAdapter adapter;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.adapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(this, options);
        TextView pin = new TextView(view.getContext());
        pin.setText(marker.getTitle());
        pin.setTextColor(Color.WHITE);
        pin.setBackgroundColor(Color.rgb(200, 40, 40));
        pin.setPadding(8, 4, 8, 4);
        pin.setTag(marker);
        pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marker.showInfoWindow();
            }
        });
        pins.put(marker, pin);
        view.addPin(pin);
        return marker;
    }

    /** Stand-in plumbing behind Marker.showInfoWindow(). */
    public void showInfoWindow(Marker marker) {
        Context context = view.getContext();
        View window = adapter == null ? null : adapter.getInfoWindow(marker);
        if (window == null) {
            View contents = adapter == null ? null : adapter.getInfoContents(marker);
            if (contents == null) {
                TextView title = new TextView(context);
                title.setText(marker.getTitle());
                contents = title;
            }
            FrameLayout frame = new FrameLayout(context);
            frame.setBackgroundColor(Color.WHITE);
            frame.setPadding(12, 12, 12, 12);
            frame.addView(contents, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            window = frame;
        }
        view.showWindow(window, pins.get(marker));
    }
}
