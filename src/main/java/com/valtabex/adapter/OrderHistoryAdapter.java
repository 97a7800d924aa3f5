/*
 * Shows a list of ride requests and lets the current account act on them. The constructor reads
 * the account role from the TYPEKEY preference once. Each bind then uses that role to show either
 * a bid button (for "user") or a customer name with an accept/reject panel (for any other role).
 * Tapping the bid button saves the request id under REQUEST_IDKEY and opens AvailableBidActivity.
 * Accept and reject both go through updateRequest, which posts the new status to
 * Services.RIDE_STATUS and opens DriverNavigationActivity when the server replies with a "Success"
 * result.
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
import com.valtabex.DriverNavigationActivity;
import com.valtabex.R;
import com.valtabex.activity.AvailableBidActivity;
import com.valtabex.model.UserRequestModel;
import com.valtabex.other.AppsContants;
import com.valtabex.services.Services;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty default with the caller's list reference. Later changes
     * the caller makes to that list show up once the adapter is notified.
     */
    List<UserRequestModel> mItems = new ArrayList<>();
    /**
     * Every ViewHolder constructor writes this field, so it refers to the row layout of the most
     * recently created holder rather than to any one row.
     */
    RelativeLayout relative;
    int lastPosition = -1;
    Context context;
    /**
     * The role is read once in the constructor, so a later change to TYPEKEY is not seen by this
     * adapter. It is empty when TYPEKEY is unset, and that case takes the non-"user" branches
     * below.
     */
    String type="";

    public OrderHistoryAdapter(Context context, List<UserRequestModel> products) {
        this.mItems = products;
        this.context = context;
        // Assigns the app-wide static preferences handle as a side effect before reading the role
        // from it.
        AppsContants.sharedpreferences = context.getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        type = AppsContants.sharedpreferences.getString("TYPEKEY", "");
    }


    /**
     * Looks up each row's child views once per inflated layout, so binds reuse them instead of
     * searching the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView reuqestdate, source, destination,customer_name;
        RelativeLayout showbid,relative_a;
        Button button_accept, button_reject;

        public ViewHolder(View itemView) {
            super(itemView);
            reuqestdate = (TextView) itemView.findViewById(R.id.reuqestdate);
            source = (TextView) itemView.findViewById(R.id.source);
            destination = (TextView) itemView.findViewById(R.id.destination);
            customer_name = (TextView) itemView.findViewById(R.id.customer_name);
            showbid = (RelativeLayout) itemView.findViewById(R.id.showbid);
            relative = (RelativeLayout) itemView.findViewById(R.id.relative);
            relative_a = (RelativeLayout) itemView.findViewById(R.id.relative_a);
            button_accept = (Button) itemView.findViewById(R.id.button_accept);
            button_reject = (Button) itemView.findViewById(R.id.button_reject);
        }
    }

    @Override
    public OrderHistoryAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Passes the parent so the layout params resolve against it, with attachToRoot false
        // because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_history_item, viewGroup, false);
        OrderHistoryAdapter.ViewHolder viewHolder = new OrderHistoryAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final OrderHistoryAdapter.ViewHolder viewHolder, final int position) {

        final UserRequestModel request = mItems.get(position);
        viewHolder.source.setText(request.getSource());
        viewHolder.destination.setText(request.getDestination());
        viewHolder.reuqestdate.setText(request .getDate());

        // Both visibility blocks set every case explicitly because holders are recycled. Otherwise
        // a row last bound in the other state would keep its old visibility.
        if (type.equals("user")) {
            viewHolder.showbid.setVisibility(View.VISIBLE);
            viewHolder.customer_name.setVisibility(View.GONE);
        }
        else {
            viewHolder.showbid.setVisibility(View.GONE);
            viewHolder.customer_name.setVisibility(View.VISIBLE);
        }

        // Users never see the accept/reject panel. For other roles it is hidden only on status
        // "3", and any other status, including "5", leaves it visible.
        if (type.equals("user")) {
            viewHolder.relative_a.setVisibility(View.GONE);
        } else {
            // Driver ACCEPTED RIDE
            if (request.getStatus().equals("3"))
                viewHolder.relative_a.setVisibility(View.GONE);
            else
                viewHolder.relative_a.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind, so a recycled row acts on the request it now
        // shows, captured in the final request variable.
        viewHolder.button_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRequest("3", request.getId());//Accept Ride
            }
        });

        viewHolder.button_reject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateRequest("5", request.getId());//Cancel Ride
            }
        });

        // Commit writes the id synchronously before the activity is started.
        viewHolder.showbid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppsContants.sharedpreferences = context.getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                editor.putString("REQUEST_IDKEY", request.getId());
                editor.commit();

                context.startActivity(new Intent(context, AvailableBidActivity.class));
            }
        });
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Sends a status change for one request: "3" from the accept button or "5" from reject. The
     * dialog cannot be cancelled and is dismissed in both the response and error callbacks, so the
     * screen stays blocked until the call finishes either way.
     */
    public void updateRequest(final String status, final String reqid) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        // Any status other than "3" gets the cancel message.
        if (status.equals("3"))
            progressDialog.setMessage("Accept Ride");
        else
            progressDialog.setMessage("Cancel Ride");

        progressDialog.setCancelable(false);
        progressDialog.show();
        AndroidNetworking.post(Services.RIDE_STATUS)
                .setTag("text")
                .addBodyParameter("req_id", reqid)
                .addBodyParameter("status", status)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject jsonObject) {
                        progressDialog.dismiss();
                        String result;
                        try {
                            // Navigation happens only when result is exactly "Success". A missing
                            // key or any other value just closes the dialog with no message.
                            if (jsonObject.has("result")) {
                                result = jsonObject.getString("result");
                                if (result.equals("Success")) {
                                    context.startActivity(new Intent(context, DriverNavigationActivity.class));
                                }
                            }
                        } catch (Exception e) {
                            // The empty-string prefix turns a null exception message into the text
                            // "null" instead of passing a null reference to the toast.
                            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // Failures reported by the networking library end here, and the error's
                        // toString is shown to the user.
                        Toast.makeText(context, "" + anError.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
