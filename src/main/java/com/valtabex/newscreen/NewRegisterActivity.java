/*
 * onSignUpClick checks connectivity and either starts performSignUp or shows a snackbar that stays
 * until dismissed. performSignUp turns on the swipeView spinner and posts the four typed fields to
 * Services.SIGNUP through AndroidNetworking. It handles the JSON reply in a listener that always
 * turns the spinner off. A reply with an id and a result of "successfully" stores the account and
 * replaces this screen. A reply with only a result shows that text instead.
 */
package com.valtabex.newscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.valtabex.R;
import com.valtabex.activity.BaseAppCompatNoDrawerActivity;
import com.valtabex.app.App;
import com.valtabex.other.AppsContants;
import com.valtabex.services.Services;
import com.valtabex.util.AppConstants;

import org.json.JSONObject;

/**
 * Sign-up screen. It posts name, email, mobile and password; a new account is saved to shared
 * preferences and TypeActivity asks whether it is a passenger or a driver.
 */
public class NewRegisterActivity extends BaseAppCompatNoDrawerActivity {
    Button signup_button;
    TextView welcome_text;
    private EditText etxtName, etxtEmail, etxtMobile, etxtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);
        getSupportActionBar().hide();
        // swipeView is inherited from the base activity and also serves as the loading indicator
        // in performSignUp.
        swipeView.setPadding(0, 0, 0, 0);
        // Must run after setContentView, because findViewById looks up views in the inflated
        // layout. Called earlier, it would find null views and the setTypeface calls would throw.
        initViews();
    }

    public void initViews() {
        etxtName = (EditText) findViewById(R.id.etxt_register_name);
        etxtEmail = (EditText) findViewById(R.id.etxt_register_email);
        etxtMobile = (EditText) findViewById(R.id.etxt_register_mobile);
        etxtPassword = (EditText) findViewById(R.id.etxt_register_password);
        welcome_text = (TextView) findViewById(R.id.welcome_text);
        signup_button = (Button) findViewById(R.id.signup_button);

        // typeface is inherited from the base activity, and every text view on this screen gets
        // it.
        etxtName.setTypeface(typeface);
        etxtEmail.setTypeface(typeface);
        etxtMobile.setTypeface(typeface);
        etxtPassword.setTypeface(typeface);
        welcome_text.setTypeface(typeface);
        signup_button.setTypeface(typeface);
    }

    public void onSignUpClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Checking connectivity first means no request is queued while offline. With
        // LENGTH_INDEFINITE, the snackbar stays until its Dismiss action is used.
        if (App.isNetworkAvailable()) {
            // The four fields are read as typed at tap time and sent without local checks; the
            // server's result text reports any rejection.
            performSignUp(etxtName.getText().toString(), etxtEmail.getText().toString(),
                    etxtMobile.getText().toString(), etxtPassword.getText().toString());
        } else {
            Snackbar.make(coordinatorLayout, AppConstants.NO_NETWORK_AVAILABLE, Snackbar.LENGTH_INDEFINITE)
                    .setAction("Dismiss", snackBarDismissOnClickListener)
                    .show();
        }
    }

    public void performSignUp(String name, String email, String mobile, String password) {
        // The spinner turns on before the request, and both onResponse and onError turn it off, so
        // it never stays on after a reply or failure.
        swipeView.setRefreshing(true);
        AndroidNetworking.post(Services.SIGNUP)
                .addBodyParameter("name", name)
                .addBodyParameter("email", email)
                .addBodyParameter("mobile", mobile)
                .addBodyParameter("password", password)
                .setTag("text")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        swipeView.setRefreshing(false);
                        // Any JSONException or other failure while handling the reply is
                        // swallowed. The spinner is already off, so the screen simply stays as it
                        // was.
                        try {
                            // The id key marks success. A reply with an id but a result other than
                            // "successfully" does nothing visible, and a reply with neither id nor
                            // result is ignored too.
                            if (response.has("id")) {
                                if (response.getString("result").equals("successfully")) {
                                    // Assigns the shared static AppsContants.sharedpreferences
                                    // field. getString throws if name, email or mobile is missing,
                                    // and the catch then drops the reply before commit, so nothing
                                    // is saved and no navigation happens.
                                    AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = AppsContants.sharedpreferences.edit();
                                    editor.putString("USERIDKey", response.getString("id"));
                                    editor.putString("USERNAMEKEY", response.getString("name"));
                                    editor.putString("EMAILKEY", response.getString("email"));
                                    editor.putString("MOBILEKEY", response.getString("mobile"));
                                    // commit writes synchronously, so the four keys are on disk
                                    // before the next screen starts.
                                    editor.commit();
                                    startActivity(new Intent(NewRegisterActivity.this, TypeActivity.class));
                                    // finish removes the sign-up screen from the back stack, so
                                    // Back from TypeActivity does not return here.
                                    finish();
                                }
                            } else if (response.has("result")) {
                                // Shown when the reply has a result but no id, such as a rejection
                                // message; LENGTH_LONG lets it disappear by itself.
                                Snackbar.make(coordinatorLayout, response.getString("result"), Snackbar.LENGTH_LONG)
                                        .setAction("Dismiss", snackBarDismissOnClickListener)
                                        .show();
                            }
                        } catch (Exception e) {

                        }
                    }

                    // Request failures end here. Only the spinner is reset and no message is shown
                    // to the user.
                    @Override
                    public void onError(ANError error) {
                        swipeView.setRefreshing(false);
                    }
                });
    }
}
