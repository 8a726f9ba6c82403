/*
 * Two public text fields, mapped by name from one spending_limits item.
 */
package com.alrovik.partner1.models;

/**
 * One spending limit: amount in minor units (pence) as text, over an interval (all_time, daily,
 * weekly, monthly or yearly).
 */
public class IssuingSpendingLimitModel {
    public String amount;
    public String interval;
}
