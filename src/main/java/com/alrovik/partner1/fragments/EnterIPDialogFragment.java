/*
 * A full-width dialog with no title bar that edits the one printer address kept in the app's
 * preferences. onViewCreated fills the field from
 * MyApp.getInstance().getMyPreferences().getPrinterIP(). Save trims the text, writes it back with
 * savePrinterIP, closes the dialog and then passes the same string to the listener. Cancel only
 * closes the dialog. The listener is held in a plain field set through setDialogDismissListener,
 * not in the arguments, so a fragment the system recreates has none.
 */
package com.alrovik.partner1.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import com.alrovik.partner1.MyApp;
import com.alrovik.partner1.R;
import com.alrovik.partner1.interfaces.DialogDismissListener;
import com.google.android.material.button.MaterialButton;

/**
 * Edits the IP printer's address. Save stores the typed text as the printer IP (the address the
 * IP printer connects to) and gives it to the dismiss listener; Cancel keeps the stored one.
 */
public class EnterIPDialogFragment extends DialogFragment {

    /**
     * Null until setDialogDismissListener is called; while it is null, Save still stores the
     * address but tells no one.
     */
    private DialogDismissListener dialogDismissListener;

    public static EnterIPDialogFragment getInstance() {
        return new EnterIPDialogFragment();
    }

    public void setDialogDismissListener(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme. STYLE_NO_TITLE drops the title bar, so the
        // inflated layout supplies the whole look.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_enter_ip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyApp myApp = MyApp.getInstance();
        AppCompatEditText etIp = view.findViewById(R.id.etIp);
        MaterialButton btnCancel = view.findViewById(R.id.btnCancel);
        MaterialButton btnSave = view.findViewById(R.id.btnSave);

        etIp.setText(myApp.getMyPreferences().getPrinterIP());

        // dismissAllowingStateLoss still closes the dialog after the activity has saved its state,
        // instead of throwing as dismiss would.
        btnCancel.setOnClickListener(v -> dismissAllowingStateLoss());
        btnSave.setOnClickListener(v -> {
            String ip = etIp.getText() == null ? "" : etIp.getText().toString().trim();
            myApp.getMyPreferences().savePrinterIP(ip);
            // The value is already saved when the listener runs, so the listener can read it back
            // from preferences or use the string it gets.
            dismissAllowingStateLoss();
            if (dialogDismissListener != null) {
                dialogDismissListener.onDialogDismiss(ip);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // This runs in onStart because the dialog's window exists by then. It stretches the
            // dialog to the screen width and lets its height follow the content.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
