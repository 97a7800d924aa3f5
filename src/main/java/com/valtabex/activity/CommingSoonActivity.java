/*
 * Shows a placeholder screen whose only action is signing out. The button calls App.logout and
 * then starts SplashActivity in a new task.
 */
package com.valtabex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.valtabex.R;
import com.valtabex.app.App;

public class CommingSoonActivity extends AppCompatActivity {

    Button signout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comming_soon);
        signout = (Button)findViewById(R.id.signout);
        signout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.logout();
                // NEW_TASK together with CLEAR_TASK removes every existing activity in the task,
                // so Back cannot return to screens of the signed-out session.
                startActivity(new Intent(CommingSoonActivity.this,
                        SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });
    }

}
