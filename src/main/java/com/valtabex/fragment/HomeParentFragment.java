/*
 * Shows available drivers as map markers. onCreate reads the stored user id, takes a GPS fix and
 * reverse-geocodes it into CityName. It then resets the shared filter fields unless the static
 * flag s_status is "1", and starts the map loading. onMapReady keeps the map and calls
 * loadDrivers, which runs GetContacts_commodity when a network is available. That task posts the
 * intent's vehicle_type and service to the driver service, turns each returned driver into a Model
 * in the static products list, and then places one titled car or motorcycle marker per driver.
 */
package com.valtabex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.valtabex.R;
import com.valtabex.activity.GPSTracker;
import com.valtabex.app.App;
import com.valtabex.model.Model;
import com.valtabex.other.AppsContants;
import com.valtabex.services.Services;
import com.valtabex.util.AppConstants;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hides the IDE's constant-condition warnings for the whole class.
 */
@SuppressWarnings("ConstantConditions")
public class HomeParentFragment extends AppCompatActivity implements
        OnMapReadyCallback {
    /**
     * Read from preferences in onCreate and logged; nothing else in this class uses it.
     */
    String LOGINID = "";
    /**
     * Static, so the list is shared through the class, not owned by one instance. onCreate
     * replaces it with an empty list before the map is requested.
     */
    public static ArrayList<Model> products;
    public static ArrayList<Model> search_products;
    private GoogleMap mMap;
    /**
     * Holds the last parsed reply; it is replaced on each background run.
     */
    static JSONArray drivers = null;
    ProgressDialog pDialog;
    /**
     * age, gender, cost and duration are static and so outlive this activity. onCreate clears them
     * unless s_status is "1".
     */
    public static String age = "";
    public static String gender = "";
    public static String cost = "";
    public static String duration = "";
    public static String location = "";
    public static String search_name = "";
    public static String search_lon = "";
    /**
     * One-shot flag. When onCreate finds "1", it clears the flag and keeps the four filter values
     * for this visit only.
     */
    public static String s_status = "";
    public static String marker_lat = "";
    public static String marker_Lon = "";

    /**
     * Set only when gps.canGetLocation() is true; otherwise the doubles stay 0 and the boxed
     * copies, latLng1 and CityName keep their defaults.
     */
    double current_latitude,current_longitude;
    Double d_current_latitude,d_current_longitude;
    GPSTracker gps;
    LatLng latLng1;
    /**
     * Receives only the first address line of the first geocoder match, or stays "".
     */
    String CityName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_parent);
        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        LOGINID = AppsContants.sharedpreferences.getString("USERIDKey", "");
        Log.e("LOGINID", LOGINID);

        gps = new GPSTracker(HomeParentFragment.this);

        // check if GPS enabled
        if (gps.canGetLocation()) {

             current_latitude = gps.getLatitude();
             current_longitude = gps.getLongitude();

            // Formatting the double as a string and parsing it back gives the same value. The
            // effect is to box it into a Double for the LatLng.
            d_current_latitude=Double.parseDouble(String.valueOf(current_latitude));
            d_current_longitude=Double.parseDouble(String.valueOf(current_longitude));
            latLng1 =new LatLng(d_current_latitude,d_current_longitude);
            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(this, Locale.getDefault());
            Log.e("d_current_latitude",String.valueOf(d_current_latitude));
            Log.e("d_current_longitude",String.valueOf(d_current_longitude));
            try {
                // The call can block while it looks the position up. An IOException here is only
                // printed, and CityName stays "".
                addresses = geocoder.getFromLocation(current_latitude, current_longitude, 1); // Here 1 represent max location result to returned, by documents it recommended 1 to 5

                // An empty result, which happens for example in open sea, leaves CityName
                // unchanged.
                if(addresses.size() != 0)
                {
                    String cityName = addresses.get(0).getAddressLine(0);
                    String stateName = addresses.get(0).getLocality();

                    CityName = cityName;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The cast expects the layout to hold a SupportMapFragment with id map.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady assigns mMap asynchronously and then starts the fetch, so onPostExecute
        // always has the map to draw markers on.
        mapFragment.getMapAsync( this);

        // For example, when s_status is "1" on entry, it becomes "" and gender and the other
        // filters survive. On the next entry they are wiped.
        if (s_status.equals("1")) {
            s_status = "";

        } else {
            gender = "";
            duration = "";
            cost = "";
            age = "";
        }

        // Both lists start empty for each onCreate, before onMapReady can trigger the fetch that
        // fills products.
        products = new ArrayList<Model>();
        search_products = new ArrayList<Model>();


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Must be set before loadDrivers, because onPostExecute draws on mMap without a null
        // check.
        mMap = googleMap;
        loadDrivers("");


        LatLng riyadh = new LatLng(24.7136, 46.6753);
    }




    public void loadDrivers(String s_id) {
        // Without a network only a toast appears; no task runs, and the map stays without markers.
        if (App.isNetworkAvailable()) {

                // Each call starts a new AsyncTask, which can run only once.
                GetContacts_commodity getContacts_commodity = new GetContacts_commodity("");
                getContacts_commodity.execute();

        } else {
            Toast.makeText(HomeParentFragment.this, "" + AppConstants.NO_NETWORK_AVAILABLE, Toast.LENGTH_SHORT).show();
        }
    }


    // on resume//
    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Runs the driver request off the main thread. The progress dialog is shown in onPreExecute
     * and closed in onPostExecute, so the screen is blocked for the whole round trip.
     */
    private class GetContacts_commodity extends AsyncTask<String, Void, String> {
        String jsonStr;

        /**
         * Has no initializer, so it is passed to Model as null. The other r_ fields start as "",
         * and only latitude, longitude and vehicle_type are ever reassigned.
         */
        String r_program_path;
        String r_autoincrementid = "";
        String r_program_providerimage = "";
        String r_program_name = "";
        String r_program_like_status = "";
        String r_program_rating_status = "";
        String r_program_username = "";
        String r_program_time = "";
        String r_program_description = "";
        String r_program_age = "";
        String r_programe_cost = "";
        String r_program_gender = "";
        String r_program_location = "";
        String r_program_gallery_photos = "";
        String r_program_latitude = "";
        String r_program_longitude = "";
        String vehicle_type = "";
        String r_location = "";
        /**
         * Never assigned, so doInBackground always returns "".
         */
        String result = "";
        String r_program_duration = "";
        String r_program_phone = "";
        String r_program_user_id = "";
        String s_programdate11 = "";
        String r_program_dates = "";
        String r_program_cost = "";
        String r_program_comment = "";
        String r_program_rating = "";
        String r_program_like = "";
        String s_programtime11 = "";
        String userid = "";

        public GetContacts_commodity(String userid) {
            this.userid = userid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(HomeParentFragment.this);
            pDialog.setMessage("Please wait...");
            // The user cannot dismiss the dialog, so only onPostExecute removes it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... resultt) {

            // Creating HTTP client
            HttpClient httpClient = new DefaultHttpClient();
            // Creating HTTP Post
            HttpPost httpPost = new HttpPost(Services.AVAILABLE_DRIVERS);
            try {
                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
                // Asks for drivers of type "driver" with the vehicle_type and service that the
                // opening screen chose.
                nameValuePair.add(new BasicNameValuePair("type","driver"));
                // A missing extra gives null for the value; the entity then encodes whatever the
                // pair holds.
                nameValuePair.add(new BasicNameValuePair("vehicle_type", getIntent().getStringExtra("vehicle_type")));
                nameValuePair.add(new BasicNameValuePair("service", getIntent().getStringExtra("service")));
                Log.e("iddddd", userid);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
                // Getting HTTP response
                HttpResponse response = httpClient.execute(httpPost);

                // The whole response body is read as one string before parsing.
                jsonStr = EntityUtils.toString(response.getEntity());


                System.out.println("#####object registration=" + jsonStr);
                // A reply that is not a JSON array throws a JSONException. It is caught below, and
                // no drivers are added.
                drivers = new JSONArray(jsonStr);

                // Each driver must have latitude, longitude and vehicle_type. A missing key
                // throws, ends the loop and keeps the drivers added so far.
                for (int i = 0; i < drivers.length(); i++) {

                    JSONObject c = drivers.getJSONObject(i);


                    r_program_latitude = c.getString("latitude");

                    r_program_longitude = c.getString("longitude");
                    vehicle_type = c.getString("vehicle_type");
                    // A Location built this way starts at latitude 0 and longitude 0, and it is
                    // measured against as-is.
                    Location locationUser = new Location("");
                    try {
                        // set location of product to compare user distance from product
                        Location locationProduct = new Location("");
                        locationProduct.setLatitude(Double.parseDouble(r_program_latitude));
                        locationProduct.setLongitude(Double.parseDouble(r_program_longitude));

                       // The distance is only logged; no driver is filtered by it.
                       double  f = locationUser.distanceTo(locationProduct);
                        Log.e("dhhhhhhhh",String.valueOf(f));
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                    // Added even when the coordinates failed to parse. onPostExecute still parses
                    // them again, and skips only an empty latitude.
                    products.add(new Model(r_program_latitude, r_program_longitude, r_program_location, r_program_name, r_program_gallery_photos, r_program_path, r_autoincrementid, r_program_providerimage, r_program_dates, r_program_time, r_program_age, r_program_cost, r_program_gender, r_program_comment, r_program_rating, r_program_like, r_program_like_status, r_program_rating_status, r_program_description, r_program_username, r_program_phone, r_program_user_id, vehicle_type));
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after either catch as well, because only IOException and JSONException are
            // caught above.
            httpClient.getConnectionManager().shutdown();

            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Logs how many drivers the background step added.
            Log.e("productssize", String.valueOf(products.size()));

            for (int i = 0; i < products.size(); i++) {
                // Skips a driver whose latitude string is empty. The longitude is then parsed
                // without a similar check.
                if (!products.get(i).getProgram_latitude().equals("")) {
                    Double d_lat = Double.parseDouble(products.get(i).getProgram_latitude());
                    Double d_lon = Double.parseDouble(products.get(i).getProgram_longitude());


                    Geocoder geocoder;
                    List<Address> addresses;
                    String address = "";
                    try {
                        geocoder = new Geocoder(HomeParentFragment.this, Locale.getDefault());
                        // address stays "" when there is no match or the lookup throws, and the
                        // marker title is then empty.
                        addresses = geocoder.getFromLocation(d_lat, d_lon, 1);
                        // Only the first address line is kept as the marker title. The other parts
                        // are read into locals that are not used.
                        if (addresses.size() != 0) {
                            address = addresses.get(0).getAddressLine(0);
                            String city = addresses.get(0).getLocality();
                            String state = addresses.get(0).getAdminArea();
                            String country = addresses.get(0).getCountryName();
                            String postalCode = addresses.get(0).getPostalCode();
                            String knownName = addresses.get(0).getFeatureName();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }



                    // Built from the parsed pair, so it matches the coordinates the server sent
                    // for this driver.
                    LatLng driverPosition = new LatLng(d_lat, d_lon);
                    Log.e("products", String.valueOf(products.get(i).getR_autoincrementid()));

                    // Only the exact string "car" gets the car icon. Any other value, for example
                    // "bike" or "", gets the motorcycle icon.
                    if(products.get(i).getVehicletype().equals("car")) {
                        mMap.addMarker(new MarkerOptions().position(driverPosition).title(address)
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.car)));
                    }else {

                        mMap.addMarker(new MarkerOptions().position(driverPosition).title(address)
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.motorcycle)));
                    }


                    // The camera moves on every marker, so it ends on the last drawn driver at
                    // zoom 12. The zoomed move on the next line replaces this one straight away.
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(driverPosition));
                    float zoomLevel = (float) 12.0;
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(driverPosition, zoomLevel));
                }
            }


            // Set once, after all markers are added, and shared by every marker on the map.
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                @Override
                public boolean onMarkerClick(Marker marker) {


                    // Marker titles here hold only the address line, so arr has as many parts as
                    // the address has semicolons.
                    String[] arr = marker.getTitle().split(";");
                    Log.e("kkkkkk", marker.getTitle());

                    for (int i = 0; i < arr.length; i++) {
                        Log.e("kkkkkk", marker.getTitle());
                        // Each index read sits inside the try, so a title with fewer than five
                        // parts only prints a stack trace, once per pass of the loop.
                        try {
                            String s_address = arr[0];
                            String s_id = arr[1];
                            String vehicle_typee = arr[2];
                            String s_part3 = arr[3];
                            String s_part4 = arr[4];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                    // Clears the shared static search longitude on every marker tap.
                    search_lon = "";

                    // Returning true consumes the tap, so the map does not run its default
                    // behaviour of centering on the marker and opening its info window.
                    return true;

                }
            });
        }


    }

}
