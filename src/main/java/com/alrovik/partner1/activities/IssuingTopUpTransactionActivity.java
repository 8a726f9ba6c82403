/*
 * Shows a merchant business's top-up transactions between two dates, filtered by an optional
 * search query, and offers an export of card transactions as Excel or PDF. initViews reads the
 * card from the intent and the business from preferences, sets a default range of the last 60
 * days, wires the listeners and makes the first request. Each change of date or search text, and
 * each resume with the refresh flag set, calls fetchTransactionList, which reads the two Calendar
 * fields and replaces the adapter's list with the response. The export dialog keeps its own
 * calendars and range strings, and its buttons pass them to downloadReport, which checks a count
 * endpoint before opening the export URL.
 */
package com.alrovik.partner1.activities;

import static com.alrovik.partner1.common.Validators.isNullOrEmpty;

import android.annotation.SuppressLint;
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
import com.alrovik.partner1.adapters.IssuingTopOfTransactionAdapter;
import com.alrovik.partner1.base.BaseActivity;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.models.ApiError;
import com.alrovik.partner1.models.CaxTonTransactionListModel;
import com.alrovik.partner1.models.IssuingCardListModel;
import com.alrovik.partner1.models.IssuingTopUpModel;
import com.alrovik.partner1.models.MerchantBusinesses;
import com.alrovik.partner1.network.ApiEndPoints;
import com.alrovik.partner1.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Lists issuing top-up transactions for the stored merchant business over a date range with text
 * search. It also offers an export dialog with its own range choices.
 */
public class IssuingTopUpTransactionActivity extends BaseActivity {
    /**
     * The two calendars are what fetchTransactionList sends. The fromDate and toDate strings
     * mirror them as text and are only checked for emptiness before the date pickers are limited.
     */
    private final Calendar fromCalendar = Calendar.getInstance();
    private final Calendar toCalendar = Calendar.getInstance();
    /**
     * These defaults are overwritten by updateViews during initViews, before any picker can open.
     * searchText starts empty, so the first request carries an empty query.
     */
    private String fromDate = "2019-06-01", toDate = "2020-12-31", searchText = "";
    RecyclerView rv_transaction_list;
    TextView txt_no_transaction;
    private TextView tvToDate;
    private TextView tvFromDate;
    private RelativeLayout llToDate;
    private RelativeLayout llFromDate;
    private ImageView ivBack;
    private ImageView imgExport;
    private TextView txtExport;
    private String userBankId = "";
    /**
     * Parsed from the JSON extra "issuing_obj"; its card_id goes into both the export URL and the
     * count URL.
     */
    private IssuingCardListModel issuingCardListModel;
    private IssuingTopOfTransactionAdapter topUpAdapter;
    /**
     * Kept in a field so the downloadReport callbacks can close the export dialog after it has
     * opened.
     */
    Dialog dialog;
    /**
     * Read once in initViews; its id is the business_id of every request on this screen.
     */
    MerchantBusinesses merchantBusiness;

