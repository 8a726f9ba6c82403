/*
 * Five public text fields, mapped by name from the restaurant session answer and never parsed
 * here.
 */
package com.alrovik.partner1.models;

/**
 * The logged-in restaurant (the restaurant session). "yes"/"no" flags are strings.
 */
public class Restaurant {
    public String restaurant_name;
    public String street_address;
    public String logo_name;
    public String restaurant_booktable;
    public String app_setting;
}
