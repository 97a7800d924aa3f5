/*
 * Shows driver bids and lets the user tick any number of them. Each row displays the driver's
 * name, rating, vehicle registration, photo and distance. The tick state lives in the static
 * UserBidScreen.driverid collection rather than in the adapter, so it survives recycling and is
 * read back on every bind.
 */
package com.valtabex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valtabex.R;
import com.valtabex.model.UserBidModel;
import com.valtabex.newscreen.UserBidScreen;
import com.valtabex.util.transforms.CircleTransform;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UserBidAdapter extends RecyclerView.Adapter<UserBidAdapter.ViewHolder> {
    /**
     * The constructor replaces this default with the caller's list reference.
     */
    List<UserBidModel> mItems = new ArrayList<>();
    int lastPosition = -1;
    Context context;

    public UserBidAdapter(Context context, List<UserBidModel> products) {
        this.mItems = products;
        this.context = context;
    }


    /**
     * Looks up each row's child views once per inflated layout so binds can reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView drivername, distance, registrationno;
        CheckBox checkBox;
        public RelativeLayout relative_a;
        RatingBar ratingBar;
        public ImageView profile;

        public ViewHolder(View itemView) {
            super(itemView);
            drivername = (TextView) itemView.findViewById(R.id.drivername);
            distance = (TextView) itemView.findViewById(R.id.distance);
            registrationno = (TextView) itemView.findViewById(R.id.registrationno);
            profile = (ImageView) itemView.findViewById(R.id.profile);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rating_a);
        }
    }

    @Override
    public UserBidAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Passes the parent so the layout params resolve, with attachToRoot false because
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_bid_item, viewGroup, false);
        UserBidAdapter.ViewHolder viewHolder = new UserBidAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final UserBidAdapter.ViewHolder viewHolder, final int position) {

        final UserBidModel item = mItems.get(position);
        // The rating must be a numeric string, because Float.parseFloat throws
        // NumberFormatException on null or other text.
        viewHolder.ratingBar.setRating(Float.parseFloat(item.getRating()));
        viewHolder.drivername.setText(item.getUserName());
        // The pattern rounds to exactly two decimals with at least one integer digit. For example,
        // 10 miles becomes 16.0934 and shows as "16.09 KM", and 0.5 miles becomes 0.80467 and
        // shows as "0.80 KM". The distance must parse as a double.
        DecimalFormat df = new DecimalFormat("####0.00");
        // distance comes in miles; shown in kilometres
        viewHolder.distance.setText(df.format(Double.parseDouble(item.getDistance()) * 1.60934) + " KM");
        viewHolder.registrationno.setText(item.getVehicleRegistrationno());
        // Disabled so the bar only shows the bid's rating and taps cannot change it.
        viewHolder.ratingBar.setEnabled(false);

        // Loading into the holder's ImageView replaces any earlier Glide load for that view. A
        // null image URL shows the fallback drawable and a failed load shows the error drawable,
        // both center-cropped and then made circular.
        Glide.with(context)
                .load(item.getUserImage())
                .fallback(R.drawable.ic_dummy_photo)
                .error(R.drawable.ic_dummy_photo)
                .transform(new CenterCrop(context), new CircleTransform(context))
                .into(viewHolder.profile);


        // Checking adds this row's user id to UserBidScreen.driverid, and unchecking removes it.
        // The position used is the one captured at bind time. A recycled row first shows this
        // row's own tick, with the old listener taken off so that the list is not changed.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(UserBidScreen.driverid.contains(item.getUserId()));
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    UserBidScreen.driverid.add(mItems.get(position).getUserId());
                else
                    UserBidScreen.driverid.remove(mItems.get(position).getUserId());

            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count follows the caller's list, so its size must match what has been notified
        // to the RecyclerView.
        return mItems.size();
    }

}
