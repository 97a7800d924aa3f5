/*
 * Lets a signed-in user pick bike or car as their vehicle type. Each tap restyles both buttons and
 * at once posts the choice, together with the stored user id, to the driver-profile update
 * service. When the reply has an id and the result "successfully", the returned vehicle type is
 * saved to shared preferences and the flow moves on to NewDriverRegistrationSecondActivity,
 * closing the activities beneath it. A reply with only a result shows that result as a toast, and
 * any other reply shows a generic message.
 */
package com.valtabex.newscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.valtabex.R;
import com.valtabex.other.AppsContants;
import com.valtabex.services.Services;

import org.json.JSONObject;

public class NewDriverRegistrationActivity extends AppCompatActivity {

    Typeface face_a;
    Button btnmotorcycle, btncar;
    TextView driver, text;
    /**
     * s_userid stays "" if no id was ever stored; s_type holds the last choice tapped.
     */
    String s_userid = "", s_type = "";
    ImageView back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_registration2);
        // The preference store is kept in a static field on AppsContants, so other classes that
        // read it see the instance assigned here.
        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        // If no user id is stored, the empty default is what gets posted as "id".
        s_userid = AppsContants.sharedpreferences.getString("USERIDKey", "");
        btnmotorcycle = findViewById(R.id.btnmotorcycle);
        btncar = findViewById(R.id.btncar);
        driver = findViewById(R.id.driver);
        text = findViewById(R.id.text);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        face_a = Typeface.createFromAsset(getAssets(), "aventir.ttf");
        btnmotorcycle.setTypeface(face_a);
        btncar.setTypeface(face_a);
        text.setTypeface(face_a);
        driver.setTypeface(face_a);

        btnmotorcycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Marks the tapped button white and greys out the other one, so only one of the
                // two ever looks selected.
                btnmotorcycle.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnmotorcycle.setBackground(getResources().getDrawable(R.drawable.bg_white_background));
                btncar.setTextColor(getResources().getColor(R.color.white));
                btncar.setBackground(getResources().getDrawable(R.drawable.bg_grey_background));

                s_type = "bike";
                // The request goes out on every tap, so tapping twice sends two requests.
                type(s_userid, s_type);
            }
        });


        btncar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                btncar.setTextColor(getResources().getColor(R.color.colorPrimary));
                btncar.setBackground(getResources().getDrawable(R.drawable.bg_white_background));
                btnmotorcycle.setTextColor(getResources().getColor(R.color.white));
                btnmotorcycle.setBackground(getResources().getDrawable(R.drawable.bg_grey_background));

                s_type = "car";
                type(s_userid, s_type);

            }
        });
    }

    /**
     * The parameters share their names with the fields and hide them inside this method. The call
     * returns at once, and the outcome arrives later in the listener below.
     */
    public void type(String s_userid, String s_type) {
        AndroidNetworking.post(Services.UPDATE_DRIVER_PROFILE)
                .addBodyParameter("id", s_userid)
                .addBodyParameter("vehicle_type", s_type)
                .setTag("text")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // The presence of "id" decides the success branch; a reply that lacks
                            // it is treated as a message or an error.
                            if (response.has("id")) {
                                response.getString("id");
                                String ss_vehicle_type = response.getString("vehicle_type");
                                String result = response.getString("result");
                                // Only the exact string "successfully" moves on; any other result
                                // that comes with an id leaves the screen unchanged.
                                if (result.equals("successfully")) {
                                    AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                                    editor.putString("VEHICLE_TYPE_KEY", ss_vehicle_type);
                                    // commit writes synchronously, so the vehicle type is saved
                                    // before the next screen starts.
                                    editor.commit();
                                    startActivity(new Intent(NewDriverRegistrationActivity.this, NewDriverRegistrationSecondActivity.class));
                                    // Closes this activity and those below it in the task, so back
                                    // does not return to the vehicle choice.
                                    finishAffinity();
                                }

                            } else if (response.has("result")) {
                                String user = response.getString("result");

                                Toast.makeText(NewDriverRegistrationActivity.this, "" + user, Toast.LENGTH_SHORT).show();


                            } else {
                                // Neither "id" nor "result" is present, so the reply carries
                                // nothing to show.
                                Toast.makeText(NewDriverRegistrationActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();

                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(ANError error) {


                    }
                });
    }
}
