/*
 * Shows an animated welcome text for three seconds, then routes by the stored login. With no
 * stored user id it opens UserTypeScreen. With type "user" it starts DriverRatingService and opens
 * NavigationActivity, and with any other type it starts UpdateLatlongWebservice and opens
 * DriverNavigationActivity. On Android M and later the routing first waits for location permission
 * and then phone-state permission, and every grant or denial in onRequestPermissionsResult ends in
 * the same routing. s_userid and s_type are read once in onCreate and shared by the delayed
 * runnable and the permission callback, and onDestroy drops the pending post.
 */
package com.valtabex.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.valtabex.DriverNavigationActivity;
import com.valtabex.NavigationActivity;
import com.valtabex.R;
import com.valtabex.dialogs.PopupMessage;
import com.valtabex.model.DriverBean;
import com.valtabex.other.AppsContants;
import com.valtabex.services.DriverRatingService;
import com.valtabex.services.UpdateLatlongWebservice;

public class SplashActivity extends AppCompatActivity {
    TextView textView;
    /**
     * Read from shared preferences in onCreate; an empty string is the default when the key is
     * absent and means no stored login.
     */
    String s_userid = "";
    String s_type = "";
    private static final String TAG = "Current Time";
    private String tripID="";
    private DriverBean driverBean;
    private PopupMessage popupMessage;
    /**
     * Request codes matched in onRequestPermissionsResult: location (100) is always asked first,
     * and phone state (200) only after location is granted.
     */
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 200;
    private static final int PERMISSIONS_REQUEST_LOCATION = 100;
    private View.OnClickListener snackBarRefreshOnClickListener;
    /**
     * Created on the main thread, so the delayed routing runs on the UI thread; it is kept as a
     * field so onDestroy can cancel the pending post.
     */
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        textView = findViewById(R.id.welcome_text);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "aventir.ttf");
        textView.setTypeface(typeface);
        Animation relative_a = AnimationUtils.loadAnimation(getApplication(), R.anim.slide_down);
        textView.clearAnimation();
        textView.startAnimation(relative_a);
        // Assigns the static AppsContants.sharedpreferences, which other screens in this document
        // also reassign before reading it.
        AppsContants.sharedpreferences = getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
        s_userid = AppsContants.sharedpreferences.getString("USERIDKey", "");
        s_type = AppsContants.sharedpreferences.getString("TYPEKEY", "");

        // Routing waits 3000 ms so the slide_down animation on the welcome text can play first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When location is missing, the runnable only asks for it and routes nothing;
                    // the result arrives in onRequestPermissionsResult with code 100, which
                    // carries the flow on.
                    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_LOCATION);
                    }else {
                        // Example: id "" goes to UserTypeScreen whatever the type; id "42" with
                        // type "user" goes to NavigationActivity; id "42" with type "" or "driver"
                        // falls into the else and opens DriverNavigationActivity. Each branch
                        // calls finish, so back does not return to the splash.
                        if (s_userid.equals("")) {
                            Intent i = new Intent(SplashActivity.this, UserTypeScreen.class);
                            startActivity(i);
                            finish();
                        } else {
                            if (s_type.equals("user")) {
                                startService(new Intent(SplashActivity.this, DriverRatingService.class));
                                Intent i = new Intent(SplashActivity.this, NavigationActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                startService(new Intent(SplashActivity.this, UpdateLatlongWebservice.class));
                                Intent i = new Intent(SplashActivity.this, DriverNavigationActivity.class);
                                startActivity(i);
                                finish();
                            }
                        }
                    }
                } else {
                    // Below M, permissions are granted at install time, so the same routing runs
                    // with no request.
                    if (s_userid.equals("")) {
                        Intent i = new Intent(SplashActivity.this, UserTypeScreen.class);
                        startActivity(i);
                        finish();
                    } else {
                        if (s_type.equals("user")) {
                            startService(new Intent(SplashActivity.this, DriverRatingService.class));
                            Intent i = new Intent(SplashActivity.this, NavigationActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            startService(new Intent(SplashActivity.this, UpdateLatlongWebservice.class));
                            Intent i = new Intent(SplashActivity.this, DriverNavigationActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }
            }
        }, 3000);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 3000 ms post, so the routing never starts services or screens after
        // the splash is destroyed, for instance when the user leaves during the delay.
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Location is granted at this point. Phone state is asked next, and when it is
                    // already held the routing runs at once.
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_REQUEST_READ_PHONE_STATE);
                    }else {
                        if (s_userid.equals("")) {
                            Intent i = new Intent(SplashActivity.this, UserTypeScreen.class);
                            startActivity(i);
                            finish();
                        } else {
                            if (s_type.equals("user")) {
                                startService(new Intent(SplashActivity.this, DriverRatingService.class));
                                Intent i = new Intent(SplashActivity.this, NavigationActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                startService(new Intent(SplashActivity.this, UpdateLatlongWebservice.class));
                                Intent i = new Intent(SplashActivity.this, DriverNavigationActivity.class);
                                startActivity(i);
                                finish();
                            }
                        }
                    }
                } else {
                    if (s_userid.equals("")) {
                        Intent i = new Intent(SplashActivity.this, UserTypeScreen.class);
                        startActivity(i);
                        finish();
                    } else {
                        if (s_type.equals("user")) {
                            startService(new Intent(SplashActivity.this, DriverRatingService.class));
                            Intent i = new Intent(SplashActivity.this, NavigationActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            startService(new Intent(SplashActivity.this, UpdateLatlongWebservice.class));
                            Intent i = new Intent(SplashActivity.this, DriverNavigationActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }
            }else {
                // On location denial the call below re-enters this method with code 200 and a
                // granted array, which takes the first branch of the second block and routes. The
                // outer requestCode stays 100, so the second block of this call does not run as
                // well.
                Toast.makeText(SplashActivity.this, "Until you grant the permission, we canot display the names", Toast.LENGTH_SHORT).show();
                // The app goes on without it, to the screen the stored account leads to.
                onRequestPermissionsResult(PERMISSIONS_REQUEST_READ_PHONE_STATE, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
            }
        }
        // Reached for a real phone-state result or for the re-entry after a location denial; both
        // end in routing.
        if (requestCode == PERMISSIONS_REQUEST_READ_PHONE_STATE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (s_userid.equals("")) {
                            Intent i = new Intent(SplashActivity.this, UserTypeScreen.class);
                            startActivity(i);
                            finish();
                        } else {
                            if (s_type.equals("user")) {
                                startService(new Intent(SplashActivity.this, DriverRatingService.class));
                                Intent i = new Intent(SplashActivity.this, NavigationActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                startService(new Intent(SplashActivity.this, UpdateLatlongWebservice.class));
                                Intent i = new Intent(SplashActivity.this, DriverNavigationActivity.class);
                                startActivity(i);
                                finish();
                            }
                        }
                } else {
                    // A denied phone-state result re-enters with a granted array, so the next call
                    // takes the branch above and routes. The recursion therefore stops after one
                    // step.
                    Toast.makeText(SplashActivity.this, "Until you grant the permission, we canot display the names", Toast.LENGTH_SHORT).show();
                    // The app goes on without it, to the screen the stored account leads to.
                    onRequestPermissionsResult(PERMISSIONS_REQUEST_READ_PHONE_STATE, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
                }
        }
    }
}
