/*
 * Signs a person in with email and password, sends them with a stored registration id to the login
 * service, and routes the account to a rider or driver screen. onCreate reads the saved user type
 * and registration id from the shared AppsContants.sharedpreferences, styles the window and binds
 * views through initViews. onLoginButtonClick checks the network and then calls performLogin. Its
 * asynchronous callback parses the JSON, writes the profile into the same shared preferences,
 * starts a background service and opens the next screen. swipeView, coordinatorLayout, typeface
 * and snackBarDismissOnClickListener are inherited from the base activity; the spinner started in
 * performLogin is stopped on every outcome path.
 */
package com.valtabex.newscreen;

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
import com.valtabex.activity.BaseAppCompatNoDrawerActivity;
import com.valtabex.activity.ForgotPasswordActivity;
import com.valtabex.app.App;
import com.valtabex.other.AppsContants;
import com.valtabex.services.DriverRatingService;
import com.valtabex.services.Services;
import com.valtabex.services.UpdateLatlongWebservice;
import com.valtabex.util.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class NewloginActivity extends BaseAppCompatNoDrawerActivity {

    /**
     * Used as the log tag in the successful-login path.
     */
    private String TAG = " ";
    Button login_button;
    TextView welcome_text,login_register;
    private View.OnClickListener snackBarRefreshOnClickListener;
    private EditText etxtUserName, etxtPassword;
    /**
     * Driver profile values kept as instance fields and filled from each login response; they are
     * written to preferences only for accounts whose type is not "user".
     */
    String f_id_number = "", f_driver_license_no = "", f_vehicle_model = "", f_vehicle_color = "", f_vehicle_registration_no = "", f_vehicle_production_year = "", f_licence_image = "", f_registarion_img = "", car_img = "", f_image = "";
    /**
     * regid is sent as reg_id with every login; usertype here is read from "USERTYPEKEY", but the
     * response handler declares a local of the same name, so routing never uses this field.
     */
    String regid = "", usertype = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlogin);
        // Reassigns the shared static preferences handle; missing keys default to "", so a first
        // launch sends reg_id as an empty string.
        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        usertype = AppsContants.sharedpreferences.getString("USERTYPEKEY", "");
        regid = AppsContants.sharedpreferences.getString("REGIDKEY", "");
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this.getApplicationContext(), R.color.colorPrimary));
        }
        getSupportActionBar().hide();
        // swipeView serves here only as a progress spinner through setRefreshing, so its padding
        // is cleared.
        swipeView.setPadding(0, 0, 0, 0);
        // Must run after setContentView, because findViewById searches the layout inflated there.
        initViews();
    }

    public void initViews() {
        etxtUserName = (EditText) findViewById(R.id.etxt_login_email);
        etxtPassword = (EditText) findViewById(R.id.etxt_login_password);
        welcome_text=(TextView)findViewById(R.id.welcome_text);
        login_button=(Button)findViewById(R.id.login_button);

        // All four views share the typeface field supplied by the base activity.
        etxtPassword.setTypeface(typeface);
        etxtUserName.setTypeface(typeface);
        welcome_text.setTypeface(typeface);
        login_button.setTypeface(typeface);
    }



    public void onWelcomeSignUpClick(View view) {  // To open SignUp screen.
        // Each click handler in this screen gives the same short VIRTUAL_KEY haptic pulse before
        // acting.
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent signUpActIntent = new Intent(this, NewRegisterActivity.class);
        startActivity(signUpActIntent);
    }

    public void onLoginButtonClick(View view) {  // To perform login operation.
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // When offline, no request is made and no spinner starts; the indefinite snackbar stays
        // until the user dismisses it.
        if (App.isNetworkAvailable()) {
            // Field text is passed as typed, without trimming or an empty check, so blank input
            // still reaches the server and its result message decides.
            performLogin(etxtUserName.getText().toString(), etxtPassword.getText().toString());
        } else {
            Snackbar.make(coordinatorLayout, AppConstants.NO_NETWORK_AVAILABLE, Snackbar.LENGTH_INDEFINITE)
                    .setAction("Dismiss", snackBarDismissOnClickListener)
                    .show();
        }
    }

    /**
     * Starts the spinner and returns at once; the listener runs later, and each of its branches
     * turns the spinner off again.
     */
    public void performLogin(String username, String password) {
        swipeView.setRefreshing(true);
        // Credentials go as form body parameters; the "text" tag lets the networking library
        // cancel requests by tag, and HIGH priority queues this ahead of normal requests.
        AndroidNetworking.post(Services.LOGIN)
                .addBodyParameter("email", username)
                .addBodyParameter("password", password)
                .addBodyParameter("reg_id", regid)
                .setTag("text")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    // Three response shapes are handled: an object with "id" (a full account), one
                    // with only "result" (a server message), and anything else (a generic retry
                    // message).
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString throws JSONException for any missing key, so every key
                            // read below must be present in an "id" response. The driver keys are
                            // needed even for "user" accounts; a missing key ends in the catch,
                            // which stops the spinner and shows the retry message.
                            if (response.has("id")) {

                                // These locals shadow the usertype field, so the branch below
                                // follows the "type" sent by the server, not the stored
                                // preference.
                                String user_id = "", result = "", name = "", mobile = "", gender = "", email = "", occuaption = "", usertype = "", image = "", address = "", dob = "";

                                email = response.getString("email");
                                user_id = response.getString("id");
                                // The value is discarded, but the call still requires the
                                // "password" key to be present.
                                response.getString("password");
                                result = response.getString("result");
                                name = response.getString("name");
                                mobile = response.getString("mobile");
                                gender = response.getString("gender");
                                occuaption = response.getString("occupation");
                                usertype = response.getString("type");
                                image = response.getString("image");
                                address = response.getString("address");
                                dob = response.getString("dob");

                                f_id_number = response.getString("id_number");
                                f_driver_license_no = response.getString("driver_license_no");
                                f_vehicle_model = response.getString("vehicle_model");
                                f_vehicle_color = response.getString("vehicle_color");
                                f_vehicle_registration_no = response.getString("vehicle_registration_no");
                                f_vehicle_production_year = response.getString("vehicle_production_year");
                                f_licence_image = response.getString("driver_license_img");
                                f_registarion_img = response.getString("vehicle_registration_letter");
                                car_img = response.getString("car_img");


                                // Only the user id is logged from the response.
                                Log.e("details", "login response for user " + user_id);
                                // Only the exact string "successful" logs the user in; any other
                                // result is shown.
                                if (result.equals("successful")) {
                                    // The spinner is stopped before navigating, so it is not left
                                    // running if this screen remains.
                                    swipeView.setRefreshing(false);
                                    Log.i(TAG, "onLoadCompleted: UserId " + result);

                                    // Only the exact type "user" takes the rider path; "driver" or
                                    // any other value, including an empty one, takes the driver
                                    // path.
                                    if( usertype.equals("user")){

                                        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();

                                        // These key names must match what the next screens read;
                                        // note the mixed-case "USERIDKey".
                                        editor.putString("USERIDKey", user_id);
                                        editor.putString("USERNAMEKEY", name);
                                        editor.putString("EMAILKEY", email);
                                        editor.putString("MOBILEKEY", mobile);
                                        editor.putString("GENDERKEY", gender);
                                        editor.putString("OCCUPATIONKEY", occuaption);
                                        editor.putString("TYPEKEY", usertype);
                                        editor.putString("ADDRESSKEY", address);
                                        editor.putString("DOBKEY", dob);
                                        editor.putString("IMAGEKEY", image);

                                        // commit writes synchronously, so the values are stored
                                        // before the next activity starts and reads them.
                                        editor.commit();
                                        // Rider accounts start DriverRatingService; drivers start
                                        // a different service below.
                                        startService(new Intent(NewloginActivity.this, DriverRatingService.class));
                                        Intent intent = new Intent(NewloginActivity.this, NavigationActivity.class);
                                        startActivity(intent);
                                        // finishAffinity closes this activity and those below it
                                        // in the task, so Back does not return to the login
                                        // screen.
                                        finishAffinity();

                                    }else {


                                        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();

                                        editor.putString("USERIDKey", user_id);
                                        editor.putString("USERNAMEKEY", name);
                                        editor.putString("EMAILKEY", email);
                                        editor.putString("MOBILEKEY", mobile);
                                        editor.putString("GENDERKEY", gender);
                                        editor.putString("OCCUPATIONKEY", occuaption);
                                        editor.putString("TYPEKEY", usertype);
                                        editor.putString("ADDRESSKEY", address);
                                        editor.putString("DOBKEY", dob);
                                        editor.putString("IMAGEKEY", image);
                                        // Beyond the ten profile keys written for riders, drivers
                                        // also get nine identity, vehicle and document image
                                        // values.
                                        editor.putString("ID_NUMBER_KEY", f_id_number);
                                        editor.putString("DRIVER_LICENSE_NO_KEY", f_driver_license_no);
                                        editor.putString("VEHICLE_MODEL_KEY", f_vehicle_model);
                                        editor.putString("VEHICLE_COLOR_KEY", f_vehicle_color);
                                        editor.putString("VEHICLE_REGS_NO_KEY", f_vehicle_registration_no);
                                        editor.putString("VEHICLE_PRODUCTION_YEAR_KEY", f_vehicle_production_year);
                                        editor.putString("F_Licence_Image_KEY", f_licence_image);
                                        editor.putString("F_Registration_ImageKEY", f_registarion_img);
                                        editor.putString("F_CAR_ImageKEY", car_img);


                                        editor.commit();
                                        // Driver accounts start UpdateLatlongWebservice instead of
                                        // the rating service.
                                        startService(new Intent(NewloginActivity.this, UpdateLatlongWebservice.class));
                                        Intent intent = new Intent(NewloginActivity.this, DriverNavigationActivity.class);
                                        startActivity(intent);
                                        finishAffinity();
                                    }


                                } else {
                                    swipeView.setRefreshing(false);
                                    // Any result other than "successful" is shown verbatim as the
                                    // snackbar text.
                                    Snackbar.make(coordinatorLayout, result, Snackbar.LENGTH_LONG)
                                            .setAction("Dismiss", snackBarDismissOnClickListener)
                                            .show();
                                }


                            } else if (response.has("result")) {
                                // A response without "id" but with "result" carries a server
                                // message, such as a rejected login, which is shown as is.
                                String messge = response.getString("result");
                                swipeView.setRefreshing(false);
                                Snackbar.make(coordinatorLayout, messge, Snackbar.LENGTH_LONG)
                                        .setAction("Dismiss", snackBarDismissOnClickListener)
                                        .show();

                            } else {
                                swipeView.setRefreshing(false);
                                Snackbar.make(coordinatorLayout, "Please Try again later", Snackbar.LENGTH_LONG)
                                        .setAction("Dismiss", snackBarDismissOnClickListener)
                                        .show();

                            }

                        } catch (Exception e) {
                            // Any exception in parsing, including a missing key, ends here with
                            // the same generic message as a network failure.
                            swipeView.setRefreshing(false);
                            Snackbar.make(coordinatorLayout, "Please Try again later", Snackbar.LENGTH_LONG)
                                    .setAction("Dismiss", snackBarDismissOnClickListener)
                                    .show();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        // Network or HTTP failures give the same generic message; the error
                        // details are not shown.
                        swipeView.setRefreshing(false);
                        Snackbar.make(coordinatorLayout, "Please Try again later", Snackbar.LENGTH_LONG)
                                .setAction("Dismiss", snackBarDismissOnClickListener)
                                .show();
                    }
                });


    }


    /**
     * If put throws, the stack trace is printed and the partly filled object is still returned.
     */
    private JSONObject getLoginJSObj(String username, String password) { // Builds a JSON object from the login credentials.
        JSONObject postData = new JSONObject();
        try {
            postData.put("username", username);
            postData.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;
    }

    public void onForgotPasswordClick(View view) {  // To open Forgot password screen.
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent forPassActIntent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(forPassActIntent);
    }

    /**
     * Shows a dialog titled with the app name that says "Login as Driver"; the Ok listener does
     * nothing, so tapping it only closes the dialog.
     */
    public void alert() {
        AlertDialog.Builder builder;
        // The Material light alert theme exists only from API 21; older devices use the default
        // dialog style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle(getResources().getString(R.string.app_name))
                .setMessage("Login as Driver ")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onClick(DialogInterface dialog, int which) {



                    }
                })
                .setIcon(R.mipmap.ic_launcher_round)
                .show();
    }

}
