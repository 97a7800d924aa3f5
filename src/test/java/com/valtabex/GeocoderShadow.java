package com.valtabex;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Geocoder for the tests: two known places resolve by name; no reverse matches. */
@Implements(Geocoder.class)
public class GeocoderShadow {

    @Implementation
    protected List<Address> getFromLocationName(String name, int max) {
        List<Address> out = new ArrayList<>();
        double[] at = name.equals("North Station") ? new double[] {52.3791, 4.9003}
                : name.equals("South Park") ? new double[] {52.3584, 4.8811} : null;
        if (at != null) {
            Address a = new Address(Locale.US);
            a.setLatitude(at[0]);
            a.setLongitude(at[1]);
            out.add(a);
        }
        return out;
    }

    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int max) {
        return new ArrayList<>();
    }
}
