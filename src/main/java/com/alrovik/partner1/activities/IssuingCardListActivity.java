/*
 * Shows one issued payment card, passed in as JSON, with a grid of options, a three-item
 * transaction preview for a chosen date range, and dialogs that reveal details, show the PIN, show
 * the balance, freeze or unfreeze, cancel, and edit spending limits. The parsed card model is
 * shared state: most actions read it, and freeze, unfreeze and limit edits change it in place once
 * the server accepts them. Every server call shows the inherited progress dialog, runs
 * asynchronously, dismisses the progress dialog in its callback, and then updates views or opens
 * the next dialog. Failures with code 401 or 403 clear the stored merchant and user sessions;
 * other failures mostly show the server's message.
 */
package com.alrovik.partner1.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.alrovik.partner1.MyApp;
import com.alrovik.partner1.R;
import com.alrovik.partner1.adapters.CardOptionAdapter;
import com.alrovik.partner1.adapters.IssuingBankTransactionAdapter;
import com.alrovik.partner1.adapters.IssuingCardListAdapter;
import com.alrovik.partner1.adapters.IssuingSpendingLimitAdapter;
import com.alrovik.partner1.adapters.SpendingArrayAdapter;
import com.alrovik.partner1.base.BaseActivity;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.common.Validators;
import com.alrovik.partner1.fragments.ViewIssuingTransaction;
import com.alrovik.partner1.interfaces.MoneyTextWatcher1;
import com.alrovik.partner1.models.ApiError;
import com.alrovik.partner1.models.CardOptionModel;
import com.alrovik.partner1.models.CaxTonGetPinModel;
import com.alrovik.partner1.models.CaxTonSpendingModel;
import com.alrovik.partner1.models.FundingInstModel;
import com.alrovik.partner1.models.IssuingAuthorizationModel;
import com.alrovik.partner1.models.IssuingCardListModel;
import com.alrovik.partner1.models.IssuingSpendingLimitModel;
import com.alrovik.partner1.models.IssuingTransactionResponseModel;
import com.alrovik.partner1.models.MerchantBusinesses;
import com.alrovik.partner1.models.SpendingLimitResponseModel;
import com.alrovik.partner1.models.WalletListModel;
import com.alrovik.partner1.network.ApiEndPoints;
import com.alrovik.partner1.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * myApp and progressDialog are not declared here; every request method uses them, so they must be
 * ready before initViews starts any request.
 */
public class IssuingCardListActivity extends BaseActivity {

    private IssuingCardListAdapter issuingCardListAdapter;
    private IssuingBankTransactionAdapter issuingBankTransactionAdapter;
    private CardOptionAdapter cardOptionAdapter;
    /**
     * Replaced each time the spending limit dialog opens; the delete and add handlers of that
     * opening use the instance current at the time.
     */
    IssuingSpendingLimitAdapter issuingSpendingLimitAdapter;
    private IssuingCardListModel issuingCardListModel;
    RecyclerView rv_card_list, rv_transaction_list, rvOptionsCard;
    private RelativeLayout llFromDate, llToDate;
    private TextView tvFromDate, tvToDate, tvCardNumber, tvCardName, tvCardExpiry;
    private TextView tvGetPin, tvBlock, tvActiveInActive;
    private ImageView ivBack;
    /**
     * txtFreezeCard belongs to the manage dialog and is null until that dialog first opens;
     * blockCard's success handler checks for that.
     */
    TextView tvNoteBank, txt_available_balance_value, txtAvaialbleBalanceValue, txtViewAll, txtFreezeCard, txt_no_card;
    ConstraintLayout card_balance;
    FrameLayout frameCard;
    FrameLayout frameViewBalance;
    /**
     * Interval id from the last spinner pick in the limit dialog. It starts empty and, being a
     * field, keeps its value across openings of that dialog.
     */
    String selectedInterval = "";
    private final Calendar fromCalendar = Calendar.getInstance();
    private final Calendar toCalendar = Calendar.getInstance();
    /**
     * Row of the card list to redraw after a successful freeze or unfreeze; whichever control
     * starts the action sets it.
     */
    private int blockUnBlockPosition = -1;
    /**
     * updateViews replaces both values before the first request reads them, so the transaction
     * query never sends these two.
     */
    private String fromDate = "2019-06-01";
    private String toDate = "2020-12-31";
    private String wallet_id = "";
    private String searchText = "";
    /**
     * The card whose state blockCard's success handler flips, and whose number and card_id the
     * transaction detail receives. It starts as the same object as issuingCardListModel and is
     * reassigned before each freeze, unfreeze or cancel.
     */
    private IssuingCardListModel caxTonCardListModel;
    /**
     * Read from preferences once, when the activity object is built. It supplies the business id
     * for the transaction and balance requests and the account id for the PIN page.
     */
    protected MerchantBusinesses merchantBusiness = myApp.getMyPreferences().getMerchantBusinesses();

    @Override
    protected void setXML() {
        super.setXML();
        // Sets the layout whose views initViews then looks up by id.
        setContentView(R.layout.activity_card_detail);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvActiveInActive = findViewById(R.id.tvActiveInActive);
        tvBlock = findViewById(R.id.tvBlock1);
        tvCardExpiry = findViewById(R.id.tvCardExpiry);
        tvGetPin = findViewById(R.id.tvGetPin);
        tvCardName = findViewById(R.id.tvCardName);
        tvCardNumber = findViewById(R.id.tvCardNumber);
        frameCard = findViewById(R.id.frameCard);
        frameViewBalance = findViewById(R.id.frameViewBalance);
        // Both card fields start as one object that Gson builds from the issuing_obj extra, so
        // edits here never reach the sender's copy. The parse has to come before initAdapter, the
        // fetch and initCardOptionAdapter, which all read this object.
        caxTonCardListModel = issuingCardListModel = new Gson().fromJson(getIntent().getStringExtra("issuing_obj"), IssuingCardListModel.class);
        rv_card_list = findViewById(R.id.rv_card_list);
        card_balance = findViewById(R.id.card_balance);
        rv_transaction_list = findViewById(R.id.rv_transaction_list);
        rvOptionsCard = findViewById(R.id.rvOptionsCard);
        tvNoteBank = findViewById(R.id.tvNoteBank);
        txt_available_balance_value = findViewById(R.id.txt_available_balance_value);
        txtAvaialbleBalanceValue = findViewById(R.id.txtAvaialbleBalanceValue);
        txtViewAll = findViewById(R.id.txtViewAll);
        txt_no_card = findViewById(R.id.txt_no_card);
        llToDate = findViewById(R.id.llToDate);
        llFromDate = findViewById(R.id.llFromDate);
        tvToDate = findViewById(R.id.tvToDate);
        tvFromDate = findViewById(R.id.tvFromDate);
        ivBack = findViewById(R.id.ivBack);
        // initAdapter puts this card into the card list and creates the empty transaction adapter
        // that the fetch's response fills.
        initAdapter();
        updateViews();
        // After the parse (it reads card_id) and after updateViews, which sets the range it sends.
        fetchIssuingCardTransactionList();
        // Listeners for View all, both date pickers and back. They are attached only after the
        // first dates are set, so the pickers open on that range.
        setListsner();
        wallet_id = getIntent().getStringExtra("wallet_id");
        // The bank note row fetches the funding instructions for this card's id and shows them in
        // a dialog. The ATM limit row in the manage dialog does the same.
        tvNoteBank.setOnClickListener(view -> {
            fetchFundingInstruction(issuingCardListModel.id);
        });
        // Only the model and the cardholder are null-checked here. The number is shown as XXXX-
        // followed by the stored card_number, and the expiry as month and year joined by a slash
        // with no padding added.
        if (issuingCardListModel != null) {
            if (issuingCardListModel.issuingCardHolderModel != null) {
                tvCardName.setText(issuingCardListModel.issuingCardHolderModel.name);
            }
            tvCardNumber.setText("XXXX-" + issuingCardListModel.card_number);
            tvCardExpiry.setText(issuingCardListModel.exp_month + "/" + issuingCardListModel.exp_year);
        }
        // Built last; it reads the card type to choose the grid width and options.
        initCardOptionAdapter();
    }

