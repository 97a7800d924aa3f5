/*
 * Builds the screen entirely from preferences written before it opened: the request id, the viewer
 * type, the status, and the pickup, drop and date texts. The complete button is shown only when
 * the stored type is not "user" and the status is "3". completeRide posts status "4" for the
 * request. On a "Success" reply it writes the new status back to the preferences, hides the button
 * and relabels the status, so a reopened screen agrees with the server.
 */
package com.valtabex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.valtabex.R;
import com.valtabex.other.AppsContants;
import com.valtabex.services.Services;

import org.json.JSONObject;

/**
 * Shows the ride the trip lists stored just before opening this screen. A driver on an accepted
 * ride (status "3") can mark it completed (status "4").
 */
public class RideDetailActivity extends AppCompatActivity {
    TextView txt_pickup, txt_drop, txt_date, txt_status;
    Button btn_complete_ride;
    /**
     * Set from the preferences in onCreate and read by the button's click listener.
     */
    String req_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_detail);
        txt_pickup = (TextView) findViewById(R.id.txt_pickup);
        txt_drop = (TextView) findViewById(R.id.txt_drop);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_status = (TextView) findViewById(R.id.txt_status);
        btn_complete_ride = (Button) findViewById(R.id.btn_complete_ride);

        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        req_id = AppsContants.sharedpreferences.getString("REQUEST_IDKEY", "");
        // An absent key gives "", which is not "user", so the button then depends only on the
        // status.
        String type = AppsContants.sharedpreferences.getString("TYPEKEY", "");
        String status = AppsContants.sharedpreferences.getString("TRIP_STATUSKEY", "");
        txt_pickup.setText("Pickup: " + AppsContants.sharedpreferences.getString("PICK_LOCATIONKEY", ""));
        txt_drop.setText("Drop: " + AppsContants.sharedpreferences.getString("DROP_LOCATIONKEY", ""));
        txt_date.setText("Date: " + AppsContants.sharedpreferences.getString("TRIP_DATEKEY", ""));
        showStatus(status);

        // Example: type "driver" with status "3" shows the button; type "user", or status "4",
        // hides it.
        btn_complete_ride.setVisibility(!type.equals("user") && status.equals("3") ? View.VISIBLE : View.GONE);
        btn_complete_ride.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeRide(req_id);
            }
        });
    }

    /**
     * Maps the three known codes to words and shows any other code unchanged, e.g. "7" becomes
     * "Status: 7" and an empty code "Status: ".
     */
    void showStatus(String status) {
        String text = status;
        if (status.equals("3")) {
            text = "Accepted";
        } else if (status.equals("4")) {
            text = "Completed";
        } else if (status.equals("5")) {
            text = "Cancelled";
        }
        txt_status.setText("Status: " + text);
    }

    public void completeRide(String req_id) {
        AndroidNetworking.post(Services.RIDE_STATUS)
                .addBodyParameter("req_id", req_id)
                .addBodyParameter("status", "4")
                .setTag("text")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A result other than "Success" changes nothing and shows no message;
                            // a missing result throws and is shown as a toast.
                            if (response.getString("result").equals("Success")) {
                                AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                                // Written back so the stored status matches the screen when it is
                                // rebuilt from the preferences.
                                editor.putString("TRIP_STATUSKEY", "4");
                                editor.commit();
                                btn_complete_ride.setVisibility(View.GONE);
                                showStatus("4");
                                Toast.makeText(RideDetailActivity.this, "Ride completed", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(RideDetailActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Toast.makeText(RideDetailActivity.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