    @Override
    protected void setXML() {
        super.setXML();
        setContentView(R.layout.activity_cax_ton_bank_transaction_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        issuingCardListModel = new Gson().fromJson(getIntent().getStringExtra("issuing_obj"), IssuingCardListModel.class);

        merchantBusiness = myApp.getMyPreferences().getMerchantBusinesses();

        // finance_user_id is copied only when it is non-empty, so otherwise userBankId keeps its
        // empty default.
        if (!isNullOrEmpty(myApp.getMyPreferences().getMerchantBusinesses().finance_user_id))
            userBankId = myApp.getMyPreferences().getMerchantBusinesses().finance_user_id;

        rv_transaction_list = findViewById(R.id.rv_transaction_list);
        txt_no_transaction = findViewById(R.id.txt_no_card);
        llToDate = findViewById(R.id.llToDate);
        llFromDate = findViewById(R.id.llFromDate);
        tvToDate = findViewById(R.id.tvToDate);
        ivBack = findViewById(R.id.ivBack);
        imgExport = findViewById(R.id.imgExport);
        txtExport = findViewById(R.id.txtExport);
        tvFromDate = findViewById(R.id.tvFromDate);
        // Both export controls start hidden, although setListsner still wires them to the export
        // dialog.
        txtExport.setVisibility(View.GONE);
        imgExport.setVisibility(View.GONE);
        // The order matters. The adapter must exist before any response arrives, and updateViews
        // must set the 60-day range before the first request reads the calendars.
        initAdapter();
        updateViews();
        setListsner();
        fetchTransactionList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_card, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView mSearchView = null;
        if (item != null)
            mSearchView = (SearchView) item.getActionView();
        // Submitting a query fetches with that query. Clearing the box fetches again with an empty
        // query, and other edits send nothing, so typing does not start a request per keystroke.
        // Returning false leaves the default handling to the SearchView.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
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
        if (mSearchView != null) {
            // Links the search view to this activity's searchable configuration, obtained from the
            // SearchManager.
            mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("CheckResult")
    private void initAdapter() {
        // The adapter starts empty and gets a no-op click listener, so tapping a row does nothing.
        // notifyList swaps in each later response.
        topUpAdapter = new IssuingTopOfTransactionAdapter(new ArrayList<>(), (i, o) -> {
        });
        rv_transaction_list.setAdapter(topUpAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before fetching, so later resumes do not reload until something sets
        // it again.
        if (myApp != null && myApp.getMyPreferences().isRefreshOnResume()) {
            myApp.getMyPreferences().setRefreshOnResume(false);
            fetchTransactionList();
        }
    }

    @SuppressLint("CheckResult")
    private void setListsner() {

        llFromDate.setOnClickListener(view -> {
            DatePickerDialog fromDatePickerDialog = new DatePickerDialog(this, (datePicker, year, month, day) -> {

                // DatePicker months are zero-based, so month + 1 is written, and %02d pads to two
                // digits: month index 2 and day 5 give "03" and "05". The calendar is also set
                // because the request reads the calendar, not this string.
                fromDate = year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day);
                fromCalendar.set(year, month, day);
                tvFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fetchTransactionList();
            }, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH));
            fromDatePickerDialog.show();

            // The max date is applied after show(). It caps the start at the current end, so the
            // range cannot run backwards.
            if (!isNullOrEmpty(toDate)) {
                fromDatePickerDialog.getDatePicker().setMaxDate(toCalendar.getTimeInMillis());
            }
        });

        llToDate.setOnClickListener(view -> {
            DatePickerDialog toDatePickerDialog = new DatePickerDialog(this, (datePicker, year, month, day) -> {
                toDate = year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day);
                toCalendar.set(year, month, day);
                tvToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));

                fetchTransactionList();
            }, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH));
            toDatePickerDialog.show();
            // This mirrors the from picker: the end cannot be earlier than the current start.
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
        imgExport.setOnClickListener(view -> {
            // The icon forwards to the text's click, so both controls open the same export dialog.
            txtExport.performClick();
        });

    }

