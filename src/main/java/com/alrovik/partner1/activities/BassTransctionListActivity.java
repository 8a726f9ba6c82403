/*
 * Shows a merchant's transactions from a remote endpoint for a date range and optional search
 * text, and lets the user export a report. initViews wires the views, sets the list range to the
 * last 21 days and calls fetchTransactions. The date pickers and the search box change the shared
 * fromCalendar, toCalendar and searchText fields, then call fetchTransactions again. Each response
 * fills the BassTransactionAdapter or shows the empty-state label. The export dialog works out its
 * own range and passes it to downloadReport, which opens an export URL through an ACTION_VIEW
 * intent.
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
import com.alrovik.partner1.adapters.BassTransactionAdapter;
import com.alrovik.partner1.base.BaseActivity;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.models.ApiError;
import com.alrovik.partner1.models.CaxTonTransactionListModel;
import com.alrovik.partner1.models.MerchantBusinesses;
import com.alrovik.partner1.network.ApiEndPoints;
import com.alrovik.partner1.utils.Constants;
import com.alrovik.partner1.utils.ExtensionsKt;
import com.alrovik.partner1.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * myApp and progressDialog are not declared here, so they come from BaseActivity;
 * fetchTransactions needs both.
 */
public class BassTransctionListActivity extends BaseActivity {

    private BassTransactionAdapter bassTransactionAdapter;
    private boolean isFromUbsidiWallet = false;
    private ImageView imgExport, ivBack;
    /**
     * fromCalendar and toCalendar set the range that fetchTransactions sends. Both start at the
     * current instant, and updateViews then moves fromCalendar back 21 days.
     */
    private final Calendar fromCalendar = Calendar.getInstance();
    private final Calendar toCalendar = Calendar.getInstance();
    private String fromDate = "2019-06-01";
    private String toDate = "2020-12-31";
    private String wallet_id = "";
    private String searchText = "";
    /**
     * Bounds for the list's date pickers: minDate is moved back 2000 days in initViews, and
     * maxDate stays at the moment the activity was created.
     */
    Calendar minDate = Calendar.getInstance();
    Calendar maxDate = Calendar.getInstance();
    RecyclerView rv_transaction_list;
    TextView txtTitle,tvToDate, tvFromDate, txt_no_card, txtExport;
    MerchantBusinesses merchantBusiness;
    RelativeLayout llToDate, llFromDate;
    /**
     * Kept in a field so downloadReport can close the export dialog after handing off the URL.
     */
    Dialog dialog;


