// Stand-in for the networking library behind com.androidnetworking.* (the registry here doesn't serve it): only what the app calls.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /**
     * The library's own initialize(Context) also gives its OkHttp client a disk cache; this one
     * leaves the client unchanged.
     */
    public static void initialize(Context context) {
        // Nothing to set up: every request goes through ANRequest's one OkHttp client.
    }

    /** Every request goes through this client from now on (e.g. one with the app's interceptors). */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        ANRequest.client = okHttpClient;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url, "POST");
    }

    public static ANRequest.PostRequestBuilder delete(String url) {
        return new ANRequest.PostRequestBuilder(url, "DELETE");
    }

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}
