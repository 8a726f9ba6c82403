/*
 * A yes/no dialog for leaving the app. Its only state is the listener, which dismissWith calls
 * after closing the dialog. No arguments are stored, so getInstance returns a bare instance.
 * Unlike the payment-result dialog, it stays cancelable, which is why Back can close it without
 * reaching dismissWith.
 */
package com.alrovik.partner1.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alrovik.partner1.R;
import com.alrovik.partner1.interfaces.DialogDismissListener;
import com.google.android.material.button.MaterialButton;

/**
 * Asks whether to leave the app. Yes gives "confirm", No gives "cancel"; closing it by Back gives
 * nothing.
 */
public class ConfirmationExitDialogFragment extends DialogFragment {

    /**
     * While this is null, the buttons still close the dialog, but the result is discarded.
     */
    private DialogDismissListener dialogDismissListener;

    public static ConfirmationExitDialogFragment getInstance() {
        return new ConfirmationExitDialogFragment();
    }

    public void setDialogDismissListener(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_confirmation_exit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MaterialButton btnNo = view.findViewById(R.id.btnNo);
        MaterialButton btnYes = view.findViewById(R.id.btnYes);
        btnNo.setOnClickListener(v -> dismissWith("cancel"));
        btnYes.setOnClickListener(v -> dismissWith("confirm"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is set once the dialog has started, when its window exists: full width, with
        // the height of the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void dismissWith(String result) {
        // Works even after the host has saved its state, where plain dismiss would throw; the
        // listener receives the result after the dismiss is requested.
        dismissAllowingStateLoss();
        if (dialogDismissListener != null) {
            dialogDismissListener.onDialogDismiss(result);
        }
    }
}
