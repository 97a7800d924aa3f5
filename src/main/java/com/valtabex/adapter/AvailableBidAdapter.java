/*
 * Lists the bids made on a request in a RecyclerView, one row per bid showing the driver's name,
 * round photo and price, and lets the user accept or reject each bid. The request id is read once
 * from shared preferences when the adapter is built, and every accept or reject sends it. Both
 * buttons go through updateRequest, which posts the choice to the booking service, shows a
 * progress dialog until the reply arrives, and opens NavigationActivity when the server confirms
 * the booking.
 */
package com.valtabex.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.valtabex.NavigationActivity;
import com.valtabex.R;
import com.valtabex.model.AvailableBidModel;
import com.valtabex.other.AppsContants;
import com.valtabex.services.Services;
import com.valtabex.util.transforms.CircleTransform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AvailableBidAdapter extends RecyclerView.Adapter<AvailableBidAdapter.ViewHolder> {

    Context context;
    int lastPosition = -1;
    /**
     * Request id sent as req_id on every accept and reject. It stays empty when nothing is stored
     * under REQUEST_IDKEY, and it is only read in the constructor, so later changes to the stored
     * value are not picked up.
     */
    String request_id="";

    List<AvailableBidModel> mItems = new ArrayList<>();

    public AvailableBidAdapter(Context context, List<AvailableBidModel> products) {
        // The adapter keeps the caller's list itself, so getItemCount and binding see whatever
        // that list holds when they run.
        this.mItems = products;
        this.context = context;
        // Stores the preferences in the shared AppsContants field before the request id is read
        // through it.
        AppsContants.sharedpreferences = context.getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        request_id = AppsContants.sharedpreferences.getString("REQUEST_IDKEY","");

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.available_bid_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

     final AvailableBidModel item = mItems.get(position);
        holder.drivername.setText(item.getDriverName());

        // A null URL shows the fallback drawable and a failed load shows the error drawable, both
        // the dummy photo; a loaded image is center-cropped and then passed through
        // CircleTransform.
        Glide.with(context)
                .load(item.getDriverImage())
                .fallback(R.drawable.ic_dummy_photo)
                .error(R.drawable.ic_dummy_photo)
                .transform(new CenterCrop(context), new CircleTransform(context))
                .into(holder.profile);

        // The price is shown as given with an Rp prefix, so 50000 becomes 'Rp 50000'; no number
        // formatting is applied.
        holder.price.setText("Rp "+item.getPrice());

        // Listeners are replaced on every bind and capture the item for this position, so a
        // recycled row posts the id of the bid it now shows.
        holder.button_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                updateRequest(request_id,item.getId(),"1");
            }
        });

        holder.button_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 2 marks a rejection; updateRequest shows 'Cancel Bid' while it is sent.
                updateRequest(request_id,item.getId(),"2");
            }
        });

    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout relative_a;

        TextView price,drivername;
        public ImageView profile;
        CheckBox checkBox;
        Button button_accept,button_reject;



        public ViewHolder(View v) {
            super(v);

            drivername = (TextView)v.findViewById(R.id.drivername);
            price = (TextView)v.findViewById(R.id.price);
            profile = (ImageView) v.findViewById(R.id.profile);
            checkBox = (CheckBox) v.findViewById(R.id.checkBox);
            button_accept = (Button) v.findViewById(R.id.button_accept);
            button_reject = (Button) v.findViewById(R.id.button_reject);


        }
    }



    /**
     * Posts req_id, bid_id and status. The dialog cannot be cancelled by the user; it closes when
     * the reply or the error arrives.
     */
    public void updateRequest(String reqid,String bid_id,String status) {

        final ProgressDialog progressDialog=new ProgressDialog(context);
        // Only status 1 gets 'Accept Bid'; any other status, such as 2 from the reject button,
        // gets 'Cancel Bid'.
        if(status.equals("1")) {
            progressDialog.setMessage("Accept Bid");
        }
        else
        {
            progressDialog.setMessage("Cancel Bid");
        }
        progressDialog.setCancelable(false);
        progressDialog.show();




        AndroidNetworking.post(Services.CONFIRM_BOOKING)
                .setTag("text")
                .addBodyParameter("req_id",reqid)
                .addBodyParameter("bid_id",bid_id)
                .addBodyParameter("status",status)


                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {

                            // Only an exact 'Booking Confirmed' result leads on. A missing result
                            // or any other text closes the dialog and leaves the list showing with
                            // no message.
                            if(response.has("result")){
                                if(response.getString("result").equals("Booking Confirmed")){

                                    context.startActivity(new Intent(context, NavigationActivity.class));
                                }
                            }
                        }catch (Exception e){

                            // A JSON error from getString, or a failure to start the activity,
                            // ends up here and is shown as a toast.
                            Toast.makeText(context  , ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                      }
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        // Network and server failures are shown as the raw text of the error.
                        Toast.makeText(context  , ""+error.toString(), Toast.LENGTH_SHORT).show();

                     }
                });
    }
}
