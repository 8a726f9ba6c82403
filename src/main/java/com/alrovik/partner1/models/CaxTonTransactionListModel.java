/*
 * The public fields mirror the answer's keys. All are text except to_user, which is a nested
 * object, and no_of_transactions, an int that stays 0 when an answer leaves it out.
 */
package com.alrovik.partner1.models;

/**
 * A wallet, pouch, bank or BaaS transaction (amount in pence, signed: negative is outgoing), and
 * the answer of the transaction count endpoints (no_of_transactions).
 */
public class CaxTonTransactionListModel {
    public String id;
    public String amount;
    public String from_user;
    public ToUserModel to_user;
    public String description;
    public String status;
    public String s_bank_transaction_id;
    public String created_at;
    public int no_of_transactions;
}