    /**
     * Builds the option grid. A physical card, compared case-insensitively, gets four columns with
     * the PIN option first; any other type gets three. For example, type "Physical" gives view
     * pin, card detail, manage card and view balance in four columns, and "virtual" gives the last
     * three in three columns. The click switch matches each option's name string, so a name and
     * its case label must change together. A name with no case does nothing.
     */
    private void initCardOptionAdapter() {
        ArrayList<CardOptionModel> cardOptionModels = new ArrayList<>();
        CardOptionModel cardOptionModel = new CardOptionModel();
        if (issuingCardListModel.type.equalsIgnoreCase("physical")) {
            rvOptionsCard.setLayoutManager(new GridLayoutManager(this, 4));
            cardOptionModel.name = "ic_view_pin";
            cardOptionModel.imgId = R.drawable.ic_view_pin;
            cardOptionModels.add(cardOptionModel);
        } else {
            rvOptionsCard.setLayoutManager(new GridLayoutManager(this, 3));
        }
        cardOptionModel = new CardOptionModel();
        cardOptionModel.name = "ic_card_detail";
        cardOptionModel.imgId = R.drawable.ic_card_detail;
        cardOptionModels.add(cardOptionModel);
        cardOptionModel = new CardOptionModel();
        cardOptionModel.name = "ic_manage_card";
        cardOptionModel.imgId = R.drawable.ic_manage_card;
        cardOptionModels.add(cardOptionModel);
        cardOptionModel = new CardOptionModel();
        cardOptionModel.name = "ic_view_balance";
        cardOptionModel.imgId = R.drawable.ic_view_balance;
        cardOptionModels.add(cardOptionModel);
        // The adapter hands back the clicked CardOptionModel as a plain object, so it is cast
        // before the switch.
        cardOptionAdapter = new CardOptionAdapter(cardOptionModels, (position, object, view) -> {
            CardOptionModel clickedOption = (CardOptionModel) object;
            switch (clickedOption.name) {
                case "ic_view_pin":
                    Intent intent = new Intent(this, WebViewActivityCommon.class);
                    // The PIN page opens in a web view, addressed by this card's card_id and the
                    // business's s_account_id as query parameters.
                    intent.putExtra("url", ApiEndPoints.ISSUING_PIN + "?card_id=" + issuingCardListModel.card_id + "&account_id=" + merchantBusiness.s_account_id + "&");
                    startActivity(intent);
                    break;
                case "ic_card_detail":
                    // Opens the detail dialog with the number still masked; the reveal request
                    // supplies the CVV.
                    getRevealCvvAndNumber(issuingCardListModel, false);
                    break;
                case "ic_view_balance":
                    // While the card face shows, getBalance fetches the balance and then flips to
                    // it. While the balance shows, the face comes back at once, with no request
                    // and no animation.
                    if (frameCard.getVisibility() == View.VISIBLE) {
                        getBalance(issuingCardListModel);
                    } else {
                        frameCard.setVisibility(View.VISIBLE);
                        frameViewBalance.setVisibility(View.GONE);
                    }
                    break;
                case "ic_manage_card":
                    manageCardUI();
                    break;
            }
        });
        rvOptionsCard.setAdapter(cardOptionAdapter);
    }

