/*
 * Lists a merchant's standing instructions, filtered by a date range and a search query, and lets
 * the user add, edit or delete them through dialogs. initViews first reads commission and
 * finance-user values from stored preferences. It then wires the views, seeds the range to the
 * last 60 days, and starts two requests: the instruction list and the beneficiary list. Changing a
 * date, submitting or clearing a search, or a successful save or delete each calls
 * fetchStandingInstructionsList again. The add/edit dialog's spinner and date listeners write into
 * one model object, which addEditStandingApiCall posts as the request body.
 */
package com.alrovik.partner1.activities;

import static com.alrovik.partner1.common.CommonFunctions.formatMiliToDesireFormat;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.alrovik.partner1.R;
import com.alrovik.partner1.adapters.CaxTonStandingInstructionsAdapter;
import com.alrovik.partner1.adapters.SizeArrayAdapter;
import com.alrovik.partner1.base.BaseActivity;
import com.alrovik.partner1.common.Validators;
import com.alrovik.partner1.interfaces.MoneyTextWatcher1;
import com.alrovik.partner1.models.ApiError;
import com.alrovik.partner1.models.CaxTonBeneficiaresModel;
import com.alrovik.partner1.models.CaxTonStandingInstructionModel;
import com.alrovik.partner1.models.WalletListModel;
import com.alrovik.partner1.network.ApiEndPoints;
import com.alrovik.partner1.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

/**
 * Screen state lives in fields shared by the dialogs and network callbacks, so a callback arriving
 * late reads whatever values the fields hold at that moment.
 */
public class CaxTonStandingInstructionsActivity extends BaseActivity {

    RecyclerView rv_beneficaires_list;
    /**
     * Stays null until fetchBeneficiaryList succeeds, and addEditStandingInstDialog refuses to
     * open while it is null or empty, because the dialog's beneficiary spinner is built from this
     * list.
     */
    ArrayList<CaxTonBeneficiaresModel> caxTonBeneficiariesResponseModels;
    TextView txt_no_beneficaires;
    private ImageView ivBack;
    private CaxTonStandingInstructionsAdapter caxTonStandingListAdapter;
    private FloatingActionButton float_add;
    private RelativeLayout llToDate,llFromDate;
    private TextView tvToDate, tvFromDate;
    private TextView txtVerificationMobile, tvResendOtp, tvSelectedCountry;
    private LinearLayout llAfterOtpSend, llAfterOtpSend1;
    private CardView cvCountry;
    /**
     * dialog holds the most recently opened add/edit dialog, so a successful save in
     * addEditStandingApiCall can dismiss it; each opening replaces it.
     */
    private Dialog dialog, dialogTransfer;
    private EditText etBankName, etSwift, etAddressLine1, etAddressLine2;
    private ConstraintLayout constSummary;
    private ProgressBar progressBeneficiary;
    /**
     * userBankId is put into every request path. It keeps its empty default when no finance user
     * id is stored, and the path then has an empty segment in its place.
     */
    private String userBankId = "", finance_user_phone_number = "";

    /**
     * A value of -1 means no row has been picked yet.
     */
    private int transferPosition = -1;
    /**
     * These calendars drive the date filter: fetchStandingInstructionsList formats them on each
     * call, and each date picker uses the other calendar as its bound.
     */
    private final Calendar fromCalendar = Calendar.getInstance(),
    toCalendar = Calendar.getInstance();
    /**
     * Rewritten in yyyy-MM-dd form by updateViews and the pickers; the request builds its dates
     * from the calendars, and these strings are only checked for emptiness before bounding a
     * picker.
     */
    private String fromDate = "2019-06-01", toDate = "2020-12-31";
    /**
     * searchText is sent as the "query" parameter; it is set on search submit and reset to empty
     * when the search box is cleared.
     */
    private String wallet_id = "", searchText = "";

    /**
     * Copied from the stored business commissions in initViews; they keep 0 and an empty type when
     * no business or no commissions are stored.
     */
    private float minimum_transfer_charge = 0.0F,
    transfer_charge = 0.0F,
    transfer_charge_back = 0.0F;

    private String transfer_charge_type = "";
    private String selectedBeneficiry = "";


