/*
 * Polls the amount endpoint every 2 seconds, sending the stored user id as driver_id. It saves the
 * returned price and vehicle type to preferences and switches the driver screen's static bike and
 * car views to match. onStart schedules the first tick, each tick calls getBalance, and getBalance
 * schedules the next tick itself. Polling therefore continues whatever the server answers, until
 * onDestroy removes the runnable.
 */
package com.valtabex.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.valtabex.DriverNavigationActivity;
import com.valtabex.other.AppsContants;

import org.json.JSONObject;

public class FetchBalanceWebservice extends Service {

    String user_id = "";
    Handler mHandler11;
    Vibrator v;

    public FetchBalanceWebservice() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works when started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart(Intent intent, int startId) {
        mHandler11 = new Handler();
        mHandler11.postDelayed(mn_Runnable11, 2000);
    }

    @Override
    public void onDestroy() {
        mHandler11.removeCallbacks(mn_Runnable11);
    }


    public final Runnable mn_Runnable11 = new Runnable() {
        @Override
        public void run() {

            AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
            user_id = AppsContants.sharedpreferences.getString(AppsContants.USERID, "");

            getBalance(user_id);
        }
    };

    public void getBalance(String user_id) {

        AndroidNetworking.post(Services.SHOW_AMOUNT)
                .addBodyParameter("driver_id", user_id)
                .setTag("text")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Responses without price are ignored. price and vehicle_type are read
                            // as strings, and a missing vehicle_type throws and is swallowed by
                            // the catch.
                            if (response.has("price")) {

                                String price = response.getString("price");
                                final String vehicletype = response.getString("vehicle_type");

                                // The comparison ignores case, so Bike or BIKE shows the bike
                                // view; any other value, including an empty one, shows the car
                                // view.
                                if (vehicletype.equalsIgnoreCase("bike")) {
                                    DriverNavigationActivity.vehicle_bike.setVisibility(View.VISIBLE);
                                    DriverNavigationActivity.vehicle_car.setVisibility(View.GONE);

                                } else {
                                    DriverNavigationActivity.vehicle_bike.setVisibility(View.GONE);
                                    DriverNavigationActivity.vehicle_car.setVisibility(View.VISIBLE);

                                }


                                AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                                editor.putString(AppsContants.DRIVER_EARNINGS, price);
                                editor.putString(AppsContants.VEHICLE_TYPE, vehicletype);
                                // Written synchronously in one commit, so earnings and vehicle
                                // type are updated together.
                                editor.commit();
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(ANError error) {

                    }
                });
        // Scheduled as soon as the request is queued, not when it answers. With replies slower
        // than 2 seconds, several requests can be outstanding at once.
        mHandler11.postDelayed(mn_Runnable11, 2000);
    }
}
