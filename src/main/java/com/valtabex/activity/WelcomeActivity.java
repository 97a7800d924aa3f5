/*
 * Shows the start page. Both buttons get the aventir.ttf font from assets, and each starts one
 * screen, LoginActivity or NewRegisterActivity. The activity is not finished on either tap, so
 * Back from those screens returns here.
 */
package com.valtabex.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.valtabex.R;
import com.valtabex.newscreen.NewRegisterActivity;

/** Start page with a log-in and a sign-up button. */
public class WelcomeActivity extends AppCompatActivity {
    Button btnlogin, btnsignup;
    Typeface face_a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        btnlogin = (Button) findViewById(R.id.btnlogin);
        btnsignup = (Button) findViewById(R.id.btnsignup);
        // createFromAsset throws if the asset is absent, so the font file has to be among the
        // app's assets.
        face_a = Typeface.createFromAsset(getAssets(), "aventir.ttf");
        btnlogin.setTypeface(face_a);
        btnsignup.setTypeface(face_a);

        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            }
        });

        btnsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WelcomeActivity.this, NewRegisterActivity.class));
            }
        });
    }
}
