/*
 * Has no setter, so message is filled by reflection-based parsing such as Gson and is null until
 * then.
 */
package com.alrovik.partner1.models;

/**
 * An error body from the server: {"message": "..."}.
 */
public class ApiError {
    private String message;

    public String getMessage() {
        return message;
    }
}