    /**
     * The views looked up in initViews come from this layout, so it must be set before they are
     * found.
     */
    @Override
    protected void setXML() {
        super.setXML();
        setContentView(R.layout.activity_standing_instructions_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // All four commission values are taken together and only when both the business and its
        // commissions object exist, so a missing commissions block leaves every default in place.
        if ( myApp.getMyPreferences().getMerchantBusinesses() != null
                && myApp.getMyPreferences().getMerchantBusinesses().business_commissions != null) {
            minimum_transfer_charge = myApp.getMyPreferences().getMerchantBusinesses().business_commissions.minimum_transfer_charge;
            transfer_charge_back = myApp.getMyPreferences().getMerchantBusinesses().business_commissions.transfer_charge_back;
            transfer_charge = myApp.getMyPreferences().getMerchantBusinesses().business_commissions.transfer_charge;
            transfer_charge_type = myApp.getMyPreferences().getMerchantBusinesses().business_commissions.transfer_charge_type;
        }
        // Only a non-empty finance user id replaces the empty default, so userBankId is never
        // null.
        if (myApp.getMyPreferences().getMerchantBusinesses() != null && !Validators.isNullOrEmpty(myApp.getMyPreferences().getMerchantBusinesses().finance_user_id)) {
            userBankId = myApp.getMyPreferences().getMerchantBusinesses().finance_user_id;
        }
        // Unlike userBankId, the phone number is copied without an emptiness check, so it takes
        // whatever the stored business holds, null included.
        if (myApp.getMyPreferences().getMerchantBusinesses() != null)
            finance_user_phone_number = myApp.getMyPreferences().getMerchantBusinesses().finance_user_phone_number;
        rv_beneficaires_list =  findViewById(R.id.rv_beneficaires_list);
        txt_no_beneficaires =  findViewById(R.id.txt_no_beneficaires);
        float_add = findViewById(R.id.float_add);
        llToDate = findViewById(R.id.llToDate);
        llFromDate = findViewById(R.id.llFromDate);
        tvToDate = findViewById(R.id.tvToDate);
        tvFromDate = findViewById(R.id.tvFromDate);
        ivBack = findViewById(R.id.ivBack);
        // Order matters: the adapter needs the RecyclerView found above, and updateViews must move
        // fromCalendar back before the first fetch reads it. The two requests then run
        // independently and may complete in either order.
        initAdapter();
        updateViews();
        setListsner();
        fetchStandingInstructionsList();
        fetchBeneficiaryList();

    }

    /**
     * Inflates the search action. Submitting a query stores it and refetches the list; clearing
     * the box resets the query and refetches; other typing does not trigger a request.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_card, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        androidx.appcompat.widget.SearchView searchView = null;
        if (searchItem != null) {
            searchView = (androidx.appcompat.widget.SearchView) searchItem.getActionView();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Here u can get the value "query" which is entered in the search box.
                searchText = query;
                fetchStandingInstructionsList();
                // Returning false lets the SearchView carry on with its default handling of the
                // submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an empty box refetches here, so deleting characters one by one does not
                // narrow the list until the text is submitted or fully cleared.
                if (newText.isEmpty()) {
                    searchText = "";
                    fetchStandingInstructionsList();
                }
                return false;
            }
        });

        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        return super.onCreateOptionsMenu(menu);

    }

    /**
     * The adapter starts with an empty list and is filled by fetchStandingInstructionsList. Row
     * actions reach the activity as strings, and any action not matched below is ignored.
     */
    private void initAdapter() {
        caxTonStandingListAdapter = new CaxTonStandingInstructionsAdapter(new ArrayList<>(), true,
                (position, item, action) -> {
            switch (action) {
                case "transfer_clicked":
                    // A transfer click only records the row's position here; nothing else in this
                    // activity acts on it.
                    transferPosition = position;
                    break;
                case "delete_clicked":
                    deleteConfirmationDialog((CaxTonStandingInstructionModel) item);
                    break;
                case "edit_clicked":
                    // The dialog edits a copy, so closing it leaves the row as it was.
                    addEditStandingInstDialog(true, new Gson().fromJson(new Gson().toJson(item), CaxTonStandingInstructionModel.class));
                    break;
            }
        });
        rv_beneficaires_list.setAdapter(caxTonStandingListAdapter);
    }


    /**
     * Asks for confirmation before deleting an instruction. The logout dialog layout is reused
     * with its animation removed and the secondary text hidden, and INVISIBLE keeps that text's
     * space in the layout.
     */
    private void deleteConfirmationDialog(CaxTonStandingInstructionModel caxTonStandingInstructionModel) {

        AlertDialog deleteAlertDialog = new AlertDialog.Builder(this).create();
        deleteAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // get layout
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View convertView = inflater.inflate(R.layout.dialog_logout, null);

        LottieAnimationView animation_view = convertView.findViewById(R.id.animation_view);
        animation_view.setVisibility(View.GONE);

        final TextView tvInfo1 = convertView.findViewById(R.id.tvInfo1);
        final TextView tvInfo = convertView.findViewById(R.id.tvInfo);
        tvInfo1.setVisibility(View.INVISIBLE);
        tvInfo.setText("Are you sure you want to delete?");

        final TextView tvCancel = convertView.findViewById(R.id.tvCancel);
        final TextView tvConfirm = convertView.findViewById(R.id.tvConfirm);
        // The delete request is started before the dialog closes; the dialog does not wait for the
        // result.
        tvConfirm.setOnClickListener(view -> {
            deleteStandingInstructionApiCall(caxTonStandingInstructionModel);
            deleteAlertDialog.dismiss();
        });
        tvCancel.setOnClickListener(view -> deleteAlertDialog.dismiss());

        deleteAlertDialog.setView(convertView);
        // With cancel disabled, back presses do not close the dialog; only the two buttons do.
        deleteAlertDialog.setCancelable(false);
        deleteAlertDialog.show();
    }

    /**
     * Deletes one instruction by its id with an HTTP DELETE under the user's standing-instructions
     * path. The response body is parsed but not read; success just hides the progress dialog and
     * reloads the list.
     */
    private void deleteStandingInstructionApiCall(CaxTonStandingInstructionModel caxTonStandingInstructionModel) {
        try {
            progressDialog.show();
            String baddress = ApiEndPoints.GET_BANK_BALANCE + userBankId + "/standing-instructions/" + caxTonStandingInstructionModel.id;
            Log.e("wallet_id", "wallet_id " + baddress);
            AndroidNetworking.delete(baddress)
                    .build()
                    .getAsObject(WalletListModel.class, new ParsedRequestListener<WalletListModel>() {
                        @Override
                        public void onResponse(WalletListModel response) {
                            try {
                                progressDialog.dismiss();
                                fetchStandingInstructionsList();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            try {
                                progressDialog.dismiss();
                                // A 401 or 403 clears both the merchant and the user login stored
                                // in preferences and tells the user the session expired; the
                                // activity itself stays open.
                                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                                    // Session expired
                                    myApp.getMyPreferences().logoutMerchant();
                                    myApp.getMyPreferences().logout();
                                    ToastUtils.makeLongToast(CaxTonStandingInstructionsActivity.this, "Session expired");
                                } else if (anError.getErrorCode() > 200) {
                                    ApiError apiError = anError.getErrorAsObject(ApiError.class);
                                    Log.e("onError", "onError " + anError.getMessage());
                                    ToastUtils.makeSnackToast(CaxTonStandingInstructionsActivity.this, apiError.getMessage());
                                } else {
                                    ToastUtils.makeSnackToast(CaxTonStandingInstructionsActivity.this, "Something went wrong!!");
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
     * Wires the add button, the two date filters and back navigation. A new instruction starts
     * from an empty model, while editing goes through the adapter callback with a copy of the row.
     */
    private void setListsner() {
        float_add.setOnClickListener(view -> addEditStandingInstDialog(false, new CaxTonStandingInstructionModel()));

        llFromDate.setOnClickListener(view -> {
            // The picker reports months from zero, hence the +1; for example month 0 and day 5
            // become "01" and "05" after zero-padding.
            DatePickerDialog datePickerDialog = new DatePickerDialog(CaxTonStandingInstructionsActivity.this, (datePicker, year, monthOfYear, dayOfMonth) -> {
                fromDate = year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth);
                // set changes only year, month and day, so the calendar keeps the time of day it
                // already had, which is what later formatting reads.
                fromCalendar.set(year, monthOfYear, dayOfMonth);
                tvFromDate.setText("From: " + formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fetchStandingInstructionsList();
            }, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
            // The maximum is set after show, using toCalendar, so the from date cannot be picked
            // later than the current to date.
            if (!Validators.isNullOrEmpty(toDate)) {
                datePickerDialog.getDatePicker().setMaxDate(toCalendar.getTimeInMillis());
            }

        });
        llToDate.setOnClickListener(view -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(CaxTonStandingInstructionsActivity.this, (datePicker, year, monthOfYear, dayOfMonth) -> {
                toDate = year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth);
                toCalendar.set(year, monthOfYear, dayOfMonth);
                tvToDate.setText("To: " + formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fetchStandingInstructionsList();
            }, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
            // Mirrors the from picker: the earliest selectable to date is the current from date.
            if (!Validators.isNullOrEmpty(fromDate)) {
                datePickerDialog.getDatePicker().setMinDate(fromCalendar.getTimeInMillis());
            }
        });

        ivBack.setOnClickListener(view -> finish());

    }

    /**
     * Both calendars start at the current time when the activity is created; moving fromCalendar
     * back 60 days makes the default filter the last 60 days up to today.
     */
    private void updateViews() {
        try {
            fromCalendar.add(Calendar.DAY_OF_MONTH, -60);
            fromDate = formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd");
            toDate = formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd");
            tvToDate.setText("To: " + formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
            tvFromDate.setText("From: " + formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the full filtered list: nopaginate=1 is sent to request an unpaged list, dates come
     * from the calendars, and the current search text is included even when empty.
     */
    private void fetchStandingInstructionsList() {
        try {
            String address = ApiEndPoints.BENEFICIARIES_LIST + userBankId + "/standing-instructions";
            progressDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("business_id", myApp.getMyPreferences().getMerchantBusinesses().id);
            params.put("nopaginate", String.valueOf(1));
            // The format already uses dashes; the replace turns any slash in the formatted text
            // into a dash so the parameter stays in yyyy-MM-dd form.
            params.put("to_date", formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd").replace("/", "-"));
            params.put("from_date", formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd").replace("/", "-"));
            params.put("query", searchText);
            AndroidNetworking.get(address)
                    .addQueryParameter(params)
                    .build()
                    .getAsObjectList(CaxTonStandingInstructionModel.class, new ParsedRequestListener<ArrayList<CaxTonStandingInstructionModel>>() {
                        @Override
                        public void onResponse(ArrayList<CaxTonStandingInstructionModel> response) {
                            try {
                                progressDialog.dismiss();
                                // An empty result only swaps visibility and leaves the adapter's
                                // previous rows in place, hidden behind the empty-state text.
                                if (response.isEmpty()) {
                                    txt_no_beneficaires.setVisibility(View.VISIBLE);
                                    rv_beneficaires_list.setVisibility(View.GONE);
                                } else {
                                    txt_no_beneficaires.setVisibility(View.GONE);
                                    rv_beneficaires_list.setVisibility(View.VISIBLE);
                                    // A non-empty result replaces the adapter's contents through
                                    // notifyList.
                                    caxTonStandingListAdapter.notifyList(response);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            try {
                                // Any failure, including an expired session, shows the empty-state
                                // text and hides the list before the error is reported.
                                txt_no_beneficaires.setVisibility(View.VISIBLE);
                                rv_beneficaires_list.setVisibility(View.GONE);
                                progressDialog.dismiss();
                                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                                    // Session expired
                                    myApp.getMyPreferences().logoutMerchant();
                                    myApp.getMyPreferences().logout();
                                    ToastUtils.makeLongToast(CaxTonStandingInstructionsActivity.this, "Session expired");
                                } else if (anError.getErrorCode() > 200) {
                                    ApiError apiError = anError.getErrorAsObject(ApiError.class);
                                    Log.e("onError", "onError " + anError.getMessage());
                                    ToastUtils.makeSnackToast(CaxTonStandingInstructionsActivity.this, apiError.getMessage());
                                } else {
                                    ToastUtils.makeSnackToast(CaxTonStandingInstructionsActivity.this, "Something went wrong!!");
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
     * Builds and shows the add/edit dialog around the given model. When editing, that model is a
     * copy of the row; the dialog's spinners and pickers write into it, and submit posts it.
     */
    private void addEditStandingInstDialog(boolean isFromEdit, CaxTonStandingInstructionModel caxTonStandingInstructionModel) {
        // The beneficiary spinner needs the list from fetchBeneficiaryList, so until that request
        // succeeds the dialog is not opened and only a toast is shown.
        if (caxTonBeneficiariesResponseModels == null || caxTonBeneficiariesResponseModels.isEmpty()) {
            ToastUtils.makeToast(this, "Please wait while beneficiary is loading");
        } else {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_add_edit_standing_inst);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            ImageView img_close = dialog.findViewById(R.id.img_close);
            MaterialButton btnSubmit = dialog.findViewById(R.id.btnSubmit);
            TextView txtTitle = dialog.findViewById(R.id.txt_title);
            EditText etNotes = dialog.findViewById(R.id.etNotes);
            Spinner spinnerBene = dialog.findViewById(R.id.spinnerBene);
            Spinner spinnerStandingType = dialog.findViewById(R.id.spinnerStandingType);
            Spinner spinnerOrderDate = dialog.findViewById(R.id.spinnerOrderDate);
            ConstraintLayout constOrderDate = dialog.findViewById(R.id.constOrderDate);
            etSwift = dialog.findViewById(R.id.etSwift);
            etBankName = dialog.findViewById(R.id.etBankName);
            etAddressLine1 = dialog.findViewById(R.id.etAddressLine1);
            etAddressLine2 = dialog.findViewById(R.id.etAddressLine2);
            progressBeneficiary = dialog.findViewById(R.id.progressBeneficiary);
            TextView tvExpiryDate = dialog.findViewById(R.id.tvFromDate);
            TextView tvOrderDate = dialog.findViewById(R.id.tvFromDateOrder);
            RelativeLayout llExpiryDate = dialog.findViewById(R.id.llExpiryDateDate);
            RelativeLayout llOrderDateKey = dialog.findViewById(R.id.llOrderDate);
            EditText etAmount = dialog.findViewById(R.id.etAmount);
            etAmount.addTextChangedListener(new MoneyTextWatcher1(etAmount));
            // The weekday spinner is set up first; it stays hidden until the type spinner selects
            // "weekly".
            weeklyTypeAdapter(caxTonStandingInstructionModel, spinnerOrderDate, isFromEdit);
            SizeArrayAdapter sizeArrayAdapterBene = new SizeArrayAdapter(CaxTonStandingInstructionsActivity.this, caxTonBeneficiariesResponseModels);
            sizeArrayAdapterBene.setDropDownViewResource(R.layout.spinner_item);

            // Monthly is index 0, so a new instruction starts as monthly once the spinner reports
            // its initial selection.
            ArrayList<CaxTonBeneficiaresModel> caxTonTypesModels = new ArrayList<>();
            CaxTonBeneficiaresModel monthlyType = new CaxTonBeneficiaresModel();
            monthlyType.name = "Monthly";
            monthlyType.id = "monthly";
            caxTonTypesModels.add(monthlyType);
            CaxTonBeneficiaresModel weeklyType = new CaxTonBeneficiaresModel();
            weeklyType.name = "Weekly";
            weeklyType.id = "weekly";
            caxTonTypesModels.add(weeklyType);
            SizeArrayAdapter sizeArrayAdapterType = new SizeArrayAdapter(CaxTonStandingInstructionsActivity.this, caxTonTypesModels);
            sizeArrayAdapterType.setDropDownViewResource(R.layout.spinner_item);
            spinnerStandingType.setAdapter(sizeArrayAdapterType);
            spinnerStandingType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Weekly shows the weekday picker and hides the order-date row; monthly does
                    // the reverse, so only one schedule field is visible at a time.
                    if(caxTonTypesModels.get(i).id.equalsIgnoreCase("weekly")){
                        constOrderDate.setVisibility(View.VISIBLE);
                        llOrderDateKey.setVisibility(View.GONE);
                    }else {
                        constOrderDate.setVisibility(View.GONE);
                        llOrderDateKey.setVisibility(View.VISIBLE);
                    }
                    // The spinner listeners write straight into the model passed in (a copy of the
                    // row when editing).
                    caxTonStandingInstructionModel.standing_type = caxTonTypesModels.get(i).id;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            spinnerBene.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Both the beneficiary's name and id are copied, keeping them from the same
                    // list entry.
                    caxTonStandingInstructionModel.beneficiary_name = caxTonBeneficiariesResponseModels.get(i).name;
                    caxTonStandingInstructionModel.beneficiary_id = caxTonBeneficiariesResponseModels.get(i).id;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // The listener is attached before the adapter is set, so the first selection the
            // spinner reports is written into the model.
            spinnerBene.setAdapter(sizeArrayAdapterBene);
            if (isFromEdit) {
                etAmount.setText(caxTonStandingInstructionModel.amount);
                tvExpiryDate.setText(caxTonStandingInstructionModel.expiry_date);
                tvOrderDate.setText(caxTonStandingInstructionModel.order_date);
                etNotes.setText(caxTonStandingInstructionModel.notes);
                int spinnerPosition = 0;
                // The last matching id wins; with no match the spinner stays at index 0, the first
                // beneficiary.
                for (int i = 0; i < caxTonBeneficiariesResponseModels.size(); i++) {
                    if (Objects.equals(caxTonBeneficiariesResponseModels.get(i).id, caxTonStandingInstructionModel.beneficiary_id)) {
                        spinnerPosition = i;
                    }
                }

                int spinnerPositionType = 0;
                for (int i = 0; i < caxTonTypesModels.size(); i++) {
                    if (Objects.equals(caxTonTypesModels.get(i).id, caxTonStandingInstructionModel.standing_type)) {
                        spinnerPositionType = i;
                    }
                }
                // Setting these selections fires the listeners above, which write the same type
                // and beneficiary back into the model.
                spinnerStandingType.setSelection(spinnerPositionType);
                spinnerBene.setSelection(spinnerPosition);

                txtTitle.setText(getString(R.string.edit_stading_order));
                btnSubmit.setText(getString(R.string.edit_stading_order));
            }

            btnSubmit.setOnClickListener(bview -> {
                if (etAmount.getText().toString().isEmpty()) {
                    etAmount.setError("Please enter amount");
                    etAmount.requestFocus();
                } else if (caxTonStandingInstructionModel.standing_type.equalsIgnoreCase("monthly") && tvOrderDate.getText().toString().isEmpty()) {
                    ToastUtils.makeToast(CaxTonStandingInstructionsActivity.this, "Please select order date");
                } else if (tvExpiryDate.getText().toString().isEmpty()) {
                    ToastUtils.makeToast(CaxTonStandingInstructionsActivity.this, "Please select expiry Date");
                } else {
                    // The field for the unused schedule is cleared so the request carries only
                    // one: monthly sends an order date and empty days, and weekly sends days and
                    // an empty order date.
                    if(caxTonStandingInstructionModel.standing_type.equalsIgnoreCase("monthly")){
                        caxTonStandingInstructionModel.days = "";
                    }else{
                        caxTonStandingInstructionModel.order_date = "";
                    }
                    // The amount is taken as the text currently in the field, after
                    // MoneyTextWatcher1 has handled the input.
                    caxTonStandingInstructionModel.amount = etAmount.getText().toString();
                    caxTonStandingInstructionModel.notes = (etNotes.getText().toString());
                    caxTonStandingInstructionModel.user_id = userBankId;
                    // The dialog stays open during the request and is closed only in the success
                    // callback of addEditStandingApiCall.
                    addEditStandingApiCall(isFromEdit, caxTonStandingInstructionModel);
                }
            });
            img_close.setOnClickListener(view -> dialog.dismiss());

            llExpiryDate.setOnClickListener(view -> {
                // The calendar is created at the moment of the click, so the picker opens on
                // today, and the minimum date set below blocks earlier days.
                final Calendar expiryCalendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(CaxTonStandingInstructionsActivity.this, (datePicker, year, monthOfYear, dayOfMonth) -> {
                    expiryCalendar.set(year, monthOfYear, dayOfMonth);
                    // The model stores the date with slashes in year-month-day order, while the
                    // field shows day/month/year; for example, picking month index 2, day 5 stores
                    // month 03 and day 05.
                    caxTonStandingInstructionModel.expiry_date = formatMiliToDesireFormat(expiryCalendar.getTimeInMillis(), "yyyy/MM/dd");
                    tvExpiryDate.setText("" + formatMiliToDesireFormat(expiryCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                }, expiryCalendar.get(Calendar.YEAR), expiryCalendar.get(Calendar.MONTH), expiryCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                datePickerDialog.getDatePicker().setMinDate(expiryCalendar.getTimeInMillis());

            });

            // Works like the expiry picker: it starts at today, allows no earlier day, stores the
            // date with slashes and displays it as day/month/year.
            llOrderDateKey.setOnClickListener(view -> {
                final Calendar orderDateCalendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(CaxTonStandingInstructionsActivity.this, (datePicker, year, monthOfYear, dayOfMonth) -> {
                    orderDateCalendar.set(year, monthOfYear, dayOfMonth);
                    caxTonStandingInstructionModel.order_date = formatMiliToDesireFormat(orderDateCalendar.getTimeInMillis(), "yyyy/MM/dd");
                    tvOrderDate.setText("" + formatMiliToDesireFormat(orderDateCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                }, orderDateCalendar.get(Calendar.YEAR), orderDateCalendar.get(Calendar.MONTH), orderDateCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                datePickerDialog.getDatePicker().setMinDate(orderDateCalendar.getTimeInMillis());

            });
            // The dialog fills the screen width, sizes its height to its content, stays centered
            // and uses a transparent window background.
            window.setGravity(Gravity.CENTER);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.gravity = Gravity.CENTER;
            wlp.windowAnimations = R.style.DialogAnimation;
            window.setAttributes(wlp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
    }

    /**
     * Fills the weekday spinner with seven entries from Sunday to Saturday, each with a lowercase
     * id, and copies the selected id into the model's days field.
     */
    private void weeklyTypeAdapter(CaxTonStandingInstructionModel caxTonStandingInstructionModel, Spinner spinnerOrderDate, boolean isFromEdit) {
        ArrayList<CaxTonBeneficiaresModel> caxTonTypesModels = new ArrayList<>();
        CaxTonBeneficiaresModel sunday = new CaxTonBeneficiaresModel();
        sunday.name =  "Sunday";
        sunday.id =  "sunday";
        caxTonTypesModels.add(sunday);
        CaxTonBeneficiaresModel monday = new CaxTonBeneficiaresModel();
        monday.name = "Monday";
        monday.id = "monday";
        caxTonTypesModels.add(monday);
        CaxTonBeneficiaresModel tuesday = new CaxTonBeneficiaresModel();
        tuesday.name =  "Tuesday";
        tuesday.id =  "tuesday";
        caxTonTypesModels.add(tuesday);
        CaxTonBeneficiaresModel wednesday = new CaxTonBeneficiaresModel();
        wednesday.name =  "Wednesday";
        wednesday.id =  "wednesday";
        caxTonTypesModels.add(wednesday);
        CaxTonBeneficiaresModel thursday = new CaxTonBeneficiaresModel();
        thursday.name =  "Thursday";
        thursday.id =  "thursday";
        caxTonTypesModels.add(thursday);
        CaxTonBeneficiaresModel friday = new CaxTonBeneficiaresModel();
        friday.name =  "Friday";
        friday.id =  "friday";
        caxTonTypesModels.add(friday);
        CaxTonBeneficiaresModel saturday = new CaxTonBeneficiaresModel();
        saturday.name =  "Saturday";
        saturday.id =  "saturday";
        caxTonTypesModels.add(saturday);
        SizeArrayAdapter sizeArrayAdapterType = new SizeArrayAdapter(CaxTonStandingInstructionsActivity.this, caxTonTypesModels);
        sizeArrayAdapterType.setDropDownViewResource(R.layout.spinner_item);
        spinnerOrderDate.setAdapter(sizeArrayAdapterType);
        spinnerOrderDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                caxTonStandingInstructionModel.days = caxTonTypesModels.get(i).id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // When editing, the stored day is preselected; an unknown or empty value, or a new
        // instruction, leaves index 0, Sunday.
        if(isFromEdit) {
            int spinnerPositionType = 0;
            for (int i = 0; i < caxTonTypesModels.size(); i++) {
                if (Objects.equals(caxTonTypesModels.get(i).id, caxTonStandingInstructionModel.days)) {
                    spinnerPositionType = i;
                }
            }
            spinnerOrderDate.setSelection(spinnerPositionType);
        }
    }

    /**
     * Saves the model with a POST for both cases: an edit adds the instruction id to the path, and
     * a new instruction posts to the collection path. The model object itself is passed as the
     * body parameters.
     */
    private void addEditStandingApiCall(boolean isFromEdit,
                                        CaxTonStandingInstructionModel caxTonStandingInstructionModel) {
        try {
            // progressBeneficiary belongs to the most recently opened dialog, so it is
            // null-checked before use.
            if (progressBeneficiary != null) progressBeneficiary.setVisibility(View.VISIBLE);
            String baddress = "";
            if (isFromEdit)
                baddress = ApiEndPoints.ADD_EDIT_BENEFICIARY + userBankId + "/standing-instructions/" + caxTonStandingInstructionModel.id;
            else
                baddress = ApiEndPoints.ADD_EDIT_BENEFICIARY + userBankId + "/standing-instructions";
            Log.e("wallet_id", "wallet_id " + baddress);
            AndroidNetworking.post(baddress)
                    .addBodyParameter(caxTonStandingInstructionModel)
                    .build()
                    .getAsObject(WalletListModel.class, new ParsedRequestListener<WalletListModel>() {
                        @Override
                        public void onResponse(WalletListModel response) {
                            try {
                                progressDialog.dismiss();
                                if (progressBeneficiary != null)
                                    progressBeneficiary.setVisibility(View.GONE);
                                // Dismissing only on success keeps the user's input in the dialog
                                // after a failed save so it can be submitted again.
                                if (dialog != null) dialog.dismiss();
                                // The list is fetched again to show the saved instruction (an
                                // edit was made on a copy of its row).
                                fetchStandingInstructionsList();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            try {
                                if (progressBeneficiary != null)
                                    progressBeneficiary.setVisibility(View.GONE);
                                // On failure the dialog remains open; only the inline progress is
                                // hidden before the error is shown.
                                progressDialog.dismiss();
                                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                                    // Session expired
                                    myApp.getMyPreferences().logoutMerchant();
                                    myApp.getMyPreferences().logout();
                                    ToastUtils.makeLongToast(CaxTonStandingInstructionsActivity.this, "Session expired");
                                } else if (anError.getErrorCode() > 200) {
                                    ApiError apiError = anError.getErrorAsObject(ApiError.class);
                                    Log.e("onError", "onError " + anError.getMessage());
                                    ToastUtils.makeSnackToast(CaxTonStandingInstructionsActivity.this, apiError.getMessage());
                                } else {
                                    ToastUtils.makeSnackToast(CaxTonStandingInstructionsActivity.this, "Something went wrong!!");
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
     * Loads every beneficiary for the business with no date or search filter; the result is only
     * stored, for the add/edit dialog to read later.
     */
    private void fetchBeneficiaryList() {
        try {
            String address = ApiEndPoints.BENEFICIARIES_LIST + userBankId + "/beneficiary";
            progressDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("business_id", myApp.getMyPreferences().getMerchantBusinesses().id);
            params.put("nopaginate", String.valueOf(1));
            AndroidNetworking.get(address)
                    .addQueryParameter(params)
                    .build()
                    .getAsObjectList(CaxTonBeneficiaresModel.class, new ParsedRequestListener<ArrayList<CaxTonBeneficiaresModel>>() {
                        @Override
                        public void onResponse(ArrayList<CaxTonBeneficiaresModel> response) {
                            try {
                                // The response list replaces the field directly. An empty list
                                // still leaves the add/edit dialog refusing to open.
                                caxTonBeneficiariesResponseModels = response;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            try {
                                // Errors follow the same code rules as the other requests but
                                // leave the list views untouched, since this request does not feed
                                // them.
                                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                                    // Session expired
                                    myApp.getMyPreferences().logoutMerchant();
                                    myApp.getMyPreferences().logout();
                                    ToastUtils.makeLongToast(CaxTonStandingInstructionsActivity.this, "Session expired");
                                } else if (anError.getErrorCode() > 200) {
                                    ApiError apiError = anError.getErrorAsObject(ApiError.class);
                                    Log.e("onError", "onError " + anError.getMessage());
                                    ToastUtils.makeSnackToast(CaxTonStandingInstructionsActivity.this, apiError.getMessage());
                                } else {
                                    ToastUtils.makeSnackToast(CaxTonStandingInstructionsActivity.this, "Something went wrong!!");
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
