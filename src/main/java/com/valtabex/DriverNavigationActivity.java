/*
 * Sets up the driver's home screen: a toolbar tied to a navigation drawer, a content frame that
 * drawer picks swap fragments into, and two static vehicle icons. onCreate starts
 * FetchBalanceWebservice, stores the last known position under the driver-location preference
 * keys, and shows AvialableBidsFragment on a fresh start. onNavigationItemSelected closes the
 * drawer first. It then either replaces the fragment and sets the toolbar title to the item's
 * title, or starts a separate activity and returns early, so the title keeps naming the fragment
 * still shown underneath.
 */
package com.valtabex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.valtabex.activity.AboutMainActivity;
import com.valtabex.activity.CommingSoonActivity;
import com.valtabex.activity.GPSTracker;
import com.valtabex.activity.TripHistoryActivity;
import com.valtabex.fragment.AvialableBidsFragment;
import com.valtabex.fragment.DriveRAssignRideFragment;
import com.valtabex.fragment.DriverProfileFragment;
import com.valtabex.other.AppsContants;
import com.valtabex.services.FetchBalanceWebservice;

/**
 * Driver home: a drawer to every driver screen, open requests shown first. Starts the balance
 * poll and stores the current position that UpdateLatlongWebservice sends.
 */
public class DriverNavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static so FetchBalanceWebservice can show the icon of the driver's vehicle type.
     */
    public static ImageView vehicle_bike, vehicle_car;
    /**
     * Kept as a field so onNavigationItemSelected can close the drawer after every pick.
     */
    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_navigation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon on the toolbar and opens or closes the drawer; syncState
        // sets that icon to match whether the drawer is open right now.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // Reassigned on every onCreate, so the static fields always point at the views of the
        // latest instance of this activity.
        vehicle_bike = (ImageView) findViewById(R.id.vehicle_bike);
        vehicle_car = (ImageView) findViewById(R.id.vehicle_car);

        // Sent on every onCreate; startService on a service that is already running delivers
        // another start request rather than creating a second instance.
        startService(new Intent(this, FetchBalanceWebservice.class));

        GPSTracker gps = new GPSTracker(this);
        // With no last known fix, or no location permission, nothing is written and any position
        // stored earlier stays in the preferences.
        if (gps.canGetLocation()) {
            AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
            editor.putString(AppsContants.DRIVER_CURRENT_LATTITUDE, String.valueOf(gps.getLatitude()));
            editor.putString(AppsContants.DRIVER_CURRENT_LONGTITUDE, String.valueOf(gps.getLongitude()));
            // commit writes synchronously, so both coordinates are saved before onCreate goes on.
            editor.commit();
        }

        // After a configuration change the fragment manager restores the fragment that was shown;
        // adding one here would replace the user's current screen with open requests.
        if (savedInstanceState == null) {
            showFragment(new AvialableBidsFragment());
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.nav_open_requests:
                showFragment(new AvialableBidsFragment());
                break;
            case R.id.nav_assigned_rides:
                showFragment(new DriveRAssignRideFragment());
                break;
            case R.id.nav_trip_history:
                startActivity(new Intent(this, TripHistoryActivity.class));
                return true;
            case R.id.nav_profile:
                showFragment(new DriverProfileFragment());
                break;
            case R.id.nav_about:
                startActivity(new Intent(this, AboutMainActivity.class));
                return true;
            case R.id.nav_sign_out:
                // CommingSoonActivity's button signs out and restarts the splash screen.
                startActivity(new Intent(this, CommingSoonActivity.class));
                return true;
        }
        // Reached by the fragment cases and by any unmatched id; the activity cases return before
        // this line, so they leave the title unchanged.
        setTitle(item.getTitle());
        return true;
    }

    void showFragment(Fragment f) {
        // replace removes whatever fragment is in content_frame before adding f; the transaction
        // is not put on the back stack, so Back leaves the activity instead of returning to the
        // previous fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, f).commit();
    }
}
