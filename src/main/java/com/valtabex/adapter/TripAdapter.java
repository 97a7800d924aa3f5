/*
 * Lists trip requests with two tap targets per row. The bid area saves the request id under
 * REQUEST_IDKEY and opens AvailableBidActivity, the same as the bid button in OrderHistoryAdapter.
 * For requests whose status is "3", "4" or "5", the row area saves the trip's id, pickup and drop
 * coordinates, place names, date and status to shared preferences and opens RideDetailActivity.
 * For other statuses that tap does nothing.
 */
package com.valtabex.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtabex.R;
import com.valtabex.activity.AvailableBidActivity;
import com.valtabex.activity.RideDetailActivity;
import com.valtabex.model.UserRequestModel;
import com.valtabex.other.AppsContants;

import java.util.ArrayList;
import java.util.List;

public class TripAdapter extends RecyclerView.Adapter<TripAdapter.ViewHolder> {
    /**
     * The constructor replaces this default with the caller's list reference.
     */
    List<UserRequestModel> mItems = new ArrayList<>();
    int lastPosition = -1;
    Context context;
    String type="";

    public TripAdapter(Context context, List<UserRequestModel> products) {
        this.mItems = products;
        this.context = context;
        // Assigns the app-wide static preferences handle as a side effect before reading the role.
        AppsContants.sharedpreferences = context.getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        type = AppsContants.sharedpreferences.getString("TYPEKEY", "");
    }


    /**
     * Looks up each row's child views once per inflated layout so binds can reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView reuqestdate, source, destination;
        RelativeLayout showbid,relative_a;

        public ViewHolder(View itemView) {
            super(itemView);
            reuqestdate = (TextView) itemView.findViewById(R.id.reuqestdate);
            source = (TextView) itemView.findViewById(R.id.source);
            destination = (TextView) itemView.findViewById(R.id.destination);
            showbid = (RelativeLayout) itemView.findViewById(R.id.showbid);
            relative_a = (RelativeLayout) itemView.findViewById(R.id.relative_a);
        }
    }

    @Override
    public TripAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Passes the parent so the layout params resolve, with attachToRoot false because
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trip_item, viewGroup, false);
        TripAdapter.ViewHolder viewHolder = new TripAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TripAdapter.ViewHolder viewHolder, final int position) {

        final UserRequestModel request = mItems.get(position);
        viewHolder.source.setText(request.getSource());
        viewHolder.destination.setText(request.getDestination());
        viewHolder.reuqestdate.setText(request .getDate());

        // Listeners are replaced on every bind, so a recycled row uses the request it now shows.
        // Commit writes the id synchronously before the activity starts.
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

        // Every trip field goes into one editor and one synchronous commit. The detail screen
        // therefore finds a complete set for this trip rather than a mix with values saved for an
        // earlier one.
        viewHolder.relative_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these three status values open the detail screen, and the status must be
                // non-null for the comparison.
                if (request.getStatus().equals("3") || request.getStatus().equals("5") || request.getStatus().equals("4")) {
                    AppsContants.sharedpreferences = context.getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                    editor.putString("REQUEST_IDKEY", request.getId());
                    editor.putString("PICK_LATKEY", request.getFrom_latitude());
                    editor.putString("PICK_LNGKEY", request.getFrom_longitude());
                    editor.putString("DROP_LATKEY", request.getTo_latitude());
                    editor.putString("DROP_LNGKEY", request.getTo_longitude());
                    editor.putString("PICK_LOCATIONKEY", request.getSource());
                    editor.putString("DROP_LOCATIONKEY", request.getDestination());
                    editor.putString("TRIP_DATEKEY", request.getDate());
                    editor.putString("TRIP_STATUSKEY", request.getStatus());
                    editor.commit();

                    context.startActivity(new Intent(context, RideDetailActivity.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
