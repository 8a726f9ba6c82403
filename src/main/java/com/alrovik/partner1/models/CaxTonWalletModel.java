package com.alrovik.partner1.models;

/**
 * One of the business's wallets from WALLETS_LIST. balance is in pence.
 */
public class CaxTonWalletModel {
    public String id;
    public String name;
    public String balance;
}
