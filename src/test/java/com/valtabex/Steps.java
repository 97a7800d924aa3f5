package com.valtabex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valtabex.other.AppsContants;
import com.valtabex.services.Services;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** What the job tests share: the backend stand-in, waiting for its replies, and following the app's screens. */
final class Steps {
    /**
     * One client for every direct post. It is a separate field from the one FormPost uses for the
     * app's requests.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    private Steps() {
    }

    /** Starts the backend stand-in (once per JVM; the tests share its store). */
    static void backend() {
        backend.Backend.start();
    }

    /** Runs the main Looper until the condition holds; replies arrive on OkHttp's threads. */
    static void until(BooleanSupplier condition) {
        // The 20 s deadline is wall-clock time, not Looper time, because the replies come from
        // real OkHttp threads.
        long deadline = System.currentTimeMillis() + 20000;
        // The condition is checked before any sleep, so one that already holds returns at once.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Runs the deliveries that the OkHttp callbacks posted to the main Looper during the
            // sleep.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Posts straight to the stand-in, for setting up data that another test's job creates through the screens. */
    static String post(String url, String... keysAndValues) {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments alternate key and value. An odd count, such as ("a", "1", "b"), asks for index
        // 3 and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Runs synchronously on the test thread, and try-with-resources closes the response. A
        // non-2xx body is returned like any other.
        try (okhttp3.Response r = HTTP.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return r.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static JSONObject postObject(String url, String... keysAndValues) {
        try {
            // A reply that is not a JSON object fails the test as an AssertionError.
            return new JSONObject(post(url, keysAndValues));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    static JSONArray postArray(String url, String... keysAndValues) {
        try {
            return new JSONArray(post(url, keysAndValues));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs up an account of the given type ("user" or "driver") and returns its id. */
    static String account(String type, String name) {
        // Builds a fresh address on every call, so repeated runs against the shared store use
        // different emails. For example, "Ann Lee" gives "ann.lee" followed by nanoTime and
        // "@mail.test".
        return account(type, name, name.toLowerCase().replace(' ', '.') + System.nanoTime() + "@mail.test");
    }

    /** The same, with that email; the password is "secret". */
    static String account(String type, String name, String email) {
        try {
            // The mobile number is "555" followed by nanoTime modulo 10^7, with no zero padding.
            // For example, 123456789012 gives "5556789012".
            String id = postObject(Services.SIGNUP, "name", name, "email", email, "mobile", "555" + System.nanoTime() % 10000000,
                    "password", "secret").getString("id");
            // The type is set in a second call because the signup parameters carry none.
            postObject(Services.UPDATE_DRIVER_PROFILE, "id", id, "type", type);
            return id;
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppsContants.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    /** Stores the account the way login does, so the screens act for it. */
    static void signedIn(String id, String type) {
        // commit() is synchronous, so the next screen opened reads the new account.
        prefs().edit().putString("USERIDKey", id).putString("TYPEKEY", type).commit();
    }

    /** Types the email and password into a login screen and taps its button, until the screen closes. */
    static void logIn(Activity login, String email, String password) {
        type(login.getWindow().getDecorView(), R.id.etxt_login_email, email);
        type(login.getWindow().getDecorView(), R.id.etxt_login_password, password);
        login.findViewById(R.id.login_button).performClick();
        // Blocks until login finishes itself, which happens only after its reply arrives. The test
        // fails after 20 s otherwise.
        until(login::isFinishing);
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup() runs the create, start and resume steps, so the screen is ready for clicks.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen the given one started, as the system would, checking it is the expected one. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // This consumes the recorded intent, so a second call returns the one started after it, or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        // Built from the same intent, so its extras reach the new screen.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Deletes the picked photo, then saves: the progress dialog closes, a toast names the file, no screen opens. */
    static void saveWithout(Activity screen, View save, java.io.File photo) {
        // Fails here if the file is already gone.
        assertTrue(photo.delete());
        save.performClick();
        // Captured right after the click, so it is the dialog the save just showed.
        Dialog progress = ShadowDialog.getLatestDialog();
        until(() -> !progress.isShowing());
        until(() -> toast() != null && toast().contains(photo.getName()));
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
    }

    static String text(Activity a, int id) {
        // The view must be a TextView; any other type throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
