/*
 * Second registration step: the user picks male or female, and each tap posts that gender with the
 * stored user id to the driver-profile update service. A successful reply carries the full
 * profile, and its "type" field picks the path taken. "user" saves the basic profile keys and
 * opens NavigationActivity. Any other type also saves the id-number, licence and vehicle fields,
 * starts UpdateLatlongWebservice and opens DriverNavigationActivity. Either way the earlier
 * screens are closed. A reply without an id shows its result as a toast, and any exception while
 * reading the reply shows its message.
 */
package com.valtabex.newscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.valtabex.DriverNavigationActivity;
import com.valtabex.NavigationActivity;
import com.valtabex.R;
import com.valtabex.fragment.DriverProfileFragment;
import com.valtabex.other.AppsContants;
import com.valtabex.services.UpdateLatlongWebservice;

import org.json.JSONObject;

public class NewDriverRegistrationSecondActivity extends AppCompatActivity {

    Typeface face_a;
    Button btnmale, btnfemale;
    TextView driver, text;
    String s_userid = "", s_type = "";
    ImageView back;
    DriverProfileFragment fragment_f = null;
    /**
     * These are filled from the reply in onResponse; the driver branch then writes them to
     * preferences.
     */
    String f_id_number = "", f_driver_license_no = "", f_vehicle_model = "", f_vehicle_color = "", f_vehicle_registration_no = "", f_vehicle_production_year = "", f_licence_image = "", f_registarion_img = "", car_img = "";

