/*
 * Two public text fields, filled by key name from one item of a choices list.
 */
package com.alrovik.partner1.models;

/** A choice of a spinner: the id sent to the server and the name shown. */
public class CaxTonSpendingModel {
    public String id;
    public String name;
}
