/*
 * Adapts a list of CaxTonBeneficiaresModel items to NamedArrayAdapter. Each item's public name
 * field supplies its label.
 */
package com.alrovik.partner1.adapters;

import android.content.Context;

import com.alrovik.partner1.models.CaxTonBeneficiaresModel;

import java.util.ArrayList;

/** A spinner of id and name pairs (beneficiaries, standing types, weekdays) showing each name. */
public class SizeArrayAdapter extends NamedArrayAdapter<CaxTonBeneficiaresModel> {

    public SizeArrayAdapter(Context context, ArrayList<CaxTonBeneficiaresModel> items) {
        super(context, items);
    }

    @Override
    protected String nameOf(CaxTonBeneficiaresModel item) {
        // The field is read directly, so a null name is returned as null.
        return item.name;
    }
}
