/*
 * Shows one issuing card's transactions for a date range and an optional search query, and exports
 * them as Excel or PDF. initViews reads the card from the intent and the merchant business from
 * preferences, binds the views, sets the starting range, wires the listeners and loads the list.
 * The date pickers, the search box, the resume flag and dismissing the detail dialog all reload
 * through fetchTransactionList. The list's dates live in the activity's two calendars, while the
 * export dialog keeps its own calendars, so exporting never changes the list's range. Export first
 * asks the count endpoint and opens the export URL in an external viewer only when that count is
 * above zero.
 */
package com.alrovik.partner1.activities;

import static com.alrovik.partner1.common.CommonFunctions.formatMiliToDesireFormat;
import static com.alrovik.partner1.common.Validators.isNullOrEmpty;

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
import com.google.gson.Gson;
import com.alrovik.partner1.R;
import com.alrovik.partner1.adapters.IssuingBankTransactionAdapter;
import com.alrovik.partner1.base.BaseActivity;
import com.alrovik.partner1.fragments.ViewIssuingTransaction;
import com.alrovik.partner1.models.ApiError;
import com.alrovik.partner1.models.CaxTonTransactionListModel;
import com.alrovik.partner1.models.IssuingAuthorizationModel;
import com.alrovik.partner1.models.IssuingCardListModel;
import com.alrovik.partner1.models.MerchantBusinesses;
import com.alrovik.partner1.network.ApiEndPoints;
import com.alrovik.partner1.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class IssuingCardTransactionListActivity extends BaseActivity {
    private IssuingBankTransactionAdapter transactionAdapter;
    /**
     * Stays empty unless the stored merchant business has a non-empty finance_user_id.
     */
    private String userBankId = "";
    RecyclerView rv_transaction_list;
    TextView txt_no_transaction;
    private ImageView ivBack;

    private ImageView imgExport;
    private TextView txtExport;
    private RelativeLayout llFromDate;
    private RelativeLayout llToDate;
    private TextView tvFromDate;
    private TextView tvToDate;
    /**
     * Both start at the moment the activity is built. Every list request reads its range from
     * these two calendars, not from the fromDate and toDate strings.
     */
    private final Calendar fromCalendar = Calendar.getInstance();
    private final Calendar toCalendar = Calendar.getInstance();
    /**
     * updateViews overwrites these seeds before the first fetch. In this class the strings are
     * read only to decide whether a picker gets a minimum or maximum bound.
     */
    private String fromDate = "2019-06-01";
    private String toDate = "2020-12-31";
    /**
     * Sent as the "query" parameter. It is empty until a search is submitted, and it is cleared
     * again when the search box is emptied.
     */
    private String searchText = "";
    MerchantBusinesses merchantBusiness;
    /**
     * Holds the export dialog so that downloadReport can dismiss it after opening the export or on
     * an error. Each opening of the export dialog replaces it.
     */
    Dialog dialog;
    /**
     * Parsed from the "issuing_obj" extra. Its card_id scopes every list, count and export
     * request, and its card_number goes to the detail view.
     */
    private IssuingCardListModel issuingCardListModel;

    @Override
    protected void setXML() {
        super.setXML();
        setContentView(R.layout.activity_cax_ton_bank_transaction_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The card must be parsed before initAdapter and fetchTransactionList run, because both
        // read its fields.
        issuingCardListModel = new Gson().fromJson(getIntent().getStringExtra("issuing_obj"), IssuingCardListModel.class);
        merchantBusiness = myApp.getMyPreferences().getMerchantBusinesses();
        if (!isNullOrEmpty(myApp.getMyPreferences().getMerchantBusinesses().finance_user_id)) {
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
        // The order matters: the adapter must exist before a response calls notifyList, and
        // updateViews must move the start date back before the first request is built.
        initAdapter();
        updateViews();
        setListsner();
        fetchTransactionList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_card, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (item != null) {
            searchView = (SearchView) item.getActionView();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchText = query;
                fetchTransactionList();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an emptied box triggers a reload, so typing sends no requests; the server
                // is queried on submit and on clear.
                if (newText.isEmpty()) {
                    searchText = "";
                    fetchTransactionList();
                }
                return false;
            }
        });
        if (null != searchView) {
            // Links the view to this activity's searchable configuration, read through the system
            // SearchManager.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void initAdapter() {
        // The adapter starts with an empty list, and each successful response replaces its rows
        // through notifyList.
        transactionAdapter = new IssuingBankTransactionAdapter(new ArrayList<>(), (position, item) -> {
            // The detail view receives the tapped row as JSON, plus this card's number and id.
            // Dismissing it reloads the list (a dispute may have been filed from the detail).
            ViewIssuingTransaction viewTransaction = ViewIssuingTransaction.getInstance(new Gson().toJson(item), issuingCardListModel.card_number, issuingCardListModel.card_id);
            viewTransaction.show(getSupportFragmentManager(), "edit_description");
            viewTransaction.setDialogDismissListener(dialog -> {
                fetchTransactionList();
            });
        });
        rv_transaction_list.setAdapter(transactionAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A preference flag set elsewhere asks for one reload. It is cleared before fetching, so
        // later resumes do not reload again.
        if (myApp != null && myApp.getMyPreferences().isRefreshOnResume()) {
            myApp.getMyPreferences().setRefreshOnResume(false);
            fetchTransactionList();
        }
    }

    private void setListsner() {
        llFromDate.setOnClickListener(view -> {
            DatePickerDialog fromDatePickerDialog = new DatePickerDialog(this, (datePicker, y, m, d) -> {
                // The picker's month is zero-based, hence m + 1. For example, m = 2 and d = 5 give
                // the suffix "-03-05".
                fromDate = y + "-" + String.format("%02d", (m + 1)) + "-"
                        + String.format("%02d", d);
                // set(y, m, d) keeps the calendar's time of day. This calendar, not the string
                // above, is what the following fetch sends.
                fromCalendar.set(y, m, d);
                tvFromDate.setText("From: " + formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fetchTransactionList();
            }, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH),
                    fromCalendar.get(Calendar.DAY_OF_MONTH));
            fromDatePickerDialog.show();
            if (!isNullOrEmpty(toDate)) {
                // The bound is applied after show(). It caps the start at the current end date so
                // the range cannot invert; the to-picker below does the mirror image with a
                // minimum.
                fromDatePickerDialog.getDatePicker().setMaxDate(toCalendar.getTimeInMillis());
            }
        });
        llToDate.setOnClickListener(view -> {
            DatePickerDialog toDatePickerDialog = new DatePickerDialog(this, (datePicker, y, m, d) -> {
                toDate = y + "-" + String.format("%02d", (m + 1)) + "-"
                        + String.format("%02d", d);
                toCalendar.set(y, m, d);
                tvToDate.setText("To: " + formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fetchTransactionList();
            }, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH),
                    toCalendar.get(Calendar.DAY_OF_MONTH));
            toDatePickerDialog.show();
            if (!isNullOrEmpty(fromDate)) {
                toDatePickerDialog.getDatePicker().setMinDate(fromCalendar.getTimeInMillis());
            }
        });
        ivBack.setOnClickListener(view -> {
            finish();
        });
        txtExport.setOnClickListener(view -> {
            showExportFilterSelection();
        });
        // The icon forwards to the text's click, so both open the same export dialog.
        imgExport.setOnClickListener(view -> {
            txtExport.performClick();
        });
    }

    /**
     * Called once from initViews. The API strings use yyyy-MM-dd and the on-screen labels use
     * dd/MM/yyyy, both derived from the same two calendars.
     */
    private void updateViews() {
        try {
            // This subtracts from fromCalendar's current value, not from today. Each call moves
            // the start a further 60 days back.
            fromCalendar.add(Calendar.DATE, -60);
            fromDate = formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd");
            toDate = formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd");
            tvToDate.setText("To: " + formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
            tvFromDate.setText("From: " + formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchTransactionList() {
        try {
            // The progress dialog is dismissed in both callbacks. If building the request throws,
            // the outer catch only prints the trace.
            progressDialog.show();
            Map<String, String> map = new HashMap<>();
            // Dates come from the calendars. The replace turns any slashes the formatter yields
            // into dashes, so the parameter keeps the dashed form.
            map.put("to_date", formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd").replace("/", "-"));
            map.put("from_date", formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd").replace("/", "-"));
            map.put("query", searchText);
            map.put("business_id", merchantBusiness.id);
            map.put("card_id", issuingCardListModel.card_id);
            map.put("nopaginate", "1");
            // The body is parsed as a bare array of IssuingAuthorizationModel, sent along with
            // nopaginate=1.
            AndroidNetworking.get(ApiEndPoints.ISSUING_TRANSACTIONS_LIST).addQueryParameter(map).build().getAsObjectList(IssuingAuthorizationModel.class, new ParsedRequestListener<ArrayList<IssuingAuthorizationModel>>() {
                @Override
                public void onResponse(ArrayList<IssuingAuthorizationModel> response) {
                    try {
                        progressDialog.dismiss();
                        transactionAdapter.notifyList(response);
                        // An empty result shows the placeholder text instead of the list; any
                        // other result shows the list.
                        if (response.isEmpty()) {
                            txt_no_transaction.setVisibility(View.VISIBLE);
                            rv_transaction_list.setVisibility(View.GONE);
                        } else {
                            txt_no_transaction.setVisibility(View.GONE);
                            rv_transaction_list.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    try {
                        // Any failure hides the list and shows the placeholder, so rows from an
                        // earlier range are not left on screen.
                        txt_no_transaction.setVisibility(View.VISIBLE);
                        rv_transaction_list.setVisibility(View.GONE);
                        progressDialog.dismiss();
                        // 401 and 403 clear both the merchant and the user session. Other codes
                        // above 200 show the server's ApiError message, or a generic text when the
                        // body does not parse; any remaining code gets the generic text.
                        if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                            myApp.getMyPreferences().logoutMerchant();
                            myApp.getMyPreferences().logout();
                            ToastUtils.makeLongToast(IssuingCardTransactionListActivity.this, "Session expired");
                        } else if (anError.getErrorCode() > 200) {
                            ApiError error = anError.getErrorAsObject(ApiError.class);
                            Log.e("onError", "onError " + anError.getMessage());
                            ToastUtils.makeSnackToast(IssuingCardTransactionListActivity.this, error != null ? error.getMessage() : "Something went wrong!!");
                        } else {
                            ToastUtils.makeSnackToast(IssuingCardTransactionListActivity.this, "Something went wrong!!");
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
     * Receives yyyy-MM-dd strings and "excel" or "pdf" from the export dialog. It checks the count
     * endpoint for the card and range first, and only then hands the export URL to the system.
     */
    private void downloadReport(String fromDate, String toDate, String format) {
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("from_date", fromDate);
        map.put("business_id", merchantBusiness.id);
        map.put("to_date", toDate);
        // The export URL carries the range, business, format and card, but not searchText, so the
        // export covers the whole range for the card.
        String getUrl = ApiEndPoints.ISSUING_TRANSACTIONS_LIST + "/export?from_date=" + fromDate + "&to_date=" + toDate
                + "&business_id=" + merchantBusiness.id + "&format=" + format
                + "&card_id=" + issuingCardListModel.card_id;
        AndroidNetworking.get(ApiEndPoints.ISSUING_TRANSACTIONS_LIST + "/count/?from_date=" + fromDate + "&to_date=" + toDate
                + "&business_id=" + merchantBusiness.id
                + "&card_id=" + issuingCardListModel.card_id)
                .addQueryParameter(map).build().getAsObject(CaxTonTransactionListModel.class, new ParsedRequestListener<CaxTonTransactionListModel>() {
            @Override
            public void onResponse(CaxTonTransactionListModel response) {
                try {
                    progressDialog.dismiss();

                    Log.e("getUrlgetUrl", "getUrlgetUrl " + getUrl);
                    // With a positive count the URL goes out through ACTION_VIEW, leaving the
                    // download to whichever app handles it. With zero the dialog stays open and a
                    // toast is shown, so another range can be picked.
                    if (response.no_of_transactions > 0) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getUrl));
                        startActivity(intent);
                        Log.e("onResponse", "Walletlist response is " + response);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        ToastUtils.makeLongToast(IssuingCardTransactionListActivity.this, "Transactions not found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError anError) {
                try {
                    progressDialog.dismiss();
                    // Unlike the zero-count case, any error closes the export dialog before the
                    // message is shown.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                        myApp.getMyPreferences().logoutMerchant();
                        myApp.getMyPreferences().logout();
                        ToastUtils.makeLongToast(IssuingCardTransactionListActivity.this, "Session expired");
                    } else if (anError.getErrorCode() > 200) {
                        ApiError error = anError.getErrorAsObject(ApiError.class);
                        Log.e("onError", "onError " + anError.getMessage());
                        ToastUtils.makeSnackToast(IssuingCardTransactionListActivity.this, error.getMessage());
                    } else {
                        ToastUtils.makeSnackToast(IssuingCardTransactionListActivity.this, "Something went wrong!!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Builds the export dialog. Its presets and pickers write into its own calendars and the
     * atomic date strings. Its buttons pass those strings to downloadReport.
     */
    private void showExportFilterSelection() {
        // The dialog's own range, so the list keeps its dates. US calendars count weeks from
        // Sunday whatever the device locale, so "This week" runs Sunday to Saturday.
        final Calendar fromCalendar = Calendar.getInstance(Locale.US), toCalendar = Calendar.getInstance(Locale.US);
        // These seeds only initialise the atomic holders. The this-week computation below replaces
        // them before the dialog is shown.
        String fromDate = "2019-06-01";
        String toDate = "2020-12-31";
        // A new dialog is built on every export click and stored in the field, which
        // downloadReport later dismisses.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_export_filter);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowAttr = window.getAttributes();
        ImageView imgClose = dialog.findViewById(R.id.img_close);
        MaterialButton btnExportAsExcel = dialog.findViewById(R.id.btnExportAsExcel);
        MaterialButton btnExportAsPdf = dialog.findViewById(R.id.btnExportAsPdf);

        RadioGroup rdTimePeriods = dialog.findViewById(R.id.rdTimePeriods);
        RadioButton rdLast6Months = dialog.findViewById(R.id.rdLast6Months);
        RadioButton rdLast3Months = dialog.findViewById(R.id.rdLast3Months);
        RadioButton rdLastMonth = dialog.findViewById(R.id.rdLastMonth);
        RadioButton rdThisWeek = dialog.findViewById(R.id.rdThisWeek);
        // Lambdas may capture only effectively final locals, so these holders carry the mutable
        // range. The radio listener and the pickers write them, and the export buttons read them.
        AtomicReference<String> fromDateAtomic = new AtomicReference<>(fromDate);
        AtomicReference<String> toDateAtomic = new AtomicReference<>(toDate);
        RadioButton rdCurrentMonth = dialog.findViewById(R.id.rdCurrentMonth);
        rdThisWeek.setChecked(true);
        CardView cvCalender = dialog.findViewById(R.id.cvCalender);
        TextView tvToDateDialog = dialog.findViewById(R.id.tvToDate);
        // This local shadows the activity's tvFromDate, so the dialog's from-picker updates the
        // dialog's label, not the list screen's.
        TextView tvFromDate = dialog.findViewById(R.id.tvFromDate);

        RelativeLayout llToDate = dialog.findViewById(R.id.llToDate11);
        RelativeLayout llFromDate = dialog.findViewById(R.id.llFromDate11);
        // The rdThisWeek preset is checked before the listener is attached, so this week's range
        // is computed here by hand.
        fromCalendar.setTime(Calendar.getInstance().getTime());
        // Setting DAY_OF_WEEK moves within the current week (Sunday first).
        fromCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        toCalendar.setTime(Calendar.getInstance().getTime());
        // On a Wednesday, fromCalendar moves back three days to Sunday and toCalendar forward
        // three days to Saturday, so the range can end after today.
        toCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        fromDateAtomic.set(formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
        toDateAtomic.set(formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
        // Each preset resets both calendars from now and rewrites both holders. "Custom" only
        // reveals the calendar card and keeps the last preset's range until a picker is used.
        rdTimePeriods.setOnCheckedChangeListener((radioGroup, i) -> {
            if (radioGroup.getCheckedRadioButtonId() == R.id.rdThisWeek) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                fromCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                toCalendar.setTime(Calendar.getInstance().getTime());
                toCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                fromDateAtomic.set(formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateAtomic.set(formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.rdCurrentMonth) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // Runs from day one of the current month to now.
                fromCalendar.set(Calendar.DAY_OF_MONTH, fromCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                toCalendar.setTime(Calendar.getInstance().getTime());
                fromDateAtomic.set(formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateAtomic.set(formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.rdLast3Months) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // Counts 90 days back, not three calendar months.
                fromCalendar.add(Calendar.DATE, -90);
                toCalendar.setTime(Calendar.getInstance().getTime());
                fromDateAtomic.set(formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateAtomic.set(formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.rdLastMonth) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // Run in March, the start becomes the first of February. The end steps back one
                // month and takes fromCalendar's month length, 28 or 29, as its day, so it covers
                // the whole previous month.
                fromCalendar.add(Calendar.MONTH, -1);
                fromCalendar.set(Calendar.DAY_OF_MONTH, 1);
                toCalendar.setTime(Calendar.getInstance().getTime());
                toCalendar.add(Calendar.MONTH, -1);
                toCalendar.set(Calendar.DAY_OF_MONTH, fromCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                fromDateAtomic.set(formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateAtomic.set(formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.rdCustom) {
                cvCalender.setVisibility(View.VISIBLE);
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.rdLast6Months) {
                fromCalendar.setTime(Calendar.getInstance().getTime());
                cvCalender.setVisibility(View.GONE);
                // Ends with the start 180 days before now and the end at now.
                fromCalendar.add(Calendar.DATE, -180);
                toCalendar.add(Calendar.DATE, fromCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                toCalendar.setTime(Calendar.getInstance().getTime());
                fromDateAtomic.set(formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateAtomic.set(formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            }
        });


        llFromDate.setOnClickListener(view -> {
            DatePickerDialog fromDatePickerDialog = new DatePickerDialog(this, (datePicker, y, m, d) -> {
                // The holder is written from the picked numbers and then rewritten from the
                // calendar. The end holder is also refreshed, so both strings match the calendars
                // at the moment of export.
                fromDateAtomic.set(y + "-" + String.format("%02d", (m + 1)) + "-"
                        + String.format("%02d", d));
                fromCalendar.set(y, m, d);
                tvFromDate.setText("From: " + formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fromDateAtomic.set(formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateAtomic.set(formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            }, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH),
                    fromCalendar.get(Calendar.DAY_OF_MONTH));
            fromDatePickerDialog.show();
            if (!isNullOrEmpty(toDateAtomic.get())) {
                // Caps the custom start at the dialog's current end date.
                fromDatePickerDialog.getDatePicker().setMaxDate(toCalendar.getTimeInMillis());
            }
        });
        llToDate.setOnClickListener(view -> {
            DatePickerDialog toDatePickerDialog = new DatePickerDialog(this, (datePicker, y, m, d) -> {
                // Mirrors the from-picker: it updates the dialog's "To" label and rewrites both
                // holders from the calendars.
                toDateAtomic.set(y + "-" + String.format("%02d", (m + 1)) + "-"
                        + String.format("%02d", d));
                toCalendar.set(y, m, d);
                tvToDateDialog.setText("To: " + formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fromDateAtomic.set(formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateAtomic.set(formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            }, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH),
                    toCalendar.get(Calendar.DAY_OF_MONTH));
            toDatePickerDialog.show();
            if (!isNullOrEmpty(fromDateAtomic.get())) {
                // Keeps the custom end on or after the dialog's start date.
                toDatePickerDialog.getDatePicker().setMinDate(fromCalendar.getTimeInMillis());
            }
        });


        //download button click
        btnExportAsExcel.setOnClickListener(view -> {
            // Both buttons read the holders when clicked, so they export whichever preset or
            // custom range is in effect at that moment.
            downloadReport(fromDateAtomic.get(), toDateAtomic.get(), "excel");
        });
        btnExportAsPdf.setOnClickListener(view -> {
            downloadReport(fromDateAtomic.get(), toDateAtomic.get(), "pdf");
        });


        imgClose.setOnClickListener(v -> {
            // Closing here dismisses only the dialog; the list's range and search are unchanged.
            dialog.dismiss();
        });
        // Centres the dialog, makes it full width and as tall as its content, and applies the
        // animation style. The transparent background means only the layout's own background is
        // drawn.
        window.setGravity(Gravity.CENTER);
        windowAttr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowAttr.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowAttr.gravity = Gravity.CENTER;
        windowAttr.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(windowAttr);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


}
