package com.valtabex;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.FormPost;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Test shadow of the screens' form POST (registered in robolectric.properties): a test can give the next
 * request to a URL a reply the backend stand-in never gives, as it always answers in full, or a network
 * error. Every other request goes to the backend stand-in.
 */
@Implements(value = FormPost.class, isInAndroidSdk = false)
public class ShadowFormPost {

    /**
     * Keyed by the exact URL string. A second reply() to the same URL replaces the first. A null
     * value is still an entry, which is why containsKey, not get, decides whether to intercept.
     */
    private static final Map<String, String> NEXT = new HashMap<>();

    /**
     * Robolectric injects the FormPost instance this shadow stands for.
     */
    @RealObject
    private FormPost request;

    /** The next request to that URL gets this JSON text, or a network error when it is null. */
    static void reply(String url, String json) {
        NEXT.put(url, json);
    }

    @Implementation
    protected void getAsJSONObject(JSONObjectRequestListener listener) {
        String url = reflector(Request.class, request).getUrl();
        // @Direct runs the stub's own method instead of this shadow, so the call does not loop
        // back here. On the other branch, remove() makes the queued reply serve exactly one
        // request.
        if (!NEXT.containsKey(url)) reflector(Request.class, request).getAsJSONObject(listener);
        else deliver(NEXT.remove(url), json -> listener.onResponse(new JSONObject(json)), listener::onError);
    }

    @Implementation
    protected void getAsJSONArray(JSONArrayRequestListener listener) {
        String url = reflector(Request.class, request).getUrl();
        if (!NEXT.containsKey(url)) reflector(Request.class, request).getAsJSONArray(listener);
        else deliver(NEXT.remove(url), json -> listener.onResponse(new JSONArray(json)), listener::onError);
    }

    /** On the main Looper, as the stand-in delivers its replies. */
    private static void deliver(String json, Reply reply, Consumer<ANError> error) {
        // Posted, not called in place, so the listener fires only when the test idles the main
        // Looper, the same timing as the stub's OkHttp path.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (json == null) error.accept(new ANError("No network"));
                else reply.with(json);
            } catch (JSONException e) {
                // Invalid JSON passed to reply() fails the test from inside the Looper task
                // instead of reaching the listener's onError.
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Needed because java.util.function.Consumer cannot throw the checked JSONException that the
     * JSONObject and JSONArray constructors declare.
     */
    interface Reply {
        void with(String json) throws JSONException;
    }

    @ForType(FormPost.class)
    interface Request {
        /**
         * Reads FormPost's private url field by name, since the stub exposes no getter.
         */
        @Accessor("url")
        String getUrl();

        @Direct
        void getAsJSONObject(JSONObjectRequestListener listener);

        @Direct
        void getAsJSONArray(JSONArrayRequestListener listener);
    }
}
