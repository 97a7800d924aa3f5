/*
 * Shows the terms text from a string resource as HTML in a WebView, under a toolbar built from
 * toolbar_termscondition that takes the place of the inherited one in coordinatorLayout.
 */
package com.valtabex.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.valtabex.R;

public class TermsandConditionsActivity extends BaseAppCompatNoDrawerActivity {
    WebView webView;
    private Toolbar toolbarTermscondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsandconditions);

        coordinatorLayout.removeView(toolbar);
        // inflate with a root attaches the layout to toolbar and returns toolbar itself. The view
        // added back at index 0 is therefore that same toolbar, now holding the inflated layout,
        // and index 0 keeps it at the top of coordinatorLayout.
        toolbarTermscondition = (Toolbar) getLayoutInflater().inflate(R.layout.toolbar_termscondition, toolbar);
        coordinatorLayout.addView(toolbarTermscondition, 0);
        setSupportActionBar(toolbarTermscondition);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        webView = (WebView) findViewById(R.id.webview);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The string resource is passed as raw HTML with UTF-8 as its encoding.
        webView.loadData(getString(R.string.terms_text), "text/html", "UTF-8");
    }
}
