/*
 * Lists ride requests and ties each row's buttons to the account type and the row's status string.
 * A user row offers a bids button that stores the request id and opens the bid list. A driver row
 * with status "1" offers accept and reject buttons, which post the new status to the server
 * through updateRequest. Row taps and successful status updates both write the trip's id,
 * coordinates, places, date and status into the shared preferences file and then start
 * RideDetailActivity; the Intent itself carries no extras. The static
 * AppsContants.sharedpreferences field is set again before each use, so no call depends on an
 * earlier one having set it.
 */
package com.valtabex.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.valtabex.R;
import com.valtabex.activity.AvailableBidActivity;
import com.valtabex.activity.RideDetailActivity;
import com.valtabex.model.DriverAssignModel;
import com.valtabex.other.AppsContants;
import com.valtabex.services.Services;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves both users and drivers, chosen by the stored TYPEKEY. A user sees the show-bids button
 * and no accept/reject buttons. Any other type, including empty, is treated as a driver.
 */
public class DriverAssignAdapter extends RecyclerView.Adapter<DriverAssignAdapter.ViewHolder> {

    /**
     * Used to start activities with no FLAG_ACTIVITY_NEW_TASK, so it should be an Activity
     * context; also used for preferences, dialogs and toasts.
     */
    Context context;
    int lastPosition = -1;
    /**
     * Stays "" only if the stored key is missing; it is compared case-sensitively with "user", so
     * "User" is handled as a driver.
     */
    String type="";
    /**
     * Holds the caller's list by reference, so changes the caller makes appear on the next bind,
     * but the adapter is not notified of them here.
     */
    List<DriverAssignModel> mItems = new ArrayList<>();

