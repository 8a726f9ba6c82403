/*
 * Shows a merchant's bank-account beneficiaries in two tabs, active and archived, and offers an
 * export dialog that downloads a report for a chosen date range. fetchBeneficiaries loads the
 * whole list in one request and splits it into two fields, and filterList shows whichever list
 * matches the selected tab. The search box and the list-screen date pickers both re-run that
 * fetch. The export dialog keeps its own date range, but it moves the shared fromCalendar and
 * toCalendar. downloadReport first asks the server for a count and opens the export URL in a
 * browser only when that count is above zero.
 */
package com.alrovik.partner1.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.material.button.MaterialButton;
import com.alrovik.partner1.R;
import com.alrovik.partner1.adapters.BankAccountsAdapter;
import com.alrovik.partner1.base.BaseActivity;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.models.ApiError;
import com.alrovik.partner1.models.BankDetail;
import com.alrovik.partner1.models.CaxTonTransactionListModel;
import com.alrovik.partner1.models.MerchantBusinesses;
import com.alrovik.partner1.network.ApiEndPoints;
import com.alrovik.partner1.utils.Constants;
import com.alrovik.partner1.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * myApp and progressDialog are inherited; each network call here shows the progress dialog and
 * dismisses it in both the response callback and the error callback.
 */
public class BassBeneficiaryListActivity extends BaseActivity {

    CardView cvCalender;
    RelativeLayout llFromDate;
    RelativeLayout llToDate;
    TextView tvFromDate;
    TextView tvToDate;
    RecyclerView rv_transaction_list;
    TextView txt_no_card, tvArchived, tvNormal;
    LinearLayout llFilter;
    MerchantBusinesses merchantBusiness;
    private BankAccountsAdapter beneficiaryAdapter;
    Dialog dialog;
    TextView txtTitle, txtExport;
    private ImageView ivBack, imgExport;
    /**
     * Set from the launching intent; it chooses between the pouch endpoints and the
     * transaction-report endpoints in downloadReport.
     */
    private boolean isFromUbsidiWallet = false;
    /**
     * Shared by the list-screen date pickers and the export dialog, so a range set in the dialog
     * is where the list pickers open next.
     */
    private final Calendar fromCalendar = Calendar.getInstance();
    private final Calendar toCalendar = Calendar.getInstance();
    /**
     * updateViews overwrites these defaults during initViews, so they are only seen if that step
     * throws.
     */
    private String fromDate = "2019-06-01";
    private String toDate = "2020-12-31";
    /**
     * Read from the intent after the views are set up, and sent by downloadReport in the count
     * request and the transaction export URL.
     */
    private String wallet_id = "";
    /**
     * Empty means no search; it is sent as the query parameter on every fetch.
     */
    private String searchText = "";

    @Override
    protected void setXML() {
        super.setXML();
        // Reuses the transaction-list layout; initViews retitles it and hides the widgets this
        // screen does not use.
        setContentView(R.layout.activity_cax_ton_transaction_list);
    }

    /**
     * Both start at the moment the activity is created; initViews moves minDate back 21 days, so
     * every picker allows only the last 21 days up to today.
     */
    Calendar minDate = Calendar.getInstance();
    Calendar maxDate = Calendar.getInstance();

    @Override
    protected void initViews() {
        super.initViews();
        minDate.add(Calendar.DATE, -21);
        // Cached here for its id, which downloadReport sends as business_id; fetchBeneficiaries
        // instead reads baas_id fresh from preferences.
        merchantBusiness = myApp.getMyPreferences().getMerchantBusinesses();

        rv_transaction_list = findViewById(R.id.rv_transaction_list);
        txt_no_card = findViewById(R.id.txt_no_card);
        llFilter = findViewById(R.id.llFilter);
        txtExport = findViewById(R.id.txtExport);
        txtTitle = findViewById(R.id.txtTitle);
        tvNormal = findViewById(R.id.tv_normal);
        tvArchived = findViewById(R.id.tv_archived);
        txtTitle.setText(getString(R.string.beneficiaries_list));
        imgExport = findViewById(R.id.imgExport);
        // Shows the tab row, and hides the toolbar export controls and the calendar card on this
        // screen.
        llFilter.setVisibility(View.VISIBLE);
        imgExport.setVisibility(View.GONE);
        txtExport.setVisibility(View.GONE);
        ivBack = findViewById(R.id.ivBack);
        tvToDate = findViewById(R.id.tvToDate);
        tvFromDate = findViewById(R.id.tvFromDate);
        llToDate = findViewById(R.id.llToDate);
        llFromDate = findViewById(R.id.llFromDate);
        cvCalender = findViewById(R.id.cvCalender);
        cvCalender.setVisibility(View.GONE);

        // The adapter is created before any fetch, so a response never finds beneficiaryAdapter
        // null.
        initAdapter();
        // updateViews moves fromCalendar back 21 days, so the list pickers open on a start date
        // three weeks before today.
        updateViews();
        setListsner();

        // Read before the first fetch and before any export can be started.
        wallet_id = getIntent().getStringExtra("wallet_id");
        isFromUbsidiWallet = getIntent().getBooleanExtra(Constants.ISFROMUBSIDIWALLET, false);
        fetchBeneficiaries();
        // The first-time flag skips filterList: both lists are still empty, and the response
        // handler shows the selected tab's list.
        setSelected(tvNormal, true);
        // Tapping a tab passes false, so filterList swaps the adapter to the lists already loaded
        // without a new request.
        tvNormal.setOnClickListener(v -> setSelected(tvNormal, false));
        tvArchived.setOnClickListener(v -> setSelected(tvArchived, false));
    }

