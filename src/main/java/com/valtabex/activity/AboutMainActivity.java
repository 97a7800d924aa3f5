/*
 * Shows an about screen with its own toolbar and four click handlers, each of which opens another
 * screen. onCreate takes the inherited toolbar out of coordinatorLayout and puts the inflated one
 * in its place. The handlers take a single View, the form Android needs for handlers named in a
 * layout's onClick attribute. Each one gives haptic feedback before it starts its target activity.
 */
package com.valtabex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.valtabex.R;

public class AboutMainActivity extends BaseAppCompatNoDrawerActivity {
    private Toolbar toolbaraboutmain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_main);
        // The inherited toolbar is detached before the inflated one is added at index 0, the first
        // child of coordinatorLayout, so only one toolbar sits at the top.
        coordinatorLayout.removeView(toolbar);
        toolbaraboutmain = (Toolbar) getLayoutInflater().inflate(R.layout.toolbar_app_info, toolbar);
        coordinatorLayout.addView(toolbaraboutmain, 0);
        // This must run before the getSupportActionBar calls below, so that they set up this
        // toolbar and not the removed one.
        setSupportActionBar(toolbaraboutmain);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }
    public void ourservices(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent i = new Intent(AboutMainActivity.this,
                OurServiesActivity.class);
        startActivity(i);
    }
    public void termsconstions(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent i = new Intent(AboutMainActivity.this,
                TermsandConditionsActivity.class);
        startActivity(i);
    }
    public void faq(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent i = new Intent(AboutMainActivity.this,
                FAQActivity.class);
        startActivity(i);
    }
    public void aboutus(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent i = new Intent(AboutMainActivity.this,
                AboutActivity.class);
        startActivity(i);
    }
}
