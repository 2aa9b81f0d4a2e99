package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps ready callback (a map is a renderer): told when a MapView's map
 * can take markers.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
