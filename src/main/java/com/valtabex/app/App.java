/*
 * Holds the one Application instance in a static field set in onCreate, and the static helpers use
 * it in place of a Context. They work only after Application.onCreate has run; before that the
 * field is null. It also initialises the AndroidNetworking library that the screens send their
 * requests through.
 */
package com.valtabex.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.androidnetworking.AndroidNetworking;
import com.valtabex.other.AppsContants;
import com.valtabex.services.DriverRatingService;
import com.valtabex.services.FetchBalanceWebservice;
import com.valtabex.services.UpdateLatlongWebservice;

/**
 * The application object. It keeps itself in a static field so the screens can check the
 * network and sign out without passing a Context.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before any activity is created, so requests made in an activity's onCreate find the
        // library ready.
        AndroidNetworking.initialize(getApplicationContext());
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network means no connection at all; a network that is still connecting
        // counts as unavailable.
        return info != null && info.isConnected();
    }

    /** Clears the stored account and stops the polling services. */
    public static void logout() {
        AppsContants.sharedpreferences = instance.getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        // Clears every key in the shared preference file, including stored positions and trip
        // data, not only the account values.
        AppsContants.sharedpreferences.edit().clear().commit();
        instance.stopService(new Intent(instance, UpdateLatlongWebservice.class));
        instance.stopService(new Intent(instance, DriverRatingService.class));
        instance.stopService(new Intent(instance, FetchBalanceWebservice.class));
    }
}
