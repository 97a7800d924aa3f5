/*
 * Shows the logged-in driver's rides whose status is 1, 3, 4 or 5. onCreateView reads the stored
 * user id and sets up the RecyclerView. onResume then starts a fresh list and calls showrequest,
 * so the data is fetched again each time the fragment resumes. showrequest posts the id to the
 * request-list service under a blocking progress dialog. Its callback adds matching items to
 * userrequestdata and then shows either that list or the empty message.
 */
package com.valtabex.fragment;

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
import com.valtabex.adapter.DriverAssignAdapter;
import com.valtabex.model.DriverAssignModel;
import com.valtabex.other.AppsContants;
import com.valtabex.services.Services;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriveRAssignRideFragment extends Fragment {

    RecyclerView audiorecycle;
    /**
     * Replaced with a new list in onResume before each fetch, so rows from an earlier visit are
     * not shown twice.
     */
    private ArrayList<DriverAssignModel> userrequestdata = new ArrayList<DriverAssignModel>();
    /**
     * Read once in onCreateView and reused by every onResume call; it is "" when no id is stored.
     */
    String s_userid = "";
    TextView message;
    /**
     * Created again on each showrequest call; the callbacks dismiss whichever dialog the field
     * holds at that moment.
     */
    ProgressDialog progressDialog;
    DriverAssignAdapter driverAssignAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_driver_assign, container, false);
        // Shred preference initialise

        AppsContants.sharedpreferences = getActivity().getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        // The key "USERIDKey" is the same one the other screens read the logged-in id from.
        s_userid = AppsContants.sharedpreferences.getString("USERIDKey", "");
        // initialise view
        audiorecycle = view.findViewById(R.id.audiorecycle);
        message = view.findViewById(R.id.message);
 /*
        * init  recycle view
        * */
        audiorecycle.setHasFixedSize(true);
        // The layout manager is attached here, once. Later fetches only swap the adapter.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        audiorecycle.setLayoutManager(mLayoutManager);
        audiorecycle.setItemAnimator(new DefaultItemAnimator());

        // No data is loaded here; onResume, which runs after this method, starts the first fetch.
        return view;
    }

    /*
    show listing
    * */
    public void showrequest(String user_id) {
        // initialise progrss dialog
        progressDialog = new ProgressDialog(getActivity());
        // The dialog cannot be cancelled by the user. It is dismissed when the reply has been
        // read, or when reading it or the request fails.
        progressDialog.setMessage("loading your Bookings");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The reply comes back on the library's callback, after showrequest has returned, while
        // the dialog is still showing.
        AndroidNetworking.post(Services.REQUEST_LIST)
                .setTag("text")
                .addBodyParameter("driverid", user_id)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // An item missing any of the twelve keys throws at getString, and the
                            // outer catch skips the rest of the array and shows no list.
                            for (int i = 0; i < response.length(); i++) {
                                // get jSON object from jsonarray
                                JSONObject c = response.getJSONObject(i);
                                // get id
                                String id = c.getString("id");
                                // get froom address
                                String from_add = c.getString("from_add");
                                // get to address
                                String to_add = c.getString("to_add");
                                // get status
                                String status = c.getString("status");
                                // get date
                                String date = c.getString("date");
                                // get from latitude
                                String from_latitude = c.getString("from_latitude");
                                // get from longitude
                                String from_longitude = c.getString("from_longitude");
                                // get to latitude
                                String to_latitude = c.getString("to_latitude");
                                // get to longitude
                                String to_longitude = c.getString("to_longitude");
                                // The three user fields are read but not checked; they go straight
                                // into the model.
                                String user_name = c.getString("user_name");
                                String user_email = c.getString("user_email");
                                String user_contact = c.getString("user_contact");
                            /*
                            check condition for status
                            * */
                                if (status.equals("1") || status.equals("5") || status.equals("3") || status.equals("4")) {
                                    // The constructor takes the date before the status,
                                    // unlike the read order above.
                                    userrequestdata.add(new DriverAssignModel(id, from_add, to_add, date, status, from_latitude, from_longitude, to_latitude, to_longitude, user_name, user_email, user_contact));


                                }
                            }
/*
dismis dialog
* */
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            /*
                            set visibility of message
                            * */
                            if (userrequestdata.size() == 0) {
                                // No matching rides shows the message and empties the list.
                                message.setVisibility(View.VISIBLE);
                                audiorecycle.setAdapter(null);
                            } else {
                                // Hides the empty message that an earlier fetch may have shown.
                                message.setVisibility(View.GONE);

                                // A new adapter is built on each fetch because onResume handed
                                // showrequest a new list.
                                driverAssignAdapter = new DriverAssignAdapter(getActivity(), userrequestdata);
                                audiorecycle.setAdapter(driverAssignAdapter);

                            }
                        } catch (Exception e) {
                            // handle error
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            // A parse failure leaves the RecyclerView with whatever adapter an
                            // earlier fetch set.
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        // The dialog is closed before the toast, so the screen never stays blocked
                        // after a failed request.
                        Toast.makeText(getActivity(), "" + error.toString(), Toast.LENGTH_SHORT).show();
                    }

                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // use to get listing
        userrequestdata = new ArrayList<DriverAssignModel>();
        // Uses the id read in onCreateView, which runs before onResume, so s_userid is already set
        // here.
        showrequest(s_userid);
    }
}
