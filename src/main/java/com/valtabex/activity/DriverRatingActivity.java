/*
 * Reads the finished trip and the user, driver and trip ids from the shared preferences once in
 * onCreate, fills the labels and loads the driver photo as a circle. The submit button refuses a
 * zero rating; otherwise sendRating posts the ids with the star value. The screen closes only when
 * the reply's result is exactly "successfully". Any other result, a reply without result, or a
 * network error shows a toast and keeps the screen open, so the rating can be sent again.
 */
package com.valtabex.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.valtabex.R;
import com.valtabex.other.AppsContants;
import com.valtabex.services.Services;
import com.valtabex.util.transforms.CircleTransform;

import org.json.JSONObject;

/**
 * Shows the completed trip DriverRatingService stored and posts the passenger's rating of its
 * driver.
 */
public class DriverRatingActivity extends AppCompatActivity {
    TextView txt_driver_name, txt_driver_phone, txt_source, txt_destination, txt_date, txt_price;
    ImageView iv_driver_photo;
    RatingBar rating_bar;
    Button btn_submit_rating;
    /**
     * Filled in onCreate; a missing preference key also gives an empty string, and that empty
     * value is then posted as it is.
     */
    String user_id = "", driver_id = "", trip_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_rating);
        txt_driver_name = (TextView) findViewById(R.id.txt_driver_name);
        txt_driver_phone = (TextView) findViewById(R.id.txt_driver_phone);
        txt_source = (TextView) findViewById(R.id.txt_source);
        txt_destination = (TextView) findViewById(R.id.txt_destination);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txt_price = (TextView) findViewById(R.id.txt_price);
        iv_driver_photo = (ImageView) findViewById(R.id.iv_driver_photo);
        rating_bar = (RatingBar) findViewById(R.id.rating_bar);
        btn_submit_rating = (Button) findViewById(R.id.btn_submit_rating);

        // Reassigned before any read, so the static handle is set even if this screen opens first.
        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        user_id = AppsContants.sharedpreferences.getString("USERIDKey", "");
        driver_id = AppsContants.sharedpreferences.getString(AppsContants.DRIVER_ID, "");
        trip_id = AppsContants.sharedpreferences.getString(AppsContants.TRIP_ID, "");
        txt_driver_name.setText(AppsContants.sharedpreferences.getString(AppsContants.TRIP_DRIVER_NAME, ""));
        txt_driver_phone.setText(AppsContants.sharedpreferences.getString(AppsContants.TRIP_DRIVER_PHONE, ""));
        txt_source.setText("From: " + AppsContants.sharedpreferences.getString(AppsContants.TRIP_SOURCE, ""));
        txt_destination.setText("To: " + AppsContants.sharedpreferences.getString(AppsContants.TRIP_DESTINATION, ""));
        txt_date.setText("Date: " + AppsContants.sharedpreferences.getString(AppsContants.RATING_TRIP_DATE, ""));
        txt_price.setText("Price: " + AppsContants.sharedpreferences.getString(AppsContants.TRIP_PRICE, ""));
        // When the stored URL cannot be loaded, or there is no URL, the dummy photo is shown in
        // its place, still cropped to a circle.
        Glide.with(this).load(AppsContants.sharedpreferences.getString(AppsContants.TRIP_DRIVER_IMAGE, ""))
                .fallback(R.drawable.ic_dummy_photo)
                .error(R.drawable.ic_dummy_photo)
                .transform(new CircleTransform(this))
                .into(iv_driver_photo);

        btn_submit_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A RatingBar value of 0 means no star was chosen; any other value is sent as
                // text, e.g. 4 stars become "4.0" through String.valueOf on the float.
                if (rating_bar.getRating() == 0) {
                    Toast.makeText(DriverRatingActivity.this, "Please give a rating", Toast.LENGTH_SHORT).show();
                } else {
                    sendRating(String.valueOf(rating_bar.getRating()));
                }
            }
        });
    }

    public void sendRating(String rating) {
        // Sent as form body fields; req_id carries the stored trip id.
        AndroidNetworking.post(Services.RATING)
                .addBodyParameter("user_id", user_id)
                .addBodyParameter("driver_id", driver_id)
                .addBodyParameter("req_id", trip_id)
                .addBodyParameter("rating", rating)
                .setTag("text")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString throws when result is missing; the catch below shows that
                            // exception's message as a toast.
                            String result = response.getString("result");
                            // Compared exactly, so any other wording or case counts as a failure
                            // and is shown to the user as the message.
                            if (result.equals("successfully")) {
                                Toast.makeText(DriverRatingActivity.this, "Thank you for your rating", Toast.LENGTH_SHORT).show();
                                // Leaves the screen only after the server confirms the rating.
                                finish();
                            } else {
                                Toast.makeText(DriverRatingActivity.this, result, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(DriverRatingActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Toast.makeText(DriverRatingActivity.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
