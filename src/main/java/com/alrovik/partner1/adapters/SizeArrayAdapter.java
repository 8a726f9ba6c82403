package com.alrovik.partner1.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alrovik.partner1.R;
import com.alrovik.partner1.models.CaxTonBeneficiaresModel;

import java.util.ArrayList;

/** A spinner of id and name pairs (beneficiaries, standing types, weekdays) showing each name. */
public class SizeArrayAdapter extends ArrayAdapter<CaxTonBeneficiaresModel> {

    public SizeArrayAdapter(Context context, ArrayList<CaxTonBeneficiaresModel> items) {
        super(context, R.layout.spinner_item, items);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return named(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return named(super.getDropDownView(position, convertView, parent), position);
    }

    private View named(View view, int position) {
        ((TextView) view).setText(getItem(position).name);
        return view;
    }
}
