/*
 * Shows the FAQ text from a string resource in the shared info-page layout. setContentView runs
 * first because the base class creates the typeface and the action bar there.
 */
package com.valtabex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.valtabex.R;

public class FAQActivity extends BaseAppCompatNoDrawerActivity {
    TextView page_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
        getSupportActionBar().setTitle("FAQ");
        page_text = (TextView) findViewById(R.id.page_text);
        page_text.setTypeface(typeface);
        page_text.setText(R.string.faq_text);
    }
}
