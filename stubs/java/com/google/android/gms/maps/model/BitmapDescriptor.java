// Stand-in for the Google Maps Android API, written for this app: it keeps state and draws nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    // Not called by the app; for tests.
    public int getResourceId() {
        return resourceId;
    }
}
