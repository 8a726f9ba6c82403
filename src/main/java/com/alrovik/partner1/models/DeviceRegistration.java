/*
 * Public fields read from the registration answer; caller_id is a plain on/off flag.
 */
package com.alrovik.partner1.models;

/**
 * This device's registration with the business. status is "approved" once the device may be used.
 */
public class DeviceRegistration {
    public String device_id;
    public boolean caller_id;
    public String status;
}
