/*
 * Lets a signed-in account choose whether it is a rider ("user") or a driver, sends that choice to
 * the profile update service and routes on the reply. onCreate reads the stored user id, applies
 * the asset font and wires the back button and both choice buttons. Each choice button restyles
 * both buttons to mark the selected one, then calls type. The callback acts only when the reply
 * has an "id" and the result "successfully": drivers have their type saved and go to driver
 * registration, riders have id, name and type saved and go to the main navigation screen. Any
 * other reply, parse failure or network error leaves the screen unchanged and silent.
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

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.valtabex.NavigationActivity;
import com.valtabex.R;
import com.valtabex.other.AppsContants;
import com.valtabex.services.Services;

import org.json.JSONObject;

public class TypeActivity extends AppCompatActivity {
    Button btnuser, btndriver;
    /**
     * s_userid comes from "USERIDKey" and is "" when nothing is stored, in which case an empty id
     * is sent.
     */
    String s_userid = "", s_type = "";
    TextView textflash, text;
    Typeface face_a;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type);
        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        s_userid = AppsContants.sharedpreferences.getString("USERIDKey", "");
        btnuser = (Button) findViewById(R.id.btnuser);
        btndriver = (Button) findViewById(R.id.btndriver);
        textflash = (TextView) findViewById(R.id.textflash);
        text = (TextView) findViewById(R.id.text);
        // The font file must be present in the app assets under exactly this name.
        face_a = Typeface.createFromAsset(getAssets(), "aventir.ttf");
        btnuser.setTypeface(face_a);
        btndriver.setTypeface(face_a);
        text.setTypeface(face_a);
        textflash.setTypeface(face_a);


        back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back only finishes this screen and returns to the previous one in the task.
                finish();
            }
        });


        btndriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected button gets a white background with primary-colour text, and the
                // other turns grey with white text, so only one looks chosen.
                btndriver.setTextColor(getResources().getColor(R.color.colorPrimary));
                btndriver.setBackground(getResources().getDrawable(R.drawable.bg_white_background));

                btnuser.setTextColor(getResources().getColor(R.color.white));
                btnuser.setBackground(getResources().getDrawable(R.drawable.bg_grey_background));
                s_type = "driver";
                // Every tap sends a new request, so repeated taps send repeated updates.
                type(s_userid, s_type);

            }
        });


        btnuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnuser.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnuser.setBackground(getResources().getDrawable(R.drawable.bg_white_background));

                btndriver.setTextColor(getResources().getColor(R.color.white));
                btndriver.setBackground(getResources().getDrawable(R.drawable.bg_grey_background));
                s_type = "user";
                type(s_userid, s_type);
            }
        });

    }

    /**
     * The parameters shadow the fields of the same names; the request uses the values passed in.
     */
    public void type(String s_userid, String s_type) {

        AndroidNetworking.post(Services.UPDATE_DRIVER_PROFILE)
                .addBodyParameter("id", s_userid)
                .addBodyParameter("type", s_type)
                .setTag("text")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String up_type = "", up_name = "", up_id = "", up_result = "";
                            if (response.has("id")) {
                                up_id = response.getString("id");
                                up_type = response.getString("type");
                                up_name = response.getString("name");
                                up_result = response.getString("result");
                                // Requires the exact string "successfully", which differs from the
                                // "successful" the login screen expects.
                                if (up_result.equals("successfully")) {


                                    // Any type other than "driver" takes the rider path.
                                    if (up_type.equals("driver")) {

                                        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();

                                        // Only the type is saved in this branch; id and name are
                                        // left as they were.
                                        editor.putString("USERTYPEKEY", up_type);


                                        editor.commit();

                                        startActivity(new Intent(TypeActivity.this, NewDriverRegistrationActivity.class));
                                        // finishAffinity clears the task, so Back cannot return to
                                        // this choice screen.
                                        finishAffinity();


                                    } else {

                                        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();

                                        // Uses the same key names the login screen writes for
                                        // riders, so the navigation screen finds them in either
                                        // flow.
                                        editor.putString("USERIDKey", up_id);
                                        editor.putString("USERNAMEKEY", up_name);
                                        editor.putString("TYPEKEY", up_type);
                                        editor.commit();

                                        Intent intent = new Intent(TypeActivity.this, NavigationActivity.class);
                                        startActivity(intent);
                                        finishAffinity();
                                    }


                                }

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
