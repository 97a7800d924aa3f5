/*
 * Lists the stored account's bookings. Each onResume clears the list and posts the user id as
 * driverid to the request_list action. It keeps only rows whose status is 1, 3, 4 or 5 and shows
 * them through DriverAssignAdapter, or shows the message view when none pass. A modal progress
 * dialog covers the fetch and is dismissed on success, on parse failure and on network error.
 */
package com.valtabex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.valtabex.R;
import com.valtabex.adapter.DriverAssignAdapter;
import com.valtabex.model.DriverAssignModel;
import com.valtabex.other.AppsContants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TripHistoryActivity extends AppCompatActivity {
    RecyclerView audiorecycle;
    TextView message;
    DriverAssignAdapter driverAssignAdapter;
    /**
     * Replaced on each showrequest call; the callbacks dismiss whichever dialog the field holds
     * when they run.
     */
    ProgressDialog progressDialog;String s_userid="";
    /**
     * Filled only by onResponse, which appends; onResume replaces it before each fetch so rows
     * never double up across resumes.
     */
    private ArrayList<DriverAssignModel> userrequestdata=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_history);
        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        s_userid=AppsContants.sharedpreferences.getString("USERIDKey", "");
        audiorecycle = (RecyclerView) findViewById(R.id.audiorecycle);
        message = (TextView) findViewById(R.id.message);

        audiorecycle.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        audiorecycle.setLayoutManager(mLayoutManager);
        audiorecycle.setItemAnimator(new DefaultItemAnimator());
    }
    @Override
    public void onResume() {
        super.onResume();
        userrequestdata = new ArrayList<>();
        showrequest(s_userid);

    }
    /**
     * Posts user_id as the driverid body field even when it is empty.
     */
    public void showrequest(String user_id) {
        progressDialog=new ProgressDialog(TripHistoryActivity.this);
        progressDialog.setMessage("loading your Bookings");
        // Not cancelable, so the screen stays blocked until onResponse or onError dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        AndroidNetworking.post("http://valtabex-api.example/flash_drive/webservice/process.php?action=request_list")
                .setTag("text")
                .addBodyParameter("driverid", user_id)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // getString throws for a missing key, which jumps to the catch: the
                            // dialog is dismissed and an error toast is shown. Rows parsed before
                            // the failure stay in the list but no adapter is set. getString also
                            // turns numbers into text, so a status sent as 4 matches "4".
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject c = response.getJSONObject(i);
                                String id = c.getString("id");
                                String from_add = c.getString("from_add");
                                String to_add = c.getString("to_add");
                                String status = c.getString("status");
                                String date = c.getString("date");
                                String from_latitude = c.getString("from_latitude");
                                String from_longitude = c.getString("from_longitude");
                                String to_latitude = c.getString("to_latitude");
                                String to_longitude = c.getString("to_longitude");
                                String user_name = c.getString("user_name");
                                String user_email = c.getString("user_email");
                                String user_contact = c.getString("user_contact");
                                // Example: statuses 1, 2, 5 and 6 give two rows (1 and 5); any
                                // status other than 1, 3, 4 or 5 is dropped.
                                if (status.equals("1") || status.equals("5") || status.equals("3")|| status.equals("4")) {
                                    userrequestdata.add(new DriverAssignModel(id, from_add, to_add, date, status, from_latitude, from_longitude, to_latitude, to_longitude, user_name, user_email, user_contact));
                                }
                            }
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }if (userrequestdata.size() == 0) {
                                message.setVisibility(View.VISIBLE);
                                // Setting a null adapter clears rows shown by an earlier fetch.
                                audiorecycle.setAdapter(null);
                            } else {
                                message.setVisibility(View.GONE);
                                // A new adapter is built on each fetch over the list filled above.
                                driverAssignAdapter = new DriverAssignAdapter(TripHistoryActivity.this, userrequestdata);
                                audiorecycle.setAdapter(driverAssignAdapter);
                            }
                        } catch (Exception ex) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(TripHistoryActivity.this, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(TripHistoryActivity.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });

    }


}
