/*
 * A full-width dialog with no title bar that asks for one piece of text and reports it.
 * getInstance puts the default text, the title and the message into the fragment arguments.
 * onViewCreated reads them back with requireArguments to fill the two labels and the field, so the
 * fragment must be built through getInstance. OK closes the dialog first and then gives the
 * untrimmed text to the listener, which lives only in a field set by setDialogDismissListener.
 */
package com.alrovik.partner1.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import com.alrovik.partner1.R;
import com.alrovik.partner1.interfaces.DialogDismissListener;
import com.google.android.material.button.MaterialButton;

/**
 * Asks for a password. OK gives the typed text (a String) to the dismiss listener; Cancel and Back
 * give nothing.
 */
public class EnterPasswordDialogFragment extends DialogFragment {

    /**
     * Bundle keys written by getInstance and read by onViewCreated; both must use these same
     * constants.
     */
    private static final String DEFAULT_TEXT = "default_text";
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";

    private DialogDismissListener dialogDismissListener;

    /**
     * Any of the three strings may be null. A null title or message leaves that label empty, and a
     * null default text leaves the field empty.
     */
    public static EnterPasswordDialogFragment getInstance(String defaultText, String title, String message) {
        EnterPasswordDialogFragment fragment = new EnterPasswordDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DEFAULT_TEXT, defaultText);
        bundle.putString(TITLE, title);
        bundle.putString(MESSAGE, message);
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
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_enter_password, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws IllegalStateException when the fragment was made with the plain
        // constructor, because then no arguments bundle exists.
        Bundle bundle = requireArguments();
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        AppCompatEditText etPassword = view.findViewById(R.id.etPassword);
        MaterialButton btnCancel = view.findViewById(R.id.btnCancel);
        MaterialButton btnOk = view.findViewById(R.id.btnOk);

        tvTitle.setText(bundle.getString(TITLE));
        tvMessage.setText(bundle.getString(MESSAGE));
        // The default text is placed in the field before any click, so pressing OK without typing
        // returns it unchanged.
        etPassword.setText(bundle.getString(DEFAULT_TEXT));

        btnCancel.setOnClickListener(v -> dismissAllowingStateLoss());
        btnOk.setOnClickListener(v -> {
            // Unlike the address dialog, this text is not trimmed, so leading or trailing spaces
            // are passed on; a null field gives the empty string.
            String password = etPassword.getText() == null ? "" : etPassword.getText().toString();
            // The dialog closes before the listener is called, so the listener can open another
            // dialog without this one still showing.
            dismissAllowingStateLoss();
            if (dialogDismissListener != null) {
                dialogDismissListener.onDialogDismiss(password);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The window exists only from onStart on; this sets full screen width and a height
            // that follows the layout.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
