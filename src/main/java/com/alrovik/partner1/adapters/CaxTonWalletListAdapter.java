/*
 * Binds wallets into name-and-balance rows and hosts formatPence, the pence-to-money formatter
 * that the transaction, card and limit adapters all call. Balances arrive as strings in pence and
 * are divided by 100 before MyApp's shared formatter and currency symbol are applied. A tap
 * reports only the wallet through OnWalletClickListener, with no position.
 */
package com.alrovik.partner1.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.partner1.MyApp;
import com.alrovik.partner1.R;
import com.alrovik.partner1.common.Validators;
import com.alrovik.partner1.models.CaxTonWalletModel;

import java.util.ArrayList;

/**
 * Lists wallets by name and balance. A tap on a row hands its wallet to the listener.
 */
public class CaxTonWalletListAdapter extends RecyclerView.Adapter<CaxTonWalletListAdapter.WalletViewHolder> {

    /**
     * Unlike RecyclerViewItemClickListener, this callback carries the wallet alone.
     */
    public interface OnWalletClickListener {
        void onWalletClick(CaxTonWalletModel wallet);
    }

    private ArrayList<CaxTonWalletModel> walletList;
    private final OnWalletClickListener onWalletClickListener;

    public CaxTonWalletListAdapter(ArrayList<CaxTonWalletModel> walletList, OnWalletClickListener onWalletClickListener) {
        this.walletList = walletList;
        this.onWalletClickListener = onWalletClickListener;
    }

    public void notifyList(ArrayList<CaxTonWalletModel> walletList) {
        this.walletList = walletList;
        notifyDataSetChanged();
    }

    /**
     * An amount in pence as the app shows money, e.g. "320000" → "£3200.00"; null or empty is zero.
     */
    public static String formatPence(String pence) {
        // A non-numeric string makes Double.parseDouble throw NumberFormatException. A negative
        // string keeps its sign, which is why bindAmount strips the minus first.
        double amount = Validators.isNullOrEmpty(pence) ? 0 : Double.parseDouble(pence) / 100;
        // Decimal places and rounding come from MyApp.df and the symbol from the app instance, so
        // every caller follows whatever those are set to.
        return MyApp.getInstance().currencySymbol + MyApp.df.format(amount);
    }

    @NonNull
    @Override
    public WalletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cax_ton_wallet, parent, false);
        return new WalletViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WalletViewHolder holder, int position) {
        CaxTonWalletModel wallet = walletList.get(position);
        holder.txt_wallet_name.setText(wallet.name);
        holder.txt_wallet_balance.setText(formatPence(wallet.balance));
        // The click refers to the wallet bound here, whatever position the row later has.
        holder.itemView.setOnClickListener(v -> onWalletClickListener.onWalletClick(wallet));
    }

    @Override
    public int getItemCount() {
        return walletList.size();
    }

    static class WalletViewHolder extends RecyclerView.ViewHolder {
        TextView txt_wallet_name;
        TextView txt_wallet_balance;

        WalletViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_wallet_name = itemView.findViewById(R.id.txt_wallet_name);
            txt_wallet_balance = itemView.findViewById(R.id.txt_wallet_balance);
        }
    }
}
