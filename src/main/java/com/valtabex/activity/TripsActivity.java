/*
 * Fragment that fetches the stored user's trips from Services.CONFIRMED_USER_DATA each time its
 * view is created. It keeps rows with status 1 or 4 and shows them with TripAdapter, or shows a
 * message view when none pass. The user id comes from shared preferences. A modal progress dialog
 * covers the request until either callback dismisses it. Unlike TripHistoryActivity, its rows
 * carry no passenger name, email or contact.
 */
package com.valtabex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.valtabex.R;
import com.valtabex.adapter.TripAdapter;
import com.valtabex.model.UserRequestModel;
import com.valtabex.other.AppsContants;
import com.valtabex.services.Services;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TripsActivity extends Fragment {
    RecyclerView audiorecycle;
    TextView message;
    TripAdapter tripAdapter;
    ProgressDialog progressDialog;String s_userid="";
    /**
     * Filled only by onResponse, which appends; reset in onCreateView before each fetch.
     */
    private ArrayList<UserRequestModel> userrequestdata=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.activity_trips, container, false);
        // Preferences are read through the hosting activity, so the fragment must be attached when
        // its view is created.
        AppsContants.sharedpreferences = getActivity().getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        s_userid=AppsContants.sharedpreferences.getString("USERIDKey", "");
        audiorecycle = (RecyclerView) view.findViewById(R.id.audiorecycle);
        message = (TextView) view.findViewById(R.id.message);

        audiorecycle.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        audiorecycle.setLayoutManager(mLayoutManager);
        audiorecycle.setItemAnimator(new DefaultItemAnimator());
        userrequestdata = new ArrayList<>();
        // Fetching from onCreateView runs once per view creation, not on every resume.
        showrequest(s_userid);

        return view;
    }
    public void showrequest(String user_id) {
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("loading your Trips");
        // Not cancelable, so the screen stays blocked until a callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();


        AndroidNetworking.post(Services.CONFIRMED_USER_DATA)
                .setTag("text")
                .addBodyParameter("user_id", user_id)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // getString throws for a missing key, which leads to the catch: the
                            // dialog is dismissed and the exception message is toasted, with no
                            // adapter set. Numeric values come back as text, so a status sent as 1
                            // matches "1".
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
                                // Example: statuses 1, 3 and 4 give two rows (1 and 4); any other
                                // status is dropped.
                                if (status.equals("1") || status.equals("4")) {
                                    userrequestdata.add(new UserRequestModel(id, from_add, to_add,date,status, from_latitude, from_longitude, to_latitude, to_longitude));
                                }
                            }
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if (userrequestdata.size() == 0) {
                                // The adapter is left unset here; the view is new for each fetch,
                                // so no earlier rows sit behind the message.
                                message.setVisibility(View.VISIBLE);
                            } else {
                                message.setVisibility(View.GONE);

                                // A new adapter over the filled list is built on each fetch, given
                                // the hosting activity as its context.
                                tripAdapter = new TripAdapter(getActivity(), userrequestdata);
                                audiorecycle.setAdapter(tripAdapter);

                            }


                        } catch (Exception ex) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(getActivity(), "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), "" + error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

}
