// Stand-in for the Google Maps Android API, written for this app: it keeps state and draws nothing.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
