/*
 * Binds issued cards into rows with a strip of action controls, each routed to its own
 * RecyclerViewItemClickListener. The card_state string drives three things at once: the state
 * text, its colour, and whether the block control offers freeze or unfreeze. The list is final and
 * has no notifyList, so changes must be made in the same ArrayList the adapter was built with,
 * followed by a notify call. showActions hides the whole action strip, and the PIN control also
 * depends on the card type.
 */
package com.alrovik.partner1.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.partner1.R;
import com.alrovik.partner1.interfaces.RecyclerViewItemClickListener;
import com.alrovik.partner1.models.IssuingCardListModel;

import java.util.ArrayList;

/**
 * Issued cards: holder, masked number, expiry and state, with the card's actions (PIN image for
 * physical cards, report lost or stolen, freeze or unfreeze, reveal menu). Each listener gets the
 * row's position and card.
 */
public class IssuingCardListAdapter extends RecyclerView.Adapter<IssuingCardListAdapter.CardViewHolder> {

    /**
     * Fixed at construction and applied to every row.
     */
    private final boolean showActions;
    private final ArrayList<IssuingCardListModel> cardList;
    /**
     * All five must be non-null, since each click calls one without a check; every call passes the
     * index read at tap time and the card.
     */
    private final RecyclerViewItemClickListener onCardClick, onPinClick, onCancelClick, onBlockClick, onMoreClick;

    public IssuingCardListAdapter(boolean showActions, ArrayList<IssuingCardListModel> cardList, RecyclerViewItemClickListener onCardClick,
                                  RecyclerViewItemClickListener onPinClick, RecyclerViewItemClickListener onCancelClick,
                                  RecyclerViewItemClickListener onBlockClick, RecyclerViewItemClickListener onMoreClick) {
        this.showActions = showActions;
        this.cardList = cardList;
        this.onCardClick = onCardClick;
        this.onPinClick = onPinClick;
        this.onCancelClick = onCancelClick;
        this.onBlockClick = onBlockClick;
        this.onMoreClick = onMoreClick;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_issuing_card, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        IssuingCardListModel card = cardList.get(position);
        // A card without a holder model shows an empty name instead of failing.
        holder.txt_card_holder.setText(card.issuingCardHolderModel == null ? "" : card.issuingCardHolderModel.name);
        // Only the stored digits appear after a fixed mask, e.g. "1234" becomes "XXXX-1234".
        holder.txt_card_number.setText("XXXX-" + card.card_number);
        // Month and year are joined as given with no zero padding, so month 3 shows as "3/"
        // followed by the year.
        holder.txt_card_expiry.setText(card.exp_month + "/" + card.exp_year);
        // Only a case-insensitive "Active" counts as active; any other state, null included, is
        // treated as inactive.
        boolean active = "Active".equalsIgnoreCase(card.card_state);
        holder.txt_card_state.setText(card.card_state);
        holder.txt_card_state.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), active ? R.color.approved_green : R.color.failed_red));
        // The block listener receives the card, whose card_state tells whether the user saw freeze
        // or unfreeze.
        holder.txt_block.setText(active ? R.string.issuing_freeze : R.string.issuing_unfreeze);
        holder.ll_card_actions.setVisibility(showActions ? View.VISIBLE : View.GONE);
        // The PIN control shows for type "physical" in any letter case; any other type, or null,
        // hides it.
        holder.txt_pin.setVisibility("physical".equalsIgnoreCase(card.type) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> onCardClick.onItemClick(holder.getAdapterPosition(), card));
        holder.txt_pin.setOnClickListener(v -> onPinClick.onItemClick(holder.getAdapterPosition(), card));
        holder.txt_cancel.setOnClickListener(v -> onCancelClick.onItemClick(holder.getAdapterPosition(), card));
        holder.txt_block.setOnClickListener(v -> onBlockClick.onItemClick(holder.getAdapterPosition(), card));
        holder.txt_more.setOnClickListener(v -> onMoreClick.onItemClick(holder.getAdapterPosition(), card));
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {
        TextView txt_card_holder, txt_card_number, txt_card_expiry, txt_card_state;
        TextView txt_pin, txt_cancel, txt_block, txt_more;
        /**
         * Typed as plain View because only its visibility is changed.
         */
        View ll_card_actions;

        CardViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_card_holder = itemView.findViewById(R.id.txt_card_holder);
            txt_card_number = itemView.findViewById(R.id.txt_card_number);
            txt_card_expiry = itemView.findViewById(R.id.txt_card_expiry);
            txt_card_state = itemView.findViewById(R.id.txt_card_state);
            ll_card_actions = itemView.findViewById(R.id.ll_card_actions);
            txt_pin = itemView.findViewById(R.id.txt_pin);
            txt_cancel = itemView.findViewById(R.id.txt_cancel);
            txt_block = itemView.findViewById(R.id.txt_block);
            txt_more = itemView.findViewById(R.id.txt_more);
        }
    }
}