    /**
     * Full-screen dialog for managing this card. It points caxTonCardListModel at the current card
     * so blockCard's success flips this card's state. It also stores the dialog's state label in
     * txtFreezeCard, so that success handler can update the label while the dialog is open.
     */
    private void manageCardUI() {
        caxTonCardListModel = issuingCardListModel;
        Dialog dialog = new Dialog(IssuingCardListActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_manage_card);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        TextView tvCardNumber = dialog.findViewById(R.id.tvCardNumber);
        TextView rdWalletName = dialog.findViewById(R.id.rdWalletName);
        txtFreezeCard = dialog.findViewById(R.id.txtFreezeCard);
        ConstraintLayout constATMLimit = dialog.findViewById(R.id.constATMLimit);
        ConstraintLayout constSpendingLimit = dialog.findViewById(R.id.constSpendingLimit);
        ConstraintLayout constReportLostCard = dialog.findViewById(R.id.constReportLostCard);
        ConstraintLayout constFreezeCard = dialog.findViewById(R.id.constFreezeCard);
        // Opens the spending limit dialog on top of this one; this dialog stays open underneath.
        constSpendingLimit.setOnClickListener(v -> spendingLimitUI());
        tvCardNumber.setText("XXXX-" + caxTonCardListModel.card_number);
        // Active shows the stored state capitalized, and Inactive shows a fixed word. Any other
        // state leaves the layout's own text.
        if (caxTonCardListModel.card_state.equalsIgnoreCase("Active")) {
            txtFreezeCard.setText(CommonFunctions.capitalize(caxTonCardListModel.card_state));
        } else if (caxTonCardListModel.card_state.equalsIgnoreCase("Inactive")) {
            txtFreezeCard.setText("Inactive");
        }
        // Unlike initViews, this line does not null-check the cardholder.
        rdWalletName.setText(caxTonCardListModel.issuingCardHolderModel.name);
        ProgressBar progress_image = dialog.findViewById(R.id.progress_image);
        ImageView img_close = dialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(v -> dialog.dismiss());
        constATMLimit.setOnClickListener(view -> {
            fetchFundingInstruction(issuingCardListModel.id);
        });
        // After confirmation and a successful request, cancelling finishes this activity.
        constReportLostCard.setOnClickListener(view -> {
            caxTonCardListModel = issuingCardListModel;
            cancelCardConfirmationDialog(issuingCardListModel.id);
        });
        constFreezeCard.setOnClickListener(view -> {
            // Row 0, the list's only row, shows this card: it is refreshed too.
            blockUnBlockPosition = 0;
            // Only freezing asks first. Any state other than Active goes straight to blockCard,
            // which sends enable for Inactive and disable for anything else.
            if (caxTonCardListModel.card_state.equalsIgnoreCase("Active")) {
                blockConfirmationDialog(caxTonCardListModel.id, caxTonCardListModel.card_state, caxTonCardListModel.issuingCardHolderModel.name);
            } else {
                blockCard(caxTonCardListModel.id, caxTonCardListModel.card_state);
            }
        });
        // Window setup for the full-screen dialogs here: full width and height, centred, a
        // transparent window background so only the layout's own shapes show, and the
        // DialogAnimation style for opening and closing.
        window.setGravity(Gravity.CENTER);
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.CENTER;
        wlp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Confirms deleting a spending limit. spendingLimits is already the list without the tapped
     * item. Confirming sends it as a removal, with isFromAdd false so the add form keeps its
     * visibility, and closes this dialog at once without waiting for the server.
     */
    private void spendingConfirmationDialog(Group groupAdd, EditText etAmount,IssuingSpendingLimitAdapter issuingSpendingLimitAdapter, ArrayList<IssuingSpendingLimitModel> spendingLimits, IssuingSpendingLimitModel spendingLimit) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the logout confirmation layout. Its animation is hidden, and its second line is
        // made invisible so that only the question shows.
        final View dialogView = factory.inflate(R.layout.dialog_logout, null);
        LottieAnimationView animation_view = dialogView.findViewById(R.id.animation_view);
        animation_view.setVisibility(View.GONE);
        TextView tvInfo1 = dialogView.findViewById(R.id.tvInfo1);
        TextView tvInfo = dialogView.findViewById(R.id.tvInfo);
        tvInfo1.setVisibility(View.INVISIBLE);
        tvInfo.setText("Are you sure you want to delete?");
        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
        TextView tvConfirm = dialogView.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(v -> {
            callSpendingLimit(false,groupAdd,etAmount,spendingLimits,issuingSpendingLimitAdapter);
            alertDialog.dismiss();
        });
        tvCancel.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Full-screen dialog that lists this card's spending limits and lets the user add or delete
     * them. Both paths copy the stored list, apply the change to the copy and hand it to
     * callSpendingLimit. The stored list and the adapter are replaced only when the server
     * accepts, so a failed request leaves the shown limits as they were.
     */
    private void spendingLimitUI() {
        caxTonCardListModel = issuingCardListModel;
        Dialog dialog = new Dialog(IssuingCardListActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_spending_limit);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        RecyclerView rvLimit = dialog.findViewById(R.id.rvLimit);
        Group groupAdd = dialog.findViewById(R.id.groupAdd);
        EditText etAmount = dialog.findViewById(R.id.etAmount);
        // Gives a card with no limit data an empty holder, so the adapter and the later copies
        // have an object to read.
        if (issuingCardListModel.spendingLimitResponseModel == null) {
            issuingCardListModel.spendingLimitResponseModel = new SpendingLimitResponseModel();
        }
        // The delete callback receives the tapped row's position and its
        // IssuingSpendingLimitModel.
        issuingSpendingLimitAdapter = new IssuingSpendingLimitAdapter(issuingCardListModel.spendingLimitResponseModel.issuingSpendingLimitModels, (position, object) -> {
            IssuingSpendingLimitModel spendingLimit = (IssuingSpendingLimitModel) object;
            ArrayList<IssuingSpendingLimitModel> spendingLimits = new ArrayList<>(issuingCardListModel.spendingLimitResponseModel.issuingSpendingLimitModels);
            // position indexes the stored list the adapter shows, so removing it from the copy
            // drops the tapped limit. For example, limits A, B, C with B tapped leave A, C to
            // confirm.
            spendingLimits.remove(position);
            spendingConfirmationDialog(groupAdd,etAmount,issuingSpendingLimitAdapter,spendingLimits,spendingLimit);
        });
        // After a successful edit, the stored list and the adapter's list are the same list, so
        // the positions in later taps still match.
        rvLimit.setAdapter(issuingSpendingLimitAdapter);
        MaterialButton btnConfirm = dialog.findViewById(R.id.btnConfirm);
        Spinner spinnerInterval = dialog.findViewById(R.id.spinnerBene);
        // The watcher reacts to typing. The confirm handler removes any commas before parsing, so
        // grouped input such as 1,250.5 still reads as a number.
        etAmount.addTextChangedListener(new MoneyTextWatcher1(etAmount));
        FloatingActionButton float_add = dialog.findViewById(R.id.float_add);
        ImageView img_close = dialog.findViewById(R.id.img_close);
        // The add form stays hidden until the floating button is tapped; a successful add hides it
        // again.
        float_add.setOnClickListener(view -> groupAdd.setVisibility(View.VISIBLE));
        img_close.setOnClickListener(v -> dialog.dismiss());
        // Each entry's id is what a new limit stores as its interval and sends to the server.
        ArrayList<CaxTonSpendingModel> intervals = new ArrayList<>();

        CaxTonSpendingModel allTime = new CaxTonSpendingModel();
        allTime.id = "all_time";
        allTime.name = "All Time";
        intervals.add(allTime);

        CaxTonSpendingModel daily = new CaxTonSpendingModel();
        daily.id = "daily";
        daily.name = "Daily";
        intervals.add(daily);

        CaxTonSpendingModel monthly = new CaxTonSpendingModel();
        monthly.id = "monthly";
        monthly.name = "Monthly";
        intervals.add(monthly);

        CaxTonSpendingModel weekly = new CaxTonSpendingModel();
        weekly.id = "weekly";
        weekly.name = "Weekly";
        intervals.add(weekly);

        CaxTonSpendingModel yearly = new CaxTonSpendingModel();
        yearly.id = "yearly";
        yearly.name = "Yearly";
        intervals.add(yearly);

        // The spinner shows these entries through SpendingArrayAdapter, whose rows use the
        // spinner_item layout when dropped down.
        SpendingArrayAdapter adapter = new SpendingArrayAdapter(this, intervals);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerInterval.setAdapter(adapter);

        spinnerInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes intervals directly, so the spinner adapter must list items in
                // the same order.
                selectedInterval = intervals.get(i).id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnConfirm.setOnClickListener(view -> {
            // Only an empty field is refused; the amount itself is not range-checked here.
            if (etAmount.getText().toString().equalsIgnoreCase("")) {
                etAmount.setError("Please enter limit");
                etAmount.requestFocus();
            } else {
                // The limit is sent in minor currency units
                double amountInMinorUnits = Double.parseDouble(etAmount.getText().toString().replace(",", "")) * 100;
                // A copy of the stored list plus the new limit, so the request carries every
                // limit, old and new.
                ArrayList<IssuingSpendingLimitModel> spendingLimits = new ArrayList<>(issuingCardListModel.spendingLimitResponseModel.issuingSpendingLimitModels);
                IssuingSpendingLimitModel spendingLimit = new IssuingSpendingLimitModel();
                // Math.round turns the product into whole minor units. Example: "1,250.5" →
                // 1250.5 × 100 → "125050". A product such as 28.999999999999996 becomes "29".
                spendingLimit.amount = "" + Math.round(amountInMinorUnits);
                spendingLimit.interval = selectedInterval;
                spendingLimits.add(spendingLimit);
                // true marks this as an add, so success also hides the add form.
                callSpendingLimit(true,groupAdd,etAmount,spendingLimits,issuingSpendingLimitAdapter);
            }
        });
        window.setGravity(Gravity.CENTER);
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.CENTER;
        wlp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Posts this card's complete list of spending limits, serialized by Gson into the
     * spending_limits body field, to the card's URL under ISSUING_CARDS_LIST. Adds and deletes
     * both pass the full list they want the card to have. On success it hides the add form only
     * for an add, clears the amount, makes the sent list the card's stored list and refreshes the
     * dialog's adapter. On failure no local state changes.
     */
    private void callSpendingLimit(boolean isFromAdd,Group groupAdd,EditText etAmount,ArrayList<IssuingSpendingLimitModel> spendingLimits,IssuingSpendingLimitAdapter issuingSpendingLimitAdapter) {
        try {
            progressDialog.show();
            Log.e("datatopassinanan", "jsjs " + new Gson().toJson(spendingLimits));
            Map<String, String> jsonParams = new HashMap<>();
            jsonParams.put("spending_limits", new Gson().toJson(spendingLimits));
            String url = ApiEndPoints.ISSUING_CARDS_LIST + "/" + issuingCardListModel.id;
            Log.e("urlurlurlurl", "urlurl " + url);
            ANRequest request = AndroidNetworking.post(url).addBodyParameter(jsonParams).build();
            // The body is parsed as CaxTonGetPinModel, but none of its fields are read; only
            // success or failure matters.
            ParsedRequestListener parsedRequestListener = new ParsedRequestListener<CaxTonGetPinModel>() {
                @Override
                public void onResponse(CaxTonGetPinModel response) {
                    try {
                        if(isFromAdd) {
                            groupAdd.setVisibility(View.GONE);
                        }
                        etAmount.setText("");
                        progressDialog.dismiss();
                        // Stored only after success, so the model never holds limits the server
                        // refused.
                        issuingCardListModel.spendingLimitResponseModel.issuingSpendingLimitModels = spendingLimits;
                        issuingSpendingLimitAdapter.notifyList(spendingLimits);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    try {
                        progressDialog.dismiss();
                        // Failure handling used by the requests here: 401 or 403 clears both
                        // stored sessions and shows a long toast. Any other code above 200 shows
                        // the message parsed from the error body as ApiError. A code of 200 or
                        // below shows a generic message.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            myApp.getMyPreferences().logoutMerchant();
                            myApp.getMyPreferences().logout();
                            ToastUtils.makeLongToast(IssuingCardListActivity.this, "Session expired");
                        } else if (anError.getErrorCode() > 200) {
                            final ApiError errorResponse = anError.getErrorAsObject(ApiError.class);
                            Log.e("onError", "onError " + anError.getMessage());
                            ToastUtils.makeSnackToast(IssuingCardListActivity.this, errorResponse.getMessage());
                        } else {
                            ToastUtils.makeSnackToast(IssuingCardListActivity.this, "Something went wrong!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // The request runs asynchronously; the method returns at once with the progress dialog
            // showing.
            request.getAsObject(CaxTonGetPinModel.class, parsedRequestListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the card's number (in full only when isRevelCardNumber), expiry and, for virtual
     * cards, the security code. Each row copies its shown text to the clipboard when tapped.
     */
    private void cardDetailUI(WalletListModel walletListModel, boolean isRevelCardNumber) {
        Dialog dialog = new Dialog(IssuingCardListActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_card_detail);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        ProgressBar progress_image = dialog.findViewById(R.id.progress_image);
        ImageView img_close = dialog.findViewById(R.id.img_close);
        ConstraintLayout constCardNumber = dialog.findViewById(R.id.constCardNumber);
        ConstraintLayout constExpiryDate = dialog.findViewById(R.id.constExpiryDate);
        TextView txtSecurityCodeTitle = dialog.findViewById(R.id.txtSecurityCodeTitle);
        ConstraintLayout constSecurityCode = dialog.findViewById(R.id.constSecurityCode);
        TextView tvCardNumber = dialog.findViewById(R.id.tvCardNumber);
        TextView rdWalletName = dialog.findViewById(R.id.rdWalletName);
        TextView txtSecurityCode = dialog.findViewById(R.id.txtSecurityCode);
        TextView txtCardNumber = dialog.findViewById(R.id.txtCardNumber);
        // null means the reveal failed, so only the masked number is shown and the security code
        // keeps its layout text. The number stays masked unless it was asked for.
        if (walletListModel != null) {
            // The CVV comes from the reveal response and is set whatever the card type. For
            // non-virtual cards its row is hidden later.
            txtSecurityCode.setText(walletListModel.cvv);
        }
        if (walletListModel != null && isRevelCardNumber) {
            tvCardNumber.setText(walletListModel.number);
            txtCardNumber.setText(walletListModel.number);
        } else {
            txtCardNumber.setText("XXXX-" + issuingCardListModel.card_number);
            tvCardNumber.setText("XXXX-" + issuingCardListModel.card_number);
        }
        // Any type other than virtual, compared case-insensitively, hides the security code row
        // and its title.
        if (!issuingCardListModel.type.equalsIgnoreCase("virtual")) {
            constSecurityCode.setVisibility(View.GONE);
            txtSecurityCodeTitle.setVisibility(View.GONE);
        }
        // Name and expiry come from the stored card model, not from the reveal response.
        rdWalletName.setText(issuingCardListModel.issuingCardHolderModel.name);
        TextView txtExpiryDate = dialog.findViewById(R.id.txtExpiryDate);
        txtExpiryDate.setText(issuingCardListModel.exp_month + "/" + issuingCardListModel.exp_year);
        // Each copy reads the row's text when tapped, so a masked number is copied masked.
        constCardNumber.setOnClickListener(view -> copytext(txtCardNumber.getText().toString()));
        constExpiryDate.setOnClickListener(view -> copytext(txtExpiryDate.getText().toString()));
        constSecurityCode.setOnClickListener(view -> copytext(txtSecurityCode.getText().toString()));
        img_close.setOnClickListener(v -> dialog.dismiss());
        window.setGravity(Gravity.CENTER);
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.CENTER;
        wlp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Puts the text on the system clipboard as plain text, replacing what was there, and confirms
     * with a toast.
     */
    private void copytext(String shareAndCopyText) {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData
                .newPlainText("label", shareAndCopyText);
        clipboard.setPrimaryClip(clip);
        ToastUtils.makeToast(IssuingCardListActivity.this, "Text copied to clipboard");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items of its own and returns whatever the parent returns.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds the two lists. The card list holds just this card, so its only row is position 0. The
     * transaction list starts empty and is filled by fetchIssuingCardTransactionList.
     */
    private void initAdapter() {
        ArrayList<IssuingCardListModel> issuingCardListModels = new ArrayList<>();
        issuingCardListModels.add(issuingCardListModel);
        // The card adapter takes five callbacks: the first does nothing, the second shows the PIN
        // image, the third asks to cancel the card, the fourth freezes or unfreezes it, and the
        // fifth opens the choice of CVV, balance or full number. Each casts the clicked object
        // back to IssuingCardListModel.
        issuingCardListAdapter = new IssuingCardListAdapter(true, issuingCardListModels, (position, object) -> {

        }, (position, object) -> {
            IssuingCardListModel issuingCardListModel = (IssuingCardListModel) object;
            fetchPinImage(issuingCardListModel.id);
        }, (position, object) -> {
            IssuingCardListModel issuingCardListModel = (IssuingCardListModel) object;
            // Points caxTonCardListModel at the clicked card, as the other card actions do before
            // they start a request.
            caxTonCardListModel = issuingCardListModel;
            cancelCardConfirmationDialog(issuingCardListModel.id);
        }, (position, object) -> {
            // Remembers the row so that blockCard's success can redraw it with the new state.
            blockUnBlockPosition = position;
            IssuingCardListModel issuingCardListModel = (IssuingCardListModel) object;
            caxTonCardListModel = issuingCardListModel;
            // Same rule as the manage dialog: only Active asks for confirmation first.
            if (caxTonCardListModel.card_state.equalsIgnoreCase("Active")) {
                blockConfirmationDialog(issuingCardListModel.id, issuingCardListModel.card_state, caxTonCardListModel.issuingCardHolderModel.name);
            } else {
                blockCard(issuingCardListModel.id, issuingCardListModel.card_state);
            }
        }, (position, object) -> {
            IssuingCardListModel issuingCardListModel = (IssuingCardListModel) object;
            showSelection(issuingCardListModel);
        });
        rv_card_list.setAdapter(issuingCardListAdapter);

        issuingBankTransactionAdapter = new IssuingBankTransactionAdapter(new ArrayList<IssuingAuthorizationModel>(), (position, object) -> {
            // The detail receives the transaction as JSON, plus the card's number and card_id from
            // caxTonCardListModel.
            ViewIssuingTransaction viewIssuingTransaction = ViewIssuingTransaction.getInstance(new Gson().toJson(object), caxTonCardListModel.card_number, caxTonCardListModel.card_id);
            viewIssuingTransaction.show(getSupportFragmentManager(), "edit_description");
            // Each dismiss reloads the preview (a dispute may have been filed from the detail).
            viewIssuingTransaction.setDialogDismissListener(dialog -> fetchIssuingCardTransactionList());
        });
        rv_transaction_list.setAdapter(issuingBankTransactionAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the preview once when the refresh flag in preferences is set. The flag is
        // cleared before the fetch, so the next resume does not reload again.
        if (myApp != null && myApp.getMyPreferences().isRefreshOnResume()) {
            myApp.getMyPreferences().setRefreshOnResume(false);
            fetchIssuingCardTransactionList();
        }
    }

    /**
     * Warns that a cancelled card cannot be unblocked and asks whether it was lost or stolen. The
     * reason is "lost" only when that button is checked; with neither chosen it is "stolen".
     * Confirming sends the request and closes the dialog without waiting.
     */
    private void cancelCardConfirmationDialog(String id) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = factory.inflate(R.layout.dialog_active_inactive, null);
        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        TextView tvInfo = dialogView.findViewById(R.id.tvInfo);
        RadioButton rdLost = dialogView.findViewById(R.id.rdLost);
        String message = "Please note that if you block the card, you will not be able to unblock it.";
        tvInfo.setText(message);
        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
        TextView tvConfirm = dialogView.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(v -> {
            cancelCard(id, rdLost.isChecked() ? "lost" : "stolen");
            alertDialog.dismiss();
        });
        tvCancel.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Shows the bank details for funding, taken from the first financial address only. With a null
     * or empty address list, the three values keep the layout's text. The dialog cannot be
     * cancelled, so Close is the only way out.
     */
    private void fundingInstructionsDialog(FundingInstModel fundingInstModel) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = factory.inflate(R.layout.dialog_funding_instructions, null);
        TextView txtSortCodeValue = dialogView.findViewById(R.id.txtSortCodeValue);
        TextView txtAccountNumberValue = dialogView.findViewById(R.id.txtAccountNumberValue);
        TextView txtBeneficiaryValue = dialogView.findViewById(R.id.txtBeneficiaryValue);
        // bank_transfer itself is read without a check; only its address list is guarded.
        if (fundingInstModel.bank_transfer.financial_addresses != null && !fundingInstModel.bank_transfer.financial_addresses.isEmpty()) {
            txtSortCodeValue.setText(fundingInstModel.bank_transfer.financial_addresses.get(0).sort_code.sort_code);
            txtAccountNumberValue.setText(fundingInstModel.bank_transfer.financial_addresses.get(0).sort_code.account_number);
            txtBeneficiaryValue.setText(fundingInstModel.bank_transfer.financial_addresses.get(0).sort_code.account_holder_name);
        }
        TextView tvClose = dialogView.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Posts status canceled and the given reason to the card's delete URL under CARD_UNBLOCK.
     */
    private void cancelCard(String id, String reason) {
        try {
            progressDialog.show();
            Map<String, String> jsonParams = new HashMap<>();
            jsonParams.put("status", "canceled");
            jsonParams.put("cancellation_reason", reason);
            ANRequest request = AndroidNetworking.post(ApiEndPoints.CARD_UNBLOCK + id + "/delete").addBodyParameter(jsonParams).build();

            ParsedRequestListener parsedRequestListener = new ParsedRequestListener<CaxTonGetPinModel>() {
                @Override
                public void onResponse(CaxTonGetPinModel response) {
                    try {
                        progressDialog.dismiss();
                        // On success the activity finishes and returns to the previous screen.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    try {
                        progressDialog.dismiss();
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            myApp.getMyPreferences().logoutMerchant();
                            myApp.getMyPreferences().logout();
                            ToastUtils.makeLongToast(IssuingCardListActivity.this, "Session expired");
                        } else if (anError.getErrorCode() > 200) {
                            final ApiError errorResponse = anError.getErrorAsObject(ApiError.class);
                            Log.e("onError", "onError " + anError.getMessage());
                            ToastUtils.makeSnackToast(IssuingCardListActivity.this, errorResponse.getMessage());
                        } else {
                            ToastUtils.makeSnackToast(IssuingCardListActivity.this, "Something went wrong!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            request.getAsObject(CaxTonGetPinModel.class, parsedRequestListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before freezing, naming the cardholder. card_state passes through unchanged to
     * blockCard, which chooses the request from it.
     */
    private void blockConfirmationDialog(String id, String card_state, String name) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = factory.inflate(R.layout.dialog_logout, null);
        LottieAnimationView animation_view = dialogView.findViewById(R.id.animation_view);
        animation_view.setVisibility(View.GONE);
        TextView tvInfo1 = dialogView.findViewById(R.id.tvInfo1);
        TextView tvInfo = dialogView.findViewById(R.id.tvInfo);
        tvInfo1.setVisibility(View.INVISIBLE);
        tvInfo.setText("Are you sure you want to disable " + name + "?");
        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
        TextView tvConfirm = dialogView.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(v -> {
            blockCard(id, card_state);
            alertDialog.dismiss();
        });
        tvCancel.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Wires View all, the two date pickers and back. The pickers bound each other: From cannot go
     * past the To date, and To cannot go before From, so a range picked here stays ordered.
     */
    private void setListsner() {
        txtViewAll.setOnClickListener(v -> {
            Intent intent = new Intent(this, IssuingCardTransactionListActivity.class);
            // The full list screen receives the card under the same issuing_obj key that this
            // activity reads.
            intent.putExtra("issuing_obj", new Gson().toJson(issuingCardListModel));
            startActivity(intent);
        });
        llFromDate.setOnClickListener(v -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(IssuingCardListActivity.this, (datePicker, year, monthOfYear, dayOfMonth) -> {
                // DatePicker months count from 0, so one is added and both parts are padded to two
                // digits. For example, monthOfYear 2 and dayOfMonth 5 give the part "03-05". The
                // calendar is updated too, because it drives the label, the other picker's bound
                // and where this picker opens next time.
                fromDate = year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth);
                fromCalendar.set(year, monthOfYear, dayOfMonth);
                tvFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                // Each pick reloads the preview for the new range.
                fetchIssuingCardTransactionList();
            }, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
            if (!Validators.isNullOrEmpty(toDate)) {
                // The limit is applied after show; it still takes effect on the open picker.
                datePickerDialog.getDatePicker()
                        .setMaxDate(toCalendar.getTimeInMillis());
            }
        });

        llToDate.setOnClickListener(v -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(IssuingCardListActivity.this, (datePicker, year, monthOfYear, dayOfMonth) -> {
                // Same formatting as the From picker; the calendar set here becomes the From
                // picker's upper bound.
                toDate = year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth);
                toCalendar.set(year, monthOfYear, dayOfMonth);
                tvToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fetchIssuingCardTransactionList();
            }, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
            if (!Validators.isNullOrEmpty(fromDate)) {
                datePickerDialog.getDatePicker()
                        .setMinDate(fromCalendar.getTimeInMillis());
            }
        });
        // Back only finishes this screen; requests already running keep their callbacks.
        ivBack.setOnClickListener(v -> finish());
    }

    private void updateViews() {
        try {
            // fromCalendar is changed in place, so every call moves the start a further 60 days
            // back while toCalendar stays where it was. The first call gives today − 60 days to
            // today.
            fromCalendar.add(Calendar.DAY_OF_MONTH, -60);
            // fromDate and toDate use the yyyy-MM-dd form that the transaction query sends; the
            // labels use dd/MM/yyyy.
            fromDate = CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd");
            toDate = CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd");
            tvToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
            tvFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts with no body to the card's funding-instruction URL and shows the parsed details in a
     * dialog once the progress dialog is dismissed.
     */
    private void fetchFundingInstruction(String id) {
        try {
            progressDialog.show();
            String url = ApiEndPoints.ISSUING_CARDS_LIST + "/" + id + "/funding-instruction";
            Log.e("urlurlurlurlurl", "urlurlurl " + url);
            AndroidNetworking.post(url).build().getAsObject(FundingInstModel.class, new ParsedRequestListener<FundingInstModel>() {
                @Override
                public void onResponse(FundingInstModel response) {
                    try {
                        progressDialog.dismiss();
                        fundingInstructionsDialog(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    try {
                        progressDialog.dismiss();
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            myApp.getMyPreferences().logoutMerchant();
                            myApp.getMyPreferences().logout();
                            ToastUtils.makeLongToast(IssuingCardListActivity.this, "Session expired");
                        } else if (anError.getErrorCode() > 200) {
                            final ApiError errorResponse = anError.getErrorAsObject(ApiError.class);
                            Log.e("onError", "onError " + anError.getMessage());
                            ToastUtils.makeSnackToast(IssuingCardListActivity.this, errorResponse.getMessage());
                        } else {
                            ToastUtils.makeSnackToast(IssuingCardListActivity.this, "Something went wrong!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends enable when card_state is Inactive and disable for any other state, using CARD_UNBLOCK
     * or CARD_BLOCK as the base. The success handler ignores the response and flips
     * caxTonCardListModel's state, so callers must point that field at the same card first. For
     * example, an Active card posts to disable and becomes Inactive locally; an Inactive card
     * posts to enable and becomes Active.
     */
    private void blockCard(String id, String card_state) {
        try {
            progressDialog.show();
            String url;
            if (card_state.equalsIgnoreCase("Inactive")) {
                url = ApiEndPoints.CARD_UNBLOCK + id + "/enable";
            } else {
                url = ApiEndPoints.CARD_BLOCK + id + "/disable";
            }
            Log.e("urlurlurlurlurl", "urlurlurl " + url);
            AndroidNetworking.post(url).build().getAsObject(CaxTonGetPinModel.class, new ParsedRequestListener<CaxTonGetPinModel>() {
                @Override
                public void onResponse(CaxTonGetPinModel response) {
                    try {
                        progressDialog.dismiss();
                        // Any state that is not Inactive becomes Inactive, matching the disable
                        // request sent for such states.
                        if (caxTonCardListModel.card_state.equalsIgnoreCase("Inactive")) {
                            caxTonCardListModel.card_state = "Active";
                        } else {
                            caxTonCardListModel.card_state = "Inactive";
                        }
                        // The label is set only once the manage dialog has opened; before that
                        // there is nothing to update.
                        if (txtFreezeCard != null) {
                            if (caxTonCardListModel.card_state.equalsIgnoreCase("Active")) {
                                txtFreezeCard.setText(CommonFunctions.capitalize(caxTonCardListModel.card_state));
                            } else if (caxTonCardListModel.card_state.equalsIgnoreCase("Inactive")) {
                                txtFreezeCard.setText("Inactive");
                            }
                        }
                        // -1 means there is no row to refresh. The position is reset after use.
                        if (blockUnBlockPosition != -1) {
                            // Redraws that row so the card list shows the new state held by the
                            // shared model.
                            issuingCardListAdapter.notifyItemChanged(blockUnBlockPosition);
                            blockUnBlockPosition = -1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    try {
                        progressDialog.dismiss();
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            myApp.getMyPreferences().logoutMerchant();
                            myApp.getMyPreferences().logout();
                            ToastUtils.makeLongToast(IssuingCardListActivity.this, "Session expired");
                        } else if (anError.getErrorCode() > 200) {
                            final ApiError errorResponse = anError.getErrorAsObject(ApiError.class);
                            Log.e("onError", "onError " + anError.getMessage());
                            ToastUtils.makeSnackToast(IssuingCardListActivity.this, errorResponse.getMessage());
                        } else {
                            ToastUtils.makeSnackToast(IssuingCardListActivity.this, "Something went wrong!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the PIN image address for the card id from GET_PIN and shows it in a dialog.
     */
    private void fetchPinImage(String id) {
        try {
            Log.e("cardIdcardIdcardId", "cardIdcardId " + id);
            progressDialog.show();
            AndroidNetworking.get(ApiEndPoints.GET_PIN + id).build().getAsObject(CaxTonGetPinModel.class, new ParsedRequestListener<CaxTonGetPinModel>() {
                @Override
                public void onResponse(CaxTonGetPinModel response) {
                    try {
                        progressDialog.dismiss();
                        // pin_image is handed to Glide as an address to load, not as image data.
                        showPinDialog(response.pin_image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    try {
                        progressDialog.dismiss();
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            myApp.getMyPreferences().logoutMerchant();
                            myApp.getMyPreferences().logout();
                            ToastUtils.makeLongToast(IssuingCardListActivity.this, "Session expired");
                        } else if (anError.getErrorCode() > 200) {
                            final ApiError errorResponse = anError.getErrorAsObject(ApiError.class);
                            Log.e("onError", "onError " + anError.getMessage());
                            ToastUtils.makeSnackToast(IssuingCardListActivity.this, errorResponse.getMessage());
                        } else {
                            ToastUtils.makeSnackToast(IssuingCardListActivity.this, "Something went wrong!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the image at pinUrl with Glide and shows a spinner until the load succeeds or fails.
     */
    private void showPinDialog(String pinUrl) {
        Dialog dialog = new Dialog(IssuingCardListActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_pin);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        ImageView img_pin = dialog.findViewById(R.id.img_pin);
        final ProgressBar progress_image = dialog.findViewById(R.id.progress_image);
        progress_image.setVisibility(View.VISIBLE);
        ImageView img_close = dialog.findViewById(R.id.img_close);
        Glide.with(IssuingCardListActivity.this).load(pinUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progress_image.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progress_image.setVisibility(View.GONE);
                return false;
            }
        }).into(img_pin);
        img_close.setOnClickListener(v -> dialog.dismiss());
        window.setGravity(Gravity.CENTER);
        // This dialog wraps its content vertically, unlike the full-screen ones.
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.CENTER;
        wlp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Loads the transaction preview for this card under the current business, over the range the
     * From/To pickers show.
     */
    private void fetchIssuingCardTransactionList() {
        try {
            progressDialog.show();
            Map<String, String> jsonParams = new HashMap<>();
            // business_id comes from the business read when the activity was built, and card_id
            // from the parsed card.
            jsonParams.put("business_id", merchantBusiness.id);
            jsonParams.put("card_id", issuingCardListModel.card_id);
            // Only the first page of three transactions in the chosen range is fetched. The full
            // list is reached through "View all".
            jsonParams.put("from_date", fromDate);
            jsonParams.put("to_date", toDate);
            jsonParams.put("page", "1");
            jsonParams.put("per_page", "3");
            // The parameters travel in the query string of a GET request.
            ANRequest request = AndroidNetworking.get(ApiEndPoints.ISSUING_TRANSACTIONS_LIST).addQueryParameter(jsonParams).build();
            ParsedRequestListener parsedRequestListener = new ParsedRequestListener<IssuingTransactionResponseModel>() {
                @Override
                public void onResponse(IssuingTransactionResponseModel response) {
                    try {
                        progressDialog.dismiss();
                        // The adapter is refilled first. An empty result then replaces the list
                        // with the empty-state text and hides View all.
                        issuingBankTransactionAdapter.notifyList(response.issuingTransactionListModels);
                        if (response.issuingTransactionListModels.isEmpty()) {
                            txtViewAll.setVisibility(View.GONE);
                            txt_no_card.setVisibility(View.VISIBLE);
                            rv_transaction_list.setVisibility(View.GONE);
                        } else {
                            txtViewAll.setVisibility(View.VISIBLE);
                            txt_no_card.setVisibility(View.GONE);
                            rv_transaction_list.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    try {
                        // A failure shows the empty state but leaves View all as it was. Codes
                        // above 200, other than 401 and 403, are only logged, with no message
                        // shown.
                        txt_no_card.setVisibility(View.VISIBLE);
                        rv_transaction_list.setVisibility(View.GONE);
                        progressDialog.dismiss();
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            myApp.getMyPreferences().logoutMerchant();
                            myApp.getMyPreferences().logout();
                            ToastUtils.makeLongToast(IssuingCardListActivity.this, "Session expired");
                        } else if (anError.getErrorCode() > 200) {
                            final ApiError errorResponse = anError.getErrorAsObject(ApiError.class);
                            Log.e("onError", "onError " + anError.getMessage());
                        } else {
                            ToastUtils.makeSnackToast(IssuingCardListActivity.this, "Something went wrong!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            request.getAsObject(IssuingTransactionResponseModel.class, parsedRequestListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the CVV, balance and full-number choices for a card. For any non-empty type other
     * than virtual, the CVV and full-number buttons are hidden, leaving balance; a null or empty
     * type keeps all three. Picking any option starts its request and closes this dialog at once.
     */
    private void showSelection(IssuingCardListModel issuingCardListModel) {
        Dialog dialog = new Dialog(IssuingCardListActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_selection_issuing);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        ImageView img_close = dialog.findViewById(R.id.img_close);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        RadioGroup rdBeneficiary = dialog.findViewById(R.id.rdBeneficiary);
        RadioButton rdViewCvv = dialog.findViewById(R.id.rdViewCvv);
        RadioButton rdViewFullCardNumber = dialog.findViewById(R.id.rdViewFullCardNumber);
        if (!Validators.isNullOrEmpty(issuingCardListModel.type)) {
            if (!issuingCardListModel.type.equalsIgnoreCase("virtual")) {
                rdViewCvv.setVisibility(View.GONE);
                rdViewFullCardNumber.setVisibility(View.GONE);
            }
        }
        rdBeneficiary.setOnCheckedChangeListener((radioGroup, checkId) -> {
            int checkedItem = radioGroup.getCheckedRadioButtonId();
            if (checkedItem == R.id.rdViewCvv) {
                // CVV and full number use the same reveal request; only the flag that unmasks the
                // number differs.
                getRevealCvvAndNumber(issuingCardListModel, false);
                dialog.dismiss();
            } else if (checkedItem == R.id.rdViewCardBalance) {
                // Balance is requested for the business and flips the card view from whichever
                // face it shows.
                getBalance(issuingCardListModel);
                dialog.dismiss();
            } else if (checkedItem == R.id.rdViewFullCardNumber) {
                getRevealCvvAndNumber(issuingCardListModel, true);
                dialog.dismiss();
            }
        });
        img_close.setOnClickListener(v -> dialog.dismiss());
        window.setGravity(Gravity.CENTER);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.CENTER;
        wlp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Shows a titled balance message with the amount and a copy icon drawn after the amount text.
     * Tapping the amount copies the amount argument as given, in the same way copytext does.
     */
    private void showDialogForBalance(String title, String message, String amount) {
        Dialog dialog = new Dialog(IssuingCardListActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_view_balance_issuing);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        ImageView img_close = dialog.findViewById(R.id.img_close);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        TextView txtAmount = dialog.findViewById(R.id.txtAmount);
        txtMessage.setText(message);
        txt_title.setText(title);
        txtAmount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_content_copy_24, 0);
        txtAmount.setText(amount);
        txtAmount.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData
                    .newPlainText("label", amount);
            clipboard.setPrimaryClip(clip);
            ToastUtils.makeToast(IssuingCardListActivity.this, "Text copied to clipboard");
        });
        img_close.setOnClickListener(v -> dialog.dismiss());
        window.setGravity(Gravity.CENTER);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.CENTER;
        wlp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Gets the balance for the current business: the URL holds only merchantBusiness.id. On
     * success it flips the card view between face and balance and fills both balance labels. The
     * flip and the labels update independently.
     */
    private void getBalance(IssuingCardListModel issuingCardListModel) {
        try {
            progressDialog.show();
            Log.e("wallet_id", "wallet_id " + wallet_id);
            String url = ApiEndPoints.BUSINESS_CARD_BALANCE + merchantBusiness.id + "/get-balance/";
            AndroidNetworking.get(url).build().getAsObject(WalletListModel.class, new ParsedRequestListener<WalletListModel>() {
                @Override
                public void onResponse(WalletListModel response) {
                    try {
                        progressDialog.dismiss();
                        // Flip the card horizontally, swapping card face and balance view halfway through
                        ObjectAnimator flipOut = ObjectAnimator.ofFloat(card_balance, "scaleX", 1f, 0f);
                        ObjectAnimator flipIn = ObjectAnimator.ofFloat(card_balance, "scaleX", 0f, 1f);
                        flipOut.setInterpolator(new DecelerateInterpolator());
                        flipIn.setInterpolator(new AccelerateDecelerateInterpolator());
                        flipOut.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // The flip toggles whichever face is showing. The option grid
                                // calls getBalance only while the face is visible, so from there
                                // it always reveals the balance.
                                if (frameCard.getVisibility() == View.VISIBLE) {
                                    frameCard.setVisibility(View.GONE);
                                    frameViewBalance.setVisibility(View.VISIBLE);
                                } else {
                                    frameCard.setVisibility(View.VISIBLE);
                                    frameViewBalance.setVisibility(View.GONE);
                                }
                                flipIn.start();
                            }
                        });
                        // Each half lasts 500 ms, so the whole flip takes one second. flipIn is
                        // started from flipOut's end listener, so the faces are swapped while the view
                        // is edge-on at scale 0.
                        flipOut.setDuration(500);
                        flipIn.setDuration(500);
                        flipOut.start();

                        try {
                            progressDialog.dismiss();
                            // A positive balance is read as minor units and shown divided by 100
                            // in MyApp.df's format; for example, "12345" becomes 123.45 before
                            // formatting. Zero, negative, null or empty values are shown as
                            // received after the currency symbol. A value that does not parse
                            // throws here and is caught, leaving the labels unchanged while the
                            // flip still runs.
                            if (!Validators.isNullOrEmpty(response.issuing_balance) && Double.parseDouble(response.issuing_balance) > 0) {
                                txt_available_balance_value.setText(myApp.currencySymbol + MyApp.df.format(Double.parseDouble((response.issuing_balance)) / 100));
                                txtAvaialbleBalanceValue.setText(myApp.currencySymbol + MyApp.df.format(Double.parseDouble((response.issuing_balance)) / 100));
                            } else {
                                txt_available_balance_value.setText(myApp.currencySymbol + response.issuing_balance);
                                txtAvaialbleBalanceValue.setText(myApp.currencySymbol + response.issuing_balance);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    try {
                        progressDialog.dismiss();
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            myApp.getMyPreferences().logoutMerchant();
                            myApp.getMyPreferences().logout();
                            ToastUtils.makeLongToast(IssuingCardListActivity.this, "Session expired");
                        } else if (anError.getErrorCode() > 200) {
                            final ApiError errorResponse = anError.getErrorAsObject(ApiError.class);
                            Log.e("onError", "onError " + anError.getMessage());
                            ToastUtils.makeSnackToast(IssuingCardListActivity.this, errorResponse.getMessage());
                        } else {
                            ToastUtils.makeSnackToast(IssuingCardListActivity.this, "Something went wrong!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the card's number and CVV from the reveal URL for its card_id and opens the detail
     * dialog with them. The flag decides whether the number is unmasked there.
     */
    private void getRevealCvvAndNumber(IssuingCardListModel issuingCardListModel, boolean isRevelCardNumber) {
        try {
            progressDialog.show();
            Log.e("wallet_id", "wallet_id " + wallet_id);
            String url = ApiEndPoints.BUSINESS_CARD_BALANCE + "reveal/" + issuingCardListModel.card_id;
            AndroidNetworking.get(url).build().getAsObject(WalletListModel.class, new ParsedRequestListener<WalletListModel>() {
                @Override
                public void onResponse(WalletListModel response) {
                    try {
                        progressDialog.dismiss();
                        cardDetailUI(response, isRevelCardNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    try {
                        // The dialog opens on failure too, with null, so the masked number and
                        // expiry still show; it opens before the error is handled, so any message
                        // appears over it.
                        cardDetailUI(null, isRevelCardNumber);
                        progressDialog.dismiss();
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            myApp.getMyPreferences().logoutMerchant();
                            myApp.getMyPreferences().logout();
                            ToastUtils.makeLongToast(IssuingCardListActivity.this, "Session expired");
                        } else if (anError.getErrorCode() > 200) {
                            final ApiError errorResponse = anError.getErrorAsObject(ApiError.class);
                            Log.e("onError", "onError " + anError.getMessage());
                            ToastUtils.makeSnackToast(IssuingCardListActivity.this, errorResponse.getMessage());
                        } else {
                            ToastUtils.makeSnackToast(IssuingCardListActivity.this, "Something went wrong!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
