/*
 * Four public text fields, read from a wallets-list item; balance is kept as a string for callers
 * to parse.
 */
package com.alrovik.partner1.models;

/**
 * One of the business's wallets from WALLETS_LIST. balance is in pence; type is "pouch" for the
 * business's pouch (its subsidiary wallet).
 */
public class CaxTonWalletModel {
    public String id;
    public String name;
    public String balance;
    public String type;
}
