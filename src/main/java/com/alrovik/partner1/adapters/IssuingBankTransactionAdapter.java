/*
 * Binds a card's authorizations into rows, using IssuingTopOfTransactionAdapter's row holder and
 * the same item_issuing_transaction layout. Amounts are pence formatted by formatPence, dates are
 * formatted with a day-first pattern, and a dispute marker is added to the status. Each tap
 * reports the row's current index and the authorization.
 */
package com.alrovik.partner1.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.partner1.R;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.interfaces.RecyclerViewItemClickListener;
import com.alrovik.partner1.models.IssuingAuthorizationModel;

import java.util.ArrayList;

/**
 * A card's transactions (authorizations): merchant, date, amount and status. A tap hands the
 * position and the authorization to the listener.
 */
public class IssuingBankTransactionAdapter extends RecyclerView.Adapter<IssuingTopOfTransactionAdapter.RowViewHolder> {

    /**
     * Held by reference as given; notifyList replaces it and rebinds every row.
     */
    private ArrayList<IssuingAuthorizationModel> transactionList;
    private final RecyclerViewItemClickListener onItemClickListener;

    public IssuingBankTransactionAdapter(ArrayList<IssuingAuthorizationModel> transactionList, RecyclerViewItemClickListener onItemClickListener) {
        this.transactionList = transactionList;
        this.onItemClickListener = onItemClickListener;
    }

    public void notifyList(ArrayList<IssuingAuthorizationModel> transactionList) {
        this.transactionList = transactionList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IssuingTopOfTransactionAdapter.RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IssuingTopOfTransactionAdapter.RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_issuing_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IssuingTopOfTransactionAdapter.RowViewHolder holder, int position) {
        IssuingAuthorizationModel authorization = transactionList.get(position);
        holder.txt_title.setText(authorization.merchant_name);
        holder.txt_date.setText(CommonFunctions.formatTimestamp1(authorization.created_at, "dd/MM/yyyy HH:mm"));
        // No sign or colour is applied here, unlike bindAmount; the text is formatPence's output
        // as is.
        holder.txt_amount.setText(CaxTonWalletListAdapter.formatPence(authorization.amount));
        // Any non-null dispute_status, even an empty one, adds " · disputed"; e.g. status "closed"
        // with a dispute shows "closed · disputed".
        holder.txt_status.setText(authorization.dispute_status == null ? authorization.status : authorization.status + " · disputed");
        // The position is read when the row is tapped, so it is the row's current index.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder.getAdapterPosition(), authorization));
    }

    @Override
    public int getItemCount() {
        return transactionList.size();
    }
}
