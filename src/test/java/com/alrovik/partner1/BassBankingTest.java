/*
 * Robolectric tests of the BaaS banking dashboard, run on a fixed 411 by 914 dp screen against the
 * stub server. Each test logs in through AppRun, opens Home, taps the banking item and waits for
 * the hub's first page to load. It then drives dialogs and lists as a user would. Results are
 * checked twice: in the texts on screen, and on the server through GET calls in the merchant's
 * session that read balances, payees and payouts back.
 */
package com.alrovik.partner1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.partner1.common.MyPreferences;
import com.alrovik.partner1.fragments.BASSBanking;
import com.alrovik.partner1.fragments.CaxTonCardAndBank;
import com.alrovik.partner1.models.MerchantBusinesses;
import com.alrovik.partner1.network.ApiEndPoints;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/** J15: the BASS dashboard (BASSBanking), opened from Home's banking item as the hub's bank page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h914dp")
public class BassBankingTest {
    /**
     * Static so that helpers and lambdas share them; each openHub call replaces both.
     */
    static FragmentActivity home;
    static BASSBanking banking;

    @AfterClass
    public static void stopServer() {
        // Stops the server once, after all tests in this class; loggedIn resets it before each
        // test.
        StubServer.stop();
    }

    // ---- helpers ----

    /** Logged in, Home's banking item: the hub's bank page once its dashboard has loaded. */
    static View open() throws Exception {
        AppRun.loggedIn("Built-in Printer");
        return openHub();
    }

    /** From the launcher, already logged in, to the hub's bank page once its dashboard has loaded. */
    static View openHub() {
        Application app = RuntimeEnvironment.getApplication();
        // Launches the app's launcher intent and follows the screens it opens by itself until Home
        // stays.
        home = (FragmentActivity) AppRun.follow(AppRun.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        home.findViewById(R.id.flBankingService).performClick();
        // Waits until the navigation host holds the hub and its pager has been set.
        AppRun.waitFor(() -> hub() != null && hub().viewPager != null);
        // The dashboard is a child fragment of the hub; the loop keeps the last BASSBanking it
        // finds.
        for (Fragment f : hub().getChildFragmentManager().getFragments())
            if (f instanceof BASSBanking) banking = (BASSBanking) f;
        // The payee card turning visible is taken as the sign that the dashboard has loaded.
        AppRun.waitFor(() -> banking.requireView().findViewById(R.id.cardPayee).getVisibility() == View.VISIBLE);
        return banking.requireView();
    }

    static CaxTonCardAndBank hub() {
        // Returns null while the navigation host shows some other screen, so waitFor can poll
        // until the hub arrives.
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return f instanceof CaxTonCardAndBank ? (CaxTonCardAndBank) f : null;
    }

    static View find(View root, String text) {
        // Hidden subtrees are skipped, so only a visible text is found, and the first match in
        // child order wins.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
        // An always-true wait idles the main looper once, running whatever the click posted.
        AppRun.waitFor(() -> true);
    }

    /** The last shown dialog still open that holds the view. */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog backwards and skips closed ones, so a dialog
        // stacked on top is picked first.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        return null;
    }

    static List<String> texts(Dialog d) {
        return AppRun.texts(d.getWindow().getDecorView());
    }

    /**
     * setText fires the field's text watchers as typing would, so amounts are reformatted and fee
     * labels recomputed.
     */
    static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    static void waitToast(String text) {
        // Polls until the newest toast shows exactly this text; an older toast with the same text
        // does not count.
        AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static View row(View root, int recyclerId, int position) {
        // Only bound rows have a view holder, so the position must be one the list has laid out.
        return ((RecyclerView) root.findViewById(recyclerId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** GET on the stub server in the logged-in merchant's session. */
    static JsonObject server(String path) throws Exception {
        // The raw body comes from CaxTonScreensTest.server. A JSON array is wrapped as {"list":
        // ...}, so callers always get an object and read arrays through getAsJsonArray("list").
        String body = CaxTonScreensTest.server(path);
        return body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : JsonParser.parseString("{\"list\":" + body + "}").getAsJsonObject();
    }

    static long available(String account) throws Exception {
        // Walks stripe_financial_account, balance, available, gbp, value, the available amount in
        // pence. For example, fa_1 reads 1250000, shown on screen as £12500.00.
        return server("api/baas/financial-accounts/baas_201/balance/" + account).getAsJsonObject("stripe_financial_account")
                .getAsJsonObject("balance").getAsJsonObject("available").getAsJsonObject("gbp").get("value").getAsLong();
    }

    // ---- jobs ----

    @Test
    public void bankingItemOpensTheHubOnTheBankPageWithAccountsPayeesAndTransactions() throws Exception {
        View root = open();
        // Page 0 of the hub's pager is the bank page.
        assertEquals(0, hub().viewPager.getCurrentItem());
        List<String> texts = AppRun.texts(root);
        // The account label joins holder and nickname the way FinancialAccountModel.toString
        // builds it. Money is shown in pounds with two decimals, and outgoing amounts carry a
        // minus.
        assertTrue(texts.toString(), texts.containsAll(List.of("Harbour Kitchen Ltd(Main account)", "12345678", "040004",
                "Oliver Bennett", "Greenleaf Produce", "No scheduled payments", "Weekly Wages", "-£450.00", "£1820.40")));
        // The business's bank accounts, handed to their card, archived ones marked.
        assertTrue(texts.containsAll(List.of("Account: XXXX6819", "Account: XXXX2222", "Archived")));
    }

    @Test
    public void backFromAWalletsDetailShowsTheWalletsOnPageOneWithoutThePouchService() throws Exception {
        // The saved business is changed before Home starts, so the hub is built as though
        // pouch_service were off.
        MyPreferences preferences = AppRun.loggedIn("Built-in Printer");
        MerchantBusinesses business = preferences.getMerchantBusinesses();
        business.pouch_service = false;
        preferences.saveMerchantBusinesses(business);
        openHub();
        hub().viewPager.setCurrentItem(1);
        View wallets = hub().issuingCardList.requireView();
        // Page 1 holds the wallet list; waiting for three rows covers the wallets answer.
        AppRun.waitFor(() -> hub().issuingCardList.caxTonWalletListAdapter.getItemCount() == 3);
        row(wallets, R.id.rv_wallet_list, 0).performClick();
        assertEquals(View.VISIBLE, wallets.findViewById(R.id.const_wallet_detail).getVisibility());
        // Back must close the wallet detail and show the list again while staying on the hub.
        home.onBackPressed();
        assertEquals(View.VISIBLE, wallets.findViewById(R.id.rv_wallet_list).getVisibility());
        assertEquals(View.GONE, wallets.findViewById(R.id.const_wallet_detail).getVisibility());
        assertTrue(hub().isVisible());
    }

    @Test
    public void viewBalanceShowsTheAccountsBalancesInPounds() throws Exception {
        View root = open();
        // The dialog's texts are checked in layout order, with pence turned into pounds: 1250000
        // becomes £12500.00.
        click(root, "View balance");
        AppRun.waitFor(() -> dialogWith(R.id.tvAvailableBalance) != null);
        assertEquals(List.of("View Balance (Main account)", "Available balance", "£12500.00", "Inbound pending", "£250.00",
                "Outbound pending", "£0.00", "Close"), texts(dialogWith(R.id.tvAvailableBalance)));
    }

    @Test
    public void fundTransferFromAnAccountMovesMoneyAndTheFeeAndListsTheTransaction() throws Exception {
        View root = open();
        click(root, "Fund transfer");
        AppRun.waitFor(() -> dialogWith(R.id.etAmount) != null);
        Dialog d = dialogWith(R.id.etAmount);
        // The first active bank account is preselected: the merchant's own savings account (fa_2).
        assertEquals("Harbour Kitchen Ltd \u2022 XXXX4321", ((AutoCompleteTextView) d.findViewById(R.id.spinnerBankAccount)).getText().toString());
        // Typed without a separator; the field's watcher rewrites it as 1,250.5.
        type(d, R.id.etAmount, "1250.5");
        // 0.5 % of £1,250.50, and the total the account pays.
        assertEquals("1,250.5", ((EditText) d.findViewById(R.id.etAmount)).getText().toString());
        // 0.5 % of 1250.50 is 6.2525, shown as £6.25, and the total is 1250.50 + 6.25 = £1256.75.
        assertEquals("£6.25", ((TextView) d.findViewById(R.id.txtOurFeesValue)).getText().toString());
        assertEquals("£1256.75", ((TextView) d.findViewById(R.id.txtTotalAmountValue)).getText().toString());
        type(d, R.id.etDescription, "Move to savings");
        d.findViewById(R.id.btnSave).performClick();
        waitToast("Fund transfer successful");
        assertFalse(d.isShowing());
        // Pence on the server: 125050 out of fa_1 with a 625 fee, 125050 into fa_2.
        assertEquals(1250000 - 125050 - 625, available("fa_1"));
        // fa_2 starts at 300000 pence and gains exactly the amount moved, without the fee.
        assertEquals(300000 + 125050, available("fa_2"));
        // Waits for the reloaded list to show the debit before checking the fee row and the credit
        // row.
        AppRun.waitFor(() -> AppRun.texts(root).contains("-£1250.50"));
        // The description appears title-cased, and the fee is listed as its own outgoing row.
        assertTrue(AppRun.texts(root).containsAll(List.of("Move To Savings", "-£6.25", "£1250.50")));
    }

    @Test
    public void fundTransferChecksTheFormAndShowsTheServersRefusal() throws Exception {
        View root = open();
        click(root, "Fund transfer");
        AppRun.waitFor(() -> dialogWith(R.id.etAmount) != null);
        Dialog d = dialogWith(R.id.etAmount);
        // A lone dot counts as no amount, so the total stays at £0.00.
        type(d, R.id.etAmount, ".");
        assertEquals("£0.00", ((TextView) d.findViewById(R.id.txtTotalAmountValue)).getText().toString());
        // Both errors show together, so every field is checked before the form refuses to save.
        d.findViewById(R.id.btnSave).performClick();
        assertTrue(texts(d).containsAll(List.of("Enter a valid amount", "Please enter description")));
        // £20000 is more than fa_1's £12500.00, so the server refuses the transfer.
        type(d, R.id.etAmount, "20000");
        type(d, R.id.etDescription, "Too much");
        d.findViewById(R.id.btnSave).performClick();
        // The refusal is looked for in the activity's content, outside the dialog, and the dialog
        // stays open.
        AppRun.waitFor(() -> find(home.findViewById(android.R.id.content), "Insufficient balance") != null);
        assertTrue(d.isShowing());
        // After the refusal, fa_1 still holds its seeded 1250000 pence.
        assertEquals(1250000, available("fa_1"));
    }

    @Test
    public void payeeDetailsSplitActiveAndArchivedAndVerifyAnAccount() throws Exception {
        View root = open();
        // Row 0 is the first payee; its details open showing active accounts only.
        row(root, R.id.rvPayee, 0).performClick();
        Dialog d = dialogWith(R.id.rvBeneficairesList);
        AppRun.waitFor(() -> texts(d).contains("Account: XXXX6819"));
        assertTrue(texts(d).containsAll(List.of("Oliver Bennett", "oliver.bennett@example.com", "07700900456")));
        assertFalse(texts(d).contains("Account: XXXX2222"));
        // tv_archived switches the list to the archived accounts and hides the active one.
        d.findViewById(R.id.tv_archived).performClick();
        AppRun.waitFor(() -> texts(d).contains("Account: XXXX2222"));
        assertFalse(texts(d).contains("Account: XXXX6819"));
        d.dismiss();

        // Row 1, the second payee, starts with an unverified account.
        row(root, R.id.rvPayee, 1).performClick();
        Dialog greenleaf = dialogWith(R.id.rvBeneficairesList);
        AppRun.waitFor(() -> texts(greenleaf).contains("Unverified"));
        // Tapping the account row asks the server to verify it, after which the row reloads as
        // Verified.
        row(greenleaf.getWindow().getDecorView(), R.id.rvBeneficairesList, 0).performClick();
        waitToast("Verification initiated successfully");
        AppRun.waitFor(() -> texts(greenleaf).contains("Verified"));
        assertEquals("verified", server("api/baas/recipients/baas_201/payee/rcp_2").getAsJsonArray("bank_accounts")
                .get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void attachingAnAccountFromThePayeeShowsItThere() throws Exception {
        View root = open();
        row(root, R.id.rvPayee, 1).performClick();
        Dialog payee = dialogWith(R.id.rvBeneficairesList);
        // Opened from a payee's dialog, the bank form hides the payee picker; the account goes to
        // that payee.
        click(payee.getWindow().getDecorView(), "Attach beneficiary");
        Dialog bank = dialogWith(R.id.etHolderName);
        assertEquals(View.GONE, bank.findViewById(R.id.tilBankAccount).getVisibility());
        type(bank, R.id.etHolderName, "Greenleaf Produce Ltd");
        type(bank, R.id.etAccountNumber, "44556677");
        // The sort code is typed with dashes here and without them in the next test, and both
        // forms are accepted.
        type(bank, R.id.etSortCode, "20-04-15");
        bank.findViewById(R.id.btnSave).performClick();
        waitToast("Bank account added successfully");
        // The open payee dialog reloads and lists the new account by its last four digits.
        AppRun.waitFor(() -> texts(payee).contains("Account: XXXX6677"));
        // Two accounts on the server: the seeded one and the one just added.
        assertEquals(2, server("api/baas/recipients/baas_201/payee/rcp_2").getAsJsonArray("bank_accounts").size());
    }

    @Test
    public void addBankAccountOnTheBeneficiariesCardAttachesItToThePickedPayee() throws Exception {
        View root = open();
        click(root, "Add");
        Dialog bank = dialogWith(R.id.etHolderName);
        AutoCompleteTextView picker = bank.findViewById(R.id.spinnerBankAccount);
        // The drop-down is shown first, so a list selection can be set and then completed.
        picker.showDropDown();
        AppRun.waitFor(() -> true);
        // Entry 1 is the second payee; performCompletion writes that payee's toString, its display
        // name, into the field.
        picker.setListSelection(1);
        picker.performCompletion();
        assertEquals("Greenleaf Produce", picker.getText().toString());
        type(bank, R.id.etHolderName, "Greenleaf Produce Ltd");
        type(bank, R.id.etAccountNumber, "44556677");
        type(bank, R.id.etSortCode, "200415");
        bank.findViewById(R.id.btnSave).performClick();
        waitToast("Bank account added successfully");
        assertEquals(2, server("api/baas/recipients/baas_201/payee/rcp_2").getAsJsonArray("bank_accounts").size());
        // The payee is reloaded: its details now list the new account.
        AppRun.waitFor(() -> !bank.isShowing());
        // Reopening the payee lists the new account, which shows its data was reloaded.
        row(root, R.id.rvPayee, 1).performClick();
        AppRun.waitFor(() -> texts(dialogWith(R.id.rvBeneficairesList)).contains("Account: XXXX6677"));
    }

    @Test
    public void addPayeeCreatesItThenAttachesItsFirstAccount() throws Exception {
        View root = open();
        click(root, "Add payee");
        Dialog d = dialogWith(R.id.etGivenName);
        d.findViewById(R.id.btnSave).performClick();
        // An empty save shows the required-email error inside the dialog.
        assertTrue(texts(d).contains("Contact Email is required"));
        type(d, R.id.etContactEmail, "ava.turner@example.com");
        type(d, R.id.etGivenName, "Ava");
        type(d, R.id.etSurName, "Turner");
        d.findViewById(R.id.btnSave).performClick();
        // Once the payee exists, the same dialog turns into the Add Beneficiary form for its first
        // account.
        AppRun.waitFor(() -> texts(d).contains("Add Beneficiary"));
        // The dashboard's payee list shows the new name, formed from the given name and the
        // surname.
        AppRun.waitFor(() -> AppRun.texts(root).contains("Ava Turner"));
        type(d, R.id.etHolderName, "Ava Turner");
        type(d, R.id.etAccountNumber, "12121212");
        type(d, R.id.etSortCode, "309634");
        d.findViewById(R.id.btnSave).performClick();
        waitToast("Bank account added successfully");
        assertFalse(d.isShowing());
        // The new payee comes first in the server's list.
        JsonObject ava = server("api/baas/recipients/baas_201").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("Ava Turner", ava.get("display_name").getAsString());
        // last4 of the account number 12121212 is 1212.
        assertEquals("1212", ava.getAsJsonArray("bank_accounts").get(0).getAsJsonObject().get("last4").getAsString());
    }

    @Test
    public void deletingAPayeeRemovesIt() throws Exception {
        View root = open();
        ((ViewGroup) row(root, R.id.rvPayee, 1)).findViewById(R.id.imgDelete).performClick();
        // The delete icon asks for confirmation first; tapping confirm in that dialog sends the
        // delete.
        dialogWith(R.id.tvConfirm).findViewById(R.id.tvConfirm).performClick();
        AppRun.waitFor(() -> !AppRun.texts(root).contains("Greenleaf Produce"));
        // Two payees remain on the server once the second one is removed.
        assertEquals(2, server("api/baas/recipients/baas_201").getAsJsonArray("list").size());
    }

    @Test
    public void schedulePaymentIsAddedForALaterDayAndDeleted() throws Exception {
        View root = open();
        root.findViewById(R.id.txtAddSchedulePayments).performClick();
        AppRun.waitFor(() -> dialogWith(R.id.etDate) != null);
        Dialog d = dialogWith(R.id.etDate);
        d.findViewById(R.id.etDate).performClick();
        // The date field opens a DatePickerDialog, which is the newest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Three days ahead gives a later day for the payout.
        day.add(Calendar.DATE, 3);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button writes the picked date into the field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> true);
        type(d, R.id.etAmount, "25");
        type(d, R.id.etDescription, "Rent share");
        d.findViewById(R.id.btnSave).performClick();
        waitToast("Schedule payment successful");
        // Calendar months are zero-based, hence the +1; March is month 2 and formats as 03.
        String date = String.format("%04d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        AppRun.waitFor(() -> AppRun.texts(root).contains("£25.00"));
        // The payout row names its financial account as holder, a slash, then nickname, and starts
        // out Pending.
        assertTrue(AppRun.texts(root).containsAll(List.of("Harbour Kitchen Ltd / Main account", "Pending")));
        JsonObject payout = server("api/baas/scheduled-payments/baas_201").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(date, payout.get("scheduled_date").getAsString());
        // The server keeps the amount in pounds with two decimals, so 25 is stored as 25.00.
        assertEquals("25.00", payout.get("amount").getAsString());

        ((ViewGroup) row(root, R.id.rvSchedulePayments, 0)).findViewById(R.id.imgDelete).performClick();
        dialogWith(R.id.tvConfirm).findViewById(R.id.tvConfirm).performClick();
        // With the only payout gone, the empty-state text comes back.
        AppRun.waitFor(() -> AppRun.texts(root).contains("No scheduled payments"));
        assertEquals(0, server("api/baas/scheduled-payments/baas_201").getAsJsonArray("list").size());
    }

    @Test
    public void aTransactionsDetailOpensItsReceipt() throws Exception {
        View root = open();
        // Row 1 of the transactions is the £450.00 outgoing payment.
        row(root, R.id.rvTransactions, 1).performClick();
        Dialog d = dialogWith(R.id.cardDownloadReceipt);
        // The detail shows the payee, its account number and sort code, the reference, the status
        // and the bank transaction id.
        assertTrue(texts(d).toString(), texts(d).containsAll(List.of("-£450.00", "Oliver Bennett", "31926819", "601613", "Weekly Wages", "Completed", "SBT4471029381")));
        d.findViewById(R.id.cardDownloadReceipt).performClick();
        // The receipt opens as an ACTION_VIEW intent for a browser rather than as a screen of the
        // app.
        Intent browser = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The BASS_TRANSACTIONS prefix plus the BaaS id, "/receipt/" and the transaction id.
        assertEquals(ApiEndPoints.BASE_URL + "api/baas/transactions/baas_201/receipt/tx_1", browser.getDataString());
    }
}
