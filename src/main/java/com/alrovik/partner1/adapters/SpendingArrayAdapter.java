/*
 * Adapts a list of CaxTonSpendingModel intervals to NamedArrayAdapter. Each interval's public name
 * field supplies its label.
 */
package com.alrovik.partner1.adapters;

import android.content.Context;

import com.alrovik.partner1.models.CaxTonSpendingModel;

import java.util.ArrayList;

/** Spinner of spending-limit intervals, showing each one's name. */
public class SpendingArrayAdapter extends NamedArrayAdapter<CaxTonSpendingModel> {

    public SpendingArrayAdapter(Context context, ArrayList<CaxTonSpendingModel> intervals) {
        super(context, intervals);
    }

    @Override
    protected String nameOf(CaxTonSpendingModel item) {
        // The field is read as is, so a null name is returned unchanged.
        return item.name;
    }
}
