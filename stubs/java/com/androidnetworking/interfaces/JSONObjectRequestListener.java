// Stand-in for the networking library behind com.androidnetworking.* (the registry here doesn't serve it): only what the app calls.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {

    void onResponse(JSONObject response);

    void onError(ANError anError);
}
