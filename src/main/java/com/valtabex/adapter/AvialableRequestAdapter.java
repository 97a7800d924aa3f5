/*
 * Shows open ride and delivery requests to a driver and lets the driver bid a price on each one.
 * Each row shows the requester's name, photo, route, distance, service type and active status. A
 * row can be tapped only when its bid status is not 1 and the requester is active. A tap opens a
 * price dialog, and Send checks the field and the network before insertBid posts the request id,
 * the driver id read from preferences at construction, and the price. When the server reports
 * success, the price dialog closes, DriverNavigationActivity starts and the hosting activity
 * finishes.
 */
package com.valtabex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valtabex.DriverNavigationActivity;
import com.valtabex.R;
import com.valtabex.app.App;
import com.valtabex.other.AppsContants;
import com.valtabex.other.Available_bids;
import com.valtabex.services.Services;
import com.valtabex.util.AppConstants;
import com.valtabex.util.transforms.CircleTransform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AvialableRequestAdapter extends RecyclerView.Adapter<AvialableRequestAdapter.ViewHolder> {

    Context context;
    int lastPosition = -1;
    /**
     * Scratch value for the service label, rewritten on every bind before it is used.
     */
    String boldTextitemservice="";
    /**
     * Driver id read from USERIDKey, only in the constructor. It is empty when nothing is stored,
     * and it is sent as driver_id with every bid.
     */
    String userid;
    /**
     * Price dialog from the latest row tap. Each tap replaces it, and insertBid dismisses
     * whichever dialog is stored here when the bid succeeds.
     */
    Dialog openDialog;
    /**
     * Progress dialog of the latest insertBid call. Each call overwrites it, and the reply
     * callbacks dismiss it.
     */
    ProgressDialog progressDialog;

    List<Available_bids> mItems = new ArrayList<>();

    public AvialableRequestAdapter(Context context, List<Available_bids> products) {
        this.mItems = products;
        this.context = context;
        AppsContants.sharedpreferences = context.getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        userid = AppsContants.sharedpreferences.getString("USERIDKey","");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.available_request_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Available_bids item = mItems.get(position);
        holder.username.setText(item.getUserName());

        // The enabled state is set in every branch because holders are recycled, so a row disabled
        // for one item must be re-enabled when it is bound to another. A bid status of 1 disables
        // the row whatever the user status is; otherwise a user status of 1, in any letter case,
        // enables it.
        if (item.getBidstatus().equals("1")){

            holder.relative_a.setEnabled(false);

        }else {
            if(item.getUserStatus().equalsIgnoreCase("1")){
                holder.relative_a.setEnabled(true);
            }else {
                holder.relative_a.setEnabled(false);
            }

        }

        holder.from_location.setText("From: "+item.getFrom_add());
        holder.to_location.setText("To: "+item.getTo_add());
        holder.textdistance.setText("Estimated Distance: "+item.getDistance()+" KM");

        // Service 1 is a ride, and any other value is labelled Delivery. The result reads, for
        // example, 'Service Type:Ride', with no space after the colon.
        if (item.getService().equals("1")){
            boldTextitemservice = "Ride";
        }else {
            boldTextitemservice = "Delivery";
        }
        holder.servicetype.setText("Service Type:" + boldTextitemservice);
        // Text and colour are both set in each branch, so a recycled row never keeps the previous
        // item's status.
        if (item.getUserStatus().equalsIgnoreCase("1")){
            holder.status.setText("Active");
            holder.status.setTextColor(Color.parseColor("#008000"));
        }else {
            holder.status.setText("Inactive");
            holder.status.setTextColor(Color.parseColor("#B22222"));
        }


        Glide.with(context)
                .load(item.getUserImage())
                .fallback(R.drawable.ic_dummy_photo)
                .error(R.drawable.ic_dummy_photo)
                .transform(new CenterCrop(context), new CircleTransform(context))
                .into(holder.userimage);

        // Android does not deliver taps to a disabled view, so this dialog opens only for rows
        // enabled above.
        holder.relative_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final EditText price;
                Button send;

                // A new dialog is built on each tap, and its Send handler captures this row's item
                // and this dialog's price field.
                openDialog = new Dialog(context);
                openDialog.setContentView(R.layout.custom_dialog);
                send = (Button) openDialog.findViewById(R.id.send);
                price = (EditText) openDialog.findViewById(R.id.price);

                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An empty field, or one of only spaces, is rejected.
                        if(price.getText().toString().trim().length()==0){
                            Toast.makeText(context, "Please Enter Price", Toast.LENGTH_SHORT).show();
                        }else {
                            // Without a network a toast is shown and the dialog stays open, so the
                            // driver can try again.
                            if (App.isNetworkAvailable()) {

                                // The item id is sent as the request id. The price is trimmed, so
                                // ' 150 ' is posted as '150', and it is not checked to be a
                                // number.
                                insertBid(item.getId(), userid, price.getText().toString().trim());

                            }else {

                                Toast.makeText(context, ""+ AppConstants.NO_NETWORK_AVAILABLE, Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                });

                openDialog.show();


            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public int findFirstLetterPosition(String string)
    {
        // Returns the index of the first letter, for example 2 for '12ab', or -1 when there is
        // none, including for an empty string.
        for (int i = 0; i < string.length(); i++)
        {
            if (Character.isAlphabetic(string.charAt(i)))
                return i;
        }

        return -1;
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout relative_a;

        public TextView username,servicetype,from_location,to_location,textdistance,status;

        public ImageView img;
        ImageView userimage;

        public ViewHolder(View v) {
            super(v);

            username = (TextView) v.findViewById(R.id.username);
            relative_a = (RelativeLayout) v.findViewById(R.id.relative_a);
            servicetype = (TextView)v.findViewById(R.id.servicetype);
            from_location = (TextView)v.findViewById(R.id.from_location);
            to_location = (TextView)v.findViewById(R.id.to_location);
            textdistance = (TextView)v.findViewById(R.id.textdistance);
            userimage = (ImageView) v.findViewById(R.id.userimage);
            status = (TextView)v.findViewById(R.id.status);

        }
    }


    /**
     * Call api
     */
    public void insertBid(String reqid, String driver_id, String price){

        // This dialog cannot be dismissed by the user; only the reply or error callback closes it.
        progressDialog=new ProgressDialog(context);
        progressDialog.setMessage("Updating Your Bid");
        progressDialog.setCancelable(false);
        progressDialog.show();

        AndroidNetworking.post(Services.BID)
                .setTag("text")
                .addBodyParameter("req_id",reqid)
                .addBodyParameter("driver_id", driver_id)
                .addBodyParameter("price", price)


                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener()
                {
                    @Override
                    public void onResponse(JSONObject response) {

                        progressDialog.dismiss();

                        try {

                            if(response.has("result")){
                                // Only this exact result text counts as success. Any other reply
                                // closes the progress dialog but leaves the price dialog open with
                                // no message.
                                if(response.getString("result").equals("Data inserted successfully")){
                                    openDialog.dismiss();

                                    // The finish step needs the context to be an Activity.
                                    // Otherwise the cast fails after the new activity has started,
                                    // and the catch below shows the exception.
                                    context.startActivity(new Intent(context, DriverNavigationActivity.class));
                                    ((Activity)context).finish();
                                }
                            }
                        }catch (Exception e){

                            Toast.makeText(context , ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        // A failure shows the error's text and leaves the price dialog open for
                        // another try.
                        Toast.makeText(context, ""+error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
