/*
 * Lists the bids offered for one request. onCreate reads the request id stored under REQUEST_IDKEY
 * in the shared preferences and sets up the RecyclerView. It then calls availableBid, which posts
 * that id to the BID_LIST service behind a blocking progress dialog. The callback turns the JSON
 * array reply into AvailableBidModel entries in availableBidlist and attaches the adapter only
 * after parsing ends. An empty result shows the message view instead of the list.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.valtabex.R;
import com.valtabex.adapter.AvailableBidAdapter;
import com.valtabex.model.AvailableBidModel;
import com.valtabex.other.AppsContants;
import com.valtabex.services.Services;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AvailableBidActivity extends AppCompatActivity {
    AvailableBidAdapter availableBidAdapter;
    RecyclerView audiorecycle;
    ImageView back;
    String request_id;
    TextView message;
    /**
     * Only the response callback adds to this list. onCreate replaces it with a new list before
     * the request, so each screen instance starts empty.
     */
    private ArrayList<AvailableBidModel> availableBidlist = new ArrayList<>();
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_bid);
        audiorecycle = (RecyclerView) findViewById(R.id.audiorecycle);
        back = (ImageView) findViewById(R.id.back);
        message = (TextView) findViewById(R.id.message);
        // The shared static preferences handle is assigned here, so it is set even if no other
        // screen has assigned it yet. A missing key gives an empty request id, and that empty id
        // is still posted.
        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        request_id = AppsContants.sharedpreferences.getString("REQUEST_IDKEY", "");
        // A fixed size lets RecyclerView skip measuring itself again when its items change.
        audiorecycle.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        audiorecycle.setLayoutManager(mLayoutManager);
        audiorecycle.setItemAnimator(new DefaultItemAnimator());
        availableBidlist = new ArrayList<>();
        availableBid(request_id);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    public void availableBid(String request_id) {
        progressDialog = new ProgressDialog(AvailableBidActivity.this);
        progressDialog.setMessage("Show Available Bids");
        // The dialog cannot be cancelled, so it stays up until the callback dismisses it on
        // success, on a parse failure or on a network error.
        progressDialog.setCancelable(false);
        progressDialog.show();
        AndroidNetworking.post(Services.BID_LIST)
                .setTag("text")
                .addBodyParameter("req_id",request_id)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Each element must have id, driver_name, driver_image and price.
                            // getString throws on a missing key, which jumps to the catch: the
                            // entries added so far stay in the list, but no adapter is ever
                            // attached.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject c = response.getJSONObject(i);
                                String bidId = c.getString("id");
                                String driverName = c.getString("driver_name");
                                String driverImage = c.getString("driver_image");
                                String price = c.getString("price");
                                availableBidlist.add(new AvailableBidModel(bidId,driverName,driverImage,price));
                            }
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Example: a reply of [] leaves the list at size 0, so the message
                            // view shows and no adapter is set. A reply with two objects hides the
                            // message and gives two rows.
                            if (availableBidlist.size() == 0) {
                               message.setVisibility(View.VISIBLE);
                            } else {
                                message.setVisibility(View.GONE);
                                availableBidAdapter = new AvailableBidAdapter(AvailableBidActivity.this, availableBidlist);
                                audiorecycle.setAdapter(availableBidAdapter);
                            }
                        } catch (Exception ex) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // String concatenation shows a null exception message as the text null
                            // instead of failing.
                            Toast.makeText(AvailableBidActivity.this, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // The dialog is dismissed on every failure path, since it was made
                        // non-cancelable and would otherwise block the screen.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(AvailableBidActivity.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
