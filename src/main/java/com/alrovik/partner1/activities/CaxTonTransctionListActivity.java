/*
 * Shows one wallet's transactions for a date range and lets the user export them as a report.
 * initViews finds the views, sets a default range running from 21 days back to today, reads the
 * wallet id and a flag from the intent, then calls fetchWalletTransactionList. That fetch runs
 * again after each list date pick and after each search submit or clear. The isFromUbsidiWallet
 * flag picks between two endpoint sets, for both the list and the export. The export dialog keeps
 * its own range and passes it to downloadReport, which checks a count before opening the report
 * URL.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.material.button.MaterialButton;
import com.alrovik.partner1.R;
import com.alrovik.partner1.adapters.CaxTonRecentTransactionAdapter;
import com.alrovik.partner1.base.BaseActivity;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.models.ApiError;
import com.alrovik.partner1.models.CaxTonTransactionListModel;
import com.alrovik.partner1.models.MerchantBusinesses;
import com.alrovik.partner1.network.ApiEndPoints;
import com.alrovik.partner1.utils.Constants;
import com.alrovik.partner1.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public class CaxTonTransctionListActivity extends BaseActivity {

    private ImageView ivBack;
    TextView txtExport;
    RelativeLayout llFromDate;
    RelativeLayout llToDate;
    private ImageView imgExport;
    TextView tvToDate;
    TextView tvFromDate;
    RecyclerView rv_transaction_list;
    TextView txt_no_card;
    /**
     * Read from preferences in initViews; its id is sent as business_id by both the list fetch and
     * the export.
     */
    MerchantBusinesses merchantBusiness;
    /**
     * Holds the most recently built export dialog, so downloadReport's callbacks can close it;
     * each call to showExportFilterSelection replaces it.
     */
    Dialog dialog;
    /**
     * Set from the intent extra; when true, the list uses POUCH_HISTORIES with is_admin=0, and the
     * export uses the pouch count and export endpoints, whose URL carries no wallet_id.
     */
    private boolean isFromUbsidiWallet = false;


    /**
     * These calendars hold the list range; fetchWalletTransactionList formats them itself on every
     * call, so they must be updated before each fetch.
     */
    private final Calendar fromCalendar = Calendar.getInstance();
    private final Calendar toCalendar = Calendar.getInstance();
    /**
     * Both starting strings are replaced by updateViews during initViews, before the first fetch.
     */
    private String fromDate = "2019-06-01";
    private String toDate = "2020-12-31";
    private String wallet_id = "";
    /**
     * Sent as the query parameter; a submitted search sets it, and clearing the box resets it to
     * empty.
     */
    private String searchText = "";

    private CaxTonRecentTransactionAdapter caxTonRecentTransactionAdapter;

    /**
     * minDate is moved 21 days back in initViews. maxDate stays at the moment the activity was
     * created, so every date picker is limited to that window.
     */
    Calendar minDate = Calendar.getInstance();
    Calendar maxDate = Calendar.getInstance();

    @Override
    protected void setXML() {
        super.setXML();
        setContentView(R.layout.activity_cax_ton_transaction_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Example: if the activity opens on the 22nd of a 31-day month, the earliest day that can
        // be picked is the 1st of that month.
        minDate.add(Calendar.DAY_OF_MONTH, -21);
        merchantBusiness = myApp.getMyPreferences().getMerchantBusinesses();
        rv_transaction_list = findViewById(R.id.rv_transaction_list);
        txt_no_card = findViewById(R.id.txt_no_card);
        txtExport = findViewById(R.id.txtExport);
        imgExport = findViewById(R.id.imgExport);
        ivBack = findViewById(R.id.ivBack);
        tvToDate = findViewById(R.id.tvToDate);
        tvFromDate = findViewById(R.id.tvFromDate);
        llToDate = findViewById(R.id.llToDate);
        llFromDate = findViewById(R.id.llFromDate);
        // The adapter must exist and updateViews must have set both calendars before the fetch
        // below reads them.
        initAdapter();
        updateViews();
        setListsner();

        // Both intent values are read before the first fetch, because the request parameters and
        // the endpoint choice depend on them.
        wallet_id = getIntent().getStringExtra("wallet_id");
        isFromUbsidiWallet = getIntent().getBooleanExtra(Constants.ISFROMUBSIDIWALLET, false);
        fetchWalletTransactionList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Submitting a search refetches with the query. While typing, only an empty box triggers a
        // fetch, which clears the filter; partial text does nothing until it is submitted.
        getMenuInflater().inflate(R.menu.search_card, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        androidx.appcompat.widget.SearchView searchView = null;
        if (searchItem != null) {
            searchView = (androidx.appcompat.widget.SearchView) searchItem.getActionView();
        }
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchText = query;
                fetchWalletTransactionList();
                // Returning false lets the SearchView carry on with its default handling after the
                // list refetch starts.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.isEmpty()) {
                    searchText = "";
                    fetchWalletTransactionList();
                }
                return false;
            }
        });
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        return super.onCreateOptionsMenu(menu);
    }


    private void initAdapter() {
        // The list starts empty and its row click callback does nothing; notifyList fills it after
        // a successful fetch.
        caxTonRecentTransactionAdapter = new CaxTonRecentTransactionAdapter(new ArrayList<>(), (position, obj) -> {

        });
        rv_transaction_list.setAdapter(caxTonRecentTransactionAdapter);
    }

    private void setListsner() {
        txtExport.setOnClickListener(v -> showExportFilterSelection());
        // The export icon reuses the text's click, so both open the same dialog.
        imgExport.setOnClickListener(v -> txtExport.performClick());
        ivBack.setOnClickListener(v -> {
            finish();
        });

        llFromDate.setOnClickListener(v -> {
            final DatePickerDialog dialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
                // DatePicker months are zero-based, hence the +1. For example, monthOfYear 2 and
                // dayOfMonth 5 give "...-03-05".
                fromDate = year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth);
                // Only the date fields change; the time of day already held by fromCalendar is
                // kept. This calendar, not the string, is what the fetch sends.
                fromCalendar.set(year, monthOfYear, dayOfMonth);
                tvFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fetchWalletTransactionList();
            }, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH));
            // The earliest selectable day is 21 days back and the latest is the moment the
            // activity was created.
            dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            dialog.show();
        });
        llToDate.setOnClickListener(v -> {
            DatePickerDialog dialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
                toDate = year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth);
                toCalendar.set(year, monthOfYear, dayOfMonth);
                tvToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fetchWalletTransactionList();
            }, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH));
            dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            dialog.show();
        });


    }
    private void downloadReport(String startDate, String endDate, String format) {
        // Both callbacks below dismiss this progress dialog.
        progressDialog.show();
        // These parameters go to the count request; the report URL below repeats the same values
        // as a hand-built query string.
        HashMap<String, String> params = new HashMap<>();
        params.put("from_date",startDate);
        params.put("business_id", merchantBusiness.id);
        params.put("to_date",endDate);
        params.put("wallet_id",wallet_id);

        // format is "excel" or "pdf", depending on which dialog button was pressed. The pouch URL
        // carries no wallet_id.
        String getUrl=isFromUbsidiWallet?ApiEndPoints.POUCH_REPORT_EXPORT+"?from_date="+startDate+"&to_date="+endDate+"&business_id="+merchantBusiness.id+"&format="+format:ApiEndPoints.TRANSACTION_REPORT_EXPORT+"?from_date="+startDate+"&to_date="+endDate+"&business_id="+merchantBusiness.id+"&wallet_id="+wallet_id+"&format="+format;

        // Count the transactions first; the export URL is only opened when there is something to export
        AndroidNetworking.get(isFromUbsidiWallet?ApiEndPoints.POUCH_COUNT:ApiEndPoints.TRANSACTION_REPORT).addQueryParameter(params).build().getAsObject(CaxTonTransactionListModel.class, new ParsedRequestListener<CaxTonTransactionListModel>() {
            @Override
            public void onResponse(CaxTonTransactionListModel response) {
                try {
                    progressDialog.dismiss();
                    Log.e("getUrlgetUrl","getUrlgetUrl "+getUrl);

                    // Only a positive count opens the report, through ACTION_VIEW with whatever
                    // app handles the URL. The export dialog closes only in that case; on a zero
                    // count it stays open so another range can be tried.
                    if(response.no_of_transactions>0){
                        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(getUrl));
                        startActivity(intent);
                        Log.e("onResponse", "Walletlist response is " + response);
                        if(dialog!=null) dialog.dismiss();
                    }else {
                        ToastUtils.makeLongToast(CaxTonTransctionListActivity.this, "Transactions not found");
                    }


                } catch (Exception exp) {
                    exp.printStackTrace();
                }


            }

            @Override
            public void onError(ANError error) {
                try {
                    progressDialog.dismiss();
                    if(dialog!=null) dialog.dismiss();
                    // A 401 or 403 clears both the merchant and the user session. Other codes
                    // above 200 show the server's message, or a fallback if the body can't be
                    // parsed. Codes of 200 or below, such as a request that got no response, show
                    // a generic message.
                    if (error.getErrorCode() == 401 || error.getErrorCode() == 403) {
                        myApp.getMyPreferences().logoutMerchant();
                        myApp.getMyPreferences().logout();
                        ToastUtils.makeLongToast(CaxTonTransctionListActivity.this, "Session expired");
                    } else if (error.getErrorCode() > 200) {
                        ApiError responseBody = error.getErrorAsObject(ApiError.class);
                        Log.e("onError", "onError " + error.getMessage());
                        ToastUtils.makeSnackToast(CaxTonTransctionListActivity.this, responseBody != null ? responseBody.getMessage() : "Something went wrong!!");
                    } else {
                        ToastUtils.makeSnackToast(CaxTonTransctionListActivity.this, "Something went wrong!!");
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        });




    }

    private void updateViews() {
        try {
            // Only fromCalendar moves, to 21 days before now; toCalendar stays at now. The first
            // range therefore matches the picker's minDate window.
            fromCalendar.add(Calendar.DATE, -21);

            fromDate = CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd");
            toDate = CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd");

            // The labels use dd/MM/yyyy for display, while the fromDate and toDate strings use the
            // yyyy-MM-dd form.
            tvToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
            tvFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));

        } catch (Exception exp) {
            exp.printStackTrace();
        }

    }

    private void fetchWalletTransactionList() {

        try {
            // The progress dialog is shown on every refetch, including search and date changes,
            // and each callback dismisses it.
            progressDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("business_id", merchantBusiness.id);
            params.put("wallet_id", wallet_id);
            params.put("nopaginate", String.valueOf(1));
            // is_admin=0 is sent only on the pouch path; the wallet path never carries it.
            if (isFromUbsidiWallet) {
                params.put("is_admin", String.valueOf(0));
            }
            params.put("to_date", CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd").replace("/", "-"));
            params.put("from_date", CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd").replace("/", "-"));
            params.put("not_status", "1");
            // The query is always sent, as an empty string when no search is active.
            params.put("query", searchText);


            Log.e("paramsparamsparams", "params " + params);


            // getAsObjectList parses the response body as a JSON array of transaction models.
            AndroidNetworking.get(!isFromUbsidiWallet ? ApiEndPoints.WALLET_TRANSACTION : ApiEndPoints.POUCH_HISTORIES).addQueryParameter(params).build().getAsObjectList(CaxTonTransactionListModel.class, new ParsedRequestListener<ArrayList<CaxTonTransactionListModel>>() {
                @Override
                public void onResponse(ArrayList<CaxTonTransactionListModel> response) {
                    try {
                        progressDialog.dismiss();
                        Log.e("onResponse", "Walletlist response is " + response);
                        // An empty result shows the empty-state text and hides the list. The
                        // adapter keeps its previous rows, but they stay hidden until a non-empty
                        // result arrives.
                        if (response.isEmpty()) {
                            txt_no_card.setVisibility(View.VISIBLE);
                            rv_transaction_list.setVisibility(View.GONE);

                        } else {
                            txt_no_card.setVisibility(View.GONE);
                            rv_transaction_list.setVisibility(View.VISIBLE);
                            // The flag is passed along with the rows, so the adapter knows which
                            // kind of history it is showing.
                            caxTonRecentTransactionAdapter.notifyList(response, isFromUbsidiWallet);

                        }
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }


                }

                @Override
                public void onError(ANError error) {
                    try {
                        // Any error hides the list before the code is examined, so rows from an
                        // earlier fetch are not left on screen.
                        txt_no_card.setVisibility(View.VISIBLE);
                        rv_transaction_list.setVisibility(View.GONE);
                        progressDialog.dismiss();
                        if (error.getErrorCode() == 401 || error.getErrorCode() == 403) {
                            myApp.getMyPreferences().logoutMerchant();
                            myApp.getMyPreferences().logout();
                            ToastUtils.makeLongToast(CaxTonTransctionListActivity.this, "Session expired");
                        } else if (error.getErrorCode() > 200) {
                            ApiError responseBody = error.getErrorAsObject(ApiError.class);
                            Log.e("onError", "onError " + error.getMessage());
                            ToastUtils.makeSnackToast(CaxTonTransctionListActivity.this, responseBody.getMessage());
                        } else {
                            ToastUtils.makeSnackToast(CaxTonTransctionListActivity.this, "Something went wrong!!");
                        }
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }
            });
        } catch (Exception exp) {
            exp.printStackTrace();
        }

    }


    /**
     * Builds and shows the export dialog. It keeps its own range, so the list keeps its dates.
     */
    private void showExportFilterSelection() {
        // US calendars count weeks from Sunday whatever the device locale, so "This week" runs
        // Sunday to Saturday.
        final Calendar fromCalendar = Calendar.getInstance(Locale.US), toCalendar = Calendar.getInstance(Locale.US);

        // The local calendars and the date views below shadow the activity fields with the same
        // names, so nothing in this dialog changes the list's range or labels.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_export_filter);
        // The dialog closes only through the close icon or after a successful export in
        // downloadReport.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        // The window attributes are fetched here, but they are changed and applied only at the
        // end, just before show.
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        ImageView img_close = dialog.findViewById(R.id.img_close);
        MaterialButton btnExportAsExcel = dialog.findViewById(R.id.btnExportAsExcel);
        MaterialButton btnExportAsPdf = dialog.findViewById(R.id.btnExportAsPdf);
        RadioGroup radioGroup = dialog.findViewById(R.id.rdTimePeriods);

        RadioButton rdLast6Months = dialog.findViewById(R.id.rdLast6Months);
        RadioButton rdLast3Months = dialog.findViewById(R.id.rdLast3Months);
        RadioButton rdLastMonth = dialog.findViewById(R.id.rdLastMonth);
        RadioButton rdThisWeek = dialog.findViewById(R.id.rdThisWeek);


        // Holders for strings that the lambdas below reassign. The initial values are overwritten
        // further down, before any button can be pressed.
        AtomicReference<String> from_date = new AtomicReference<>("2019-06-01");
        AtomicReference<String> to_date = new AtomicReference<>("2020-12-31");

        RadioButton rdCurrentMonth = dialog.findViewById(R.id.rdCurrentMonth);
        // Current month, last month, 3 months and 6 months are hidden, so their branches in the
        // listener below run only if those buttons are made visible.
        rdCurrentMonth.setVisibility(View.GONE);
        rdLastMonth.setVisibility(View.GONE);
        rdLast3Months.setVisibility(View.GONE);
        rdLast6Months.setVisibility(View.GONE);

        // This check happens before the listener is attached, so it does not fire; the code just
        // below fills in the week range directly.
        rdThisWeek.setChecked(true);

        CardView cvCalender = dialog.findViewById(R.id.cvCalender);
        TextView tvToDate = dialog.findViewById(R.id.tvToDate);
        TextView tvFromDate = dialog.findViewById(R.id.tvFromDate);
        RelativeLayout llToDate = dialog.findViewById(R.id.llToDate11);
        RelativeLayout llFromDate = dialog.findViewById(R.id.llFromDate11);


        // Example: on a Wednesday, from becomes the Sunday before and to becomes the Saturday
        // after. That Saturday can be later than today.
        fromCalendar.setTime(Calendar.getInstance().getTime());
        // SUNDAY and SATURDAY resolve within the calendar's current week, which begins on Sunday.
        fromCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        toCalendar.setTime(Calendar.getInstance().getTime());
        toCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

        from_date.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
        to_date.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));


        // Each branch recomputes both holders from fresh calendars, so switching options never
        // builds on an earlier choice.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

            if (group.getCheckedRadioButtonId() == R.id.rdThisWeek) {
                cvCalender.setVisibility(View.GONE);
                //set the range to the current week
                fromCalendar.setTime(Calendar.getInstance().getTime());
                fromCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                toCalendar.setTime(Calendar.getInstance().getTime());
                toCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

                from_date.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                to_date.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));


            } else if (group.getCheckedRadioButtonId() == R.id.rdCurrentMonth) {

                //set the Date as current month start
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // The range runs from day 1 of the current month to the current moment.
                fromCalendar.set(Calendar.DAY_OF_MONTH, fromCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                toCalendar.setTime(Calendar.getInstance().getTime());

                from_date.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                to_date.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));


            } else if (group.getCheckedRadioButtonId() == R.id.rdLast3Months) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // This is a fixed 90 days back from now, not three calendar months.
                fromCalendar.add(Calendar.DATE, -90);
                toCalendar.setTime(Calendar.getInstance().getTime());

                from_date.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                to_date.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));


            } else if (group.getCheckedRadioButtonId() == R.id.rdLastMonth) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // Example: when run in March, from is set to 1 February. The end day then comes
                // from fromCalendar's month, which gives 28 or 29.
                fromCalendar.add(Calendar.MONTH, -1);
                fromCalendar.set(Calendar.DAY_OF_MONTH, 1);
                toCalendar.setTime(Calendar.getInstance().getTime());
                toCalendar.add(Calendar.MONTH, -1);
                toCalendar.set(Calendar.DAY_OF_MONTH, fromCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

                from_date.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                to_date.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));


            } else if (group.getCheckedRadioButtonId() == R.id.rdCustom) {
                // The custom option only shows the calendar card. The holders keep the previous
                // range until a date is picked.
                cvCalender.setVisibility(View.VISIBLE);
            } else if (group.getCheckedRadioButtonId() == R.id.rdLast6Months) {

                fromCalendar.setTime(Calendar.getInstance().getTime());
                cvCalender.setVisibility(View.GONE);
                // 180 days back from now. toCalendar ends at the current time because its setTime
                // call runs last.
                fromCalendar.add(Calendar.DATE, -180);
                toCalendar.add(Calendar.DATE, (fromCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                toCalendar.setTime(Calendar.getInstance().getTime());

                from_date.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                to_date.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));


            }

        });

        // Captured when the dialog is built; both pickers open on this day and cannot go past it,
        // while minDate bounds them from below.
        final Calendar myCalendar = Calendar.getInstance();


        llToDate.setOnClickListener(v -> {
            final DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
                // This holder is set from the picker and then immediately rebuilt from the
                // calendars, along with from_date, so both always match the calendars.
                to_date.set(year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth));

                toCalendar.set(year, monthOfYear, dayOfMonth);
                tvToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));

                from_date.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                to_date.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));


            }, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(myCalendar.getTimeInMillis());
            datePickerDialog.show();
        });

        llFromDate.setOnClickListener(v -> {
            final DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
                from_date.set(year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth));

                // Only the date fields change; fromCalendar keeps its time of day. The label shows
                // dd/MM/yyyy, while the holders keep yyyy-MM-dd.
                fromCalendar.set(year, monthOfYear, dayOfMonth);
                tvFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                from_date.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                to_date.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));

            }, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(myCalendar.getTimeInMillis());
            datePickerDialog.show();
        });

        // Each button reads the holders at click time, so the last radio option or picked date is
        // what gets exported.
        btnExportAsExcel.setOnClickListener(v -> {
            downloadReport(from_date.get(),to_date.get(),"excel");
        });

        btnExportAsPdf.setOnClickListener(v -> {
            downloadReport(from_date.get(),to_date.get(),"pdf");
        });
        img_close.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // The dialog fills the screen width, wraps its height and is centred. The transparent
        // window background lets the layout's own background show.
        window.setGravity(Gravity.CENTER);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }


}
