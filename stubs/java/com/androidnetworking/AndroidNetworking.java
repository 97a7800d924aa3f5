// Stand-in for the Fast Android Networking library, written for this app; it does its work over OkHttp.
package com.androidnetworking;

import android.content.Context;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    // Nothing to set up: the one OkHttpClient lives in FormPost.
    public static void initialize(Context context) {
    }

    /**
     * Returns FormPost, not the library's PostRequestBuilder.
     */
    public static FormPost post(String url) {
        return new FormPost(url);
    }
}
