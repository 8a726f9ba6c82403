/*
 * Builds a payment-result dialog from five values that getInstance packs into the fragment's
 * arguments and onViewCreated reads back. The icon, the status colour and whether the print
 * question shows all follow from two of those values, icon and type. Each button closes the dialog
 * and then passes one result string to the listener set through setDialogDismissListener. That
 * listener must be set on the instance before a button is pressed, or the result goes nowhere.
 */
package com.alrovik.partner1.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alrovik.partner1.R;
import com.alrovik.partner1.interfaces.DialogDismissListener;
import com.google.android.material.button.MaterialButton;

/**
 * Shows a payment's result: its status, amount and an approved or failed icon. Type "Print" asks
 * whether to print: its button gives "print" and Cancel gives "cancel". Type "NoConfirm" has the
 * one button, which gives "ok".
 */
public class AnimatedConfirmationDialogFragment extends DialogFragment {

    /**
     * Bundle keys that getInstance writes and onViewCreated reads; the two sides must use the same
     * keys.
     */
    private static final String STATUS = "status";
    private static final String AMOUNT_TEXT = "amount_text";
    private static final String ICON = "icon";
    private static final String TYPE = "type";
    private static final String BUTTON_TEXT = "button_text";

    /**
     * Held only on this instance; while it is null, a button still closes the dialog but its
     * result is dropped.
     */
    private DialogDismissListener dialogDismissListener;

    /**
     * @param icon 1 approved, 2 failed
     * @param type "NoConfirm" or "Print"
     */
    public static AnimatedConfirmationDialogFragment getInstance(String status, String amountText, int icon, String type, String buttonText) {
        AnimatedConfirmationDialogFragment fragment = new AnimatedConfirmationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(STATUS, status);
        bundle.putString(AMOUNT_TEXT, amountText);
        bundle.putInt(ICON, icon);
        bundle.putString(TYPE, type);
        bundle.putString(BUTTON_TEXT, buttonText);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setDialogDismissListener(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // The caller waits for a result, so the dialog closes only through its buttons.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_animated_confirmation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = requireArguments();
        // Any icon value other than 1 gives the failed image and red text, including a missing
        // key, for which getInt returns 0.
        boolean approved = bundle.getInt(ICON) == 1;
        // The match ignores case and is false for a missing type, so "print" selects print mode
        // and anything else, null included, behaves as NoConfirm.
        boolean print = "Print".equalsIgnoreCase(bundle.getString(TYPE));

        ImageView ivStatus = view.findViewById(R.id.ivStatus);
        TextView tvStatus = view.findViewById(R.id.tvStatus);
        TextView tvAmount = view.findViewById(R.id.tvAmount);
        TextView tvPrintQuestion = view.findViewById(R.id.tvPrintQuestion);
        MaterialButton btnCancel = view.findViewById(R.id.btnCancel);
        MaterialButton btnConfirm = view.findViewById(R.id.btnConfirm);

        ivStatus.setImageResource(approved ? R.drawable.ic_approved : R.drawable.ic_failed);
        tvStatus.setText(bundle.getString(STATUS));
        tvStatus.setTextColor(ContextCompat.getColor(requireContext(), approved ? R.color.approved_green : R.color.failed_red));
        tvAmount.setText(bundle.getString(AMOUNT_TEXT));
        btnConfirm.setText(bundle.getString(BUTTON_TEXT));
        // Outside print mode the question and Cancel are gone, and the confirm button, labelled by
        // the caller, is the only way out.
        tvPrintQuestion.setVisibility(print ? View.VISIBLE : View.GONE);
        btnCancel.setVisibility(print ? View.VISIBLE : View.GONE);

        btnCancel.setOnClickListener(v -> dismissWith("cancel"));
        // print is captured when the view is built, so the result always matches the mode on
        // screen.
        btnConfirm.setOnClickListener(v -> dismissWith(print ? "print" : "ok"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists only once the dialog has started, so the size is set here:
        // full screen width, with the height fitted to the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void dismissWith(String result) {
        // Dismisses even after the host has saved its state, where plain dismiss would throw; the
        // listener is called after the dismiss is requested.
        dismissAllowingStateLoss();
        if (dialogDismissListener != null) {
            dialogDismissListener.onDialogDismiss(result);
        }
    }
}
