package com.valtabex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.valtabex.adapter.OrderHistoryAdapter;
import com.valtabex.model.UserRequestModel;
import com.valtabex.other.AppsContants;
import com.valtabex.services.Services;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the user's entries from the confirmed-data endpoint. Only items with status "0" are shown.
 */
public class OderHistoryFragment extends Fragment {

    RecyclerView audiorecycle;
    private ArrayList<UserRequestModel> userrequestdata = new ArrayList<>();
    OrderHistoryAdapter orderHistoryAdapter;
    String s_userid = "";
    TextView message;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // To show fragmnet screen
        View view = inflater.inflate(R.layout.fragment_oder_history, container, false);
//        shared prference to store and getaa data
        AppsContants.sharedpreferences = getActivity().getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        // Empty string when no id is saved. The request is still sent with it.
        s_userid = AppsContants.sharedpreferences.getString("USERIDKey", "");
        //init viweew
        audiorecycle = view.findViewById(R.id.audiorecycle);
        message = view.findViewById(R.id.message);
        // A fresh list before the single fetch made per view creation, so rows do not pile up
        // across recreations.
        userrequestdata = new ArrayList<UserRequestModel>();
        //  To get Order
        showrequest(s_userid);


        return view;
    }

/*
get order listing
* */

    public void showrequest(String user_id) {
// init porgess dialog to show user messgae
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("loading your requests");
        // The dialog cannot be cancelled. It is dismissed when the reply has been read, or when
        // reading it or the request fails.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // cunfirmed user data
        AndroidNetworking.post(Services.CONFIRMED_USER_DATA)
                .setTag("text")
                .addBodyParameter("user_id", user_id)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Every item needs all nine keys, or the rest of the array is skipped
                            // through the outer catch. The model constructor takes the date before
                            // the status.
                            for (int i = 0; i < response.length(); i++) {
                                // get json object form response
                                JSONObject c = response.getJSONObject(i);
                                //get id
                                String id = c.getString("id");
                                //get froma ddress ,to address,status,date and latitude longitude of user
                                String from_add = c.getString("from_add");
                                String to_add = c.getString("to_add");
                                String status = c.getString("status");
                                String date = c.getString("date");
                                String from_latitude = c.getString("from_latitude");
                                String from_longitude = c.getString("from_longitude");
                                String to_latitude = c.getString("to_latitude");
                                String to_longitude = c.getString("to_longitude");
/*
This condtion is used to check condition that status is 0
* */
                                if (status.equals("0")) {
                                    // add status in list to show conflirmed  data
                                    userrequestdata.add(new UserRequestModel(id, from_add, to_add, date, status, from_latitude, from_longitude, to_latitude, to_longitude));


                                }
                            }
                            // Dismissed only once the whole array has been read.
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();/*
                                set visibility to message
                                * */
                            if (userrequestdata.size() == 0) {
                                // An empty result shows the message and attaches no adapter.
                                message.setVisibility(View.VISIBLE);
                            } else {
                                message.setVisibility(View.GONE);

                                // Each load builds a new adapter over the list filled in this
                                // callback.
                                orderHistoryAdapter = new OrderHistoryAdapter(getActivity(), userrequestdata);
                                // call adapter to show  recycle view
                                audiorecycle.setAdapter(orderHistoryAdapter);

                            }
                        } catch (Exception e) {
                            // handle error
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(getActivity(), "" + error.toString(), Toast.LENGTH_SHORT).show();
                    }

                });
    }
}
