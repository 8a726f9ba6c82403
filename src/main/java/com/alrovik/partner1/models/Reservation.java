/*
 * The reservation's id, read as an int, and its status as the server sends it.
 */
package com.alrovik.partner1.models;

public class Reservation {
    public int id;
    public String status;
}
