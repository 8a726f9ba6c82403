/*
 * Every field is a String, amount included, so callers must parse it before adding or checking its
 * sign; for example "-1250" is 12.50 going out.
 */
package com.alrovik.partner1.models;

/**
 * A transaction of the finance user's bank account (amount in pence, signed: negative is
 * outgoing).
 */
public class CaxTonBankTransactionModel {
    public String id;
    public String amount;
    public String description;
    public String counterparty;
    public String reference;
    public String status;
    public String created_at;
}
