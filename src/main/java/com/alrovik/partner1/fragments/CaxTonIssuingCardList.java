/*
 * Loads the business's wallets, totals their balances and lists them. Tapping a wallet switches
 * the same screen into a detail mode that fetches and lists that wallet's cards. Both requests
 * send the business id from the inherited merchantBusinesses and show the inherited progressDialog
 * until a response or error arrives. The two modes are only visibility changes on views held in
 * fields, with the list-side fields public. Every callback is wrapped in try/catch, so an
 * exception while handling a response is printed and the screen keeps what it showed before.
 */
package com.alrovik.partner1.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.alrovik.partner1.R;
import com.alrovik.partner1.activities.CaxTonBankTransctionListActivity;
import com.alrovik.partner1.activities.CaxTonStandingInstructionsActivity;
import com.alrovik.partner1.activities.CaxTonTransctionListActivity;
import com.alrovik.partner1.activities.IssuingCardListActivity;
import com.alrovik.partner1.activities.IssuingTopUpTransactionActivity;
import com.alrovik.partner1.adapters.CaxTonWalletListAdapter;
import com.alrovik.partner1.base.BaseFragment;
import com.alrovik.partner1.common.Validators;
import com.alrovik.partner1.models.ApiError;
import com.alrovik.partner1.models.CaxTonWalletModel;
import com.alrovik.partner1.models.IssuingCardListModel;
import com.alrovik.partner1.network.ApiEndPoints;
import com.alrovik.partner1.utils.Constants;
import com.alrovik.partner1.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The business's wallets with their balances and the lifetime balance (the sum of the wallets'
 * balances). Tapping a wallet hides the list and shows that wallet's detail with its cards;
 * HomeActivity's back brings the list back when there is more than one wallet.
 */
public class CaxTonIssuingCardList extends BaseFragment {

    /**
     * Starts empty and is filled through notifyList when the wallet request returns.
     */
    public CaxTonWalletListAdapter caxTonWalletListAdapter;
    public RecyclerView rv_wallet_list;
    public TextView txt_life_time_balance;
    public TextView txt_wallet;
    public ConstraintLayout const_wallet_detail;