    /**
     * Runs once from initViews. Because add is relative, every call would move fromCalendar
     * another 60 days back. The start becomes 60 days before today and the end stays today. Both
     * are written as yyyy-MM-dd strings and as dd/MM/yyyy labels.
     */
    private void updateViews() {
        try {
            fromCalendar.add(Calendar.DAY_OF_MONTH, -60);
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
            // The progress dialog is shown before the request and dismissed in both callbacks.
            progressDialog.show();

            HashMap<String, String> transParams = new HashMap<>();
            // Both dates come from the calendars formatted as yyyy-MM-dd, and replace turns any
            // slash in the formatted text into a dash.
            transParams.put("to_date", CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd").replace("/", "-"));
            transParams.put("from_date", CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd").replace("/", "-"));
            transParams.put("query", searchText);
            transParams.put("business_id", merchantBusiness.id);
            // nopaginate=1 asks the endpoint for the whole list in one response, which the adapter
            // takes as it is.
            transParams.put("nopaginate", "1");

            AndroidNetworking.get(ApiEndPoints.TOPUPTRANSACTION)
                    .addQueryParameter(transParams).build()
                    .getAsObjectList(IssuingTopUpModel.class, new ParsedRequestListener<ArrayList<IssuingTopUpModel>>() {
                        @Override
                        public void onResponse(ArrayList<IssuingTopUpModel> response) {
                            try {

                                progressDialog.dismiss();
                                // The adapter always gets the list, even when empty. An empty
                                // response shows the no-transaction text in place of the list.
                                topUpAdapter.notifyList(response);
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
                                Log.e("totptprtprprpr", "anError " + anError.getErrorDetail() + " errocode " + anError.getErrorCode() + " body " + anError.getErrorBody());

                                // Any error hides the list and shows the empty-state text, so rows
                                // from an earlier range are not left on screen.
                                txt_no_transaction.setVisibility(View.VISIBLE);
                                rv_transaction_list.setVisibility(View.GONE);
                                progressDialog.dismiss();

                                // A 401 or 403 ends both the merchant session and the user
                                // session. Other codes above 200 try to read an ApiError body and
                                // fall back to a generic message when none is parsed. Codes of 200
                                // or less, including an unset code, get the generic message.
                                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                                    myApp.getMyPreferences().logoutMerchant();
                                    myApp.getMyPreferences().logout();
                                    ToastUtils.makeLongToast(IssuingTopUpTransactionActivity.this, "Session expired");
                                } else if (anError.getErrorCode() > 200) {
                                    ApiError apiError = anError.getErrorAsObject(ApiError.class);
                                    Log.e("onError", "onError " + anError.getMessage());
                                    ToastUtils.makeSnackToast(IssuingTopUpTransactionActivity.this, apiError != null ? apiError.getMessage() : "Something went wrong!!");

                                } else {
                                    ToastUtils.makeSnackToast(IssuingTopUpTransactionActivity.this, "Something went wrong!!");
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
     * Builds the export URL up front so the count callback can open it with ACTION_VIEW, letting
     * another app such as a browser fetch the file. The values are concatenated into both URLs as
     * they are, so they are expected to be yyyy-MM-dd dates, ids and the words "excel" or "pdf".
     */
    private void downloadReport(String from_date, String to_date, String format) {
        progressDialog.show();
        // The range and business id are also in the count URL's own query string; this map adds
        // them to that request as query parameters.
        HashMap<String, String> transParams = new HashMap<>();
        transParams.put("from_date", from_date);
        transParams.put("business_id", merchantBusiness.id);
        transParams.put("to_date", to_date);

        String getUrl = ApiEndPoints.ISSUING_TRANSACTIONS_LIST + "/export?from_date=" + from_date + "&to_date=" + to_date + "&business_id=" + merchantBusiness.id + "&format=" + format + "&card_id=" + issuingCardListModel.card_id;

        // The export URL is opened only when the count endpoint reports transactions in the range
        AndroidNetworking.get(ApiEndPoints.ISSUING_TRANSACTIONS_LIST + "/count/?from_date=" + from_date + "&to_date=" + to_date + "&business_id=" + merchantBusiness.id + "&card_id=" + issuingCardListModel.card_id)
                .addQueryParameter(transParams).build()
                .getAsObject(CaxTonTransactionListModel.class, new ParsedRequestListener<CaxTonTransactionListModel>() {
                    @Override
                    public void onResponse(CaxTonTransactionListModel response) {
                        try {

                            progressDialog.dismiss();

                            Log.e("getUrlgetUrl", "getUrlgetUrl " + getUrl);

                            // When transactions exist, the file opens outside the app and the
                            // dialog closes. When there are none, the dialog stays open so another
                            // range or format can be chosen.
                            if (response.no_of_transactions > 0) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getUrl));
                                startActivity(intent);

                                Log.e("onResponse", "Walletlist response is " + response);
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            } else {
                                ToastUtils.makeLongToast(IssuingTopUpTransactionActivity.this, "Transactions not found");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        try {
                            progressDialog.dismiss();
                            // Unlike the empty-count case, an error closes the dialog as well.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                                myApp.getMyPreferences().logoutMerchant();
                                myApp.getMyPreferences().logout();
                                ToastUtils.makeLongToast(IssuingTopUpTransactionActivity.this, "Session expired");
                            } else if (anError.getErrorCode() > 200) {
                                ApiError apiError = anError.getErrorAsObject(ApiError.class);
                                Log.e("onError", "onError " + anError.getMessage());
                                ToastUtils.makeSnackToast(IssuingTopUpTransactionActivity.this, apiError.getMessage());

                            } else {
                                ToastUtils.makeSnackToast(IssuingTopUpTransactionActivity.this, "Something went wrong!!");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Builds and shows the export dialog. The radio buttons preset a range, the custom option
     * reveals two date pickers, and the Excel and PDF buttons pass the current range strings to
     * downloadReport.
     */
    @SuppressLint("NewApi")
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
        MaterialButton btnExcel = dialog.findViewById(R.id.btnExportAsExcel);
        MaterialButton btnPdf = dialog.findViewById(R.id.btnExportAsPdf);
        RadioGroup rdTimePeriods = dialog.findViewById(R.id.rdTimePeriods);
        RadioButton rdLast6Months = dialog.findViewById(R.id.rdLast6Months);
        RadioButton rdLast3Months = dialog.findViewById(R.id.rdLast3Months);
        RadioButton rdLastMonth = dialog.findViewById(R.id.rdLastMonth);
        RadioButton rdThisWeek = dialog.findViewById(R.id.rdThisWeek);
        // AtomicReference gives the lambdas below a holder they can write to, since a captured
        // local must be effectively final. These starting values are replaced before the dialog
        // shows.
        AtomicReference<String> from_date = new AtomicReference<>("2019-06-01");
        AtomicReference<String> to_date = new AtomicReference<>("2020-12-31");
        RadioButton rdCurrentMonth = dialog.findViewById(R.id.rdCurrentMonth);
        rdThisWeek.setChecked(true);

        CardView cvCustom = dialog.findViewById(R.id.cvCalender);

        TextView tvToDate = dialog.findViewById(R.id.tvToDate);
        TextView tvFromDate = dialog.findViewById(R.id.tvFromDate);
        RelativeLayout llToDate = dialog.findViewById(R.id.llToDate11);
        RelativeLayout llFromDate = dialog.findViewById(R.id.llFromDate11);
        fromCalendar.setTime(Calendar.getInstance().getTime());

        // Calendar.SUNDAY and Calendar.SATURDAY are each resolved inside the calendar's
        // current week (Sunday first). The radio listener is attached after rdThisWeek is checked,
        // so it never fires for that default, and this range has to be set here by hand.
        fromCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        toCalendar.setTime(Calendar.getInstance().getTime());
        toCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        from_date.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
        to_date.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));

        // Each preset resets the calendars from the current time and rewrites both strings. The
        // custom option only reveals the picker card, so the pickers start from whatever range the
        // last preset left in the calendars.
        rdTimePeriods.setOnCheckedChangeListener((radioGroup, child) -> {
            if (radioGroup.getCheckedRadioButtonId() == R.id.rdThisWeek) {
                cvCustom.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());

                fromCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                toCalendar.setTime(Calendar.getInstance().getTime());
                toCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                from_date.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                to_date.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));

            } else if (radioGroup.getCheckedRadioButtonId() == R.id.rdCurrentMonth) {
                cvCustom.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // Current month runs from the month's actual minimum day, which is day 1, up to
                // now.
                fromCalendar.set(Calendar.DAY_OF_MONTH, fromCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                toCalendar.setTime(Calendar.getInstance().getTime());
                from_date.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                to_date.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.rdLast3Months) {
                cvCustom.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // "Last 3 months" and "last 6 months" are counted as 90 and 180 days back from
                // today, not as calendar months.
                fromCalendar.add(Calendar.DAY_OF_MONTH, -90);
                toCalendar.setTime(Calendar.getInstance().getTime());
                from_date.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                to_date.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.rdLastMonth) {
                cvCustom.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // Last month steps back one month and takes day 1 as the start. The end is the
                // length of that same month, read from fromCalendar. If the previous month has 28
                // days, the range is its day 1 to day 28. Going back one month from a day 31
                // clamps toCalendar into that month before its day is replaced.
                fromCalendar.add(Calendar.MONTH, -1);
                fromCalendar.set(Calendar.DAY_OF_MONTH, 1);

                toCalendar.setTime(Calendar.getInstance().getTime());
                toCalendar.add(Calendar.MONTH, -1);
                toCalendar.set(Calendar.DAY_OF_MONTH, fromCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

                from_date.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                to_date.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.rdCustom) {
                cvCustom.setVisibility(View.VISIBLE);
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.rdLast6Months) {
                fromCalendar.setTime(Calendar.getInstance().getTime());

                cvCustom.setVisibility(View.GONE);
                fromCalendar.add(Calendar.DAY_OF_MONTH, -180);
                toCalendar.add(Calendar.DAY_OF_MONTH, fromCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

                toCalendar.setTime(Calendar.getInstance().getTime());
                from_date.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                to_date.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            }
        });

        llFromDate.setOnClickListener(view -> {
            DatePickerDialog fromDatePickerDialog = new DatePickerDialog(this, (datePicker, year, month, day) -> {

                // The string set first is replaced a few lines later by formatting both calendars,
                // so after a pick both strings match the calendars.
                from_date.set(year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day));
                fromCalendar.set(year, month, day);
                tvFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                from_date.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                to_date.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            }, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH));
            fromDatePickerDialog.show();

            // Caps the start at the dialog's end date, as the list screen's pickers do.
            if (!isNullOrEmpty(to_date.get())) {
                fromDatePickerDialog.getDatePicker().setMaxDate(toCalendar.getTimeInMillis());
            }
        });

        llToDate.setOnClickListener(view -> {
            DatePickerDialog toDatePickerDialog = new DatePickerDialog(this, (datePicker, year, month, day) -> {
                to_date.set(year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day));
                toCalendar.set(year, month, day);
                tvToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));

                from_date.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                to_date.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            }, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH));
            toDatePickerDialog.show();
            // Keeps the dialog's end from being picked earlier than its start.
            if (!isNullOrEmpty(from_date.get())) {
                toDatePickerDialog.getDatePicker().setMinDate(fromCalendar.getTimeInMillis());
            }
        });

        // Both export buttons read the strings at click time, so they use the latest preset or
        // pick.
        btnExcel.setOnClickListener(view -> {
            downloadReport(from_date.get(), to_date.get(), "excel");
        });

        btnPdf.setOnClickListener(view -> {
            downloadReport(from_date.get(), to_date.get(), "pdf");
        });

        img_close.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // The attributes read earlier are changed and written back before show(). The dialog is
        // centered, full width, as tall as its content and animated with DialogAnimation. The
        // transparent background lets the layout's own shape show.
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
