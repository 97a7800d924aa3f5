// Stand-in for the Fast Android Networking library, written for this app; it does its work over OkHttp.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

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

/** A built form POST; the reply body is parsed as JSON and handed to the listener on the main Looper. */
public class ANRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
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
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                delivery.post(new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try {
                    String body = response.body().string();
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

    public static class PostRequestBuilder {

        private final String url;
        private final FormBody.Builder form = new FormBody.Builder();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            form.add(key, value);
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(new Request.Builder().url(url).post(form.build()).build());
        }
    }
}
