/*
 * Takes an email, checks the network through App, and posts the email to the forgot-password
 * service while the base class's swipe view spins. Whatever the server returns under result is
 * shown in a Snackbar. A reply without that key, or a request error, only stops the spinner.
 * onSendClick has the View-parameter signature of a layout onClick handler; no listener is
 * attached to the button in code.
 */
package com.valtabex.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.valtabex.R;
import com.valtabex.app.App;
import com.valtabex.services.Services;
import com.valtabex.util.AppConstants;

import org.json.JSONObject;

/** Sends the entered email to the forgot-password action and shows the server's reply. */
public class ForgotPasswordActivity extends BaseAppCompatNoDrawerActivity {
    private EditText etxtEmail;
    Button send_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().setTitle("Forgot Password");
        etxtEmail = (EditText) findViewById(R.id.etxt_forgot_email);
        send_button = (Button) findViewById(R.id.send_button);
        etxtEmail.setTypeface(typeface);
        send_button.setTypeface(typeface);
    }

    public void onSendClick(View view) {
        // The haptic tick comes before the network check, so the press is felt even when nothing
        // is sent.
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Without a connection no request is made; the indefinite Snackbar stays until Dismiss is
        // tapped.
        if (App.isNetworkAvailable()) {
            // The text is sent as typed, surrounding spaces included; an empty field posts an
            // empty email.
            forgotPassword(etxtEmail.getText().toString());
        } else {
            Snackbar.make(coordinatorLayout, AppConstants.NO_NETWORK_AVAILABLE, Snackbar.LENGTH_INDEFINITE)
                    .setAction("Dismiss", snackBarDismissOnClickListener)
                    .show();
        }
    }

    public void forgotPassword(String email) {
        // The spinner is turned on before the request, and both callbacks turn it off, so it does
        // not stay on after a reply or an error.
        swipeView.setRefreshing(true);
        AndroidNetworking.post(Services.FORGOT_PASSWORD)
                .addBodyParameter("email", email)
                .setTag("text")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        swipeView.setRefreshing(false);
                        try {
                            // The result string is shown word for word, whatever the server put in
                            // it.
                            Snackbar.make(coordinatorLayout, response.getString("result"), Snackbar.LENGTH_LONG)
                                    .setAction("Dismiss", snackBarDismissOnClickListener)
                                    .show();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        swipeView.setRefreshing(false);
                    }
                });
    }
}