    /**
     * usertype is loaded from preferences in onCreate.
     */
    String f_image = "", usertype = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_registrationsecond);
        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        // An empty default here means "" is posted as the id.
        s_userid = AppsContants.sharedpreferences.getString("USERIDKey", "");
        // USERTYPEKEY is read here, but the branch taken later depends on the "type" in the server
        // reply.
        usertype = AppsContants.sharedpreferences.getString("USERTYPEKEY", "");
        btnmale = findViewById(R.id.btnmale);
        btnfemale = findViewById(R.id.btnfemale);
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
        btnmale.setTypeface(face_a);
        btnfemale.setTypeface(face_a);
        text.setTypeface(face_a);
        driver.setTypeface(face_a);



        btnmale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the tapped button and greys out the other one, then posts the choice
                // at once; repeated taps send repeated requests.
                btnmale.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnmale.setBackground(getResources().getDrawable(R.drawable.bg_white_background));
                btnfemale.setTextColor(getResources().getColor(R.color.white));
                btnfemale.setBackground(getResources().getDrawable(R.drawable.bg_grey_background));

                s_type = "male";
                type(s_userid, s_type);
            }
        });


        btnfemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btnfemale.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnfemale.setBackground(getResources().getDrawable(R.drawable.bg_white_background));
                btnmale.setTextColor(getResources().getColor(R.color.white));
                btnmale.setBackground(getResources().getDrawable(R.drawable.bg_grey_background));

                s_type = "female";
                type(s_userid, s_type);
            }
        });
    }

    /**
     * The parameters hide the fields of the same names. The reply is handled later in the
     * listener, not before this method returns.
     */
    public void type(String s_userid, String s_type) {
        AndroidNetworking.post("http://backend-host.example/flash_drive/webservice/process.php?action=update_driver_profile")
                .addBodyParameter("id", s_userid)
                .addBodyParameter("gender", s_type)
                .setTag("text")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Each getString below throws if its key is missing. The jump to the
                            // catch block then skips every save, so a reply with an id but
                            // without, say, "car_img" saves nothing and only shows the error
                            // message.
                            if (response.has("id")) {
                                String id = response.getString("id");
                                String name = response.getString("name");
                                String mobile = response.getString("phone");
                                String dob = response.getString("dob");
                                String occuaption = response.getString("occupation");
                                String gender = response.getString("gender");

                                // These go into fields instead of locals, so the values remain on
                                // the activity after this callback.
                                f_id_number = response.getString("id_number");
                                String address = response.getString("address");

                                f_driver_license_no = response.getString("driver_license_no");
                                f_vehicle_model = response.getString("vehicle_model");
                                f_vehicle_color = response.getString("vehicle_color");
                                f_vehicle_registration_no = response.getString("vehicle_registration_no");
                                f_vehicle_production_year = response.getString("vehicle_production_year");

                                f_licence_image = response.getString("driver_license_img");
                                f_registarion_img = response.getString("vehicle_registration_letter");
                                String result = response.getString("result");
                                String type = response.getString("type");
                                String image = response.getString("image");
                                car_img = response.getString("car_img");

                                // Logs the whole reply at error level under the tag "details".
                                Log.e("details", response.toString());


                                // If the result is anything other than "successfully", the fields
                                // above are still set, but nothing is saved and no screen opens.
                                if (result.equals("successfully")) {

                                    // Only the exact value "user" takes this branch; every other
                                    // type, including an empty one, takes the driver branch.
                                    if (type.equals("user")) {

                                        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();

                                        // The id from the server replaces any stored USERIDKey
                                        // value.
                                        editor.putString("USERIDKey", id);
                                        editor.putString("USERNAMEKEY", name);
                                        editor.putString("MOBILEKEY", mobile);
                                        editor.putString("GENDERKEY", gender);
                                        editor.putString("OCCUPATIONKEY", occuaption);
                                        editor.putString("TYPEKEY", type);
                                        editor.putString("ADDRESSKEY", address);
                                        editor.putString("DOBKEY", dob);
                                        editor.putString("IMAGEKEY", image);
                                        // commit writes synchronously, so NavigationActivity can
                                        // read the saved profile as soon as it starts.
                                        editor.commit();

                                        startActivity(new Intent(NewDriverRegistrationSecondActivity.this, NavigationActivity.class));
                                        // Closes this activity and those below it in the task, so
                                        // back does not return to the registration steps.
                                        finishAffinity();
                                    } else {

                                        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();

                                        editor.putString("USERIDKey", id);
                                        editor.putString("USERNAMEKEY", name);
                                        editor.putString("MOBILEKEY", mobile);
                                        editor.putString("GENDERKEY", gender);
                                        editor.putString("OCCUPATIONKEY", occuaption);
                                        editor.putString("TYPEKEY", type);
                                        editor.putString("ADDRESSKEY", address);
                                        editor.putString("DOBKEY", dob);
                                        editor.putString("IMAGEKEY", image);
                                        // These keys are written only for non-user accounts and
                                        // hold the identity and vehicle details read above.
                                        editor.putString("ID_NUMBER_KEY", f_id_number);
                                        editor.putString("DRIVER_LICENSE_NO_KEY", f_driver_license_no);
                                        editor.putString("VEHICLE_MODEL_KEY", f_vehicle_model);
                                        editor.putString("VEHICLE_COLOR_KEY", f_vehicle_color);
                                        editor.putString("VEHICLE_REGS_NO_KEY", f_vehicle_registration_no);
                                        editor.putString("VEHICLE_PRODUCTION_YEAR_KEY", f_vehicle_production_year);

                                        editor.putString("F_Registration_ImageKEY", f_registarion_img);
                                        editor.putString("F_CAR_ImageKEY", car_img);
                                        // Saved before the service and the next screen start, so
                                        // both can read the new values.
                                        editor.commit();

                                        // The location update service is started only on this
                                        // branch, never for "user" accounts.
                                        startService(new Intent(NewDriverRegistrationSecondActivity.this,UpdateLatlongWebservice.class));

                                        startActivity(new Intent(NewDriverRegistrationSecondActivity.this, DriverNavigationActivity.class));

                                        // Closes the registration screens beneath, as on the user
                                        // branch.
                                        finishAffinity();
                                    }


                                }


                            } else if (response.has("result")) {
                                // With no "id", any "result" text from the server is shown as it
                                // is.
                                Toast.makeText(NewDriverRegistrationSecondActivity.this, "" + response.getString("result"), Toast.LENGTH_SHORT).show();


                            }
                        } catch (Exception e) {
                            // A missing key or other failure shows the exception text; a null
                            // message appears as the word "null".
                            Toast.makeText(NewDriverRegistrationSecondActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {


                    }
                });
    }
}
