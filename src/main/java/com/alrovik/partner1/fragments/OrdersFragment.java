/*
 * Shows the fragment_orders layout only. It has no factory, so it is built with the no-argument
 * constructor, which the fragment manager also uses on recreation.
 */
package com.alrovik.partner1.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alrovik.partner1.R;

/** Orders: the screen is opened by the app; its content is not part of this tree. */
public class OrdersFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated detached; the fragment manager attaches it.
        return inflater.inflate(R.layout.fragment_orders, container, false);
    }
}
