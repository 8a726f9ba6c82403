/*
 * Gives spinners one layout for both the closed view and the drop-down, with subclasses supplying
 * each item's text. ArrayAdapter inflates or reuses the row view, then named overwrites its text
 * with nameOf, so an item's toString never shows.
 */
package com.alrovik.partner1.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alrovik.partner1.R;

import java.util.ArrayList;

/** A spinner over spinner_item whose rows, closed and open, show each item's name. */
public abstract class NamedArrayAdapter<T> extends ArrayAdapter<T> {

    protected NamedArrayAdapter(Context context, ArrayList<T> items) {
        super(context, R.layout.spinner_item, items);
    }

    /**
     * Called for every closed view and drop-down entry; its return value is the only text shown.
     */
    protected abstract String nameOf(T item);

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return named(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return named(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * spinner_item's root must be a TextView for this cast, which ArrayAdapter also requires when
     * it is given no text view id.
     */
    private View named(View view, int position) {
        ((TextView) view).setText(nameOf(getItem(position)));
        return view;
    }
}