    @Override
    protected void setXML() {
        super.setXML();
        setContentView(R.layout.activity_cax_ton_transaction_list);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The export dialog's custom pickers reuse this lower bound as well.
        minDate.add(Calendar.DAY_OF_MONTH, -2000);
        merchantBusiness = myApp.getMyPreferences().getMerchantBusinesses();

        txtTitle = findViewById(R.id.txtTitle);
        rv_transaction_list = findViewById(R.id.rv_transaction_list);
        txtTitle.setText(getString(R.string.transactions_list));
        txt_no_card = findViewById(R.id.txt_no_card);
        txtExport = findViewById(R.id.txtExport);
        imgExport = findViewById(R.id.imgExport);
        imgExport.setVisibility(View.VISIBLE);
        txtExport.setVisibility(View.VISIBLE);
        ivBack = findViewById(R.id.ivBack);

        tvToDate = findViewById(R.id.tvToDate);
        tvFromDate = findViewById(R.id.tvFromDate);
        llToDate = findViewById(R.id.llToDate);
        llFromDate = findViewById(R.id.llFromDate);

        // The adapter must exist before fetchTransactions, because a response goes straight into
        // bassTransactionAdapter.
        initAdapter();
        // Gives fromCalendar its 21-day offset before the first fetch reads it.
        updateViews();
        setListsner();

        wallet_id = getIntent().getStringExtra("wallet_id");
        // Read before the first fetch, because each non-empty response passes this flag to the
        // adapter.
        isFromUbsidiWallet = getIntent().getBooleanExtra(Constants.ISFROMUBSIDIWALLET, false);
        fetchTransactions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SearchView searchView = null;
        getMenuInflater().inflate(R.menu.search_card, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        // Submitting a query stores it and refetches. Changing the text refetches only when the
        // box becomes empty, which resets searchText so the full range comes back; typing
        // characters does not trigger a request.
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        searchText = query;
                        fetchTransactions();
                        // Returning false leaves SearchView's own submit handling in place.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (newText.isEmpty()) {
                            searchText = "";
                            fetchTransactions();
                        }
                        return false;
                    }
                });

        if (searchView != null) {
            // Links the SearchView to this activity's searchable configuration through the system
            // SearchManager.
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void initAdapter() {
        // The list starts empty and is filled by notifyList. A row tap opens the transaction view
        // with the merchant's baas_id.
        bassTransactionAdapter = new BassTransactionAdapter(new ArrayList<>(), true, (position, item) -> {
            ExtensionsKt.showViewTransactions((CaxTonTransactionListModel) item, this, merchantBusiness.baas_id);
        });
        rv_transaction_list.setAdapter(bassTransactionAdapter);
    }


    private void setListsner() {
        txtExport.setOnClickListener(view -> {
            showExportFilterSelection();
        });
        // The icon forwards to the text's click handler, so both open the same export dialog.
        imgExport.setOnClickListener(view -> txtExport.performClick());
        ivBack.setOnClickListener(view -> finish());
        // Each pick updates the label and refetches at once. The picker opens on the current
        // fromCalendar date and is limited to minDate through maxDate.
        llFromDate.setOnClickListener(view -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, selectedYear, selectedMonth, selectedDay) -> {
                // DatePicker months are zero-based, so a selectedMonth of 2 and a selectedDay of 5
                // give "-03-05" after the year.
                fromDate = selectedYear + "-" + String.format("%02d", selectedMonth + 1) + "-" + String.format("%02d", selectedDay);
                // fetchTransactions reads fromCalendar, not this string, so the calendar
                // is what changes the query.
                fromCalendar.set(selectedYear, selectedMonth, selectedDay);
                tvFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fetchTransactions();
            }, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            datePickerDialog.show();
        });

        // Same flow as the from picker, but it drives toCalendar. Nothing here compares the two
        // dates, so a from date later than the to date is sent as is.
        llToDate.setOnClickListener(view -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, selectedYear, selectedMonth, selectedDay) -> {
                toDate = selectedYear + "-" + String.format("%02d", selectedMonth + 1) + "-" + String.format("%02d", selectedDay);
                toCalendar.set(selectedYear, selectedMonth, selectedDay);
                tvToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fetchTransactions();
            }, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            datePickerDialog.show();

        });
    }

    /**
     * The range comes from the dialog's own references, not from the list's calendars. The URL
     * carries the baas_id path segment and the from_date, to_date, business_id and format query
     * values.
     */
    private void downloadReport(String fromDate, String toDate, String type) {

        HashMap<String, String> params = new HashMap<>();
        params.put("from_date", fromDate);
        params.put("business_id", merchantBusiness.id);
        params.put("to_date", toDate);
        params.put("wallet_id", wallet_id);

        String url = ApiEndPoints.BASS_TRANSACTIONS + merchantBusiness.baas_id + "/export/?from_date=" + fromDate + "&to_date=" + toDate + "&business_id=" + merchantBusiness.id + "&format=" + type;
        // The export is opened by whatever app handles the URL, usually a browser, rather than
        // downloaded inside this activity.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

        if (dialog != null)
            dialog.dismiss();
    }


    /**
     * Runs once from initViews. For example, if the activity opens on the 25th, fromCalendar moves
     * to the 4th and toCalendar stays at the 25th. The labels show dd/MM/yyyy, while the strings
     * use yyyy-MM-dd.
     */
    private void updateViews() {
        try {
            fromCalendar.add(Calendar.DAY_OF_MONTH, -21);
            fromDate = CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd");
            toDate = CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd");
            tvToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
            tvFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on start, after each date pick and on search changes. Each call shows the progress
     * dialog, and both callbacks dismiss it.
     */
    private void fetchTransactions() {
        try {

            progressDialog.show();

            HashMap<String, String> params = new HashMap<>();
            // Asks for the whole range in one unpaginated list, so the adapter gets every row at
            // once.
            params.put("nopaginate", String.valueOf(1));

            // The dates are taken from the calendars at call time, so the latest picker choice is
            // always used. searchText goes out as an empty query when no search is active.
            String to_date = CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd").replace("/", "-");
            String from_date = CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd").replace("/", "-");
            params.put("to_date", to_date);
            params.put("from_date", from_date);
            params.put("query", searchText);
            Log.e("paramsparamsparams", "params " + params);
            // The baas_id is read again from preferences on each call instead of from the cached
            // merchantBusiness field.
            AndroidNetworking.get(ApiEndPoints.BASS_TRANSACTIONS + myApp.getMyPreferences().getMerchantBusinesses().baas_id)
                    .addQueryParameter(params)
                    .build()
                    .getAsObjectList(CaxTonTransactionListModel.class, new ParsedRequestListener<ArrayList<CaxTonTransactionListModel>>() {
                        @Override
                        public void onResponse(ArrayList<CaxTonTransactionListModel> response) {

                            try {
                                progressDialog.dismiss();
                                Log.e("onResponse", "Walletlist response is " + response);
                                // On an empty response the adapter is not updated and only the
                                // RecyclerView is hidden, so older rows stay in the adapter until
                                // the next non-empty result.
                                if (response.isEmpty()) {
                                    txt_no_card.setVisibility(View.VISIBLE);
                                    rv_transaction_list.setVisibility(View.GONE);
                                } else {
                                    txt_no_card.setVisibility(View.GONE);
                                    rv_transaction_list.setVisibility(View.VISIBLE);
                                    bassTransactionAdapter.notifyList(response, isFromUbsidiWallet);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            try {

                                // Any failure hides the list and shows the empty-state label
                                // before the error is shown.
                                txt_no_card.setVisibility(View.VISIBLE);
                                rv_transaction_list.setVisibility(View.GONE);

                                progressDialog.dismiss();
                                // A 401 or 403 clears both the merchant and user sessions in
                                // preferences. Other codes above 200 show the server's ApiError
                                // message when it parses, or a generic text otherwise.
                                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                                    myApp.getMyPreferences().logoutMerchant();
                                    myApp.getMyPreferences().logout();
                                    ToastUtils.makeLongToast(BassTransctionListActivity.this, "Session expired");
                                } else if (anError.getErrorCode() > 200) {
                                    ApiError error = anError.getErrorAsObject(ApiError.class);
                                    Log.e("onError", "onError " + anError.getMessage());
                                    ToastUtils.makeSnackToast(BassTransctionListActivity.this, error != null ? error.getMessage() : "Something went wrong!!");
                                } else
                                    ToastUtils.makeSnackToast(BassTransctionListActivity.this, "Something went wrong!!");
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
     * The dialog keeps its own from and to calendars, so the list's range and labels stay as they
     * were. US calendars count weeks from Sunday whatever the device locale, so "This week" runs
     * Sunday to Saturday.
     */
    private void showExportFilterSelection() {
        Calendar fromCalendar = Calendar.getInstance(Locale.US);
        Calendar toCalendar = Calendar.getInstance(Locale.US);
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

        // These placeholders are replaced by the This-week range below, before any button can read
        // them.
        AtomicReference<String> fromDateRef = new AtomicReference<>("2019-06-01");
        AtomicReference<String> toDateRef = new AtomicReference<>("2020-12-31");

        RadioButton rdCurrentMonth = dialog.findViewById(R.id.rdCurrentMonth);

        // The hidden options leave This week checked by default. The custom option, rdCustom, is
        // not hidden here, so its calendar card can still be opened.
        rdCurrentMonth.setVisibility(View.GONE);
        rdLastMonth.setVisibility(View.GONE);
        rdLast3Months.setVisibility(View.GONE);
        rdLast6Months.setVisibility(View.GONE);
        // This call happens before the listener is attached, so it triggers no callback; the code
        // below sets the default This-week range directly.
        rdThisWeek.setChecked(true);

        CardView cvCalender = dialog.findViewById(R.id.cvCalender);

        TextView tvToDate = dialog.findViewById(R.id.tvToDate);
        TextView tvFromDate = dialog.findViewById(R.id.tvFromDate);
        RelativeLayout llToDate = dialog.findViewById(R.id.llToDate11);
        RelativeLayout llFromDate = dialog.findViewById(R.id.llFromDate11);


        // For example, on a Wednesday this moves fromCalendar to the preceding Sunday and
        // toCalendar to the following Saturday, both keeping the current time of day.
        fromCalendar.setTime(Calendar.getInstance().getTime());
        // DAY_OF_WEEK moves within the calendar's current week (Sunday first).
        fromCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

        toCalendar.setTime(Calendar.getInstance().getTime());
        toCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

        fromDateRef.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
        toDateRef.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));

        // Each branch resets its calendars to now before shifting them, so earlier choices or
        // picks do not leak into the new range. Only the custom option shows the calendar card and
        // leaves the references as they were.
        rdTimePeriods.setOnCheckedChangeListener((group, checkedId) -> {

            if (group.getCheckedRadioButtonId() == R.id.rdThisWeek) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                fromCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

                toCalendar.setTime(Calendar.getInstance().getTime());
                toCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

                fromDateRef.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateRef.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (group.getCheckedRadioButtonId() == R.id.rdCurrentMonth) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // From the first day of the current month up to now.
                fromCalendar.set(Calendar.DAY_OF_MONTH, fromCalendar.getActualMinimum(Calendar.DATE));

                toCalendar.setTime(Calendar.getInstance().getTime());

                fromDateRef.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateRef.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));

            } else if (group.getCheckedRadioButtonId() == R.id.rdLast3Months) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // "Three months" is a fixed 90 days back from now, not three calendar months.
                fromCalendar.add(Calendar.DAY_OF_MONTH, -90);

                toCalendar.setTime(Calendar.getInstance().getTime());

                fromDateRef.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateRef.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));

            } else if (group.getCheckedRadioButtonId() == R.id.rdLastMonth) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // Run in March, from becomes 1 February. toCalendar also steps back one month, and
                // its day is set to February's last day, 28 or 29, from fromCalendar's month
                // length.
                fromCalendar.add(Calendar.MONTH, -1);
                fromCalendar.set(Calendar.DATE, 1);

                toCalendar.setTime(Calendar.getInstance().getTime());
                toCalendar.add(Calendar.MONTH, -1);
                toCalendar.set(Calendar.DATE, fromCalendar.getActualMaximum(Calendar.DATE));

                fromDateRef.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateRef.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));


            } else if (group.getCheckedRadioButtonId() == R.id.rdCustom) {
                cvCalender.setVisibility(View.VISIBLE);
            } else if (group.getCheckedRadioButtonId() == R.id.rdLast6Months) {
                // "Six months" is a fixed 180 days back, and toCalendar ends at the current
                // instant.
                fromCalendar.setTime(Calendar.getInstance().getTime());
                cvCalender.setVisibility(View.GONE);
                fromCalendar.add(Calendar.DAY_OF_MONTH, -180);

                toCalendar.add(Calendar.DAY_OF_MONTH, fromCalendar.getActualMaximum(Calendar.DATE));
                toCalendar.setTime(Calendar.getInstance().getTime());

                fromDateRef.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateRef.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));

            }
        });

        // Custom range pickers open on today and cannot go past it
        Calendar cal = Calendar.getInstance();

        // The pick sets only the from date, but both references are rebuilt from the two
        // calendars. This keeps them matching whatever a preset or the other picker left in
        // toCalendar.
        llFromDate.setOnClickListener(view -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, selectedYear, selectedMonth, selectedDay) -> {
                fromDateRef.set(selectedYear + "-" + String.format("%02d", selectedMonth + 1) + "-" + String.format("%02d", selectedDay));
                fromCalendar.set(selectedYear, selectedMonth, selectedDay);
                tvFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fromDateRef.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateRef.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));

            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            // cal is taken when the dialog is built, so neither custom picker allows a date after
            // that moment.
            datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
            datePickerDialog.show();
        });

        // The mirror of the from picker: it updates toCalendar and its label, then rebuilds both
        // references.
        llToDate.setOnClickListener(view -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, selectedYear, selectedMonth, selectedDay) -> {
                toDateRef.set(selectedYear + "-" + String.format("%02d", selectedMonth + 1) + "-" + String.format("%02d", selectedDay));
                toCalendar.set(selectedYear, selectedMonth, selectedDay);
                tvToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fromDateRef.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDateRef.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));

            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
            datePickerDialog.show();

        });

        // The references are read when the button is clicked, so the range is whatever the last
        // option or pick left.
        btnExportAsExcel.setOnClickListener(view -> downloadReport(fromDateRef.get(), toDateRef.get(), "excel"));

        btnExportAsPdf.setOnClickListener(view -> downloadReport(fromDateRef.get(), toDateRef.get(), "pdf"));

        img_close.setOnClickListener(view -> dialog.dismiss());

        // The window is set up after the listeners and before show. It is full width and wraps its
        // height, and the transparent background lets the layout's own shape show through.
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
