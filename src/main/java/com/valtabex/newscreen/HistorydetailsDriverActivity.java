/*
 * Screen that only inflates its layout and adds no listeners, data loading or other behaviour of
 * its own.
 */
package com.valtabex.newscreen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valtabex.R;

public class HistorydetailsDriverActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historydetails_driver);
    }
}
