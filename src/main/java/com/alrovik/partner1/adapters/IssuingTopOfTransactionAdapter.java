/*
 * Binds top-ups into rows of reference, date, amount and status. The row holder defined here only
 * looks up four text views by id. Amounts are pence passed through formatPence, and dates go to
 * formatTimestamp1 with a day-first pattern. A tap reports the row's current index and its top-up
 * to the listener.
 */
package com.alrovik.partner1.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.partner1.R;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.interfaces.RecyclerViewItemClickListener;
import com.alrovik.partner1.models.IssuingTopUpModel;

import java.util.ArrayList;

/**
 * Top-ups of the cards' balance: reference, date, amount and status. Its row holder also serves
 * IssuingBankTransactionAdapter (same row layout).
 */
public class IssuingTopOfTransactionAdapter extends RecyclerView.Adapter<IssuingTopOfTransactionAdapter.RowViewHolder> {

    /**
     * Held as given, not copied; notifyList replaces it and rebinds every row.
     */
    private ArrayList<IssuingTopUpModel> topUpList;
    private final RecyclerViewItemClickListener onItemClickListener;

    public IssuingTopOfTransactionAdapter(ArrayList<IssuingTopUpModel> topUpList, RecyclerViewItemClickListener onItemClickListener) {
        this.topUpList = topUpList;
        this.onItemClickListener = onItemClickListener;
    }

    public void notifyList(ArrayList<IssuingTopUpModel> topUpList) {
        this.topUpList = topUpList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_issuing_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        IssuingTopUpModel topUp = topUpList.get(position);
        holder.txt_title.setText(topUp.reference);
        holder.txt_date.setText(CommonFunctions.formatTimestamp1(topUp.created_at, "dd/MM/yyyy HH:mm"));
        // Shown unsigned and uncoloured, e.g. "2500" becomes the currency symbol followed by 25 in
        // MyApp.df's format.
        holder.txt_amount.setText(CaxTonWalletListAdapter.formatPence(topUp.amount));
        // The status string is shown raw, without the capitalization the CaxTon lists apply.
        holder.txt_status.setText(topUp.status);
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder.getAdapterPosition(), topUp));
    }

    @Override
    public int getItemCount() {
        return topUpList.size();
    }

    /**
     * Static nested class, so IssuingBankTransactionAdapter can construct it without an outer
     * instance. Any new field needs its id in item_issuing_transaction, which both adapters
     * inflate.
     */
    static class RowViewHolder extends RecyclerView.ViewHolder {
        TextView txt_title, txt_date, txt_amount, txt_status;

        RowViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_amount = itemView.findViewById(R.id.txt_amount);
            txt_status = itemView.findViewById(R.id.txt_status);
        }
    }
}
