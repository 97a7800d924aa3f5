// Stand-in for the Fast Android Networking library, written for this app; it does its work over OkHttp.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The form POST that the app chains from AndroidNetworking.post(url): body parameters, then a JSON
 * reply, parsed and handed to the listener on the main Looper. Tag and priority change nothing.
 */
public class FormPost {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    FormPost(String url) {
        this.url = url;
    }

    public FormPost addBodyParameter(String key, String value) {
        // FormBody keeps repeated keys, whereas the library stores parameters in a HashMap where
        // the last value wins.
        form.add(key, value);
        return this;
    }

    public FormPost setTag(Object tag) {
        return this;
    }

    public FormPost setPriority(Priority priority) {
        return this;
    }

    /** The parameters are already in place, so there is nothing left to build. */
    public FormPost build() {
        return this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        send(new Delivery() {
            Object parse(String body) throws JSONException {
                return new JSONObject(body);
            }

            void deliver(Object result) {
                if (result instanceof ANError) listener.onError((ANError) result);
                else listener.onResponse((JSONObject) result);
            }
        });
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        send(new Delivery() {
            Object parse(String body) throws JSONException {
                return new JSONArray(body);
            }

            void deliver(Object result) {
                if (result instanceof ANError) listener.onError((ANError) result);
                else listener.onResponse((JSONArray) result);
            }
        });
    }

    private abstract static class Delivery {
        abstract Object parse(String body) throws JSONException;

        abstract void deliver(Object result);

        void post(final Object result) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(result);
                }
            });
        }
    }

    private void send(final Delivery delivery) {
        CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                delivery.post(new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try {
                    String body = response.body().string();
                    // Here the HTTP code and body go only into the message. The library's ANError
                    // holds them as an error code and an error body.
                    result = response.isSuccessful() ? delivery.parse(body)
                            : new ANError("HTTP " + response.code() + ": " + body);
                } catch (Exception e) {
                    result = new ANError(e);
                } finally {
                    response.close();
                }
                delivery.post(result);
            }
        });
    }
}
