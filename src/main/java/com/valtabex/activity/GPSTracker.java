/*
 * Takes one location reading when constructed and never updates it, so each instance holds the
 * last fix known at that moment. Callers check canGetLocation first; the getters return 0 for both
 * coordinates when no fix was found.
 */
package com.valtabex.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the last known position once, from GPS or else the network provider. Without the
 * location permission canGetLocation() is false.
 */
public class GPSTracker {

    private Location location;

    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // A GPS fix, when one exists, is kept even if the network provider has a newer one.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            location = null;
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }
}
