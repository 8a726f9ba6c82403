/*
 * A full-width dialog with no title bar that shows one card authorization. getInstance packs the
 * authorization JSON, the card number text and the card id into the arguments. onViewCreated
 * parses the JSON with Gson into IssuingAuthorizationModel and fills the labels, formatting the
 * amount with CaxTonWalletListAdapter.formatPence and the creation time with
 * CommonFunctions.formatTimestamp1. The Dispute link passes the same JSON string on to
 * DisputeIssuing. Every way of closing, Back included, ends in onDismiss, which gives the listener
 * a null result.
 */
package com.alrovik.partner1.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alrovik.partner1.R;
import com.alrovik.partner1.activities.DisputeIssuing;
import com.alrovik.partner1.adapters.CaxTonWalletListAdapter;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.interfaces.DialogDismissListener;
import com.alrovik.partner1.models.IssuingAuthorizationModel;
import com.google.gson.Gson;

/**
 * The detail of one card transaction (an authorization, as JSON) on the given card. A captured
 * transaction with no dispute yet offers "Dispute", which opens DisputeIssuing with the
 * authorization and the card id. The dismiss listener hears when the dialog closes.
 */
public class ViewIssuingTransaction extends DialogFragment {

    /**
     * Set after construction and not kept in the arguments; when it is null, closing the dialog
     * notifies no one.
     */
    private DialogDismissListener dialogDismissListener;

    /**
     * The keys written here are read back in onViewCreated. The first and third are forwarded
     * under the same names as Intent extras. cardNumber follows a fixed "XXXX-" prefix, so passing
     * "1234" shows "XXXX-1234".
     */
    public static ViewIssuingTransaction getInstance(String authorizationJson, String cardNumber, String cardId) {
        ViewIssuingTransaction fragment = new ViewIssuingTransaction();
        Bundle args = new Bundle();
        args.putString("issuing_authorization_model", authorizationJson);
        args.putString("card_number", cardNumber);
        args.putString("cardId", cardId);
        fragment.setArguments(args);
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
        return inflater.inflate(R.layout.dialog_view_issuing_transaction, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The raw string is kept as well as parsed, because the Dispute click forwards this exact
        // text rather than a re-serialised model.
        String json = requireArguments().getString("issuing_authorization_model");
        // Gson fills the model's fields from the matching JSON keys. The labels below read
        // merchant_name, amount, status, created_at and merchant_city directly, and show "-" when
        // transaction or dispute_status is null.
        IssuingAuthorizationModel authorization = new Gson().fromJson(json, IssuingAuthorizationModel.class);
        ((TextView) view.findViewById(R.id.txt_merchant)).setText(authorization.merchant_name);
        ((TextView) view.findViewById(R.id.txt_amount)).setText(CaxTonWalletListAdapter.formatPence(authorization.amount));
        ((TextView) view.findViewById(R.id.txt_status_value)).setText(authorization.status);
        ((TextView) view.findViewById(R.id.txt_date_value)).setText(CommonFunctions.formatTimestamp1(authorization.created_at, "dd/MM/yyyy HH:mm"));
        ((TextView) view.findViewById(R.id.txt_city_value)).setText(authorization.merchant_city);
        ((TextView) view.findViewById(R.id.txt_card_value)).setText("XXXX-" + requireArguments().getString("card_number"));
        ((TextView) view.findViewById(R.id.txt_transaction_id_value)).setText(authorization.transaction == null ? "-" : authorization.transaction.txn_id);
        ((TextView) view.findViewById(R.id.txt_dispute_value)).setText(authorization.dispute_status == null ? "-" : authorization.dispute_status);
        // The condition below shows the link only for a non-null transaction with a null
        // dispute_status. An authorization with no transaction object hides it, and one already
        // disputed hides it and shows its dispute status in the label above.
        TextView txtDispute = view.findViewById(R.id.txt_dispute);
        // Only a captured transaction (one with a txn_id) can be disputed, and only once.
        txtDispute.setVisibility(authorization.transaction != null && authorization.dispute_status == null ? View.VISIBLE : View.GONE);
        // The Intent is built at click time, so requireContext and requireArguments are read then.
        txtDispute.setOnClickListener(v -> {
            // DisputeIssuing gets the authorization JSON and the card id, but not the card number
            // text.
            startActivity(new Intent(requireContext(), DisputeIssuing.class)
                    .putExtra("issuing_authorization_model", json)
                    .putExtra("cardId", requireArguments().getString("cardId")));
            // Closing here also runs onDismiss, so the listener still gets null while the dispute
            // screen is opening.
            dismissAllowingStateLoss();
        });
        // The close icon and Back both end in onDismiss, the same as the Dispute path.
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The window exists only from onStart on; this sets full screen width and a height
            // that fits the content.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss runs whichever way the dialog closes, so the listener always gets null and can
        // only learn that the dialog has gone.
        if (dialogDismissListener != null) {
            dialogDismissListener.onDialogDismiss(null);
        }
    }
}
