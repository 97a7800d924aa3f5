/*
 * Lets a rider pick a vehicle ("bike" or "car") and a service ("1" or "2"), search for available
 * drivers near the saved pickup point, tick drivers in the list and send them one request. The
 * pickup and drop-off addresses and coordinates come from shared preferences rather than from this
 * screen. The toggle buttons only set the vehicle and service fields. The search button posts
 * those fields with the pickup coordinates, and the JSON array it gets back fills the list through
 * UserBidAdapter. The send button joins the ticked driver ids with commas and posts them with the
 * route, a note and a timestamp, closing the screen when the server's reply holds "user_id".
 */
package com.valtabex.newscreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.valtabex.R;
import com.valtabex.adapter.UserBidAdapter;
import com.valtabex.app.App;
import com.valtabex.fragment.HomeParentFragment;
import com.valtabex.model.UserBidModel;
import com.valtabex.other.AppsContants;
import com.valtabex.services.Services;
import com.valtabex.util.AppConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserBidScreen extends AppCompatActivity {
    TextView message;
    RecyclerView driverrecycle;

    UserBidAdapter userBidAdapter;
    ArrayList<UserBidModel> driverData;
    /**
     * showmap and send_request are made visible after any successful search response, so sending
     * is only reachable after a search has returned.
     */
    Button bikebtn, carbtn, search_button, ride_button, delivery_button, send_request, showmap;
    /**
     * Both start empty, and search refuses to run while either is empty. They are read at click
     * time, so changing a toggle after searching changes what is sent, even though the listed
     * drivers came from the earlier choice.
     */
    String vehicle = "", service = "";
    ImageView back;
    /**
     * Each network call creates a new dialog and overwrites this reference, so a callback
     * dismisses whichever dialog was created last.
     */
    ProgressDialog progressDialog;
    EditText edt_note;
    /**
     * Static, so the driver list's adapter can add to it. Cleared when the screen opens, on every
     * search and after a request response holding "user_id", so only drivers ticked in the list
     * shown are sent.
     */
    public static ArrayList<String> driverid = new ArrayList<>();
    String driverids = "", driverid_s = "";
    /**
     * These are kept as fields rather than locals so that loadDriver can send the pickup point.
     * Both are "" when the preference is missing.
     */
    String from_latitude = "", from_longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bid_screen);

        message = (TextView) findViewById(R.id.message);
        driverrecycle = (RecyclerView) findViewById(R.id.audiorecycle);
        driverrecycle.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        driverrecycle.setLayoutManager(mLayoutManager);
        driverrecycle.setItemAnimator(new DefaultItemAnimator());

        bikebtn = (Button) findViewById(R.id.bikebtnvehicle);
        send_request = (Button) findViewById(R.id.send_request);
        showmap = (Button) findViewById(R.id.showmap);
        carbtn = (Button) findViewById(R.id.carbtnvehicle);
        search_button = (Button) findViewById(R.id.search_button);
        ride_button = (Button) findViewById(R.id.ride_button);
        delivery_button = (Button) findViewById(R.id.delivery_button);
        back = (ImageView) findViewById(R.id.back);
        edt_note = (EditText) findViewById(R.id.edt_note);
        // The list is static, so it outlives this activity instance. Clearing it here keeps ids
        // ticked on an earlier visit from being sent again.
        driverid.clear();

        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        // getString returns "" for any key that was never saved, and those empty strings are
        // posted as they are.
        final String user_id = AppsContants.sharedpreferences.getString("USERIDKey", "");
        final String from_address = AppsContants.sharedpreferences.getString("FROM_ADDRESSKEY", "");
        final String to_address = AppsContants.sharedpreferences.getString("TO_ADDRESSKEY", "");
        from_longitude = AppsContants.sharedpreferences.getString("FROM_LONGTIUDEKEY", "");
        final String to_longitude = AppsContants.sharedpreferences.getString("TO_LONGITUDEKEY", "");
        from_latitude = AppsContants.sharedpreferences.getString("FROM_LATTITUDEKEY", "");
        final String to_latitude = AppsContants.sharedpreferences.getString("TO_LATTITUDEKEY", "");


        send_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is reset before joining, so a second press does not append onto the string
                // built by the first press.
                driverids = "";
                if (driverid.size() == 0) {

                    Toast.makeText(UserBidScreen.this, "Please Select at least one", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the first id is added without a comma. For ticked ids ["12","7","30"]
                    // the loop builds "12", then "12,7", then "12,7,30".
                    for (int i = 0; i < driverid.size(); i++) {
                        if (driverids.equals("")) {
                            driverids = driverid.get(i);
                        } else {
                            driverids = driverids + "," + driverid.get(i);
                        }
                    }


                    Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());

                    // No Locale or TimeZone is passed, so the device defaults decide the month
                    // name and the hour. "h" and "a" give a 12-hour clock with an AM/PM marker.
                    SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy h:mm a");
                    String formattedDate = df.format(c.getTime());

                    // The note is trimmed, so a note made only of spaces is sent as "".
                    sendRequest(user_id, vehicle, service, driverids,
                            from_address, to_address, from_latitude,
                            from_longitude, to_latitude, to_longitude,
                            edt_note.getText().toString().trim(), formattedDate);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selections are passed as extras and may still be empty if no toggle
                // was pressed.
                startActivity(new Intent(UserBidScreen.this, HomeParentFragment.class)
                        .putExtra("vehicle_type", vehicle).putExtra("service", service));

            }
        });

        bikebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the string matters to the requests. The colour swap just shows the chosen
                // button as white with primary-colour text and the other as grey with white text.
                vehicle = "bike";
                bikebtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                bikebtn.setBackground(getResources().getDrawable(R.drawable.bg_white_background));
                carbtn.setTextColor(getResources().getColor(R.color.white));
                carbtn.setBackground(getResources().getDrawable(R.drawable.bg_grey_background));
            }
        });
        carbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vehicle = "car";
                carbtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                carbtn.setBackground(getResources().getDrawable(R.drawable.bg_white_background));
                bikebtn.setTextColor(getResources().getColor(R.color.white));
                bikebtn.setBackground(getResources().getDrawable(R.drawable.bg_grey_background));
            }
        });
        ride_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                service = "1";
                ride_button.setTextColor(getResources().getColor(R.color.colorPrimary));
                ride_button.setBackground(getResources().getDrawable(R.drawable.bg_white_background));
                delivery_button.setTextColor(getResources().getColor(R.color.white));
                delivery_button.setBackground(getResources().getDrawable(R.drawable.bg_grey_background));
            }
        });
        delivery_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                service = "2";
                delivery_button.setTextColor(getResources().getColor(R.color.colorPrimary));
                delivery_button.setBackground(getResources().getDrawable(R.drawable.bg_white_background));
                ride_button.setTextColor(getResources().getColor(R.color.white));
                ride_button.setBackground(getResources().getDrawable(R.drawable.bg_grey_background));
            }
        });
        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vehicle is checked before service, so at most one toast appears per press.
                if (vehicle.equals("")) {
                    Toast.makeText(UserBidScreen.this, "Please Select Your Vehicle", Toast.LENGTH_SHORT).show();
                } else if (service.equals("")) {
                    Toast.makeText(UserBidScreen.this, "Please Select Your Service", Toast.LENGTH_SHORT).show();
                } else {
                    if (App.isNetworkAvailable()) {

                        // A fresh list is needed before each call because loadDriver's callback
                        // appends into driverData. Reusing the old list would stack the new
                        // results under the previous search's results.
                        driverData = new ArrayList<>();
                        driverid.clear();
                        loadDriver(vehicle, service);
                    } else {
                        Toast.makeText(UserBidScreen.this, "" + AppConstants.NO_NETWORK_AVAILABLE, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });


    }

    /**
     * Posts type "driver", the chosen vehicle type and service, and the pickup coordinates. It
     * expects a JSON array with one object per driver. The dialog cannot be cancelled, so the
     * screen stays blocked until onResponse or onError dismisses it.
     */
    public void loadDriver(final String vehicletype, final String service) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("loading Drivers");
        progressDialog.setCancelable(false);
        progressDialog.show();


        AndroidNetworking.post(Services.AVAILABLE_DRIVERS)
                .setTag("text")
                .addBodyParameter("type", "driver")
                .addBodyParameter("vehicle_type", vehicletype)
                .addBodyParameter("service", service)
                .addBodyParameter("latitude", from_latitude)
                .addBodyParameter("longitude", from_longitude)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        System.out.println("******drivers" + response.toString());
                        try {
                            // Every object must carry id, name, avg_rating, dis,
                            // vehicle_registration_no, path and image. getString throws on a
                            // missing key, which skips the rest of the array and goes to the catch
                            // block.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject c = response.getJSONObject(i);
                                String id = c.getString("id");
                                String name = c.getString("name");

                                String avgRating = c.getString("avg_rating");

                                String distance = c.getString("dis");
                                String vehicleRegistrationNo = c.getString("vehicle_registration_no");
                                // The two parts are joined with no separator added, so the URL is
                                // only whole if "path" already ends where "image" should begin.
                                String imageUrl = c.getString("path") + c.getString("image");


                                driverData.add(new UserBidModel(id, name, imageUrl,
                                        avgRating, distance, vehicleRegistrationNo));

                            }
                            // The isShowing check keeps dismiss from running on a dialog that is
                            // already closed.
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            if (driverData.size() != 0) {
                                showmap.setVisibility(View.VISIBLE);
                                send_request.setVisibility(View.VISIBLE);

                            } else {
                                showmap.setVisibility(View.VISIBLE);
                                send_request.setVisibility(View.VISIBLE);

                            }
                            // The adapter is only created when at least one driver came back; an
                            // empty result shows the message instead, and the list is emptied.
                            if (driverData.size() == 0) {
                                message.setVisibility(View.VISIBLE);
                                // Setting the adapter to null clears the rows from any previous
                                // search, which would otherwise stay on screen.
                                driverrecycle.setAdapter(null);
                            } else {
                                message.setVisibility(View.GONE);
                                userBidAdapter = new UserBidAdapter(UserBidScreen.this, driverData);
                                driverrecycle.setAdapter(userBidAdapter);
                            }


                        } catch (Exception ex) {
                            // Parse failures show the exception message as a toast, and the rows
                            // parsed before it are listed.
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            showmap.setVisibility(View.VISIBLE);
                            send_request.setVisibility(View.VISIBLE);
                            // A new adapter is always created here, even when driverData is empty.
                            driverrecycle.setAdapter(new UserBidAdapter(UserBidScreen.this, driverData));
                            Toast.makeText(UserBidScreen.this, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();

                        }


                    }

                    @Override
                    public void onError(ANError error) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(UserBidScreen.this, "" + error.toString(), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Posts the joined driver ids as "driver", along with the route, vehicle, service, note and
     * formatted date. Parameters shadow the fields of the same names, so the values passed in by
     * the send button are what goes out, not the fields.
     */
    public void sendRequest(String user_id, String vehicle, String service, String driverids,
                            String from_address, String toAddress, String from_latitude,
                            String from_longitude, String to_latitude, String to_longitude, String note, String date) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sending Request");
        progressDialog.setCancelable(false);
        progressDialog.show();


        AndroidNetworking.post(Services.REQUEST)
                .setTag("text")
                .addBodyParameter("user_id", user_id)
                .addBodyParameter("vehicle_type", vehicle)
                .addBodyParameter("service", service)
                .addBodyParameter("driver", driverids)
                .addBodyParameter("from_add", from_address)
                .addBodyParameter("to_add", toAddress)
                .addBodyParameter("from_latitude", from_latitude)
                .addBodyParameter("to_latitude", to_latitude)
                .addBodyParameter("from_longitude", from_longitude)
                .addBodyParameter("to_longitude", to_longitude)
                .addBodyParameter("user_message", note)
                .addBodyParameter("date", date)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // If any element holds a "user_id" key, the selection is cleared and
                            // the activity finishes. If none does, the screen stays open with the
                            // ticks kept and no message shown.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject c = response.getJSONObject(i);
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                                if (c.has("user_id")) {
                                    driverid.clear();
                                    finish();

                                }


                            }
                            // This dismiss also covers an empty array, where the loop body never
                            // runs.
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();


                        } catch (Exception ex) {
                            Toast.makeText(UserBidScreen.this, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();

                        }


                    }

                    @Override
                    public void onError(ANError error) {
                        // A failed request leaves the ticked drivers selected, so the user can
                        // press send again without re-ticking.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(UserBidScreen.this, "" + error.toString(), Toast.LENGTH_SHORT).show();

                    }
                });
    }

}
