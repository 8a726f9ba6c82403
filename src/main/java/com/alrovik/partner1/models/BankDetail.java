/*
 * Plain public fields filled from the server, with toString as the only logic. The id identifies
 * the account, and the archived flag is a plain boolean that defaults to false.
 */
package com.alrovik.partner1.models;

/**
 * A payee's bank account (BaaS beneficiary). status is the verification state; an archived
 * account can no longer be paid.
 */
public class BankDetail {
    public String id;
    public String account_holder_name;
    public String last4;
    public String sort_code;
    public String status;
    public boolean archived;

    // The text an AutoCompleteTextView writes into its field when this account is picked.
    @Override
    public String toString() {
        // With holder "H" and last4 "1234" this gives "H • XXXX1234"; a null holder leaves just "
        // • XXXX1234".
        return (account_holder_name == null ? "" : account_holder_name) + " \u2022 XXXX" + last4;
    }
}
