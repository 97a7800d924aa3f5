/*
 * Runs the passenger home screen: a toolbar with a navigation drawer over an area that shows
 * either the booking form or one fragment in content_frame. Drawer picks swap fragments through
 * showFragment, which hides the form; the book-ride pick removes the current fragment and shows
 * the form again. The book button passes the trimmed pickup and destination text to bookRide.
 * bookRide geocodes both, writes the addresses and coordinates to the shared preferences, and only
 * then starts UserBidScreen.
 */
package com.valtabex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valtabex.activity.AboutMainActivity;
import com.valtabex.activity.CommingSoonActivity;
import com.valtabex.activity.TripsActivity;
import com.valtabex.fragment.OderHistoryFragment;
import com.valtabex.fragment.ProfileFragment;
import com.valtabex.newscreen.UserBidScreen;
import com.valtabex.other.AppsContants;

import java.util.List;

/**
 * Passenger home: a drawer to every passenger screen. The default content is the pickup and
 * destination entry, which stores both addresses with their coordinates and opens UserBidScreen.
 */
public class NavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawer;
    /**
     * The form's visibility is the only switch between booking and the fragment screens;
     * showFragment hides it and the book-ride pick shows it.
     */
    LinearLayout book_ride_layout;
    EditText edt_pickup, edt_destination;
    Button btn_book_ride;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        book_ride_layout = (LinearLayout) findViewById(R.id.book_ride_layout);
        edt_pickup = (EditText) findViewById(R.id.edt_pickup);
        edt_destination = (EditText) findViewById(R.id.edt_destination);
        btn_book_ride = (Button) findViewById(R.id.btn_book_ride);
        btn_book_ride.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim drops leading and trailing spaces, so " Main St " is looked up and stored
                // as "Main St"; an empty field reaches bookRide as an empty string.
                bookRide(edt_pickup.getText().toString().trim(), edt_destination.getText().toString().trim());
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.nav_book_ride:
                // Finds the fragment now in content_frame so it can be removed and only the form
                // remains; when none is shown there is nothing to remove.
                Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                if (shown != null) {
                    getSupportFragmentManager().beginTransaction().remove(shown).commit();
                }
                book_ride_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.nav_my_requests:
                showFragment(new OderHistoryFragment());
                break;
            case R.id.nav_my_trips:
                showFragment(new TripsActivity());
                break;
            case R.id.nav_profile:
                showFragment(new ProfileFragment());
                break;
            case R.id.nav_about:
                startActivity(new Intent(this, AboutMainActivity.class));
                return true;
            case R.id.nav_sign_out:
                // CommingSoonActivity's button signs out and restarts the splash screen.
                startActivity(new Intent(this, CommingSoonActivity.class));
                return true;
        }
        // Reached by the fragment and book-ride cases and by unmatched ids; the activity cases
        // return first and leave the title as it was.
        setTitle(item.getTitle());
        return true;
    }

    void showFragment(Fragment f) {
        // Hidden before the replace so the form is never left visible over the new fragment.
        book_ride_layout.setVisibility(View.GONE);
        // Not put on the back stack, so Back leaves the activity instead of stepping back through
        // fragments.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, f).commit();
    }

    /**
     * Resolves both addresses to their first Geocoder match; the typed text is stored as the
     * address, the coordinates as Strings.
     */
    public void bookRide(String from_address, String to_address) {
        try {
            // Geocoder lookups run synchronously, here on the UI thread of the click, and may
            // throw IOException when the service is unavailable; the catch below reports that the
            // same way as no match.
            Geocoder geocoder = new Geocoder(this);
            // maxResults of 1 means each list holds at most one match, so index 0 is the only
            // candidate.
            List<Address> from = geocoder.getFromLocationName(from_address, 1);
            List<Address> to = geocoder.getFromLocationName(to_address, 1);
            // Both addresses must match before anything is written, so one failed lookup leaves
            // the keys of the previous booking untouched.
            if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
                Toast.makeText(this, "Address not found", Toast.LENGTH_SHORT).show();
                return;
            }
            // The shared static handle is reassigned before use, so this method never depends on
            // another screen having set it.
            AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
            // The typed text is stored, not the Geocoder's formatted address, so "main st" stays
            // "main st" even when the match is a fuller street name.
            editor.putString("FROM_ADDRESSKEY", from_address);
            // Coordinates are stored as text, e.g. a latitude of 51.5 becomes "51.5", so any
            // reader must parse them back.
            editor.putString("FROM_LATTITUDEKEY", String.valueOf(from.get(0).getLatitude()));
            editor.putString("FROM_LONGTIUDEKEY", String.valueOf(from.get(0).getLongitude()));
            editor.putString("TO_ADDRESSKEY", to_address);
            editor.putString("TO_LATTITUDEKEY", String.valueOf(to.get(0).getLatitude()));
            editor.putString("TO_LONGITUDEKEY", String.valueOf(to.get(0).getLongitude()));
            // commit finishes before startActivity, so all six keys are saved when the next screen
            // opens.
            editor.commit();
            startActivity(new Intent(this, UserBidScreen.class));
        } catch (Exception e) {
            Toast.makeText(this, "Address not found", Toast.LENGTH_SHORT).show();
        }
    }
}
