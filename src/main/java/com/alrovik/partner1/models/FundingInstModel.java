/*
 * Nested holders follow the JSON path bank_transfer, financial_addresses, sort_code. The innermost
 * SortCode holds the sort code, the account number and the holder name. Each entry of the list is
 * one account to pay.
 */
package com.alrovik.partner1.models;

import java.util.ArrayList;

/** How to fund the cards' balance by bank transfer: the accounts (sort code and number) to pay. */
public class FundingInstModel {
    public BankTransfer bank_transfer;

    public static class BankTransfer {
        public ArrayList<FinancialAddress> financial_addresses;
    }

    public static class FinancialAddress {
        public SortCode sort_code;
    }

    public static class SortCode {
        public String sort_code;
        public String account_number;
        public String account_holder_name;
    }
}