    public DriverAssignAdapter(Context context, List<DriverAssignModel> products) {
        this.mItems = products;
        this.context = context;
        // Sets the shared static preferences field that the click handlers below also reassign
        // before writing.
        AppsContants.sharedpreferences = context.getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        // Read once per adapter, so a change of account type needs a new adapter.
        type = AppsContants.sharedpreferences.getString("TYPEKEY","");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row view itself; the parent is
        // passed only so layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

     // Final so the click listeners below capture this row's model; they are set again on every
     // bind, so a recycled holder acts on the newly bound item.
     final DriverAssignModel item = mItems.get(position);
        holder.source.setText(item.getSource());
        holder.destination.setText(item.getDestination());
        holder.reuqestdate.setText(item.getDate());
        holder.customer_name.setText(item.getUsername());

        if (type.equals("user")){
            holder.showbid.setVisibility(View.VISIBLE);
        }else {
            holder.showbid.setVisibility(View.GONE);

        }

        // Drivers see accept/reject only while the request status is "1".
        if (type.equals("user")){
            holder.relative_a.setVisibility(View.GONE);
        }else if(item.getStatus().equals("1")){
            holder.relative_a.setVisibility(View.VISIBLE);
        }else {
            holder.relative_a.setVisibility(View.GONE);

        }

        // Hidden buttons keep their listeners, but a GONE view cannot receive taps.
        holder.button_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Status "3" accepts the ride.
                updateRequest("3",item.getId(),holder,item);
            }
        });

        holder.button_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Status "5" rejects it. Any value other than "3" gets the "Cancel Ride" message.
                updateRequest("5",item.getId(),holder,item);

            }
        });

        // Only reachable for users, since the button is GONE for every other type.
        holder.showbid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the request id that AvailableBidAdapter reads in its constructor.
                // commit() writes synchronously, so the value is in place before the next activity
                // starts.
                AppsContants.sharedpreferences = context.getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                editor.putString("REQUEST_IDKEY", item.getId());
                editor.commit();
                context.startActivity(new Intent(context, AvailableBidActivity.class));
            }
        });

        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only statuses "3", "4" and "5" open the ride details. Taps on rows in other
                // states do nothing.
                if(item.getStatus().equals("3") || item.getStatus().equals("5") || item.getStatus().equals("4")){
                    // Example: a driver taps a row with status "1" and nothing happens; after a
                    // successful accept the model holds "3", so the same tap now opens the
                    // details.
                    AppsContants.sharedpreferences = context.getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                    editor.putString("REQUEST_IDKEY", item.getId());
                    editor.putString("PICK_LATKEY",item.getFrom_lattitude());
                    editor.putString("PICK_LNGKEY", item.getFrom_longitude());
                    editor.putString("DROP_LATKEY", item.getTo_latitude());
                    editor.putString("DROP_LNGKEY", item.getTo_longitude());
                    editor.putString("PICK_LOCATIONKEY", item.getSource());
                    editor.putString("DROP_LOCATIONKEY", item.getDestination());
                    editor.putString("TRIP_DATEKEY", item.getDate());
                    editor.putString("TRIP_STATUSKEY", item.getStatus());
                    // Committed before starting RideDetailActivity so that the activity reads this
                    // row's trip, not a previous one.
                    editor.commit();
                    context.startActivity(new Intent(context,RideDetailActivity.class));

                }

            }
        });

    }


    @Override
    public int getItemCount() {
        // Reads the live list size, so an empty list shows no rows.
        return mItems.size();
    }

    /**
     * Caches the row's view lookups once per inflated row so binding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView reuqestdate,source,customer_name,destination;
        RelativeLayout showbid;
        Button button_accept,button_reject;
        RelativeLayout relative,relative_a;

        public ViewHolder(View v) {
            super(v);

            reuqestdate = (TextView)v.findViewById(R.id.reuqestdate);
            source = (TextView)v.findViewById(R.id.source);
            customer_name = (TextView)v.findViewById(R.id.customer_name);
            destination = (TextView)v.findViewById(R.id.destination);
            showbid = (RelativeLayout) v.findViewById(R.id.showbid);
            relative = (RelativeLayout) v.findViewById(R.id.relative);
            relative_a = (RelativeLayout) v.findViewById(R.id.relative_a);
            button_accept = (Button) v.findViewById(R.id.button_accept);
            button_reject = (Button) v.findViewById(R.id.button_reject);

        }
    }




    /**
     * Posts req_id and status. Only a "Success" result updates the row, stores the trip in
     * preferences and opens RideDetailActivity.
     */
    public void updateRequest(final String status, String reqid, final ViewHolder viewHolder, final DriverAssignModel driverAssignModel) {

        // A new dialog per request; it is not cancelable, so the user cannot close it while the
        // post runs, and each callback path dismisses it.
        final ProgressDialog progressDialog=new ProgressDialog(context);
        // Only the message depends on the status; both values go through the same request.
        if(status.equals("3")) {
            progressDialog.setMessage("Accept Ride");
        }
        else
        {
            progressDialog.setMessage("Cancel Ride");
        }
        progressDialog.setCancelable(false);
        progressDialog.show();




        // Sends req_id and status as form body fields; the response is parsed as a JSON object
        // before reaching onResponse.
        AndroidNetworking.post(Services.RIDE_STATUS)
                .setTag("text")
                .addBodyParameter("req_id",reqid)
                .addBodyParameter("status",status)


                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before the result is checked, so every response closes the
                        // dialog; the later isShowing checks then find it already closed.
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }

                        try {

                            // A missing result or any value other than "Success", for example
                            // {"result":"Fail"}, leaves the model and row unchanged and shows
                            // nothing, so the buttons stay for another try.
                            if(response.has("result")){
                                if(response.getString("result").equals("Success")){
                                    if (progressDialog.isShowing()){
                                        progressDialog.dismiss();
                                    }
                                    // Must run before TRIP_STATUSKEY is written below, which reads
                                    // the status back from the model. Updating the model also lets
                                    // a later tap on this row pass the status check for opening
                                    // details.
                                    driverAssignModel.setStatus(status);
                                    // Hides the buttons at once; a later rebind keeps them hidden
                                    // because the model status is no longer "1".
                                    viewHolder.relative_a.setVisibility(View.GONE);
                                    AppsContants.sharedpreferences = context.getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                                    editor.putString("REQUEST_IDKEY", driverAssignModel.getId());
                                    editor.putString("PICK_LATKEY",driverAssignModel.getFrom_lattitude());
                                    editor.putString("PICK_LNGKEY", driverAssignModel.getFrom_longitude());
                                    editor.putString("DROP_LATKEY", driverAssignModel.getTo_latitude());
                                    editor.putString("DROP_LNGKEY", driverAssignModel.getTo_longitude());
                                    editor.putString("PICK_LOCATIONKEY", driverAssignModel.getSource());
                                    editor.putString("DROP_LOCATIONKEY", driverAssignModel.getDestination());
                                    editor.putString("TRIP_DATEKEY", driverAssignModel.getDate());
                                    // Holds the status just posted, "3" or "5", because setStatus
                                    // ran above.
                                    editor.putString("TRIP_STATUSKEY", driverAssignModel.getStatus());
                                    editor.commit();
                                    // No status test guards this, so a successful reject also
                                    // opens the details: reject posts "5", the server answers
                                    // Success, and the activity starts with TRIP_STATUSKEY "5".
                                    context.startActivity(new Intent(context, RideDetailActivity.class));

                                }
                            }
                        }catch (Exception e){

                            // The catch covers the whole block, including the preference writes
                            // and startActivity; concatenating with "" turns a null message into
                            // the text "null".
                            Toast.makeText(context  , ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                            // isShowing guards against dismissing a dialog that is already closed.
                            if (progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Network or HTTP failures end here; the model keeps its old status, so
                        // the accept and reject buttons stay visible.
                        Toast.makeText(context  , ""+error.toString(), Toast.LENGTH_SHORT).show();
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }

                    }
                });
    }
}
