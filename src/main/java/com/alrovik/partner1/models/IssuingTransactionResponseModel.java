/*
 * @SerializedName maps the answer's data array onto the list field, one IssuingAuthorizationModel
 * per item.
 */
package com.alrovik.partner1.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** One page of a card's authorizations from ISSUING_TRANSACTIONS_LIST. */
public class IssuingTransactionResponseModel {
    @SerializedName("data")
    public ArrayList<IssuingAuthorizationModel> issuingTransactionListModels;
}
