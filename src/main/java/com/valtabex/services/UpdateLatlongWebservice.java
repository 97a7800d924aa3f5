/*
 * Every 2 seconds, reads the driver's stored id and current latitude and longitude from
 * preferences and posts them to the location endpoint. onStart schedules the first tick,
 * UpdateLatlong queues the request and reschedules the runnable, and onDestroy cancels it. The
 * response is parsed but changes no state.
 */
package com.valtabex.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.valtabex.other.AppsContants;

import org.json.JSONObject;

public class UpdateLatlongWebservice extends Service {

    Handler mHandler11;

    public UpdateLatlongWebservice() {

    }


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart(Intent intent, int startId) {
        mHandler11 = new Handler();
        // The first upload goes out 2 seconds after start, and the Handler runs on the thread that
        // calls onStart.
        mHandler11.postDelayed(mn_Runnable11, 2000);
    }

    @Override
    public void onDestroy() {
        mHandler11.removeCallbacks(mn_Runnable11);
    }

    String balance = "";
    public static String new_booking;
    public static String s_new = "10";
    public static String status_vibrate;
    double latitude;
    double longitude;
    String latString;
    String logString;
    String user_id = "";
    String s_driver_api_key;
    Vibrator v;

    public final Runnable mn_Runnable11 = new Runnable() {
        public void run() {

            AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
            // Coordinates are stored and sent as strings exactly as saved. If none were saved,
            // empty strings go to the server.
            user_id = AppsContants.sharedpreferences.getString(AppsContants.USERID, "");
            String lattitude = AppsContants.sharedpreferences.getString(AppsContants.DRIVER_CURRENT_LATTITUDE, "");
            String longgitude = AppsContants.sharedpreferences.getString(AppsContants.DRIVER_CURRENT_LONGTITUDE, "");

            UpdateLatlong(user_id, lattitude, longgitude);

        }
    };

    String localTime;


    public void UpdateLatlong(String user_id, String latString, String logString) {
        AndroidNetworking.post(Services.UPDATE_LAT_LONG)
                .addBodyParameter("id", user_id)
                .addBodyParameter("latitude", latString)
                .addBodyParameter("longitude", logString)
                .setTag("text")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only a response with an id and a result is examined, and a match
                            // triggers nothing. Errors and exceptions are ignored too, so server
                            // answers never stop or alter polling.
                            if (response.has("id")) {
                                if (response.getString("result").equals("sucessfull")) {


                                }
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(ANError error) {

                    }
                });
        // Rescheduled right after queuing, so uploads repeat every 2 seconds regardless of
        // replies. They may overlap when the server is slower than that.
        mHandler11.postDelayed(mn_Runnable11, 2000);
    }
}
