/*
 * Binds a card's spending limits into rows of interval and amount. The interval key is made
 * readable by swapping underscores for spaces and capitalizing, and the amount goes through
 * formatPence as pence. Only the delete icon has a listener; the row itself ignores taps.
 * notifyList swaps the list wholesale and rebinds every row.
 */
package com.alrovik.partner1.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.partner1.R;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.interfaces.RecyclerViewItemClickListener;
import com.alrovik.partner1.models.IssuingSpendingLimitModel;

import java.util.ArrayList;

/**
 * A card's spending limits: interval and amount (pence shown as money). Tapping a row's delete
 * icon hands its position and limit to the listener.
 */
public class IssuingSpendingLimitAdapter extends RecyclerView.Adapter<IssuingSpendingLimitAdapter.LimitViewHolder> {

    /**
     * Held by reference; it must be non-null, as getItemCount reads its size.
     */
    private ArrayList<IssuingSpendingLimitModel> limitList;
    private final RecyclerViewItemClickListener onDeleteClickListener;

    public IssuingSpendingLimitAdapter(ArrayList<IssuingSpendingLimitModel> limitList, RecyclerViewItemClickListener onDeleteClickListener) {
        this.limitList = limitList;
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void notifyList(ArrayList<IssuingSpendingLimitModel> limitList) {
        this.limitList = limitList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LimitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LimitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spending_limit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LimitViewHolder holder, int position) {
        // A null interval becomes an empty label instead of failing on replace.
        IssuingSpendingLimitModel limit = limitList.get(position);
        // "all_time" → "All time"
        holder.txt_interval.setText(CommonFunctions.capitalize(limit.interval == null ? "" : limit.interval.replace("_", " ")));
        // e.g. an amount of "50000" shows as the currency symbol followed by 500 in MyApp.df's
        // format.
        holder.txt_amount.setText(CaxTonWalletListAdapter.formatPence(limit.amount));
        // The index is read at tap time, so after an earlier row is removed the listener still
        // gets this row's current position.
        holder.img_delete.setOnClickListener(v -> onDeleteClickListener.onItemClick(holder.getAdapterPosition(), limit));
    }

    @Override
    public int getItemCount() {
        return limitList.size();
    }

    static class LimitViewHolder extends RecyclerView.ViewHolder {
        TextView txt_interval, txt_amount;
        ImageView img_delete;

        LimitViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_interval = itemView.findViewById(R.id.txt_interval);
            txt_amount = itemView.findViewById(R.id.txt_amount);
            img_delete = itemView.findViewById(R.id.img_delete);
        }
    }
}
