/*
 * Robolectric tests that drive one card's transaction list and a wallet's top-up list against the
 * stub server, reading only the text the screens render. Every transaction test enters through
 * openTransactions, which goes from the card detail to the list and returns it only once rows have
 * loaded. The tests then cover search filtering, the PDF export link, the export's default week
 * and the list keeping its range after a detail closes. The stub server is shared by all tests
 * here and is stopped once, after the last one.
 */
package com.alrovik.partner1;

import static com.alrovik.partner1.IssuingCardDetailTest.click;
import static com.alrovik.partner1.IssuingCardDetailTest.dialogWith;
import static com.alrovik.partner1.IssuingCardDetailTest.openCard;
import static com.alrovik.partner1.IssuingCardDetailTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.alrovik.partner1.activities.IssuingCardTransactionListActivity;
import com.alrovik.partner1.activities.IssuingTopUpTransactionActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import stubserver.StubServer;

/** J19: a card's transactions ("View all") and the business's top-ups (the hub's "Top-ups"). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class IssuingTransactionsTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Taps "View all" on a card's detail, checks that the started screen is the transaction list,
     * and launches that intent by hand. It returns only after the known row "Cloud Menu Apps"
     * appears, so callers never assert against a list that is still loading.
     */
    static Activity openTransactions() throws Exception {
        Activity card = openCard("card_a11");
        click(root(card), "View all");
        Intent intent = AppRun.nextStarted();
        assertEquals(IssuingCardTransactionListActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = AppRun.launch(intent);
        AppRun.waitFor(() -> AppRun.texts(root(list)).contains("Cloud Menu Apps"));
        return list;
    }

    @Test
    public void viewAllListsTheCardsTransactionsAndSearchesThem() throws Exception {
        Activity list = openTransactions();
        assertTrue(AppRun.texts(root(list)).containsAll(List.of("Metro Cash & Carry", "Quayside Fuel", "Kitchen Supplies Direct", "£8.99")));
        // The list is scoped to one card, so a row belonging to another card must be absent.
        assertFalse(AppRun.texts(root(list)).contains("Bristol Parking")); // another card's
        // Runs pending main-thread work so that the options menu, and with it the search item,
        // exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SearchView search = (SearchView) shadowOf(list).getOptionsMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("fuel", true);
        // Filtering may not finish at once, so the test waits for the non-matching row to
        // disappear before checking the match.
        AppRun.waitFor(() -> !AppRun.texts(root(list)).contains("Metro Cash & Carry"));
        assertTrue(AppRun.texts(root(list)).contains("Quayside Fuel"));
        // Clearing the query without submitting it must be enough to bring back the full list.
        search.setQuery("", false);
        AppRun.waitFor(() -> AppRun.texts(root(list)).contains("Metro Cash & Carry"));
    }

    @Test
    public void exportOpensTheCardsPdfWhenTheRangeHasTransactions() throws Exception {
        Activity list = openTransactions();
        list.findViewById(R.id.txtExport).performClick();
        View export = dialogWith(R.id.btnExportAsPdf).getWindow().getDecorView();
        click(export, "Last 3 months");
        click(export, "Export as PDF");
        // The one-element array lets the lambda store the intent it polls for, because a lambda
        // may only capture effectively final locals.
        Intent[] opened = new Intent[1];
        AppRun.waitFor(() -> (opened[0] = AppRun.nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        // The URL is passed as the failure message, so a mismatch shows the whole link.
        assertTrue(opened[0].getDataString(), opened[0].getDataString().contains("format=pdf&card_id=card_a11"));
    }

    /** "This week" runs Sunday to Saturday where weeks start on Monday; the export and a closed detail leave the list its dates. */
    @Test
    @Config(qualifiers = "en-rGB-h1000dp")
    public void exportThisWeekAndAClosedDetailLeaveTheListItsDates() throws Exception {
        Activity list = openTransactions();
        String from = ((TextView) list.findViewById(R.id.tvFromDate)).getText().toString();
        list.findViewById(R.id.txtExport).performClick();
        click(dialogWith(R.id.btnExportAsPdf).getWindow().getDecorView(), "Export as PDF");
        Intent[] opened = new Intent[1];
        AppRun.waitFor(() -> (opened[0] = AppRun.nextStarted()) != null);
        // previousOrSame(SUNDAY) leaves a Sunday unchanged and otherwise steps back, so on a
        // Wednesday it goes back three days. The expected range then runs six days further, to
        // Saturday.
        LocalDate sunday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        assertEquals(sunday + ".." + sunday.plusDays(6), CaxTonRulesTest.range(opened[0].getDataString()));
        // Opening a row's detail and dismissing it makes the list reload. The test then checks
        // that the reload keeps the list's own dates rather than the export's week.
        click(root(list), "Quayside Fuel");
        dialogWith(R.id.txt_dispute).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the progress dialog, until the reload arrives
        assertEquals(from, ((TextView) list.findViewById(R.id.tvFromDate)).getText().toString());
        // A search still covers the list's range: the 11-day-old charge is found.
        CaxTonScreensTest.search(list, "cloud");
        AppRun.waitFor(() -> !AppRun.texts(root(list)).contains("Metro Cash & Carry"));
        assertTrue(AppRun.texts(root(list)).contains("Cloud Menu Apps"));
    }

    @Test
    public void topUpsOpenFromTheWalletDetail() throws Exception {
        click(IssuingCardDetailTest.openWallet("Operations wallet").getView(), "Top-ups");
        Intent intent = AppRun.nextStarted();
        assertEquals(IssuingTopUpTransactionActivity.class.getName(), intent.getComponent().getClassName());
        Activity topUps = AppRun.launch(intent);
        AppRun.waitFor(() -> AppRun.texts(root(topUps)).contains("TOPUP-8850"));
        List<String> texts = AppRun.texts(root(topUps));
        // Each top-up row contributes four texts, and the third of each is not checked. Offsets
        // +0, +1 and +3 are TOPUP-8850's id, amount and status, and +4, +5 and +7 are the same for
        // TOPUP-8841. This also pins the order of the two rows.
        int first = texts.indexOf("TOPUP-8850");
        assertEquals(List.of("TOPUP-8850", "£500.00", "pending", "TOPUP-8841", "£2000.00", "succeeded"), List.of(texts.get(first),
                texts.get(first + 1), texts.get(first + 3), texts.get(first + 4), texts.get(first + 5), texts.get(first + 7)));
        assertFalse(texts.contains("TOPUP-8790")); // another business's
        // The top-ups screen offers no export, unlike the card's transaction list.
        assertFalse(texts.contains("Export"));
    }
}
