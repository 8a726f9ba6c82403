/*
 * Gson fills this class. @SerializedName maps the JSON keys cardholder and spending_controls onto
 * the longer field names, and the other fields match their keys directly. The expiry month and
 * year stay text, and the spending limits arrive nested through SpendingLimitResponseModel.
 */
package com.alrovik.partner1.models;

import com.google.gson.annotations.SerializedName;

/**
 * An issued card as ISSUING_CARDS_LIST returns it, passed between screens as JSON in the
 * "issuing_obj" extra. card_number holds the last four digits; card_state is "Active" or
 * "Inactive" (or "Canceled").
 */
public class IssuingCardListModel {
    public String id;
    public String card_id;
    public String card_number;
    public String exp_month;
    public String exp_year;
    public String type;
    public String card_state;
    @SerializedName("cardholder")
    public CardHolder issuingCardHolderModel;
    @SerializedName("spending_controls")
    public SpendingLimitResponseModel spendingLimitResponseModel;

    public static class CardHolder {
        public String name;
    }
}