    /**
     * Detail-mode views, filled for each tapped wallet by showWalletDetail and fetchWalletCards.
     */
    private TextView txt_detail_wallet_name;
    private TextView txt_detail_wallet_balance;
    private TextView txt_no_wallet_card;
    private LinearLayout ll_card_list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cax_ton_issuing_card_list, container, false);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        rv_wallet_list = view.findViewById(R.id.rv_wallet_list);
        txt_life_time_balance = view.findViewById(R.id.txt_life_time_balance);
        txt_wallet = view.findViewById(R.id.txt_wallet);
        const_wallet_detail = view.findViewById(R.id.const_wallet_detail);
        txt_detail_wallet_name = view.findViewById(R.id.txt_detail_wallet_name);
        txt_detail_wallet_balance = view.findViewById(R.id.txt_detail_wallet_balance);
        txt_no_wallet_card = view.findViewById(R.id.txt_no_wallet_card);
        ll_card_list = view.findViewById(R.id.ll_card_list);

        // The tap callback is showWalletDetail, which receives the tapped wallet's model.
        caxTonWalletListAdapter = new CaxTonWalletListAdapter(new ArrayList<>(), this::showWalletDetail);
        rv_wallet_list.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv_wallet_list.setAdapter(caxTonWalletListAdapter);
        // Requested only after the adapter is attached, so the response always has a list to fill.
        fetchWalletList();
        view.findViewById(R.id.txt_issuing_topups).setOnClickListener(v -> startActivity(new Intent(requireContext(), IssuingTopUpTransactionActivity.class)));
    }

    private void fetchWalletList() {
        try {
            progressDialog.show();
            AndroidNetworking.get(ApiEndPoints.WALLETS_LIST)
                    .addQueryParameter("business_id", merchantBusinesses.id)
                    .build()
                    .getAsObjectList(CaxTonWalletModel.class, new ParsedRequestListener<ArrayList<CaxTonWalletModel>>() {
                        @Override
                        public void onResponse(ArrayList<CaxTonWalletModel> response) {
                            try {
                                // Dismissed first, so the dialog closes even if computing the
                                // total below fails.
                                progressDialog.dismiss();
                                double lifeTimeBalance = 0;
                                for (CaxTonWalletModel wallet : response) {
                                    // Null or empty balances count as zero. A non-numeric balance
                                    // makes parseDouble throw, and the catch then leaves both the
                                    // total and the list unchanged. Example: balances "150", ""
                                    // and "250.5" give 400.5.
                                    if (!Validators.isNullOrEmpty(wallet.balance)) {
                                        lifeTimeBalance += Double.parseDouble(wallet.balance);
                                    }
                                }
                                // The double is turned back into text before formatting, so 400.5
                                // is passed as "400.5", and an empty wallet list as "0.0".
                                txt_life_time_balance.setText("Lifetime balance: " + CaxTonWalletListAdapter.formatPence(String.valueOf(lifeTimeBalance)));
                                caxTonWalletListAdapter.notifyList(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // The progress dialog closes and a toast shows the error; the list
                            // keeps whatever rows it had.
                            showError(anError);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWalletDetail(CaxTonWalletModel wallet) {
        // List mode is hidden in three parts, the list, the total and the header, and going back
        // means making all three visible again.
        rv_wallet_list.setVisibility(View.GONE);
        txt_life_time_balance.setVisibility(View.GONE);
        txt_wallet.setVisibility(View.GONE);
        const_wallet_detail.setVisibility(View.VISIBLE);
        txt_detail_wallet_name.setText(wallet.name);
        txt_detail_wallet_balance.setText(CaxTonWalletListAdapter.formatPence(wallet.balance));
        // Clears the previous wallet's cards and the no-cards note so they don't show while this
        // wallet's request is in flight.
        ll_card_list.removeAllViews();
        txt_no_wallet_card.setVisibility(View.GONE);
        // The rows get their listeners before the cards are requested, so they work while the card
        // list is still loading.
        showWalletRows(wallet);
        fetchWalletCards(wallet);
    }

    // The wallet detail's rows: the wallet's transactions (the pouch's for a pouch wallet), and
    // the finance user's bank transactions and standing instructions (those screens read the
    // business from preferences).
    private void showWalletRows(CaxTonWalletModel wallet) {
        View view = requireView();
        // The listeners are replaced on each wallet tap, and each captures the current wallet. The
        // pouch flag needs the type to be exactly "pouch", case included.
        view.findViewById(R.id.txt_wallet_transactions).setOnClickListener(v -> startActivity(new Intent(requireContext(), CaxTonTransctionListActivity.class)
                .putExtra("wallet_id", wallet.id)
                .putExtra(Constants.ISFROMUBSIDIWALLET, "pouch".equals(wallet.type))));
        view.findViewById(R.id.txt_bank_transactions).setOnClickListener(v -> startActivity(new Intent(requireContext(), CaxTonBankTransctionListActivity.class)));
        view.findViewById(R.id.txt_standing_instructions).setOnClickListener(v -> startActivity(new Intent(requireContext(), CaxTonStandingInstructionsActivity.class)));
    }

    private void fetchWalletCards(CaxTonWalletModel wallet) {
        try {
            progressDialog.show();
            AndroidNetworking.get(ApiEndPoints.ISSUING_CARDS_LIST)
                    .addQueryParameter("business_id", merchantBusinesses.id)
                    .addQueryParameter("wallet_id", wallet.id)
                    .build()
                    .getAsObjectList(IssuingCardListModel.class, new ParsedRequestListener<ArrayList<IssuingCardListModel>>() {
                        @Override
                        public void onResponse(ArrayList<IssuingCardListModel> response) {
                            try {
                                progressDialog.dismiss();
                                // Cleared again, so only this response's rows remain.
                                ll_card_list.removeAllViews();
                                // An empty result shows the no-cards note in place of rows.
                                txt_no_wallet_card.setVisibility(response.isEmpty() ? View.VISIBLE : View.GONE);
                                // Tapping a card opens its detail with the card as JSON.
                                for (IssuingCardListModel card : response) {
                                    TextView txtCard = new TextView(requireContext());
                                    // Padding is in pixels, and the text size is in sp.
                                    txtCard.setPadding(0, 16, 0, 16);
                                    txtCard.setTextSize(16);
                                    // Example: holder "Holder", number "1234", type "virtual" and
                                    // state "active" give "Holder  XXXX-1234  virtual  active";
                                    // with no holder, the text starts at "XXXX-".
                                    txtCard.setText((card.issuingCardHolderModel == null ? "" : card.issuingCardHolderModel.name + "  ")
                                            + "XXXX-" + card.card_number + "  " + card.type + "  " + card.card_state);
                                    txtCard.setOnClickListener(v -> startActivity(new Intent(requireContext(), IssuingCardListActivity.class)
                                            .putExtra("issuing_obj", new Gson().toJson(card)).putExtra("wallet_id", wallet.id)));
                                    ll_card_list.addView(txtCard);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            showError(anError);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared error path for both requests: it closes the progress dialog, then shows the server's
     * message if the body parsed into an ApiError that carries one, and a fixed text otherwise.
     */
    private void showError(ANError anError) {
        try {
            progressDialog.dismiss();
            ApiError apiError = anError.getErrorAsObject(ApiError.class);
            if (apiError != null && apiError.getMessage() != null) {
                ToastUtils.makeToast(requireContext(), apiError.getMessage());
            } else {
                ToastUtils.makeToast(requireContext(), "Something went wrong!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
