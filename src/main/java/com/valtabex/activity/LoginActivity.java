/*
 * Signs a user in with email and password and sends them on by account type. onLoginButtonClick
 * checks connectivity through App, and performLogin then posts the credentials while the inherited
 * swipeView shows a spinner. On a successful reply the profile fields are written to the shared
 * preferences under fixed keys. Accounts whose type is user go to NavigationActivity; every other
 * type also stores driver and vehicle details, starts UpdateLatlongWebservice and goes to
 * DriverNavigationActivity. Every failure stops the spinner and shows a Snackbar.
 */
package com.valtabex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.valtabex.DriverNavigationActivity;
import com.valtabex.NavigationActivity;
import com.valtabex.R;
import com.valtabex.app.App;
import com.valtabex.other.AppsContants;
import com.valtabex.services.UpdateLatlongWebservice;
import com.valtabex.util.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the base class for coordinatorLayout, swipeView, typeface and
 * snackBarDismissOnClickListener. These must be ready after super.onCreate, before initViews or
 * any request uses them.
 */
public class LoginActivity extends BaseAppCompatNoDrawerActivity {
    private EditText etxtUserName, etxtPassword;
    /**
     * Used only as the log tag for the success message in performLogin.
     */
    private String TAG = " ";
Button login_button;
TextView welcome_text;
    private View.OnClickListener snackBarRefreshOnClickListener;
/**
 * The driver and vehicle values are filled from the login reply and keep their empty defaults
 * until a reply with an id arrives. They are written to preferences only for accounts whose type
 * is not user.
 */
String f_id_number="";
    String f_driver_license_no="";
    String f_vehicle_model="";
    String f_vehicle_color="";
    String f_vehicle_registration_no="";
    String f_vehicle_production_year="";
    String f_licence_image="";
    String f_registarion_img="";
    String car_img="";
    String f_image="";
    String regid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
       // A missing REGIDKEY gives an empty regid, which is only printed here.
       regid = AppsContants.sharedpreferences.getString("REGIDKEY", "");
        System.out.println("REGID" + regid);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        }

        // The action bar is hidden and the swipe container's padding is cleared. The container is
        // still used as the loading indicator for performLogin.
        getSupportActionBar().hide();
        swipeView.setPadding(0, 0, 0, 0);
        // This must follow setContentView, because it looks up views in activity_login.
        initViews();
    }



    public void initViews() {
        etxtUserName = (EditText) findViewById(R.id.etxt_login_email);
        etxtPassword = (EditText) findViewById(R.id.etxt_login_password);

        welcome_text = (TextView) findViewById(R.id.welcome_text);
        login_button = (Button) findViewById(R.id.login_button);
        // The typeface comes from the base class and is applied to both inputs, the heading and
        // the button.
        etxtPassword.setTypeface(typeface);
        etxtUserName.setTypeface(typeface);
        welcome_text.setTypeface(typeface);
        login_button.setTypeface(typeface);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens WelcomeActivity and closes this screen rather than returning to whatever
        // launched it. Returning true consumes the key event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(LoginActivity.this, WelcomeActivity.class);
            startActivity(intent);
            finish();
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onLoginButtonClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Connectivity is the only check before the request, so empty fields are still sent and
        // the server's reply decides the outcome.
        if (App.isNetworkAvailable()) {

            performLogin(etxtUserName.getText().toString(), etxtPassword.getText().toString());
        } else {
            // LENGTH_INDEFINITE keeps the no-network message on screen until the user acts on it.
            Snackbar.make(coordinatorLayout, AppConstants.NO_NETWORK_AVAILABLE, Snackbar.LENGTH_INDEFINITE)
                    .setAction("Dismiss", snackBarDismissOnClickListener)
                    .show();
        }

    }

    public void performLogin(String username, String password) {
      // The spinner starts here, and every path through both callbacks stops it.
      swipeView.setRefreshing(true);
        // The credentials go as the form body fields email and password, and the reply is parsed
        // as a single JSON object.
        AndroidNetworking.post("https://api.example/flash_drive/webservice/process.php?action=login")
                .addBodyParameter("email", username)
                .addBodyParameter("password", password)
                .setTag("text")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // There are three reply shapes. An object with id is a full account
                            // record. One without id but with result carries a server message.
                            // Anything else gets a generic retry message.
                            if(response.has("id"))
                            {
                                // Every key below is read with getString, which throws when a key
                                // is absent. A record missing any of them, even a driver field on
                                // a user account, ends in the catch with the generic message.
                                String email = response.getString("email");
                                String id = response.getString("id");
                                String password = response.getString("password");
                                String result = response.getString("result");
                                String name = response.getString("name");
                                String mobile = response.getString("mobile");
                                String gender = response.getString("gender");
                                String occuaption = response.getString("occupation");
                                String type = response.getString("type");
                                String image = response.getString("image");
                                String address = response.getString("address");
                                String dob = response.getString("dob");
                                f_id_number = response.getString("id_number");
                                f_driver_license_no = response.getString("driver_license_no");
                                f_vehicle_model = response.getString("vehicle_model");
                                f_vehicle_color = response.getString("vehicle_color");
                                f_vehicle_registration_no = response.getString("vehicle_registration_no");
                                f_vehicle_production_year = response.getString("vehicle_production_year");
                                f_licence_image = response.getString("driver_license_img");
                                f_registarion_img = response.getString("vehicle_registration_letter");
                                car_img = response.getString("car_img");
                                // Even when an id is present, any result other than the exact text
                                // successful is shown as the Snackbar text.
                                if (result.equals("successful")) {
                                    swipeView.setRefreshing(false);
                                    Log.i(TAG, "onLoadCompleted: UserId " + result);
                                    // Only the exact type user takes this branch. Any other value,
                                    // including a differently cased one, is handled as a driver.
                                    if (type.equals("user")) {
                                        // The static preferences handle is assigned again before
                                        // editing, so the keys land in the MyPREFERENCES file.
                                        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                                        editor.putString("USERIDKey", id);
                                        editor.putString("USERNAMEKEY", name);
                                        editor.putString("EMAILKEY", email);
                                        editor.putString("MOBILEKEY", mobile);
                                        editor.putString("GENDERKEY",gender);
                                        editor.putString("OCCUPATIONKEY", occuaption);
                                        editor.putString("TYPEKEY", type);
                                        editor.putString("ADDRESSKEY", address);
                                        editor.putString("DOBKEY", dob);
                                        editor.putString("IMAGEKEY", image);
                                        // commit writes synchronously, so the values are stored
                                        // before the next screen starts and reads them.
                                        editor.commit();
                                        startActivity(new Intent(LoginActivity.this,
                                                NavigationActivity.class));
                                        // finishAffinity closes this activity and the ones below
                                        // it in the task, so Back from the home screen leaves the
                                        // app instead of showing login.
                                        finishAffinity();
                                    } else {

                                        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                                        editor.putString("USERIDKey", id);
                                        editor.putString("USERNAMEKEY", name);
                                        editor.putString("EMAILKEY", email);
                                        editor.putString("MOBILEKEY", mobile);
                                        editor.putString("GENDERKEY", gender);
                                        editor.putString("OCCUPATIONKEY", occuaption);
                                        editor.putString("TYPEKEY", type);
                                        editor.putString("ADDRESSKEY", address);
                                        editor.putString("DOBKEY", dob);
                                        editor.putString("IMAGEKEY", image);
                                        // Driver accounts also store identity and vehicle data and
                                        // the image values under their own keys, on top of the
                                        // common profile keys written above.
                                        editor.putString("ID_NUMBER_KEY", f_id_number);
                                        editor.putString("DRIVER_LICENSE_NO_KEY",f_driver_license_no);
                                        editor.putString("VEHICLE_MODEL_KEY", f_vehicle_model);
                                        editor.putString("VEHICLE_COLOR_KEY", f_vehicle_color);
                                        editor.putString("VEHICLE_REGS_NO_KEY",f_vehicle_registration_no);
                                        editor.putString("VEHICLE_PRODUCTION_YEAR_KEY", f_vehicle_production_year);
                                        editor.putString("F_Licence_Image_KEY", f_licence_image);
                                        editor.putString("F_Registration_ImageKEY", f_registarion_img);
                                        editor.putString("F_CAR_ImageKEY", car_img);
                                        editor.commit();
                                        // The location update service is started only on this
                                        // non-user path, and it is started before the driver home
                                        // screen opens.
                                        startService(new Intent(LoginActivity.this,
                                                UpdateLatlongWebservice.class));
                                        startActivity(new Intent(LoginActivity.this,
                                                DriverNavigationActivity.class));
                                        finishAffinity();
                                    }
                                } else {
                                    swipeView.setRefreshing(false);
                                    Snackbar.make(coordinatorLayout, result, Snackbar.LENGTH_LONG)
                                            .setAction("Dismiss", snackBarDismissOnClickListener)
                                            .show();
                                }
                            }
                            else if (response.has("result"))
                            {

                                // Example: a reply holding only a result with some error text
                                // shows that text. No preferences are written and the user stays
                                // on this screen.
                                String message = response.getString("result");
                                swipeView.setRefreshing(false);
                                Snackbar.make(coordinatorLayout,message,Snackbar.LENGTH_LONG)
                                        .setAction("Dismiss", snackBarDismissOnClickListener)
                                        .show();
                            }
                            else {
                                swipeView.setRefreshing(false);
                                Snackbar.make(coordinatorLayout, "Please Try again later", Snackbar.LENGTH_LONG)
                                        .setAction("Dismiss", snackBarDismissOnClickListener)
                                        .show();
                            }
                        } catch (Exception e) {
                            swipeView.setRefreshing(false);
                            Snackbar.make(coordinatorLayout, "Please Try again later", Snackbar.LENGTH_LONG)
                                    .setAction("Dismiss", snackBarDismissOnClickListener)
                                    .show();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        swipeView.setRefreshing(false);
                        Snackbar.make(coordinatorLayout, "Please Try again later", Snackbar.LENGTH_LONG)
                                .setAction("Dismiss", snackBarDismissOnClickListener)
                                .show();
                    }
                });
    }


    /**
     * Builds a JSON body with the keys username and password. A JSONException from put is only
     * printed, so the returned object may lack keys.
     */
    private JSONObject getLoginJSObj(String username, String password) {

        JSONObject postData = new JSONObject();
        try {

            postData.put("username", username);
            postData.put("password", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postData;
    }


    /**
     * Opens ForgotPasswordActivity on top and leaves this screen in the back stack, so Back
     * returns here.
     */
    public void onForgotPasswordClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intent = new Intent(this,
                ForgotPasswordActivity.class);
        startActivity(intent);
    }
    public void alert()
    {
        AlertDialog.Builder alertBuilder;
        // The Material alert theme is used only from API 21; older releases get the default dialog
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            alertBuilder = new AlertDialog.Builder(LoginActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
        }
        else
        {
            alertBuilder = new AlertDialog.Builder(LoginActivity.this);
        }
        alertBuilder.setTitle(getResources().getString(R.string.app_name))
                .setMessage("Login as Driver ")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(R.mipmap.ic_launcher_round)
                .show();
    }



}
