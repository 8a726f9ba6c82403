/*
 * Shows a merchant's bank transactions for a date range, with text search and export as Excel or
 * PDF. initViews reads the stored merchant business and moves the range start back 60 days. It
 * then wires the date pickers and loads the list. Each date pick, search submit or cleared search
 * calls fetchTransactionList again, which sends the two range calendars and the search text as
 * query parameters and switches between the list and an empty-state label. The export dialog keeps
 * its own pair of calendars and passes their yyyy-MM-dd strings to downloadReport, which asks for
 * a transaction count first and opens the export URL only when the count is positive.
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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.alrovik.partner1.adapters.CaxTonBankTransactionAdapter;
import com.alrovik.partner1.base.BaseActivity;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.common.Validators;
import com.alrovik.partner1.models.ApiError;
import com.alrovik.partner1.models.CaxTonBankTransactionModel;
import com.alrovik.partner1.models.CaxTonTransactionListModel;
import com.alrovik.partner1.models.MerchantBusinesses;
import com.alrovik.partner1.network.ApiEndPoints;
import com.alrovik.partner1.utils.ToastUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Both network calls log the merchant out on a 401 or 403 reply, so any screen that opens this one
 * must cope with the session ending underneath it.
 */
public class CaxTonBankTransctionListActivity extends BaseActivity {

    RecyclerView rv_transaction_list;
    /**
     * Holds the export dialog most recently built by showExportFilterSelection; it is null until
     * that first runs, which is why downloadReport checks it before dismissing.
     */
    Dialog dialog;
    /**
     * Path segment placed between the base URL and the endpoint name in every request; it stays
     * empty when the business has no finance_user_id.
     */
    private String userBankId = "";
    private ImageView ivBack, imgExport;
    TextView txt_no_transaction;
    private TextView txtExport;
    /**
     * Read once in initViews and used for business_id only by downloadReport; fetchTransactionList
     * reads the business from preferences again on each call.
     */
    MerchantBusinesses merchantBusiness;
    /**
     * The list's range lives in these two calendars, and fetchTransactionList reads them rather
     * than the fromDate/toDate strings; both start at the moment the activity is created.
     */
    private final Calendar fromCalendar = Calendar.getInstance();
    private final Calendar toCalendar = Calendar.getInstance();
    private RelativeLayout llToDate, llFromDate;
    private TextView tvFromDate, tvToDate;
    private CaxTonBankTransactionAdapter caxTonBankTransactionAdapter;
    /**
     * Kept in yyyy-MM-dd form by updateViews and the pickers; the pickers only test them for
     * emptiness before bounding the opposite date.
     */
    private String fromDate = "2019-06-01";
    private String toDate = "2020-12-31";
    /**
     * Sent as the query parameter on every fetch; an empty string stands for no search filter.
     */
    private String searchText = "";

