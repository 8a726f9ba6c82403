// Stand-in for the networking library behind com.androidnetworking.* (the registry here doesn't serve it): only what the app calls.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {

    void onResponse(T response);

    void onError(ANError anError);
}
