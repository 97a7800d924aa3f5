/*
 * Asks whether the person is a customer or a driver. It saves the answer under USERTYPEKEY in
 * shared preferences ("1" for customer, "2" for driver) and then opens NewloginActivity.
 * SplashActivity sends users here when no user id is stored.
 */
package com.valtabex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valtabex.R;
import com.valtabex.newscreen.NewloginActivity;
import com.valtabex.other.AppsContants;

public class UserTypeScreen extends AppCompatActivity {
    TextView textView;
    RadioButton customer, driver;
    RadioGroup radioGroup;
    String usertype = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_type_screen);
        textView = (TextView) findViewById(R.id.welcome_text);
        customer = (RadioButton) findViewById(R.id.customer);
        driver = (RadioButton) findViewById(R.id.driver);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // Loaded once and applied after the listener is set to the welcome text and both buttons.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "aventir.ttf");
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // RadioGroup calls this only when the checked button changes, so tapping the button
            // that is already checked does nothing. This activity is not finished, so back returns
            // here with the old choice still checked.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.customer) {
                    usertype = "1";
                    AppsContants.sharedpreferences = UserTypeScreen.this.getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                    editor.putString("USERTYPEKEY", usertype);
                    // commit writes synchronously, so the stored type is saved before
                    // NewloginActivity starts.
                    editor.commit();
                    startActivity(new Intent(UserTypeScreen.this, NewloginActivity.class));
                } else {

                    usertype = "2";
                    AppsContants.sharedpreferences = UserTypeScreen.this.getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                    editor.putString("USERTYPEKEY", usertype);
                    editor.commit();
                    startActivity(new Intent(UserTypeScreen.this, NewloginActivity.class));
                }

            }
        });
        textView.setTypeface(typeface);
        customer.setTypeface(typeface);
        driver.setTypeface(typeface);


    }
}
