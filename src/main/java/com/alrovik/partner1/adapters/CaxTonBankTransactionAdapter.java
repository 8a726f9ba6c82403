/*
 * Binds bank account transactions into rows. It borrows the row holder, layout, date formatting
 * and signed-amount styling from CaxTonRecentTransactionAdapter, so both lists look alike. The
 * list reference is held as given and swapped wholesale by notifyList, which rebinds every row.
 * Each bind reads one model, fills five text views and sets a click listener that reports the
 * row's current index and its model.
 */
package com.alrovik.partner1.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.partner1.R;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.common.Validators;
import com.alrovik.partner1.interfaces.RecyclerViewItemClickListener;
import com.alrovik.partner1.models.CaxTonBankTransactionModel;

import java.util.ArrayList;

/**
 * The bank account's transactions: description, counterparty and reference, date, signed amount
 * and status. A tap hands the row's model to the listener.
 */
public class CaxTonBankTransactionAdapter extends RecyclerView.Adapter<CaxTonRecentTransactionAdapter.TransactionViewHolder> {

    /**
     * Held by reference, not copied; it must be non-null because getItemCount calls size() on it.
     */
    private ArrayList<CaxTonBankTransactionModel> transactionList;
    private final RecyclerViewItemClickListener itemClickListener;

    public CaxTonBankTransactionAdapter(ArrayList<CaxTonBankTransactionModel> transactionList, RecyclerViewItemClickListener itemClickListener) {
        this.transactionList = transactionList;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the backing list and calls notifyDataSetChanged with no diffing, so every visible
     * row is rebound.
     */
    public void notifyList(ArrayList<CaxTonBankTransactionModel> transactionList) {
        this.transactionList = transactionList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CaxTonRecentTransactionAdapter.TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CaxTonRecentTransactionAdapter.TransactionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cax_ton_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CaxTonRecentTransactionAdapter.TransactionViewHolder holder, int position) {
        CaxTonBankTransactionModel transaction = transactionList.get(position);
        holder.txt_title.setText(transaction.description);
        // A null or empty reference leaves the counterparty alone on the party line; otherwise the
        // two are joined with a middle dot, e.g. counterparty X and reference Y give "X · Y".
        holder.txt_party.setText(Validators.isNullOrEmpty(transaction.reference) ? transaction.counterparty
                : transaction.counterparty + " · " + transaction.reference);
        holder.txt_date.setText(CaxTonRecentTransactionAdapter.formatDate(transaction.created_at));
        holder.txt_status.setText(CommonFunctions.capitalize(transaction.status));
        CaxTonRecentTransactionAdapter.bindAmount(holder.txt_amount, transaction.amount);
        // getAdapterPosition is read at tap time, not bind time, so a row moved since binding
        // reports its current index.
        holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(holder.getAdapterPosition(), transaction));
    }

    @Override
    public int getItemCount() {
        return transactionList.size();
    }
}
