package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps view (a map is a renderer). It draws no map tiles: each marker is a
 * labelled pin placed by its latitude and longitude inside the box that holds all markers, and an
 * open info window is drawn just above its pin.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);
    private final List<View> pins = new ArrayList<>();
    private View window;
    private View windowPin;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(229, 227, 223));
    }

    /** The map is ready at once, so the callback runs before this returns. */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    void addPin(View pin) {
        pins.add(pin);
        addView(pin, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void showWindow(View newWindow, View pin) {
        removeView(window);
        window = newWindow;
        windowPin = pin;
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (View pin : pins) {
            LatLng p = ((Marker) pin.getTag()).getPosition();
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        for (View pin : pins) {
            LatLng p = ((Marker) pin.getTag()).getPosition();
            int freeX = getWidth() - pin.getMeasuredWidth();
            int freeY = getHeight() - pin.getMeasuredHeight();
            // North is up; with a single spot (no span) the pin sits in the middle.
            int x = (int) (maxLng > minLng ? (p.longitude - minLng) / (maxLng - minLng) * freeX : freeX / 2);
            int y = (int) (maxLat > minLat ? (maxLat - p.latitude) / (maxLat - minLat) * freeY : freeY / 2);
            pin.layout(x, y, x + pin.getMeasuredWidth(), y + pin.getMeasuredHeight());
        }
        if (window != null) {
            int w = window.getMeasuredWidth();
            int h = window.getMeasuredHeight();
            int x = Math.max(0, Math.min(getWidth() - w, (windowPin.getLeft() + windowPin.getRight() - w) / 2));
            int y = Math.max(0, windowPin.getTop() - h);
            window.layout(x, y, x + w, y + h);
        }
    }
}