    /**
     * Selected state is set before filterList runs, because filterList decides which list to show
     * by reading tvArchived.isSelected().
     */
    private void setSelected(TextView selected, boolean isFromFirstTime) {
        tvNormal.setSelected(selected == tvNormal);
        tvArchived.setSelected(selected == tvArchived);
        if (!isFromFirstTime) filterList();
        // Announces the change so screen-reader users hear which tab is now active.
        selected.announceForAccessibility(selected.getText() + " selected");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.search_card, menu);

        // Associate searchable configuration with the SearchView
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The SearchView comes from the action_search item's action view in the search_card menu.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        // Submitting stores the text and refetches. Clearing the box resets searchText to empty
        // and refetches, but partial typing sends no request.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchText = query;
                fetchBeneficiaries();
                // Returning false lets the SearchView perform its default submit action after the
                // fetch has started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.isEmpty()) {
                    searchText = "";
                    fetchBeneficiaries();
                }
                return false;
            }
        });
        if (searchView != null) {
            // Links the view to this activity's searchable configuration, taken from the component
            // name.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void initAdapter() {
        // Starts with an empty list and a click listener that does nothing; filterList later
        // replaces the rows through notifyList.
        beneficiaryAdapter = new BankAccountsAdapter(new ArrayList<>(), (position, object) -> {
        });
        rv_transaction_list.setAdapter(beneficiaryAdapter);
    }

    private void setListsner() {
        txtExport.setOnClickListener(view -> showExportFilterSelection());
        // The export icon forwards its tap to the text, so both open the same export dialog.
        imgExport.setOnClickListener(view -> txtExport.performClick());
        ivBack.setOnClickListener(view -> finish());
        // Each picker opens on the current calendar value and is bounded by minDate and maxDate.
        // On a pick it stores a yyyy-MM-dd string built as month index plus one with zero padding
        // (index 0, day 7 gives -01-07), updates the label, and refetches.
        llFromDate.setOnClickListener(view -> {
            DatePickerDialog fromDatePickerDialog = new DatePickerDialog(this, (datePicker, year, month, dayOfMonth) -> {
                fromDate = year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", dayOfMonth);
                fromCalendar.set(year, month, dayOfMonth);
                tvFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                // The refetch sends only business id, the no-paginate flag and the search text.
                fetchBeneficiaries();
            }, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH));
            fromDatePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            fromDatePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            fromDatePickerDialog.show();
        });
        llToDate.setOnClickListener(view -> {
            DatePickerDialog toDatePickerDialog = new DatePickerDialog(this, (datePicker, year, month, dayOfMonth) -> {
                toDate = year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", dayOfMonth);
                toCalendar.set(year, month, dayOfMonth);
                tvToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fetchBeneficiaries();
            }, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH));
            toDatePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            toDatePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            toDatePickerDialog.show();
        });
    }

    /**
     * Checks the server-side count first, then opens the export URL in an external viewer. Both
     * calls use the range and format chosen in the export dialog.
     */
    private void downloadReport(String formDate, String toDate, String format) {
        progressDialog.show();
        HashMap jsonParams = new HashMap<>();
        jsonParams.put("from_date", formDate);
        jsonParams.put("business_id", merchantBusiness.id);
        jsonParams.put("to_date", toDate);
        jsonParams.put("wallet_id", wallet_id);

        // The pouch export URL carries no wallet_id, while the transaction export URL does. Values
        // are joined into the query string as given.
        String exportUrl = isFromUbsidiWallet ? ApiEndPoints.POUCH_REPORT_EXPORT + "?from_date=" + formDate + "&to_date=" + toDate + "&business_id=" + merchantBusiness.id + "&format=" + format
                : ApiEndPoints.TRANSACTION_REPORT_EXPORT + "?from_date=" + formDate + "&to_date=" + toDate + "&business_id=" + merchantBusiness.id + "&wallet_id=" + wallet_id + "&format=" + format;
        // The count request always sends all four jsonParams, including wallet_id, whichever
        // endpoint is chosen.
        String countUrl = isFromUbsidiWallet ? ApiEndPoints.POUCH_COUNT : ApiEndPoints.TRANSACTION_REPORT;
        AndroidNetworking.get(countUrl)
                .addQueryParameter(jsonParams)
                .build()
                .getAsObject(CaxTonTransactionListModel.class, new ParsedRequestListener<CaxTonTransactionListModel>() {
                    @Override
                    public void onResponse(CaxTonTransactionListModel response) {
                        try {
                            progressDialog.dismiss();
                            Log.e("getUrlgetUrl", "getUrlgetUrl " + exportUrl);
                            // With zero transactions the export dialog stays open and a toast is
                            // shown, so the user can pick another range.
                            if (response.no_of_transactions > 0) {
                                // ACTION_VIEW hands the URL to whatever app handles it, typically
                                // a browser, which performs the download.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(exportUrl));
                                startActivity(browserIntent);

                                Log.e("onResponse", "Walletlist response is " + response);
                                // The dialog is dismissed only after the viewer has been launched.
                                if (dialog != null)
                                    dialog.dismiss();
                            } else {
                                ToastUtils.makeLongToast(BassBeneficiaryListActivity.this, "Transactions not found");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        try {
                            progressDialog.dismiss();
                            if (dialog != null)
                                dialog.dismiss();
                            // 401 and 403 clear both the merchant session and the user session.
                            // Other codes above 200 show the server's ApiError message, and
                            // anything else gets a generic snackbar.
                            if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                                myApp.getMyPreferences().logoutMerchant();
                                myApp.getMyPreferences().logout();
                                ToastUtils.makeLongToast(BassBeneficiaryListActivity.this, "Session expired");
                            } else if (anError.getErrorCode() > 200) {
                                ApiError er = anError.getErrorAsObject(ApiError.class);
                                Log.e("onError", "onError " + anError.getMessage());
                                ToastUtils.makeSnackToast(BassBeneficiaryListActivity.this, er.getMessage());
                            } else {
                                ToastUtils.makeSnackToast(BassBeneficiaryListActivity.this, "Something went wrong!!");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });


    }

    /**
     * Sets the default list range to the 21 days ending today, stored as yyyy-MM-dd for requests
     * and shown as dd/MM/yyyy in the labels.
     */
    private void updateViews() {
        try {
            fromCalendar.add(Calendar.DATE, -21);
            fromDate = CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd");
            toDate = CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd");
            tvToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
            tvFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Filled only by fetchBeneficiaries; filterList reads them, so a tab switch never triggers a
     * network call.
     */
    private ArrayList<BankDetail> archiavedList = new ArrayList<>();
    private ArrayList<BankDetail> normalList = new ArrayList<>();

    /**
     * The normal list is shown whenever the archived tab is not selected. Each tab has its own
     * empty-state message, and the RecyclerView is hidden while that message shows.
     */
    private void filterList() {
        try {
            if (tvArchived.isSelected()) {
                beneficiaryAdapter.notifyList(archiavedList);
                if (archiavedList.isEmpty()) {
                    txt_no_card.setVisibility(View.VISIBLE);
                    txt_no_card.setText("No archived beneficiaries found");
                    rv_transaction_list.setVisibility(View.GONE);
                } else {
                    txt_no_card.setVisibility(View.GONE);
                    rv_transaction_list.setVisibility(View.VISIBLE);
                }
            } else {
                beneficiaryAdapter.notifyList(normalList);
                if (normalList.isEmpty()) {
                    txt_no_card.setVisibility(View.VISIBLE);
                    txt_no_card.setText("No beneficiaries found");
                    rv_transaction_list.setVisibility(View.GONE);
                } else {
                    txt_no_card.setVisibility(View.GONE);
                    rv_transaction_list.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void fetchBeneficiaries() {
        try {
            progressDialog.show();
            HashMap jsonParams = new HashMap<>();
            // The business id comes from baas_id in the stored merchant business and is read on
            // every call, not from the cached merchantBusiness field.
            jsonParams.put("business_id", myApp.getMyPreferences().getMerchantBusinesses().baas_id);
            // Asks for the whole list in one response, since the screen has no paging.
            jsonParams.put("nopaginate", String.valueOf(1));
            jsonParams.put("query", searchText);

            Log.e("paramsparamsparams", "params " + jsonParams);
            AndroidNetworking.get(ApiEndPoints.BASS_BANK_ACCOUNTS)
                    .addQueryParameter(jsonParams)
                    .build()
                    .getAsObjectList(BankDetail.class, new ParsedRequestListener<ArrayList<BankDetail>>() {
                        @Override
                        public void onResponse(ArrayList<BankDetail> response) {
                            try {
                                progressDialog.dismiss();
                                Log.e("onResponse", "Walletlist response is " + response);
                                // The adapter is not updated on an empty response. Hiding the
                                // RecyclerView and showing the message is what removes old rows
                                // from view.
                                if (response.isEmpty()) {
                                    archiavedList.clear();
                                    normalList.clear();
                                    txt_no_card.setVisibility(View.VISIBLE);
                                    txt_no_card.setText("No beneficiaries found");
                                    rv_transaction_list.setVisibility(View.GONE);
                                } else {
                                    txt_no_card.setVisibility(View.GONE);
                                    rv_transaction_list.setVisibility(View.VISIBLE);
                                    // Split beneficiaries into archived and active lists
                                    archiavedList = new ArrayList<>();
                                    normalList = new ArrayList<>();
                                    archiavedList.addAll(response.stream().filter(bankDetail -> bankDetail.archived).toList());
                                    normalList.addAll(response.stream().filter(bankDetail -> !bankDetail.archived).toList());
                                    // Shows whichever tab is currently selected; this is what
                                    // fills the screen after the first load.
                                    filterList();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            try {
                                // The empty state is shown before the error is classified, so any
                                // failure leaves the list hidden.
                                txt_no_card.setVisibility(View.VISIBLE);
                                txt_no_card.setText("No beneficiaries found");
                                rv_transaction_list.setVisibility(View.GONE);
                                progressDialog.dismiss();
                                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                                    myApp.getMyPreferences().logoutMerchant();
                                    myApp.getMyPreferences().logout();
                                    ToastUtils.makeLongToast(BassBeneficiaryListActivity.this, "Session expired");
                                } else if (anError.getErrorCode() > 200) {
                                    ApiError er = anError.getErrorAsObject(ApiError.class);
                                    Log.e("onError", "onError " + anError.getMessage());
                                    ToastUtils.makeSnackToast(BassBeneficiaryListActivity.this, er.getMessage());
                                } else {
                                    ToastUtils.makeSnackToast(BassBeneficiaryListActivity.this, "Something went wrong!!");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Builds a new dialog on every call and stores it in the dialog field, so the downloadReport
     * callbacks can close it. Its range lives in local AtomicReferences, which the lambdas can
     * update while staying effectively final.
     */
    private void showExportFilterSelection() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_export_filter);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        ImageView img_close = dialog.findViewById(R.id.img_close);
        MaterialButton btnExportAsExcel = dialog.findViewById(R.id.btnExportAsExcel);
        MaterialButton btnExportAsPdf = dialog.findViewById(R.id.btnExportAsPdf);
        RadioGroup rdTimePeriods = dialog.findViewById(R.id.rdTimePeriods);
        RadioButton rdLast6Months = dialog.findViewById(R.id.rdLast6Months);
        RadioButton rdLast3Months = dialog.findViewById(R.id.rdLast3Months);
        RadioButton rdLastMonths = dialog.findViewById(R.id.rdLastMonth);
        RadioButton rdThisWeek = dialog.findViewById(R.id.rdThisWeek);
        AtomicReference<String> formDate = new AtomicReference<>("2019-06-01");
        AtomicReference<String> toDate = new AtomicReference<>("2020-12-31");
        RadioButton rdCurrentMonth = dialog.findViewById(R.id.rdCurrentMonth);
        // Only "this week" and the custom option stay visible here; the branches for the hidden
        // presets remain in the listener.
        rdCurrentMonth.setVisibility(View.GONE);
        rdLastMonths.setVisibility(View.GONE);
        rdLast3Months.setVisibility(View.GONE);
        rdLast6Months.setVisibility(View.GONE);
        // The box is checked before the change listener is attached, so the listener does not
        // fire; the initial this-week range is therefore computed explicitly just below.
        rdThisWeek.setChecked(true);
        CardView cvCalender = dialog.findViewById(R.id.cvCalender);
        TextView dialogToDate = dialog.findViewById(R.id.tvToDate);
        TextView dialogFromDate = dialog.findViewById(R.id.tvFromDate);
        RelativeLayout llToDate11 = dialog.findViewById(R.id.llToDate11);
        RelativeLayout llFromDate11 = dialog.findViewById(R.id.llFromDate11);
        fromCalendar.setTime(Calendar.getInstance().getTime());
        // "This week" spans Sunday to Saturday of the current week, even if Saturday is still in
        // the future.
        fromCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        toCalendar.setTime(Calendar.getInstance().getTime());
        toCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        formDate.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
        toDate.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
        // Each preset recomputes both shared calendars from the current time and then refreshes
        // the two yyyy-MM-dd strings sent by the export buttons.
        rdTimePeriods.setOnCheckedChangeListener((group, checkedId) -> {
            if (group.getCheckedRadioButtonId() == R.id.rdThisWeek) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                fromCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                toCalendar.setTime(Calendar.getInstance().getTime());
                toCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                formDate.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDate.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (group.getCheckedRadioButtonId() == R.id.rdCurrentMonth) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // Current month runs from day one (the actual minimum of the month) to today.
                fromCalendar.set(Calendar.DAY_OF_MONTH, fromCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                toCalendar.setTime(Calendar.getInstance().getTime());
                formDate.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDate.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (group.getCheckedRadioButtonId() == R.id.rdLast3Months) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // Last three months is a fixed 90 days back from today, not calendar months.
                fromCalendar.add(Calendar.DATE, -3 * 30);
                toCalendar.setTime(Calendar.getInstance().getTime());
                formDate.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDate.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (group.getCheckedRadioButtonId() == R.id.rdLastMonth) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // Last month runs from day one of the previous month to its final day. Both
                // calendars sit in that month, so fromCalendar's maximum fits toCalendar; a 30-day
                // month gives day 30.
                fromCalendar.add(Calendar.MONTH, -1);
                fromCalendar.set(Calendar.DAY_OF_MONTH, 1);
                toCalendar.setTime(Calendar.getInstance().getTime());
                toCalendar.add(Calendar.MONTH, -1);
                toCalendar.set(Calendar.DAY_OF_MONTH, fromCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                formDate.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDate.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));

            } else if (group.getCheckedRadioButtonId() == R.id.rdCustom) {
                // Custom only shows the pickers; the range stays as it was until a date is picked.
                cvCalender.setVisibility(View.VISIBLE);

            } else if (group.getCheckedRadioButtonId() == R.id.rdLast6Months) {
                fromCalendar.setTime(Calendar.getInstance().getTime());
                cvCalender.setVisibility(View.GONE);
                // Six months is a fixed 180 days back. toCalendar ends at today because setTime
                // runs after the add.
                fromCalendar.add(Calendar.DATE, -6 * 30);
                toCalendar.add(Calendar.DATE, fromCalendar.getActualMaximum(Calendar.DATE));
                toCalendar.setTime(Calendar.getInstance().getTime());
                formDate.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDate.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            }

        });
        // Captured once when the dialog opens; it is the starting date and the upper bound of both
        // custom pickers.
        Calendar c = Calendar.getInstance();
        llFromDate11.setOnClickListener(view -> {
            // After a pick, both strings are rebuilt from both calendars, so the pair stays in
            // step even when the other end came from a preset.
            DatePickerDialog datePickerDialog = new DatePickerDialog(BassBeneficiaryListActivity.this, (datePicker, year, month, dayOfMonth) -> {
                formDate.set(year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", dayOfMonth));
                fromCalendar.set(year, month, dayOfMonth);
                dialogFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                formDate.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDate.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            datePickerDialog.show();
        });
        llToDate11.setOnClickListener(view -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(BassBeneficiaryListActivity.this, (datePicker, year, month, dayOfMonth) -> {
                toDate.set(year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", dayOfMonth));
                toCalendar.set(year, month, dayOfMonth);
                dialogToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                formDate.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDate.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            datePickerDialog.show();

        });
        btnExportAsExcel.setOnClickListener(view -> {
            // The format string is appended as the format query parameter of the export URL.
            downloadReport(formDate.get(), toDate.get(), "excel");
        });
        btnExportAsPdf.setOnClickListener(view -> {
            downloadReport(formDate.get(), toDate.get(), "pdf");
        });
        // Outside taps are ignored, so the dialog closes through this icon, a launched export, or
        // an error callback.
        img_close.setOnClickListener(v -> dialog.dismiss());

        window.setGravity(Gravity.CENTER);

        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width with wrapped height, centred, using the DialogAnimation style. The
        // transparent background lets the layout's own shape show.
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.CENTER;

        wlp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
