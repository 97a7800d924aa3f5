/*
 * Polls the ride-detail endpoint every 5 seconds for the stored user until it returns at least one
 * trip. It then stops itself, saves that trip's details to preferences and opens the rating
 * screen. onStart posts the first poll, and each poll reads USERID and sends it as user_id. The
 * response handler either reposts the runnable (on an empty result or a network error) or ends the
 * cycle. The Handler created in onStart is the only scheduler, and onDestroy removes any pending
 * poll from it.
 */
package com.valtabex.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.valtabex.activity.DriverRatingActivity;
import com.valtabex.other.AppsContants;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriverRatingService extends Service {
    public DriverRatingService() {
    }

    /**
     * Scratch copies of the latest trip fields. Each response overwrites them and they are then
     * written to preferences; they stay empty until a response arrives.
     */
    String trip_id = "", driver_id = "", date = "", source = "", destination = "", from_lat = "", to_lat = "", from_long = "", to_long = "", driver_phone = "", driver_name = "", driver_image = "", driver_price = "";

    Handler mHandler11;
    private IBinder mBinder;

    @Override
    public IBinder onBind(Intent intent) {

        return mBinder;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The Handler binds to the looper of the thread calling onStart, which for a service is
        // the main thread, so polls and their reposts run there.
        mHandler11 = new Handler();
        // The first request goes out 5 seconds after start, not immediately.
        mHandler11.postDelayed(mn_Runnable11, 5000);

    }

    @Override
    public void onDestroy() {
        // Relies on onStart having run, since mHandler11 is only created there.
        mHandler11.removeCallbacks(mn_Runnable11);
    }

    public final Runnable mn_Runnable11 = new Runnable() {
        @Override
        public void run() {
            // Re-read on every tick, so a user id stored after the service started is picked up on
            // the next poll.
            AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
            String s_userid = AppsContants.sharedpreferences.getString(AppsContants.USERID, "");
            fetchTripCompletionDetails(s_userid);
        }
    };

    public void fetchTripCompletionDetails(String s_userid) {

        AndroidNetworking.post(Services.GET_RIDE_DETAIL)

                .setTag("text")
                .addBodyParameter("user_id", s_userid)

                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            // Every element overwrites the same fields, so only the last trip
                            // survives: with two records, the values saved are those at index 1. A
                            // missing key throws JSONException and lands in the catch below.
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject c = response.getJSONObject(i);
                                trip_id = c.getString("id");
                                driver_id = c.getString("driver");
                                date = c.getString("date");
                                source = c.getString("from_add");
                                destination = c.getString("to_add");
                                from_lat = c.getString("from_latitude");
                                to_lat = c.getString("to_latitude");
                                from_long = c.getString("from_longitude");
                                to_long = c.getString("to_longitude");

                                driver_name = c.getString("driver_name");
                                driver_phone = c.getString("driver_phone");
                                driver_image = c.getString("driver_image");
                                driver_price = c.getString("bid_price");
                            }


                            // An empty array means the server has no trip to rate yet for this
                            // user.
                            if (response.length() == 0) {
                                // Rescheduling happens on an empty array or a network error. After
                                // an exception nothing reposts the runnable, so polling ends.
                                mHandler11.postDelayed(mn_Runnable11, 5000);

                            } else {
                                // Stopping first triggers onDestroy, which clears the handler. No
                                // poll is pending here, because reposting happens only on the
                                // empty and error paths, so the cycle ends at this point.
                                stopService(new Intent(DriverRatingService.this, DriverRatingService.class));
                                AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                                editor.putString(AppsContants.TRIP_ID, trip_id);
                                editor.putString(AppsContants.DRIVER_ID, driver_id);
                                editor.putString(AppsContants.RATING_TRIP_DATE, date);
                                editor.putString(AppsContants.TRIP_SOURCE, source);
                                editor.putString(AppsContants.TRIP_DESTINATION, destination);
                                editor.putString(AppsContants.TRIP_FROM_LATITUDE, from_lat);
                                editor.putString(AppsContants.TRIP_FROM_LONGITUDE, from_long);
                                editor.putString(AppsContants.TRIP_TO_LATITUDE, to_lat);
                                editor.putString(AppsContants.TRIP_TO_LONGITUDE, to_long);
                                editor.putString(AppsContants.TRIP_DRIVER_NAME, driver_name);
                                editor.putString(AppsContants.TRIP_DRIVER_PHONE, driver_phone);
                                editor.putString(AppsContants.TRIP_DRIVER_IMAGE, driver_image);
                                editor.putString(AppsContants.TRIP_PRICE, driver_price);
                                // commit writes synchronously, so all thirteen values are stored
                                // before the rating activity is launched below.
                                editor.commit();

                                Intent ratingpage=new Intent(DriverRatingService.this,DriverRatingActivity.class);
                                // A service has no activity task of its own, so Android requires
                                // FLAG_ACTIVITY_NEW_TASK to start an activity from this context.
                                ratingpage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(ratingpage);

                            }
                        } catch (Exception e) {
                            // Prints the message to standard output and shows it briefly.
                            // Concatenating with an empty string turns a null message into the
                            // text null instead of passing null to the toast.
                            System.out.println("********************" + e.getMessage());

                            Toast.makeText(DriverRatingService.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(DriverRatingService.this, "" + anError.toString(), Toast.LENGTH_SHORT).show();
                        // A network failure keeps the cycle alive with the same 5-second delay as
                        // an empty result.
                        mHandler11.postDelayed(mn_Runnable11, 5000);
                    }
                });


    }
}
