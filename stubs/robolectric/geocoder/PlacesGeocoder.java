package geocoder;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's geocoding service (own code), which the app's host, Robolectric, lacks:
 * a shadow of android.location.Geocoder that answers from the places listed in stubs/places.csv, one
 * a line as "name,latitude,longitude". Registered for every run in src/test/resources/robolectric.properties.
 */
@Implements(Geocoder.class)
public class PlacesGeocoder {

    /** The listed place whose name is the given text, ignoring case; none if no name matches. */
    @Implementation
    protected List<Address> getFromLocationName(String name, int max) throws IOException {
        List<Address> found = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs", "places.csv"))) {
            String[] place = line.split(",");
            if (found.isEmpty() && place[0].trim().equalsIgnoreCase(name.trim())) {
                Address a = new Address(Locale.getDefault());
                a.setAddressLine(0, place[0].trim());
                a.setLatitude(Double.parseDouble(place[1].trim()));
                a.setLongitude(Double.parseDouble(place[2].trim()));
                found.add(a);
            }
        }
        return found;
    }

    /** The listed place nearest the point, if it lies within 500 m; none otherwise. */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) throws IOException {
        String nearest = null;
        float best = 500;
        float[] metres = new float[1];
        for (String line : Files.readAllLines(Paths.get("stubs", "places.csv"))) {
            String[] place = line.split(",");
            Location.distanceBetween(latitude, longitude, Double.parseDouble(place[1].trim()),
                    Double.parseDouble(place[2].trim()), metres);
            if (metres[0] <= best) {
                best = metres[0];
                nearest = place[0].trim();
            }
        }
        return nearest == null ? new ArrayList<>() : getFromLocationName(nearest, max);
    }
}
