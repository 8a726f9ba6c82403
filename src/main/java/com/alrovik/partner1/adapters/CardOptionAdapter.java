/*
 * Feeds a list of CardOptionModel entries into a RecyclerView of option tiles. Each tile's label
 * is looked up at bind time from the string resource whose name equals the option's name. Taps go
 * through the adapter's own callback interface, which passes the tapped view along with the
 * position and the option.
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
import com.alrovik.partner1.models.CardOptionModel;

import java.util.ArrayList;

/**
 * The card's option tiles: each shows its icon and the label of its key. A tap hands the position,
 * the option and the tile to the listener.
 */
public class CardOptionAdapter extends RecyclerView.Adapter<CardOptionAdapter.OptionViewHolder> {

    public interface OnOptionClickListener {
        /**
         * object is the CardOptionModel of the tapped tile, and view is the tile itself.
         */
        void onItemClick(int position, Object object, View view);
    }

    /**
     * Kept as passed; the field is final and nothing here swaps it.
     */
    private final ArrayList<CardOptionModel> optionList;
    private final OnOptionClickListener onOptionClickListener;

    public CardOptionAdapter(ArrayList<CardOptionModel> optionList, OnOptionClickListener onOptionClickListener) {
        this.optionList = optionList;
        this.onOptionClickListener = onOptionClickListener;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_option, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        // getIdentifier returns 0 when no string has that name, and setText(0) then throws, so
        // every option name must match a string resource in this package.
        CardOptionModel option = optionList.get(position);
        holder.img_option.setImageResource(option.imgId);
        // The label's string has the option's key as its name, e.g. ic_view_pin → "View PIN".
        holder.txt_option.setText(holder.itemView.getResources().getIdentifier(option.name, "string", holder.itemView.getContext().getPackageName()));
        // The position is read when the tile is tapped, not when it was bound.
        holder.itemView.setOnClickListener(v -> onOptionClickListener.onItemClick(holder.getAdapterPosition(), option, v));
    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        ImageView img_option;
        TextView txt_option;

        OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            img_option = itemView.findViewById(R.id.img_option);
            txt_option = itemView.findViewById(R.id.txt_option);
        }
    }
}
