/*
 * Robolectric tests follow the dashboard's "view all" links into four list screens: transactions,
 * beneficiaries, scheduled payments and payees. They run against a stub server and check search,
 * tab switching, date narrowing, exports, deletion, a fund transfer and an expired session. Each
 * test gets the dashboard root from open(), follows a link with follow(), then polls screen()
 * through AppRun.waitFor until the expected text appears. Search goes through the options menu's
 * SearchView, and dates go through the most recent DatePickerDialog, so each pickDate call must
 * come right after the click that shows a picker. All tests in the class share the stub server.
 */
package com.alrovik.partner1;

import static com.alrovik.partner1.BassBankingTest.available;
import static com.alrovik.partner1.BassBankingTest.dialogWith;
import static com.alrovik.partner1.BassBankingTest.open;
import static com.alrovik.partner1.BassBankingTest.row;
import static com.alrovik.partner1.BassBankingTest.server;
import static com.alrovik.partner1.BassBankingTest.texts;
import static com.alrovik.partner1.BassBankingTest.type;
import static com.alrovik.partner1.BassBankingTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrovik.partner1.models.FinancialAccountModel;
import com.alrovik.partner1.network.ApiEndPoints;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** J16: the four BASS lists, each opened from the dashboard's links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h914dp")
public class BassListsTest {

    /**
     * Runs once after every test in the class, so the stub server stays up from one test to the
     * next.
     */
    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Taps the dashboard's link and opens the screen it starts. */
    private static Activity follow(View root, int linkId) {
        // Under Robolectric the click only records the intent it starts, so the next line has to
        // launch that intent by hand to get the list screen.
        root.findViewById(linkId).performClick();
        return AppRun.launch(AppRun.nextStarted());
    }

    private static List<String> screen(Activity a) {
        // The always-true wait gives AppRun one pass before the texts are gathered from the
        // content root, so a caller reading once still sees work that was just posted.
        AppRun.waitFor(() -> true);
        return AppRun.texts(a.findViewById(android.R.id.content));
    }

    private static void search(Activity a, String query) {
        SearchView searchView = (SearchView) shadowOf(a).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query, so the screen's submit listener runs, not just the text
        // listener; an empty query clears the filter.
        searchView.setQuery(query, true);
    }

    private static void pickDate(Calendar day) {
        // Takes whichever dialog was shown last, so the click that opens this picker must be the
        // most recent dialog-showing step.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so the month passes through
        // unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> true);
    }

    private static Calendar daysAgo(int days) {
        // A negative count moves forward in time: daysAgo(-5) is five days from now.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return c;
    }

