/*
 * Adapts TransactionReasonModel items to NamedArrayAdapter. Each item is labelled with the value
 * its getName accessor returns.
 */
package com.alrovik.partner1.adapters;

import android.content.Context;

import com.alrovik.partner1.models.TransactionReasonModel;

import java.util.ArrayList;

/** Spinner of a dispute's evidence types, showing each one's name. */
public class TransactionReasonAdapter extends NamedArrayAdapter<TransactionReasonModel> {

    public TransactionReasonAdapter(Context context, ArrayList<TransactionReasonModel> reasons) {
        super(context, reasons);
    }

    @Override
    protected String nameOf(TransactionReasonModel item) {
        // Unlike the sibling adapters, this model's name is read through its getter rather than a
        // public field.
        return item.getName();
    }
}
