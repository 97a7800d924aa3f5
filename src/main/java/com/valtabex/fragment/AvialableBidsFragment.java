/*
 * Lists ride requests near the driver who is logged in. onCreateView reads the stored user id,
 * styles the header, prepares the list and calls loadRequests. loadRequests posts that id to the
 * request-list service. Its callback turns each JSON item into an Available_bids entry when the
 * distance it gives is under 10, then attaches the adapter and layout manager together. The back
 * arrow closes the whole hosting activity, not just this fragment.
 */
package com.valtabex.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.valtabex.R;
import com.valtabex.adapter.AvialableRequestAdapter;
import com.valtabex.other.AppsContants;
import com.valtabex.other.Available_bids;
import com.valtabex.services.Services;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AvialableBidsFragment extends Fragment {


    TextView textbooking;
    ImageView back;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView.Adapter mAdapter;
    /**
     * Filled only by the response callback. It is created in onCreateView before loadRequests
     * runs, so the callback always has a list to add to, and each new view starts empty.
     */
    List<Available_bids> bids;
    String user_id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // To show fragment screen
        View view = inflater.inflate(R.layout.fragment_avialable_bids, container, false);
        // Shared Preference Used To Store And get Data
        AppsContants.sharedpreferences = getActivity().getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);

        // Falls back to "" when no id has been saved, and that empty value is then sent as
        // driverid.
        user_id = AppsContants.sharedpreferences.getString("USERIDKey", "");
        //init view
        textbooking = view.findViewById(R.id.textbooking);
        back = view.findViewById(R.id.back);
/*
 * set Listener
 * */
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish the hosting activity
                getActivity().finish();
            }
        });
       /*
       get font to set typeface
       * */
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "aventir.ttf");
        // set typefce
        textbooking.setTypeface(font);

       /*recycler View init for show listing
       * */

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Item changes do not alter the list's own size, so the RecyclerView can skip re-measuring
        // itself.
        mRecyclerView.setHasFixedSize(true);
        // Created here but attached only in onResponse, together with the adapter, so the list has
        // no layout manager until a reply has been parsed.
        mLayoutManager = new LinearLayoutManager(getActivity());
        bids = new ArrayList<>();
        // The request is asynchronous: the view is returned at once and the rows appear later.
        loadRequests(user_id);
        return view;

    }

    /*
    get avialable Request listing
    * */
    public void loadRequests(String user_id) {
        // request the listing URL

        AndroidNetworking.post(Services.REQUEST_LIST)
                .addBodyParameter("driverid", user_id)
                .setTag("text")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    // Runs when the server replies with a JSON array. Every key is read with
                    // getString, which throws when a key is absent.
                    @Override
                    public void onResponse(JSONArray response) {
                        /*
                        get Response form server
                        * */
                        try {
                            // An item missing any of the ten keys throws a JSONException to the
                            // outer catch. The loop stops there, a toast shows the message, and no
                            // adapter is set, even for items already added to bids.
                            for (int i = 0; i < response.length(); i++) {
                                // get JSON object formt value
                                JSONObject c = response.getJSONObject(i);

                                // get id
                                String id = c.getString("id");
                                // get user id
                                String request_user_id = c.getString("user_id");
                                // get fromm address
                                String from_add = c.getString("from_add");
                                // get to address
                                String to_add = c.getString("to_add");
                                // get service of user

                                String service = c.getString("service");
                                // get distance
                                String distance = c.getString("dis");
                                // get User Name
                                String user_name = c.getString("user_name");
                                // get User Image
                                String user_img = c.getString("user_img");
                                // get user Bid
                                String bid_status = c.getString("bid_status");
                                // get user Statud
                                String user_status = c.getString("user_status");
                                // For example, "9.5" is added and "10" or "12" is left out. A
                                // value such as "n/a" throws NumberFormatException, which is
                                // caught here, so only that item is dropped and the loop goes on.
                                try {
                                    // parse distance
                                    if (Double.parseDouble(distance) < 10) {
                                        // keep only requests closer than 10
                                        bids.add(new Available_bids(
                                                id,
                                                request_user_id,
                                                from_add,
                                                to_add,
                                                service,
                                                distance, user_name, user_img, bid_status, user_status));
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                            }

                            // call adapter
                            mAdapter = new AvialableRequestAdapter(getActivity(), bids);
                            // An empty bids list still gets an adapter, so the list simply shows
                            // no rows.
                            mRecyclerView.setAdapter(mAdapter);
                            mRecyclerView.setLayoutManager(mLayoutManager);
                        } catch (Exception e) {

                            // handle error
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {

                        // A network or parsing failure in the library only shows the error text;
                        // the list stays without an adapter.
                        Toast.makeText(getActivity(), "" + error.toString(), Toast.LENGTH_SHORT).show();
                    }

                });
    }

}