    private static String ymd(Calendar c) {
        // Calendar.MONTH is zero-based, so 1 is added: month index 2 prints as "03", and day 5
        // prints as "05".
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void transactionsListSearchesAndNarrowsByDate() throws Exception {
        Activity list = follow(open(), R.id.txtViewAllTransactions);
        // The list loads asynchronously, so the assertions wait until a known row is on screen.
        AppRun.waitFor(() -> screen(list).contains("Invoice Gp-1182"));
        assertTrue(screen(list).containsAll(List.of("Transactions", "-£450.00", "-£2.25", "£1820.40", "-£789.00")));
        search(list, "wages");
        // Waiting for the invoice to leave shows that the filter has been applied before the wages
        // rows are checked.
        AppRun.waitFor(() -> !screen(list).contains("Invoice Gp-1182"));
        assertTrue(screen(list).containsAll(List.of("Weekly Wages", "Fee: Weekly Wages")));
        // Clearing the query must bring back rows that "wages" had hidden, such as the payout.
        search(list, "");
        AppRun.waitFor(() -> screen(list).contains("Card Takings Payout"));
        list.findViewById(R.id.llFromDate).performClick();
        // With the start date moved to four days ago, the older payout drops out while the wages
        // rows stay in range.
        pickDate(daysAgo(4));
        AppRun.waitFor(() -> !screen(list).contains("Card Takings Payout"));
        assertTrue(screen(list).contains("Weekly Wages"));
    }

    /** "This week" runs Sunday to Saturday even where weeks start on Monday, and the export leaves the list's range alone. */
    @Test
    @Config(qualifiers = "en-rGB-w411dp-h914dp")
    public void exportThisWeekRunsSundayToSaturdayAndKeepsTheListsRange() throws Exception {
        Activity list = follow(open(), R.id.txtViewAllTransactions);
        AppRun.waitFor(() -> screen(list).contains("Invoice Gp-1182"));
        // The list's own start date is captured before exporting so it can be compared after the
        // export.
        String listFrom = ((TextView) list.findViewById(R.id.tvFromDate)).getText().toString();
        list.findViewById(R.id.txtExport).performClick();
        Dialog export = dialogWith(R.id.btnExportAsExcel);
        export.findViewById(R.id.btnExportAsExcel).performClick();
        Calendar sunday = Calendar.getInstance();
        while (sunday.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) sunday.add(Calendar.DATE, -1);
        Calendar saturday = (Calendar) sunday.clone();
        saturday.add(Calendar.DATE, 6);
        // The export goes out as a started intent whose data is the export URL, carrying the
        // Sunday-to-Saturday range, business 201 and the excel format.
        assertEquals(ApiEndPoints.BASE_URL + "api/baas/transactions/baas_201/export/?from_date=" + ymd(sunday) + "&to_date=" + ymd(saturday)
                + "&business_id=201&format=excel", AppRun.nextStarted().getDataString());
        // The list still covers its 21 days: a new search finds last week's invoice.
        search(list, "invoice");
        AppRun.waitFor(() -> !screen(list).contains("Weekly Wages"));
        assertTrue(screen(list).contains("Invoice Gp-1182"));
        // The from-date label is unchanged, so picking "this week" for the export did not touch
        // the list's range.
        assertEquals(listFrom, ((TextView) list.findViewById(R.id.tvFromDate)).getText().toString());
    }

    @Test
    public void beneficiariesSplitActiveAndArchivedAndSearchKeepsTheTab() throws Exception {
        Activity list = follow(open(), R.id.txtViewAllBeneficiary);
        // The active tab is shown first, so archived account XXXX2222 must be absent until the
        // archived tab is picked.
        AppRun.waitFor(() -> screen(list).contains("Account: XXXX6819"));
        assertTrue(screen(list).containsAll(List.of("Beneficiaries", "Account: XXXX9911", "Account: XXXX4321")));
        assertFalse(screen(list).contains("Account: XXXX2222"));
        list.findViewById(R.id.tv_archived).performClick();
        AppRun.waitFor(() -> screen(list).contains("Account: XXXX2222"));
        assertFalse(screen(list).contains("Account: XXXX6819"));
        // "greenleaf" matches nothing in the archived tab, which gives the empty-tab message.
        search(list, "greenleaf");
        AppRun.waitFor(() -> screen(list).contains("No archived beneficiaries found"));
        list.findViewById(R.id.tv_normal).performClick();
        // The query carries over to the active tab: only XXXX9911 shows, and XXXX6819 stays
        // filtered out.
        AppRun.waitFor(() -> screen(list).contains("Account: XXXX9911"));
        assertFalse(screen(list).contains("Account: XXXX6819"));
    }

    @Test
    public void scheduledPaymentsListsAndDeletesOne() throws Exception {
        View root = open();
        // A date five days ahead, so the payment is still scheduled rather than past.
        Calendar day = daysAgo(-5);
        // Creates the payment straight on the stub server with the logged-in merchant's token;
        // close() releases the response body.
        new OkHttpClient().newCall(new Request.Builder().url(ApiEndPoints.BASE_URL + "api/baas/scheduled-payments/baas_201")
                .header("Authorization", "Bearer " + MyApp.getInstance().getMyPreferences().getLoggedInMerchant().token)
                .post(new FormBody.Builder().add("financial_account_id", "fa_2").add("bank_account_id", "ba_1").add("amount", "80")
                        .add("note", "Deposit").add("scheduled_date", ymd(day)).build()).build()).execute().close();
        // Pull to refresh: the dashboard lists the new payment and links to all of them.
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipeRefreshLayout);
        // The refresh listener is private, so reflection reaches it and calls onRefresh without a
        // swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppRun.waitFor(() -> AppRun.texts(root).contains("£80.00"));
        Activity list = follow(root, R.id.txtViewAllSchedulePayments);
        AppRun.waitFor(() -> screen(list).contains("£80.00"));
        assertTrue(screen(list).containsAll(List.of("Schedule Payment", "Harbour Kitchen Ltd / Savings", "To", "Oliver Bennett", "Pending")));
        // Deletes the only row, which is the payment created above.
        row(list.findViewById(android.R.id.content), R.id.rv_transaction_list, 0).findViewById(R.id.imgDelete).performClick();
        dialogWith(R.id.tvConfirm).findViewById(R.id.tvConfirm).performClick();
        AppRun.waitFor(() -> screen(list).contains("No payment found"));
        // Reading the server's list confirms the delete reached the server, not just the screen.
        assertEquals(0, server("api/baas/scheduled-payments/baas_201").getAsJsonArray("list").size());
    }

