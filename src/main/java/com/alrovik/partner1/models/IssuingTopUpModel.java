/*
 * Four public text fields, mapped by name from one top-up item of the answer.
 */
package com.alrovik.partner1.models;

/** A top-up of the business's card balance: amount in pence, reference, status and date. */
public class IssuingTopUpModel {
    public String amount;
    public String reference;
    public String status;
    public String created_at;
}
