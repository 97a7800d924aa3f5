/*
 * Drives SplashActivity under Robolectric's paused main Looper and checks which screen it starts.
 * launch() grants location, advances the clock to just before the 3 s mark, and asserts that
 * nothing has started yet. It then advances another 200 ms and returns the started Intent. The
 * three tests use it, or a variant without the grant, to check routing with no stored user, with a
 * denied permission, and with a stored passenger.
 */
package com.valtabex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;

import com.valtabex.activity.SplashActivity;
import com.valtabex.activity.UserTypeScreen;
import com.valtabex.other.AppsContants;
import com.valtabex.services.DriverRatingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher waits 3 s, then routes by the stored account. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void backend() {
        Steps.backend(); // the app starts against the backend stand-in
    }

    private Intent launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Read before setup() so that the time setup() itself advances counts toward the wait.
        long start = SystemClock.uptimeMillis(); // setup() runs the 1 s slide-down animation too
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles up to 2900 ms after start, 100 ms short of the route. For example, if setup()
        // advanced 1000 ms, this idles the remaining 1900 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 2900 - SystemClock.uptimeMillis()));
        // Proves the route is not taken early.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Crosses the 3000 ms mark, reaching 3100 ms after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void noStoredUserOpensUserTypeScreen() {
        assertEquals(UserTypeScreen.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void deniedLocationStillOpensUserTypeScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No permission is granted here, so after the 3 s wait the splash asks for location.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        while (shadowOf(splash).getNextStartedActivity() != null) ; // the system's permission dialog
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // Simulates the user denying the request, reusing the request code the activity itself
        // sent.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_DENIED});
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A null intent becomes "nothing" so the assertion fails with a readable message instead
        // of a NullPointerException.
        assertEquals(UserTypeScreen.class.getName(), next == null ? "nothing" : next.getComponent().getClassName());
    }

    @Test
    public void storedPassengerOpensPassengerHomeAndRatingService() {
        // commit() writes synchronously, so the values are stored before the splash reads them.
        // These are the same keys Steps.signedIn writes.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("USERIDKey", "7").putString("TYPEKEY", "user").commit();
        assertEquals(NavigationActivity.class.getName(), launch().getComponent().getClassName());
        // Services are recorded on the application's shadow, not the activity's.
        assertEquals(DriverRatingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