    @Override
    protected void setXML() {
        super.setXML();
        setContentView(R.layout.activity_cax_ton_bank_transaction_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        merchantBusiness = myApp.getMyPreferences().getMerchantBusinesses();
        // Leaves userBankId empty when finance_user_id is null or empty, so the request URLs then
        // have no id segment.
        if (!Validators.isNullOrEmpty(myApp.getMyPreferences().getMerchantBusinesses().finance_user_id)) {
            userBankId = myApp.getMyPreferences().getMerchantBusinesses().finance_user_id;
        }
        rv_transaction_list = findViewById(R.id.rv_transaction_list);
        txt_no_transaction = findViewById(R.id.txt_no_card);
        llToDate = findViewById(R.id.llToDate);
        llFromDate = findViewById(R.id.llFromDate);
        tvToDate = findViewById(R.id.tvToDate);
        ivBack = findViewById(R.id.ivBack);
        imgExport = findViewById(R.id.imgExport);
        txtExport = findViewById(R.id.txtExport);
        tvFromDate = findViewById(R.id.tvFromDate);
        // Order matters: the adapter must exist before a response calls notifyList, and
        // updateViews must move fromCalendar back before the first fetch, or that fetch would
        // cover only the current moment.
        initAdapter();
        updateViews();
        setListsner();
        fetchTransactionList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_card, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;

        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }

        // A submitted query replaces searchText and reloads. Typing alone does not reload. Only
        // clearing the box resets the filter and fetches the full range again. Returning false
        // leaves the SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchText = query;
                fetchTransactionList();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                if (newText.isEmpty()) {
                    searchText = "";
                    fetchTransactionList();
                }
                return false;
            }
        });

        if (searchView != null) {
            // Links the search widget to this activity's searchable configuration through
            // SearchManager.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        return super.onCreateOptionsMenu(menu);
    }

    private void initAdapter() {
        // Starts with an empty list and a click listener that does nothing; rows arrive only
        // through notifyList after a successful fetch.
        caxTonBankTransactionAdapter = new CaxTonBankTransactionAdapter(new ArrayList<>(), (position, type) -> {
        });
        rv_transaction_list.setAdapter(caxTonBankTransactionAdapter);
    }

    private void setListsner() {
        llFromDate.setOnClickListener(view -> {
            // DatePicker months are 0-based, hence month + 1, and %02d pads to two digits, so
            // month index 0 and day 5 become "01" and "05". Setting the calendar keeps its time of
            // day and then reloads the list with the new start.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, year, month, dayOfMonth) -> {
                fromDate = year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", dayOfMonth);
                fromCalendar.set(year, month, dayOfMonth);
                tvFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fetchTransactionList();
            }, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
                // Caps the start date at the current end date so the range cannot be reversed from
                // this picker.
                if (!Validators.isNullOrEmpty(toDate)) {
                    datePickerDialog.getDatePicker().setMaxDate(toCalendar.getTimeInMillis());
                }
        });

        llToDate.setOnClickListener(view -> {
            // Mirrors the from-date picker: stores the padded string, moves toCalendar, updates
            // the label and reloads.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, year, month, dayOfMonth) -> {
                toDate = year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", dayOfMonth);
                toCalendar.set(year, month, dayOfMonth);
                tvToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fetchTransactionList();
            }, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
            // Keeps the end date from going before the current start date.
            if (!Validators.isNullOrEmpty(fromDate)) {
                datePickerDialog.getDatePicker().setMinDate(fromCalendar.getTimeInMillis());
            }
        });

        ivBack.setOnClickListener(view -> finish());
        txtExport.setOnClickListener(view -> showExportFilterSelection());
        // The icon forwards to the text label's click handler, so both open the same export
        // dialog.
        imgExport.setOnClickListener(v -> {
            txtExport.performClick();
        });
    }

    private void updateViews() {
        try {
            // Moves the start back 60 days from now while the end stays at now; if today were day
            // 61 of a year, the range would begin on day 1. Both strings and both labels are then
            // derived from the calendars.
            fromCalendar.add(Calendar.DATE, -60);
            fromDate = CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd");
            toDate = CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd");
            tvToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
            tvFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchTransactionList() {
        try {
            // The list URL is the base endpoint, then the bank id, then "/transactions"; the date
            // range, business and search go in as query parameters.
            String getUrl = ApiEndPoints.BANK_TRANSACTION_LIST + userBankId + "/transactions";
            // Every path through the callbacks dismisses this progress dialog; an exception thrown
            // while building the request is only printed.
            progressDialog.show();
            Map<String, String> listMap = new HashMap<>();
            listMap.put("business_id", myApp.getMyPreferences().getMerchantBusinesses().id);
            // nopaginate=1 asks for the whole range in one response, which is why the adapter
            // takes the full list at once.
            listMap.put("nopaginate", String.valueOf(1));
            // Dates come from the calendars in yyyy-MM-dd; the slash replacement changes the value
            // only if the formatter returns slashes.
            listMap.put("to_date", CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd").replace("/", "-"));
            listMap.put("from_date", CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd").replace("/", "-"));
            listMap.put("query", searchText);
            listMap.put("not_status", "1");
            AndroidNetworking.get(getUrl)
                    .addQueryParameter(listMap)
                    .build()
                    .getAsObjectList(CaxTonBankTransactionModel.class, new ParsedRequestListener<ArrayList<CaxTonBankTransactionModel>>() {
                        @Override
                        public void onResponse(ArrayList<CaxTonBankTransactionModel> response) {
                            try {
                                progressDialog.dismiss();
                                // An empty result shows the no-transactions label and hides the
                                // list without updating the adapter, so any earlier rows stay in
                                // the adapter but out of sight.
                                if (response.isEmpty()) {
                                    txt_no_transaction.setVisibility(View.VISIBLE);
                                    rv_transaction_list.setVisibility(View.GONE);
                                } else {
                                    txt_no_transaction.setVisibility(View.GONE);
                                    rv_transaction_list.setVisibility(View.VISIBLE);
                                    caxTonBankTransactionAdapter.notifyList(response);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            try {
                                // Any failed load hides the list and shows the empty label before
                                // the error is sorted by code.
                                txt_no_transaction.setVisibility(View.VISIBLE);
                                rv_transaction_list.setVisibility(View.GONE);
                                progressDialog.dismiss();
                                // 401 or 403 clears both the merchant and the user session and
                                // reports an expired session.
                                if (anError.getErrorCode() == HttpURLConnection.HTTP_UNAUTHORIZED ||
                                        anError.getErrorCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                                    myApp.getMyPreferences().logoutMerchant();
                                    myApp.getMyPreferences().logout();
                                    ToastUtils.makeLongToast(CaxTonBankTransctionListActivity.this, "Session expired");
                                } else if (anError.getErrorCode() > HttpURLConnection.HTTP_OK) {
                                    ApiError apiError = anError.getErrorAsObject(ApiError.class);
                                    Log.e("onError", "onError " + anError.getMessage());
                                    ToastUtils.makeSnackToast(CaxTonBankTransctionListActivity.this, apiError != null ? apiError.getMessage() : "Something went wrong!!");
                                } else {
                                    ToastUtils.makeSnackToast(CaxTonBankTransctionListActivity.this, "Something went wrong!!");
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
     * The dates arrive as yyyy-MM-dd strings from the export dialog, not from the list's own
     * calendars, so exporting never changes the list's range.
     */
    private void downloadReport(String fromDate, String toDate, String reportType) {
        progressDialog.show();
        Map<String, String> listMap = new HashMap<>();
        listMap.put("from_date", fromDate);
        listMap.put("business_id", merchantBusiness.id);
        listMap.put("to_date", toDate);

        // The export URL carries the same range and business as the count request, plus the format
        // ("excel" or "pdf"), written into the query string by hand.
        String getUrl = ApiEndPoints.BANK_TRANSACTION_LIST + userBankId
                + "/transactions-export" + "?from_date=" +
                fromDate + "&to_date=" + toDate + "&business_id=" + merchantBusiness.id + "&format="
                + reportType;

        // Only open the export URL when the period contains transactions
        AndroidNetworking.get(ApiEndPoints.BANK_TRANSACTION_LIST + userBankId + "/transactions-count")
                .addQueryParameter(listMap)
                .build()
                .getAsObject(CaxTonTransactionListModel.class, new ParsedRequestListener<CaxTonTransactionListModel>() {
                    @Override
                    public void onResponse(CaxTonTransactionListModel response) {
                        try {
                            progressDialog.dismiss();
                            Log.e("getUrlgetUrl", "getUrlgetUrl " + getUrl);
                            // Only a positive count hands the URL to an ACTION_VIEW intent and
                            // closes the dialog; with zero transactions a toast appears and the
                            // dialog stays open so another period can be chosen.
                            if (response.no_of_transactions > 0) {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getUrl));
                                startActivity(i);
                                Log.e("onResponse", "Walletlist response is " + response);
                                if (dialog != null)
                                    dialog.dismiss();
                            } else {
                                ToastUtils.makeLongToast(CaxTonBankTransctionListActivity.this, "Transactions not found");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        try {
                            progressDialog.dismiss();
                            // On error the dialog is closed as well, unlike the zero-count case.
                            if (dialog != null)
                                dialog.dismiss();

                            // Same session handling as the list fetch: 401 or 403 logs out both
                            // the merchant and the user.
                            if (anError.getErrorCode() == HttpURLConnection.HTTP_UNAUTHORIZED ||
                                    anError.getErrorCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                                myApp.getMyPreferences().logoutMerchant();
                                myApp.getMyPreferences().logout();
                                ToastUtils.makeLongToast(CaxTonBankTransctionListActivity.this, "Session expired");
                            } else if (anError.getErrorCode() > HttpURLConnection.HTTP_OK) {
                                ApiError apiError = anError.getErrorAsObject(ApiError.class);
                                Log.e("onError", "onError " + anError.getMessage());
                                ToastUtils.makeSnackToast(CaxTonBankTransctionListActivity.this, apiError.getMessage());
                            } else {
                                ToastUtils.makeSnackToast(CaxTonBankTransctionListActivity.this, "Something went wrong!!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds a new dialog on each call and stores it in the dialog field so downloadReport can
     * close it.
     */
    private void showExportFilterSelection() {
        // The dialog's own range, so the list keeps its dates. US calendars count weeks from
        // Sunday whatever the device locale, so "This week" runs Sunday to Saturday.
        final Calendar fromCalendar = Calendar.getInstance(Locale.US), toCalendar = Calendar.getInstance(Locale.US);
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
        RadioButton rdLastMonth = dialog.findViewById(R.id.rdLastMonth);
        RadioButton rdThisWeek = dialog.findViewById(R.id.rdThisWeek);
        // The range strings sit in AtomicReference holders because the lambdas below can only
        // capture effectively final locals yet must replace the values; the initial values are
        // overwritten before the dialog shows.
        final AtomicReference<String> fromDateDialog = new AtomicReference<>("2019-06-01");
        final AtomicReference<String> toDateDialog = new AtomicReference<>("2020-12-31");
        RadioButton rdCurrentMonth = dialog.findViewById(R.id.rdCurrentMonth);
        // Checked before the change listener is attached, so the listener does not run here; the
        // week range is worked out directly below instead.
        rdThisWeek.setChecked(true);
        CardView cvCalender = dialog.findViewById(R.id.cvCalender);
        TextView tvToDateDialog = dialog.findViewById(R.id.tvToDate);
        TextView tvFromDateDialog = dialog.findViewById(R.id.tvFromDate);
        RelativeLayout llToDateDialog = dialog.findViewById(R.id.llToDate11);
        RelativeLayout llFromDateDialog = dialog.findViewById(R.id.llFromDate11);
        fromCalendar.setTime(Calendar.getInstance().getTime());
        // DAY_OF_WEEK moves the date within the calendar's current week (Sunday first). So the
        // range is that week's Sunday to its Saturday, not a fixed seven days back.
        fromCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        toCalendar.setTime(Calendar.getInstance().getTime());
        // Saturday of the current week, which can lie in the future; the strings are filled here
        // so exporting without touching the radio group uses this week.
        toCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

        fromDateDialog.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
        toDateDialog.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
        // Each preset restarts both calendars from the current time, so earlier picks in the
        // dialog never carry over into a preset.
        rdTimePeriods.setOnCheckedChangeListener((group, checkedId) -> {

            if (group.getCheckedRadioButtonId() == R.id.rdThisWeek) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                fromCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

                toCalendar.setTime(Calendar.getInstance().getTime());
                toCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                fromDateDialog.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateDialog.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (group.getCheckedRadioButtonId() == R.id.rdCurrentMonth) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // Current month runs from its first day up to the current moment.
                fromCalendar.set(Calendar.DAY_OF_MONTH, fromCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                toCalendar.setTime(Calendar.getInstance().getTime());
                fromDateDialog.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateDialog.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (group.getCheckedRadioButtonId() == R.id.rdLast3Months) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // "Last 3 months" is a fixed 90 days back, not three calendar months.
                fromCalendar.add(Calendar.DATE, -90);
                toCalendar.setTime(Calendar.getInstance().getTime());
                fromDateDialog.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateDialog.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (group.getCheckedRadioButtonId() == R.id.rdLastMonth) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // Both calendars step back one month; from goes to day 1, and to takes the last
                // day of that month read from fromCalendar, so in March the range is February 1 to
                // February 28 or 29.
                fromCalendar.add(Calendar.MONTH, -1);
                fromCalendar.set(Calendar.DATE, 1);
                toCalendar.setTime(Calendar.getInstance().getTime());
                toCalendar.add(Calendar.MONTH, -1);
                toCalendar.set(Calendar.DATE, fromCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                fromDateDialog.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateDialog.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (group.getCheckedRadioButtonId() == R.id.rdCustom) {
                cvCalender.setVisibility(View.VISIBLE);
            } else if (group.getCheckedRadioButtonId() == R.id.rdLast6Months) {
                // The six-month preset goes 180 days back from now and ends at the current moment
                // once toCalendar is reset to now.
                fromCalendar.setTime(Calendar.getInstance().getTime());
                cvCalender.setVisibility(View.GONE);
                fromCalendar.add(Calendar.DATE, -180);
                toCalendar.add(Calendar.DATE, fromCalendar.getActualMaximum(Calendar.DATE));
                toCalendar.setTime(Calendar.getInstance().getTime());
                fromDateDialog.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateDialog.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            }
        });

        llFromDateDialog.setOnClickListener(view ->
        {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, year, month, dayOfMonth) -> {
                // The picked date is stored, then both strings are rewritten from the calendars,
                // so the end string is refreshed too even though only the start changed.
                fromDateDialog.set(year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", dayOfMonth));
                fromCalendar.set(year, month, dayOfMonth);
                tvFromDateDialog.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));

                fromDateDialog.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateDialog.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            }, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
            // Limits the start date to no later than the dialog's current end date.
            if (!Validators.isNullOrEmpty(toDateDialog.get())) {
                datePickerDialog.getDatePicker().setMaxDate(toCalendar.getTimeInMillis());
            }
        });

        llToDateDialog.setOnClickListener(view -> {
            // Mirrors the start picker: stores the end date, updates its label and rewrites both
            // strings from the calendars.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, year, month, dayOfMonth) -> {
                toDateDialog.set(year + "-" + String.format("%02d", (month + 1)) + "-" + String.format("%02d", dayOfMonth));
                toCalendar.set(year, month, dayOfMonth);
                tvToDateDialog.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fromDateDialog.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateDialog.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            }, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
            // Keeps the dialog's end date from falling before its start date.
            if (!Validators.isNullOrEmpty(fromDateDialog.get())) {
                datePickerDialog.getDatePicker().setMinDate(fromCalendar.getTimeInMillis());
            }
        });

        // Both buttons pass whatever range the holders contain at click time; only the format word
        // differs.
        btnExportAsExcel.setOnClickListener(v -> {
            downloadReport(fromDateDialog.get(), toDateDialog.get(), "excel");
        });

        btnExportAsPdf.setOnClickListener(v -> {
            downloadReport(fromDateDialog.get(), toDateDialog.get(), "pdf");
        });

        // Closing only dismisses the dialog; an outside touch does not, because canceling on
        // outside touch is turned off above.
        img_close.setOnClickListener(v -> dialog.dismiss());
        // The window is centred and stretched to full width, with a height that wraps its content.
        window.setGravity(Gravity.CENTER);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.CENTER;
        wlp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(wlp);
        // A transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Shown only after every listener and window attribute is set.
        dialog.show();
    }
}