    @Test
    public void payeesListSearchesAndPaysAPayeeFromThePickedAccount() throws Exception {
        Activity list = follow(open(), R.id.txtViewAllPayee);
        // The link passes the accounts as a JSON array in the "account_list" extra, and the
        // dashboard shows two of them.
        List<FinancialAccountModel> accounts = List.of(new Gson().fromJson(list.getIntent().getStringExtra("account_list"), FinancialAccountModel[].class));
        assertEquals(2, accounts.size());
        AppRun.waitFor(() -> screen(list).contains("Greenleaf Produce"));
        assertTrue(screen(list).containsAll(List.of("Payees", "Oliver Bennett", "Harbour Kitchen Savings")));
        search(list, "green");
        AppRun.waitFor(() -> !screen(list).contains("Oliver Bennett"));
        // After filtering by "green", row 0 is the Greenleaf payee.
        row(list.findViewById(android.R.id.content), R.id.rv_transaction_list, 0).findViewById(R.id.imgFundTransfer).performClick();
        Dialog d = dialogWith(R.id.etAmount);
        // The dialog preselects the main account and the tapped payee's bank account.
        assertEquals("Harbour Kitchen Ltd(Main account)", ((AutoCompleteTextView) d.findViewById(R.id.spinnerFinancialAccount)).getText().toString());
        assertEquals("Greenleaf Produce Ltd \u2022 XXXX9911", ((AutoCompleteTextView) d.findViewById(R.id.spinnerBankAccount)).getText().toString());
        // An amount of 0 with no description makes both checks fail at once.
        type(d, R.id.etAmount, "0");
        d.findViewById(R.id.btnSave).performClick();
        assertTrue(texts(d).containsAll(List.of("Enter a valid amount", "Please enter description")));
        type(d, R.id.etAmount, "10");
        // A £10 transfer shows a £10.05 total, so the fee is 5p.
        assertEquals("£10.05", ((TextView) d.findViewById(R.id.txtTotalAmountValue)).getText().toString());
        type(d, R.id.etDescription, "Veg order");
        d.findViewById(R.id.btnSave).performClick();
        waitToast("Fund transfer successful");
        assertFalse(d.isShowing());
        // Balances are in pence: 1250000 minus 1000 for the £10 minus 5 for the fee.
        assertEquals(1250000 - 1000 - 5, available("fa_1"));
    }

    @Test
    public void payeesExportCountsTheCustomPeriodFirst() throws Exception {
        Activity list = follow(open(), R.id.txtViewAllPayee);
        AppRun.waitFor(() -> screen(list).contains("Greenleaf Produce"));
        list.findViewById(R.id.txtExport).performClick();
        Dialog export = dialogWith(R.id.btnExportAsPdf);
        ((android.widget.RadioButton) export.findViewById(R.id.rdCustom)).setChecked(true);
        assertEquals(View.VISIBLE, export.findViewById(R.id.cvCalender).getVisibility());
        export.findViewById(R.id.llFromDate11).performClick();
        // The period from 60 to 30 days ago has no transactions, so the export stops with a toast,
        // the dialog stays open and nothing is started.
        pickDate(daysAgo(60));
        export.findViewById(R.id.llToDate11).performClick();
        pickDate(daysAgo(30));
        export.findViewById(R.id.btnExportAsPdf).performClick();
        waitToast("Transactions not found");
        assertTrue(export.isShowing());
        assertNull(AppRun.nextStarted());
        export.findViewById(R.id.llToDate11).performClick();
        // Moving the end date to today brings the period up to the present, so the export goes
        // through.
        pickDate(daysAgo(0));
        // The dialog shows the start date as day/month/year.
        assertTrue(texts(export).contains("From: " + String.format(Locale.ENGLISH, "%1$td/%1$tm/%1$tY", daysAgo(60))));
        export.findViewById(R.id.btnExportAsPdf).performClick();
        AppRun.waitFor(() -> !export.isShowing());
        Intent browser = AppRun.nextStarted();
        // The PDF export opens the same endpoint as the Excel export, with format=pdf and the
        // chosen custom range.
        assertEquals(ApiEndPoints.BASE_URL + "api/baas/transactions/baas_201/export/?from_date=" + ymd(daysAgo(60)) + "&to_date="
                + ymd(daysAgo(0)) + "&business_id=201&format=pdf", browser.getDataString());
    }

    @Test
    public void anExpiredSessionOnAListEndsItAndSaysSo() throws Exception {
        View root = open();
        // Resetting the stub server after the dashboard has loaded makes the list's first request
        // come back as an expired session, as the toast check expects.
        StubServer.reset();
        Activity list = follow(root, R.id.txtViewAllTransactions);
        waitToast("Session expired");
        // The stored merchant is cleared, which ends the session.
        assertNull(MyApp.getInstance().getMyPreferences().getLoggedInMerchant());
        // The list falls back to its empty message for the dates it has.
        assertTrue(screen(list).contains("Nothing found for these dates"));
    }
}
