/*
 * Binds wallet or pouch transactions into rows, and owns the row holder, date formatter and
 * bindAmount that the bank-transaction list reuses. A leading minus in the amount string decides
 * direction. Direction picks both the party line ("To:" with the recipient, or "From:") and the
 * amount's sign and colour. The isFromUbsidiWallet flag arrives only through notifyList, so rows
 * bound before the first notifyList never show bank details.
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
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.common.Validators;
import com.alrovik.partner1.interfaces.RecyclerViewItemClickListener;
import com.alrovik.partner1.models.CaxTonTransactionListModel;

import java.util.ArrayList;

/**
 * Wallet or pouch transactions: description, the other party, date, signed amount and status. A
 * pouch payout also shows the bank account it went to. A tap hands the row's model to the listener.
 */
public class CaxTonRecentTransactionAdapter extends RecyclerView.Adapter<CaxTonRecentTransactionAdapter.TransactionViewHolder> {

    private ArrayList<CaxTonTransactionListModel> transactionList;
    private final RecyclerViewItemClickListener itemClickListener;
    /**
     * False until notifyList sets it; the constructor leaves it at the default.
     */
    private boolean isFromUbsidiWallet;

    public CaxTonRecentTransactionAdapter(ArrayList<CaxTonTransactionListModel> transactionList, RecyclerViewItemClickListener itemClickListener) {
        this.transactionList = transactionList;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Sets the list and the flag together, then rebinds every row so both take effect at once.
     */
    public void notifyList(ArrayList<CaxTonTransactionListModel> transactionList, boolean isFromUbsidiWallet) {
        this.transactionList = transactionList;
        this.isFromUbsidiWallet = isFromUbsidiWallet;
        notifyDataSetChanged();
    }

    /**
     * A signed amount in pence as "+£1000.00" or "-£45.99", red when outgoing and green otherwise.
     */
    static void bindAmount(TextView txtAmount, String pence) {
        // Null or empty counts as incoming: it is printed with "+" and formatPence turns it into
        // zero, shown in green.
        boolean outgoing = !Validators.isNullOrEmpty(pence) && pence.startsWith("-");
        // The minus is stripped before formatting, so formatPence never sees a negative; e.g.
        // "-4599" becomes "4599", then 45.99 after division by 100, and is shown as "-" followed
        // by the currency symbol and 45.99 in MyApp.df's format.
        txtAmount.setText((outgoing ? "-" : "+") + CaxTonWalletListAdapter.formatPence(outgoing ? pence.substring(1) : pence));
        txtAmount.setTextColor(ContextCompat.getColor(txtAmount.getContext(), outgoing ? R.color.failed_red : R.color.approved_green));
    }

    /**
     * Null or empty gives an empty date rather than being passed on to formatTimestamp1.
     */
    static String formatDate(String createdAt) {
        return Validators.isNullOrEmpty(createdAt) ? "" : CommonFunctions.formatTimestamp1(createdAt, "dd/MM/yyyy HH:mm");
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TransactionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cax_ton_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        CaxTonTransactionListModel transaction = transactionList.get(position);
        // Same direction test as bindAmount, repeated here so the party line agrees with the
        // amount's sign.
        boolean outgoing = !Validators.isNullOrEmpty(transaction.amount) && transaction.amount.startsWith("-");
        String party;
        if (outgoing && transaction.to_user != null) {
            party = "To: " + transaction.to_user.getName();
            // Bank details are appended only when the flag is set and the account number is
            // non-empty, as " (sort code account)"; the sort code itself is not checked.
            if (isFromUbsidiWallet && !Validators.isNullOrEmpty(transaction.to_user.getBank_account()))
                party += " (" + transaction.to_user.getSort_code() + " " + transaction.to_user.getBank_account() + ")";
        } else {
            // Incoming rows, and outgoing rows with no to_user, always show from_user.
            party = "From: " + transaction.from_user;
        }
        holder.txt_title.setText(transaction.description);
        holder.txt_party.setText(party);
        holder.txt_date.setText(formatDate(transaction.created_at));
        holder.txt_status.setText(CommonFunctions.capitalize(transaction.status));
        bindAmount(holder.txt_amount, transaction.amount);
        holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(holder.getAdapterPosition(), transaction));
    }

    @Override
    public int getItemCount() {
        return transactionList.size();
    }

    /**
     * Static nested class, so CaxTonBankTransactionAdapter can construct it without an outer
     * instance; each view is looked up once per holder, not on every bind.
     */
    static class TransactionViewHolder extends RecyclerView.ViewHolder {
        TextView txt_title, txt_party, txt_date, txt_amount, txt_status;

        TransactionViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_party = itemView.findViewById(R.id.txt_party);
            txt_date = itemView.findViewById(R.id.txt_date);
            txt_amount = itemView.findViewById(R.id.txt_amount);
            txt_status = itemView.findViewById(R.id.txt_status);
        }
    }
}
