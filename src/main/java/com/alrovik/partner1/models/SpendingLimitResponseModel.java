/*
 * @SerializedName maps the spending_limits key onto the list field, one IssuingSpendingLimitModel
 * per item.
 */
package com.alrovik.partner1.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A card's spending controls: its list of spending limits (empty when it has none). */
public class SpendingLimitResponseModel {
    @SerializedName("spending_limits")
    public ArrayList<IssuingSpendingLimitModel> issuingSpendingLimitModels = new ArrayList<>();
}
