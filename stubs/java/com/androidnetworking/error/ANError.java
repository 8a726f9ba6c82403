// Stand-in for the networking library behind com.androidnetworking.* (the registry here doesn't serve it): only what the app calls.
package com.androidnetworking.error;

import com.google.gson.Gson;

/**
 * A failed request. errorDetail is "connectionError" when no HTTP answer arrived (errorCode 0),
 * "responseFromServerError" for an answer outside 2xx, "parseError" when a 2xx body could not be
 * read as the type asked for.
 */
public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    /** The error body read as the given type, or null when it can't be read as one. */
    public <T> T getErrorAsObject(Class<T> objectClass) {
        try {
            return new Gson().fromJson(errorBody, objectClass);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
