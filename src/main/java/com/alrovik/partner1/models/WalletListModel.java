/*
 * Three optional text fields; each answer fills only the ones it carries and leaves the rest null.
 */
package com.alrovik.partner1.models;

/** A generic object answer: a card's revealed number and CVV, or a balance in minor units. */
public class WalletListModel {
    public String number;
    public String cvv;
    public String issuing_balance;
}
