/*
 * Public fields filled from the one-time-code answer, then saved whole through
 * saveLoggedInMerchant as the session.
 */
package com.alrovik.partner1.models;

/**
 * The logged-in merchant (the merchant session), as the one-time-code check returns it: token is
 * the session token, password the user's password.
 */
public class Merchant {
    public String id;
    public String name;
    public String phone_number;
    public String email;
    public String token;
    public String password;
}
