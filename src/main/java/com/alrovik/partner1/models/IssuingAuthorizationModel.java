/*
 * Public text fields read from one authorization item, with amount kept as a string. The nested
 * Transaction holds only txn_id, the same kind of id that a dispute names.
 */
package com.alrovik.partner1.models;

/**
 * A card authorization (a card transaction): amount in pence, the merchant, its status and, once
 * captured, its transaction (null for one that was declined or reversed). dispute_status is set
 * once a dispute has been filed.
 */
public class IssuingAuthorizationModel {
    public String amount;
    public String merchant_name;
    public String merchant_city;
    public String status;
    public String created_at;
    public String dispute_status;
    public Transaction transaction;

    public static class Transaction {
        public String txn_id;
    }
}
