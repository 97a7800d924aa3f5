/*
 * setContentView is overridden so that each subclass's layout is inflated into content_frame
 * inside the common frame instead of replacing it. It also loads the font and installs the toolbar
 * as the action bar. Subclasses can use typeface, swipeView, coordinatorLayout and
 * getSupportActionBar only after calling it.
 */
package com.valtabex.activity;

import android.graphics.Typeface;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.valtabex.R;

/**
 * Frame for screens without a drawer: a toolbar over a SwipeRefreshLayout (used as a busy
 * spinner) that holds the screen's own layout, inside a CoordinatorLayout for Snackbars.
 */
public class BaseAppCompatNoDrawerActivity extends AppCompatActivity {

    protected CoordinatorLayout coordinatorLayout;
    protected Toolbar toolbar;
    protected SwipeRefreshLayout swipeView;
    protected Typeface typeface;
    // The Snackbar hides itself after its action runs, so nothing more is needed here.
    protected View.OnClickListener snackBarDismissOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base_no_drawer);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        swipeView = (SwipeRefreshLayout) findViewById(R.id.swipe_view);
        // Inflated with content_frame as its parent, so the subclass layout is attached inside the
        // frame.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.content_frame));
        // Loaded from assets on each call; createFromAsset throws if the font asset is absent.
        typeface = Typeface.createFromAsset(getAssets(), "aventir.ttf");
        setSupportActionBar(toolbar);
    }
}
