/*
 * Drives the wallet detail, reached from Home's banking item, into its four screens: wallet and
 * pouch transactions, bank transactions, and standing instructions. It checks each list against
 * the stub server's data, along with its search, date filter and export URL, and adds, edits and
 * deletes a standing instruction. walletDetail signs in, launches the app and returns the wallet
 * detail view. open then taps one of its rows and launches the activity that tap started. The
 * static helpers are shared with CaxTonRulesTest, and each expects the screen's asynchronous work
 * to be waited on before it reads views.
 */
package com.alrovik.partner1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.partner1.activities.CaxTonBankTransctionListActivity;
import com.alrovik.partner1.activities.CaxTonStandingInstructionsActivity;
import com.alrovik.partner1.activities.CaxTonTransctionListActivity;
import com.alrovik.partner1.activities.HomeActivity;
import com.alrovik.partner1.fragments.CaxTonCardAndBank;
import com.alrovik.partner1.network.ApiEndPoints;
import com.alrovik.partner1.utils.Constants;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

/** J17: the wallet detail's rows open the wallet/pouch and bank transaction lists and the standing instructions. */
@RunWith(RobolectricTestRunner.class)
public class CaxTonScreensTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Finds the CaxTonCardAndBank fragment among Home's attached fragments. It returns null until
     * the banking item has added that fragment, which the wait in walletDetail allows for.
     */
    private static CaxTonCardAndBank hub(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof CaxTonCardAndBank) return (CaxTonCardAndBank) f;
        return null;
    }

    /** Logged in, from the launcher to Home, its banking item, then the named wallet's detail. */
    static View walletDetail(String walletName) throws Exception {
        AppRun.loggedIn("Built-in Printer");
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent starts the app as a user would; the cast requires the activity that
        // follow returns to be HomeActivity.
        HomeActivity home = (HomeActivity) AppRun.follow(AppRun.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        home.findViewById(R.id.flBankingService).performClick();
        // The hub, its issuingCardList and at least one wallet row must all exist before a row can
        // be searched. hub is called afresh on each poll because the fragment only appears after
        // the tap.
        AppRun.waitFor(() -> hub(home) != null && hub(home).issuingCardList != null && hub(home).issuingCardList.rv_wallet_list.getChildCount() > 0);
        // row throws if the named wallet is not among the laid-out rows.
        row(hub(home).issuingCardList.rv_wallet_list, walletName).performClick();
        // The detail lives in the same fragment's view rather than a new screen, so the card
        // list's root view is returned.
        View detail = hub(home).issuingCardList.getView();
        // The visibility of const_wallet_detail marks that the chosen wallet's detail is showing.
        AppRun.waitFor(() -> detail.findViewById(R.id.const_wallet_detail).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The screen a wallet detail row opens, as the app starts it. */
    static Activity open(View detail, int rowId) {
        detail.findViewById(rowId).performClick();
        // The row's tap only records a started intent; launch creates that activity so the test
        // can drive it.
        Activity screen = AppRun.launch(AppRun.nextStarted());
        // The screen must stay open after creation; one that finishes at once fails the wait.
        AppRun.waitFor(() -> !screen.isFinishing());
        return screen;
    }

    static View row(RecyclerView list, String text) {
        // Only children currently laid out are searched, so a row scrolled out of view is not
        // found; the first child whose texts contain the text wins.
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppRun.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        // The failure lists every text in the list to show what was there instead.
        throw new AssertionError(text + " not in " + AppRun.texts(list));
    }

    static int count(Activity screen, int listId) {
        // Counts the adapter's items, including rows not laid out, so the result reflects the data
        // loaded rather than what fits on screen.
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    static List<String> texts(Activity screen) {
        return AppRun.texts(screen.getWindow().getDecorView());
    }

    /** Types into the action bar's search and submits. */
    static void search(Activity screen, String text) {
        ((SearchView) shadowOf(screen).getOptionsMenu().findItem(R.id.action_search).getActionView()).setQuery(text, true);
        // Passing true submits the query; idling runs the work the submit posts before the caller
        // checks the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the date picker last opened and presses its OK. */
    static void pickDate(LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so LocalDate's month value is lowered by one: March,
        // month 3, is set as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Pressing OK delivers the date to the screen's listener; idling then lets any reload that
        // listener posts start.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the export dialog, picks a period (its radio id; for rdCustom, optionally its from and
     * to dates) and exports as Excel; the URL opened, or null.
     */
    static String export(Activity screen, int periodId, LocalDate... custom) {
        screen.findViewById(R.id.txtExport).performClick();
        // Once opened, the export dialog is the latest dialog, and a period is chosen by clicking
        // its radio button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(periodId).performClick();
        // Dates are set only when exactly two are given; with none, a custom period keeps whatever
        // dates the dialog already shows.
        if (custom.length == 2) {
            // Each date row opens a date picker, which pickDate then fills and confirms.
            dialog.findViewById(R.id.llFromDate11).performClick();
            pickDate(custom[0]);
            dialog.findViewById(R.id.llToDate11).performClick();
            pickDate(custom[1]);
        }
        // Clearing earlier toasts ensures only a toast raised by this export can end the wait
        // below.
        ShadowToast.reset();
        dialog.findViewById(R.id.btnExportAsExcel).performClick();
        // A one-slot array lets the lambda record the intent, since captured locals must be
        // effectively final.
        Intent[] view = new Intent[1];
        // Each poll takes the next started intent. The wait ends on an intent or a toast,
        // whichever comes first.
        AppRun.waitFor(() -> (view[0] = AppRun.nextStarted()) != null || ShadowToast.getLatestToast() != null);
        // A toast with no intent means nothing was exported.
        if (view[0] == null) return null;
        // The export must open its URL with a view intent whose data is that URL.
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        return view[0].getDataString();
    }

    /** What the server holds for the logged-in merchant at a path. */
    static String server(String path) throws Exception {
        // Uses the token the app stored at login, so the request sees the same merchant's data as
        // the screens do.
        String token = MyApp.getInstance().getMyPreferences().getLoggedInMerchant().token;
        // The call runs synchronously on the test thread, and try-with-resources closes the
        // response once its body is read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(ApiEndPoints.BASE_URL + path)
                .header("Authorization", "Bearer " + token).build()).execute()) {
            return r.body().string();
        }
    }

    @Test
    public void walletTransactionsAreListedSearchedAndExported() throws Exception {
        View detail = walletDetail("Operations wallet");
        detail.findViewById(R.id.txt_wallet_transactions).performClick();
        // The intent is read before launch to check the extras the detail passes.
        Intent intent = AppRun.nextStarted();
        assertEquals(CaxTonTransctionListActivity.class.getName(), intent.getComponent().getClassName());
        // The operations wallet is sent as wal_1.
        assertEquals("wal_1", intent.getStringExtra("wallet_id"));
        // With a default of true, this passes only when the pouch flag is present and false, not
        // merely absent.
        assertFalse(intent.getBooleanExtra(Constants.ISFROMUBSIDIWALLET, true));
        Activity screen = AppRun.launch(intent);
        // Three rows is the operations wallet's full list.
        AppRun.waitFor(() -> count(screen, R.id.rv_transaction_list) == 3);
        assertTrue(texts(screen).containsAll(List.of("Card 0011 purchase", "To: Metro Cash & Carry", "-£45.99", "Wallet load", "+£1000.00")));

        search(screen, "parking");
        // The search narrows the same list to the single parking transaction.
        AppRun.waitFor(() -> count(screen, R.id.rv_transaction_list) == 1);
        assertTrue(texts(screen).contains("To: Bristol Parking"));

        String url = export(screen, R.id.rdCustom, LocalDate.now().minusDays(20), LocalDate.now());
        // A custom export of the last 20 days goes to the transaction report, carries the wallet
        // id and ends by asking for Excel.
        assertTrue(url, url.startsWith(ApiEndPoints.TRANSACTION_REPORT_EXPORT) && url.contains("wallet_id=wal_1") && url.endsWith("format=excel"));
    }

    @Test
    public void thePouchWalletListsThePouchTransactions() throws Exception {
        View detail = walletDetail("Tips pouch");
        detail.findViewById(R.id.txt_wallet_transactions).performClick();
        Intent intent = AppRun.nextStarted();
        // Here the default is false, so the pouch flag must be present and true.
        assertTrue(intent.getBooleanExtra(Constants.ISFROMUBSIDIWALLET, false));
        Activity screen = AppRun.launch(intent);
        AppRun.waitFor(() -> count(screen, R.id.rv_transaction_list) == 2);
        assertTrue(texts(screen).containsAll(List.of("Tips paid out", "To: Oliver Bennett (601613 31926819)", "-£50.00", "Tips pouch", "+£120.00")));
        String url = export(screen, R.id.rdCustom, LocalDate.now().minusDays(20), LocalDate.now());
        // A pouch export goes to its own endpoint, not the wallet report.
        assertTrue(url, url.startsWith(ApiEndPoints.POUCH_REPORT_EXPORT));
    }

    @Test
    public void bankTransactionsFollowTheDatesAndExport() throws Exception {
        Activity screen = open(walletDetail("Operations wallet"), R.id.txt_bank_transactions);
        // open returns whatever activity the row started, so its class is checked.
        assertEquals(CaxTonBankTransctionListActivity.class, screen.getClass());
        AppRun.waitFor(() -> count(screen, R.id.rv_transaction_list) == 6);
        assertTrue(texts(screen).containsAll(List.of("Card takings transfer", "Harbour Kitchen Ltd · TAKINGS", "+£1200.00")));

        screen.findViewById(R.id.llFromDate).performClick();
        // Moving the from-date to ten days ago refetches the list and leaves 3 of the 6 rows.
        pickDate(LocalDate.now().minusDays(10));
        AppRun.waitFor(() -> count(screen, R.id.rv_transaction_list) == 3);
        // The label shows the date as dd/mm/yyyy; all three format fields take the one argument.
        assertTrue(texts(screen).contains("From: " + String.format("%1$td/%1$tm/%1$tY", LocalDate.now().minusDays(10))));

        // The bank export needs no custom dates. Its URL sits under the bank user's
        // transactions-export path.
        String url = export(screen, R.id.rdLast3Months);
        assertTrue(url, url.startsWith(ApiEndPoints.BANK_TRANSACTION_LIST + "fu_201/transactions-export?"));
    }

    @Test
    public void standingInstructionsAreAddedEditedAndDeleted() throws Exception {
        Activity screen = open(walletDetail("Operations wallet"), R.id.txt_standing_instructions);
        assertEquals(CaxTonStandingInstructionsActivity.class, screen.getClass());
        RecyclerView list = screen.findViewById(R.id.rv_beneficaires_list);
        AppRun.waitFor(() -> list.getChildCount() == 1);
        // The seeded row's texts, in order: beneficiary, amount, schedule with start, end, notes,
        // and the two actions.
        assertEquals(List.of("Cityline Property Management", "£1500.00", "Monthly from 01/01/2030", "Until 31/12/2030", "Shop rent", "Edit", "Delete"),
                AppRun.texts(list.getChildAt(0)));

        // Add: a weekly order to the first beneficiary.
        Dialog form = CaxTonRulesTest.openForm(screen.findViewById(R.id.float_add));
        ((Spinner) form.findViewById(R.id.spinnerStandingType)).setSelection(1);
        // The second standing type is left to settle on the looper before the next spinner is set.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) form.findViewById(R.id.spinnerOrderDate)).setSelection(1);
        // With the weekday chosen on the spinner above, only the expiry is picked, six months
        // ahead; the beneficiary spinner keeps its first entry.
        form.findViewById(R.id.llExpiryDateDate).performClick();
        pickDate(LocalDate.now().plusMonths(6));
        ((EditText) form.findViewById(R.id.etAmount)).setText("1250.5");
        ((EditText) form.findViewById(R.id.etNotes)).setText("Veg box");
        // 1250.5 as typed is shown and stored with two decimals, as 1250.50.
        form.findViewById(R.id.btnSubmit).performClick();
        AppRun.waitFor(() -> list.getChildCount() == 2);
        // The new row carries the first beneficiary's name and a weekly schedule on Monday.
        assertTrue(AppRun.texts(row(list, "Veg box")).containsAll(List.of("Greenleaf Produce Ltd", "£1250.50", "Weekly on Monday")));
        String held = server("api/bank/users/fu_201/standing-instructions");
        // The server record ties the new order to ben_1, with days monday and the two-decimal
        // amount.
        assertTrue(held, held.contains("\"beneficiary_id\":\"ben_1\"") && held.contains("\"days\":\"monday\"") && held.contains("\"amount\":\"1250.50\""));

        // Edit the seeded one: the form opens filled in.
        Dialog edit = CaxTonRulesTest.openForm(row(list, "Shop rent").findViewById(R.id.txt_edit));
        // Idling lets the edit form fill its fields from the row being edited.
        shadowOf(Looper.getMainLooper()).idle();
        // The edit form shows the amount with a thousands separator, 1,500.00, while the row shows
        // £1500.00.
        assertTrue(AppRun.texts(edit.getWindow().getDecorView()).containsAll(List.of("Edit standing order", "Cityline Property Management", "Monthly", "1,500.00")));
        ((EditText) edit.findViewById(R.id.etAmount)).setText("1600");
        edit.findViewById(R.id.btnSubmit).performClick();
        // Only the amount changes; the form closing marks that the update was accepted.
        AppRun.waitFor(() -> !edit.isShowing());
        // The stored amount is normalised to 1600.00.
        assertTrue(server("api/bank/users/fu_201/standing-instructions").contains("\"amount\":\"1600.00\""));

        // Delete it after confirming.
        row(list, "Shop rent").findViewById(R.id.txt_delete).performClick();
        // Delete first asks for confirmation, and nothing is removed before tvConfirm is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(confirm.getWindow().getDecorView()).contains("Are you sure you want to delete?"));
        confirm.findViewById(R.id.tvConfirm).performClick();
        // Two rows drop back to one, the weekly order added above.
        AppRun.waitFor(() -> list.getChildCount() == 1);
        assertFalse(server("api/bank/users/fu_201/standing-instructions").contains("Shop rent"));
    }
}
