/*
 * Shows a business's scheduled payments as a list fetched from the server for a date window and
 * optional search text, and lets the user delete an entry or export a report. initViews wires the
 * views, sets the default window through updateViews, then calls fetchSchedulePayments. The date
 * pickers, the search box and each successful delete call that same method again, and it reads the
 * shared fromCalendar and toCalendar fields. A delete goes through a confirmation dialog, then a
 * DELETE request, then a refetch. The export dialog keeps its own range in local calendars and
 * AtomicReference holders and passes the chosen strings to downloadReport, which opens the export
 * URL and closes the dialog through the shared dialog field.
 */
package com.alrovik.partner1.activities;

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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.material.button.MaterialButton;
import com.alrovik.partner1.R;
import com.alrovik.partner1.adapters.SchedulePaymentListAdapter;
import com.alrovik.partner1.base.BaseActivity;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.models.ApiError;
import com.alrovik.partner1.models.MerchantBusinesses;
import com.alrovik.partner1.models.SchedulePaymentModel;
import com.alrovik.partner1.models.WalletListModel;
import com.alrovik.partner1.network.ApiEndPoints;
import com.alrovik.partner1.utils.Constants;
import com.alrovik.partner1.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public class BassSchedulePaymentListActivity extends BaseActivity {
    TextView txtTitle, txt_no_card,tvToDate,tvFromDate ,txtExport;
    RecyclerView rv_transaction_list;
    private ImageView ivBack;
    private ImageView imgExport;
    CardView cvCalender;
    RelativeLayout llFromDate, llToDate;
    MerchantBusinesses merchantBusiness;

    private SchedulePaymentListAdapter schedulePaymentListAdapter;
    /**
     * Read from the intent extra in initViews, with false when the extra is absent.
     */
    private boolean isFromUbsidiWallet = false;
    /**
     * Start of the list's date window; fetchSchedulePayments builds from_date from this calendar,
     * so it is the source of truth for the request rather than the fromDate string.
     */
    private final Calendar fromCalendar = Calendar.getInstance();
    /**
     * End of the list's date window; left at the moment of creation until the user picks a To
     * date, so the first fetch ends today.
     */
    private final Calendar toCalendar = Calendar.getInstance();
    /**
     * Holds the export dialog created in showExportFilterSelection so that downloadReport can
     * dismiss it after starting the export.
     */
    Dialog dialog;
    /**
     * Overwritten in updateViews and by the From picker, so this initial value is replaced before
     * the user sees it.
     */
    private String fromDate = "2019-06-01";
    private String toDate = "2020-12-31";
    /**
     * Taken from the "wallet_id" intent extra in initViews, and null if the caller passed no such
     * extra.
     */
    private String wallet_id = "";
    /**
     * Sent as the "query" parameter on every fetch; empty means no text filter.
     */
    private String searchText = "";

    @Override
    protected void setXML() {
        super.setXML();
        setContentView(R.layout.activity_cax_ton_transaction_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Moves the lower bound for every date picker back 2000 days from the activity's creation
        // time, about five and a half years.
        minDate.add(Calendar.DATE, -2000);
        merchantBusiness = myApp.getMyPreferences().getMerchantBusinesses();
        txtTitle = findViewById(R.id.txtTitle);
        rv_transaction_list = findViewById(R.id.rv_transaction_list);
        txtTitle.setText("Schedule Payment");
        txt_no_card = findViewById(R.id.txt_no_card);
        cvCalender = findViewById(R.id.cvCalender);
        txtExport = findViewById(R.id.txtExport);
        imgExport = findViewById(R.id.imgExport);
        imgExport.setVisibility(View.GONE);
        txtExport.setVisibility(View.GONE);
        cvCalender.setVisibility(View.GONE);

        ivBack = findViewById(R.id.ivBack);
        tvToDate = findViewById(R.id.tvToDate);
        tvFromDate = findViewById(R.id.tvFromDate);
        llToDate = findViewById(R.id.llToDate);
        llFromDate = findViewById(R.id.llFromDate);

        initAdapter();
        updateViews();
        setListsner();

        // The intent values are read after the date window is set but before the first request,
        // which needs the activity's state in place.
        wallet_id = getIntent().getStringExtra("wallet_id");
        isFromUbsidiWallet = getIntent().getBooleanExtra(Constants.ISFROMUBSIDIWALLET, false);
        fetchSchedulePayments();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_card, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Storing the text in the field keeps it in effect for later refetches from date
                // changes or deletes.
                searchText = query;
                fetchSchedulePayments();
                // Returning false lets the SearchView also carry out its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an empty query refetches here, so typing does not send a request for every
                // keystroke.
                if (newText.isEmpty()) {
                    searchText = "";
                    fetchSchedulePayments();
                }
                return false;
            }
        });
        if (searchView != null) {
            // The searchable configuration comes from this activity's component, as declared in
            // the manifest.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The adapter starts empty and is filled by notifyList after each non-empty response. The
     * first callback handles item taps and does nothing; the second opens the delete confirmation,
     * casting the item to SchedulePaymentModel.
     */
    private void initAdapter() {
        schedulePaymentListAdapter = new SchedulePaymentListAdapter(new ArrayList<>(), (int position, Object item) -> {

        }, (int position, Object item) -> {
                deleteSchedulePaymentDialog((SchedulePaymentModel) item);
        });
        rv_transaction_list.setAdapter(schedulePaymentListAdapter);
    }

    private void setListsner() {
        // The export views are hidden in initViews, so these listeners only fire if something
        // makes them visible again.
        txtExport.setOnClickListener(view -> {
            showExportFilterSelection();
        });
        imgExport.setOnClickListener(view -> {
            // The image forwards to the text label so that both open the same export dialog.
            txtExport.performClick();
        });
        ivBack.setOnClickListener(view -> {
            finish();
        });
        // Each pick moves the shared fromCalendar and refetches at once, so the list follows the
        // new range with no separate apply step.
        llFromDate.setOnClickListener(view -> {
            final DatePickerDialog.OnDateSetListener date = (datePicker, year, month, day) -> {
                // DatePicker months are zero-based, so one is added; for example month 0, day 5
                // becomes "01" and "05".
                fromDate =
                        year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day);
                fromCalendar.set(year, month, day);
                tvFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));

                fetchSchedulePayments();
            };

            // The picker opens on the current start date; the allowed range runs from minDate to
            // maxDate, which is the activity's creation time.
            DatePickerDialog dateDialog = new DatePickerDialog(BassSchedulePaymentListActivity.this
                    , date, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH),
                    fromCalendar.get(Calendar.DAY_OF_MONTH));
            dateDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            dateDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            dateDialog.show();
        });
        // Mirrors the From picker but moves toCalendar; nothing stops the end from being set
        // before the start.
        llToDate.setOnClickListener(view -> {
            final DatePickerDialog.OnDateSetListener date = (datePicker, year, month, day) -> {
                toDate = year + "-" + String.format("%02d", month + 1) + "-"
                        + String.format("%02d", day);
                toCalendar.set(year, month, day);
                tvToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fetchSchedulePayments();
            };

            DatePickerDialog dateDialog = new DatePickerDialog(BassSchedulePaymentListActivity.this, date,
                    toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH),
                    toCalendar.get(Calendar.DAY_OF_MONTH));
            dateDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            dateDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            dateDialog.show();
        });
    }

    /**
     * Builds the export URL from the baas id, the chosen range, the business id and the format
     * ("excel" or "pdf"), then hands it to any app that can view it.
     */
    private void downloadReport(String fromDate, String toDate, String reportType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from_date", fromDate);
        params.put("business_id", merchantBusiness.id);
        params.put("to_date", toDate);
        params.put("wallet_id", wallet_id);
        String url = ApiEndPoints.BASS_TRANSACTIONS+merchantBusiness.baas_id+"/export/?from_date=" + fromDate + "&to_date=" + toDate + "&business_id=" + merchantBusiness.id + "&format=" + reportType;
        // The report is opened in an external viewer
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // The dialog field is null until the export dialog has been shown once.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Sets the default window to the last 21 days: fromCalendar moves back 21 days from now and
     * toCalendar stays at now. Both the request strings and the dd/MM/yyyy labels come from the
     * same calendars, so they agree.
     */
    private void updateViews() {
        try {
            // add is relative, so calling this method twice would move the start back 42 days; it
            // is only called once, from initViews.
            fromCalendar.add(Calendar.DATE, -21);
            fromDate = CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd");
            toDate = CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd");
            tvToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
            tvFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the whole list in one request (nopaginate=1) for the current calendars and search
     * text, then switches between the list and the empty message. It runs on start, on each date
     * pick, on search submit or clear, and after a delete.
     */
    private void fetchSchedulePayments() {
        try {
            progressDialog.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("nopaginate", String.valueOf(1));
            // The dates are formatted yyyy-MM-dd straight from the calendars; replacing "/" with
            // "-" makes sure only dashes are sent.
            params.put("to_date", CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd").replace("/", "-"));
            params.put("from_date", CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd").replace("/", "-"));
            params.put("query", searchText);
            Log.e("paramsparamsparams", "params " + params);
            // The path ends with the baas id read fresh from preferences on each call.
            AndroidNetworking.get(ApiEndPoints.BASS_SCHEDULE_PAYMENT+ myApp.getMyPreferences().getMerchantBusinesses().baas_id)
                    .addQueryParameter(params)
                    .build()
                    .getAsObjectList(SchedulePaymentModel.class,
                            new ParsedRequestListener<ArrayList<SchedulePaymentModel>>() {
                                @Override
                                public void onResponse(ArrayList<SchedulePaymentModel> response) {
                                    try {
                                        progressDialog.dismiss();
                                        Log.e("onResponse", "Walletlist response is " + response);
                                        // On an empty result the adapter keeps its old rows, but
                                        // the RecyclerView is hidden, so they are not shown.
                                        if (response.isEmpty()) {
                                            txt_no_card.setText("No payment found");
                                            txt_no_card.setVisibility(View.VISIBLE);
                                            rv_transaction_list.setVisibility(View.GONE);
                                        } else {
                                            txt_no_card.setVisibility(View.GONE);
                                            rv_transaction_list.setVisibility(View.VISIBLE);
                                            // The adapter only gets new data when there are
                                            // results.
                                            schedulePaymentListAdapter.notifyList(response);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                        @Override
                        public void onError(ANError anError) {
                            try {
                                // Any failure hides the list and shows the empty view, whatever
                                // its text was set to before.
                                txt_no_card.setVisibility(View.VISIBLE);
                                rv_transaction_list.setVisibility(View.GONE);
                                progressDialog.dismiss();
                                // 401 and 403 clear both the merchant and the general login state
                                // before the toast; the activity itself stays open.
                                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                                    myApp.getMyPreferences().logoutMerchant();
                                    myApp.getMyPreferences().logout();
                                    ToastUtils.makeLongToast(BassSchedulePaymentListActivity.this, "Session expired");
                                } else {
                                    // For other HTTP errors the body is parsed as ApiError and its
                                    // message is shown, with a generic message when parsing gives
                                    // null; a code of 200 or below gets the generic message.
                                    if (anError.getErrorCode() > 200) {
                                        ApiError error = anError.getErrorAsObject(ApiError.class);
                                        Log.e("onError", "onError " + anError.getMessage());
                                        ToastUtils.makeSnackToast(BassSchedulePaymentListActivity.this, error != null ? error.getMessage() : "Something went wrong!!");
                                    } else
                                        ToastUtils.makeSnackToast(BassSchedulePaymentListActivity.this, "Something went wrong!!");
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
     * Both bounds are set when the activity is created; initViews then moves minDate back, while
     * maxDate stays at creation time and caps the list pickers.
     */
    Calendar minDate = Calendar.getInstance();
    Calendar maxDate = Calendar.getInstance();

    private void showExportFilterSelection() {
        // The dialog's own range, so the list keeps its dates. US calendars count weeks from
        // Sunday whatever the device locale, so "This week" runs Sunday to Saturday.
        final Calendar fromCalendar = Calendar.getInstance(Locale.US), toCalendar = Calendar.getInstance(Locale.US);
        // Stored in the field rather than a local so that downloadReport can dismiss it.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_export_filter);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        ImageView img_close = dialog.findViewById(R.id.img_close);
        MaterialButton btnExportExcel = dialog.findViewById(R.id.btnExportAsExcel);
        MaterialButton btnExportPdf = dialog.findViewById(R.id.btnExportAsPdf);
        RadioGroup radioTimePeriods = dialog.findViewById(R.id.rdTimePeriods);
        RadioButton rdLast6Months = dialog.findViewById(R.id.rdLast6Months);
        RadioButton rdLast3Months = dialog.findViewById(R.id.rdLast3Months);
        RadioButton rdLastMonth = dialog.findViewById(R.id.rdLastMonth);
        RadioButton rdThisWeek = dialog.findViewById(R.id.rdThisWeek);
        // AtomicReference gives the lambdas below a mutable holder, because a captured local must
        // be effectively final; these ranges are separate from the activity's fromDate and toDate
        // fields.
        AtomicReference<String> fromDate = new AtomicReference<>("2019-06-01");
        AtomicReference<String> toDate = new AtomicReference<>("2020-12-31");
        RadioButton rdCurrentMonth = dialog.findViewById(R.id.rdCurrentMonth);
        // These four options are hidden, so the user can't select them through the UI, though
        // their branches below still exist.
        rdCurrentMonth.setVisibility(View.GONE);
        rdLastMonth.setVisibility(View.GONE);
        rdLast3Months.setVisibility(View.GONE);
        rdLast6Months.setVisibility(View.GONE);
        rdThisWeek.setChecked(true);
        CardView cvCalender = dialog.findViewById(R.id.cvCalender);
        TextView tvToDate = dialog.findViewById(R.id.tvToDate);
        TextView tvFromDate = dialog.findViewById(R.id.tvFromDate);
        RelativeLayout llToDate = dialog.findViewById(R.id.llToDate11);
        RelativeLayout llFromDate = dialog.findViewById(R.id.llFromDate11);
        // setChecked above ran before the group listener was attached, so the This week range is
        // computed here for the initial state.
        fromCalendar.setTime(Calendar.getInstance().getTime());
        // The days fall in the calendar's current week (Sunday first).
        fromCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // On a Wednesday, for example, the start moves back three days to Sunday and the end
        // forward three days to Saturday, with the current time of day kept.
        toCalendar.setTime(Calendar.getInstance().getTime());
        toCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        fromDate.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
        toDate.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));

        // Each option recomputes both holders from the local calendars; the custom option only
        // shows the date pickers and leaves the current range in place until a date is picked.
        radioTimePeriods.setOnCheckedChangeListener((group, checkedId) -> {
            if (group.getCheckedRadioButtonId() == R.id.rdThisWeek) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                fromCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                toCalendar.setTime(Calendar.getInstance().getTime());
                toCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                fromDate.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDate.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (group.getCheckedRadioButtonId() == R.id.rdCurrentMonth) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // getActualMinimum of DATE is 1, so the range runs from the first of this month to
                // now.
                fromCalendar.set(Calendar.DATE, fromCalendar.getActualMinimum(Calendar.DATE));
                toCalendar.setTime(Calendar.getInstance().getTime());
                fromDate.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDate.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (group.getCheckedRadioButtonId() == R.id.rdLast3Months) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // A day count, not calendar months: the start is exactly 90 days before now.
                fromCalendar.add(Calendar.DATE, -90);
                toCalendar.setTime(Calendar.getInstance().getTime());
                fromDate.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDate.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (group.getCheckedRadioButtonId() == R.id.rdLastMonth) {
                cvCalender.setVisibility(View.GONE);
                fromCalendar.setTime(Calendar.getInstance().getTime());
                // Moves to the previous month and then to its first day.
                fromCalendar.add(Calendar.MONTH, -1);
                fromCalendar.set(Calendar.DATE, 1);
                toCalendar.setTime(Calendar.getInstance().getTime());
                toCalendar.add(Calendar.MONTH, -1);
                // The end day comes from fromCalendar, which is already the first of the previous
                // month, so it gets that month's length. If today is the 31st and the previous
                // month has 30 days, add clamps toCalendar to the 30th and the set then keeps it
                // at 30.
                toCalendar.set(Calendar.DATE, fromCalendar.getActualMaximum(Calendar.DATE));
                fromDate.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDate.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            } else if (group.getCheckedRadioButtonId() == R.id.rdCustom) {
                cvCalender.setVisibility(View.VISIBLE);
            } else if (group.getCheckedRadioButtonId() == R.id.rdLast6Months) {
                fromCalendar.setTime(Calendar.getInstance().getTime());
                cvCalender.setVisibility(View.GONE);
                // The start is 180 days before now; toCalendar is then reset to now by setTime,
                // which replaces the shifted value.
                fromCalendar.add(Calendar.DATE, -180);
                toCalendar.add(Calendar.DATE, fromCalendar.getActualMaximum(Calendar.DATE));
                toCalendar.setTime(Calendar.getInstance().getTime());
                fromDate.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDate.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            }
        });
        // Today, used both as each picker's initial date and as its latest allowed date, so custom
        // dates can't be in the future.
        Calendar calendar = Calendar.getInstance();
        llFromDate.setOnClickListener(view -> {
            final DatePickerDialog.OnDateSetListener date = (datePicker, year, month, day) -> {
                fromDate.set(
                        year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day));
                // After a pick both holders are rebuilt from the calendars, so toDate takes
                // toCalendar's current value. If This week was in effect and only From is picked,
                // the end stays on that week's Saturday.
                fromCalendar.set(year, month, day);
                tvFromDate.setText("From: " + CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fromDate.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDate.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            };

            DatePickerDialog dateDialog = new DatePickerDialog(this, date, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dateDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            dateDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            dateDialog.show();
        });
        llToDate.setOnClickListener(view -> {
            final DatePickerDialog.OnDateSetListener date = (datePicker, year, month, day) -> {
                toDate.set(year + "-" + String.format("%02d", month + 1) + "-"
                        + String.format("%02d", day));
                // As with From, fromDate is rebuilt from fromCalendar, which still holds whatever
                // start the last option or pick left there.
                toCalendar.set(year, month, day);
                tvToDate.setText("To: " + CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "dd/MM/yyyy"));
                fromDate.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.getTimeInMillis(), "yyyy-MM-dd"));
                toDate.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.getTimeInMillis(), "yyyy-MM-dd"));
            };
            DatePickerDialog dateDialog = new DatePickerDialog(this, date, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dateDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            dateDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            dateDialog.show();
        });
        // The holders are read when the button is pressed, so the export uses the latest option or
        // pick.
        btnExportExcel.setOnClickListener(view -> downloadReport(fromDate.get(), toDate.get(), "excel"));
        btnExportPdf.setOnClickListener(view -> downloadReport(fromDate.get(), toDate.get(), "pdf"));
        img_close.setOnClickListener(view -> {
            dialog.dismiss();
        });
        // Window settings are applied just before show: centered, full width, content height, with
        // the dialog animation and a transparent background so the layout's own shape is visible.
        window.setGravity(Gravity.CENTER);
        wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        wlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.CENTER;
        wlp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Reuses the logout dialog layout, hiding its animation and second text line and replacing the
     * prompt. The dialog can't be cancelled, so only Cancel or Confirm closes it.
     */
    private void deleteSchedulePaymentDialog(SchedulePaymentModel schedulePaymentModel) {
        try {

            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            // The window exists once create() has run; the transparent background lets the
            // inflated layout set the look.
            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams")
            View view = inflater.inflate(R.layout.dialog_logout, null);
            LottieAnimationView animationView = view.findViewById(R.id.animation_view);
            animationView.setVisibility(View.GONE);
            TextView tvInfo1 = view.findViewById(R.id.tvInfo1);
            TextView tvInfo = view.findViewById(R.id.tvInfo);
            TextView tvCancel = view.findViewById(R.id.tvCancel);
            TextView tvConfirm = view.findViewById(R.id.tvConfirm);
            tvInfo1.setVisibility(View.INVISIBLE);
            tvInfo.setText("Are you sure you want to delete?");

            tvConfirm.setOnClickListener((View v) -> {
                // The request starts before the dialog closes; the list refreshes only when the
                // request succeeds.
                deleteBassSchedulePaymentApiCall(schedulePaymentModel);
                alertDialog.dismiss();
            });
            tvCancel.setOnClickListener((View v) -> {
                alertDialog.dismiss();
            });
            alertDialog.setView(view);
            alertDialog.setCancelable(false);
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one schedule by id; the path uses the schedule id rather than the baas id used for
     * listing. The response is parsed as WalletListModel, but its content is not read: any success
     * triggers a full refetch with the current filters.
     */
    private void deleteBassSchedulePaymentApiCall(SchedulePaymentModel bassPayment) {
        try {
            progressDialog.show();
            String url = ApiEndPoints.BASS_SCHEDULE_PAYMENT + bassPayment.getId();
            Log.e("wallet_id", "wallet_id " + url);
            AndroidNetworking.delete(url)
                    .build()
                    .getAsObject(WalletListModel.class, new ParsedRequestListener<WalletListModel>() {
                        @Override
                        public void onResponse(WalletListModel wallet) {
                            try {
                                progressDialog.dismiss();
                                fetchSchedulePayments();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            try {
                                progressDialog.dismiss();
                                // Same session handling as the fetch: 401 or 403 clears both login
                                // states and shows a toast.
                                if (anError.getErrorCode() == 401 || anError.getErrorCode() == 403) {
                                    myApp.getMyPreferences().logoutMerchant();
                                    myApp.getMyPreferences().logout();
                                    ToastUtils.makeLongToast(BassSchedulePaymentListActivity.this, "Session expired");
                                } else {
                                    if (anError.getErrorCode() > 200) {
                                        ApiError error = anError.getErrorAsObject(ApiError.class);
                                        Log.e("onError", "onError " + anError.getMessage());
                                        ToastUtils.makeSnackToast(BassSchedulePaymentListActivity.this, error.getMessage());
                                    } else
                                        ToastUtils.makeSnackToast(BassSchedulePaymentListActivity.this, "Something went wrong!!");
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
