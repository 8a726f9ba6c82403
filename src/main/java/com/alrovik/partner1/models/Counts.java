/*
 * Four int counters; a key missing from the JSON leaves its count at 0.
 */
package com.alrovik.partner1.models;

/**
 * Badge counts carried by a notification broadcast as JSON.
 */
public class Counts {
    public int pending_orders;
    public int pending_bookings;
    public int unread_chat;
    public int new_reviews;
}
