/*
 * Pins the rules the CaxTon wallet screens must keep. It checks the date range each export period
 * writes into the export URL, that a list keeps its own dates after the export dialog is used,
 * that an empty export leaves its dialog open, and the checks the standing-instruction form makes
 * before and after it reaches the server. Each test reaches its screen through CaxTonScreensTest's
 * walletDetail and open. It then drives dialogs and date pickers through the same helpers, waiting
 * on the main looper or on list contents between steps. The stub server is stopped once, after the
 * last test in the class.
 */
package com.alrovik.partner1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/** The rules the CaxTon screens rest on: export periods, the list's own range, the standing-instruction form. */
@RunWith(RobolectricTestRunner.class)
public class CaxTonRulesTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Reduces an exported URL to "from..to" using its from_date and to_date query parameters, so a
     * whole period is compared in one assertion. A missing parameter becomes the text null, which
     * no expected range matches, and a null URL fails at once. The expected side is built from
     * LocalDate's ISO text, so the URL must carry dates as yyyy-MM-dd.
     */
    static String range(String url) {
        assertNotNull("nothing exported", url);
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter("from_date") + ".." + uri.getQueryParameter("to_date");
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void exportPeriodsGiveTheirDatesInAMondayFirstLocale() throws Exception {
        Activity screen = CaxTonScreensTest.open(CaxTonScreensTest.walletDetail("Operations wallet"), R.id.txt_bank_transactions);
        AppRun.waitFor(() -> CaxTonScreensTest.count(screen, R.id.rv_transaction_list) == 6);
        // Confirms the qualifier really made Monday the first weekday, so the this-week assertion
        // below shows the export week does not follow the locale.
        assertEquals(Calendar.MONDAY, Calendar.getInstance().getFirstDayOfWeek());
        // This week is expected to run Sunday to Saturday. previousOrSame keeps today when today
        // is a Sunday; on a Wednesday it steps back three days, and the range ends six days after
        // that Sunday.
        LocalDate today = LocalDate.now(), sunday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        LocalDate lastMonth = today.minusMonths(1);
        assertEquals(sunday + ".." + sunday.plusDays(6), range(CaxTonScreensTest.export(screen, R.id.rdThisWeek)));
        // The current month ends at today, not at the month's last day.
        assertEquals(today.withDayOfMonth(1) + ".." + today, range(CaxTonScreensTest.export(screen, R.id.rdCurrentMonth)));
        // minusMonths clamps the day, so the 31st becomes the last day of a shorter previous
        // month. withDayOfMonth(1) and lengthOfMonth then span that whole month, 28 to 31 days.
        assertEquals(lastMonth.withDayOfMonth(1) + ".." + lastMonth.withDayOfMonth(lastMonth.lengthOfMonth()),
                range(CaxTonScreensTest.export(screen, R.id.rdLastMonth)));
        // The three- and six-month periods are fixed counts of 90 and 180 days back from today,
        // not calendar months.
        assertEquals(today.minusDays(90) + ".." + today, range(CaxTonScreensTest.export(screen, R.id.rdLast3Months)));
        assertEquals(today.minusDays(180) + ".." + today, range(CaxTonScreensTest.export(screen, R.id.rdLast6Months)));
        // A custom period is sent exactly as picked, here 30 to 2 days ago, with neither end
        // widened.
        assertEquals(today.minusDays(30) + ".." + today.minusDays(2),
                range(CaxTonScreensTest.export(screen, R.id.rdCustom, today.minusDays(30), today.minusDays(2))));
        // The wallet's own transactions export the same week.
        Activity wallet = CaxTonScreensTest.open(CaxTonScreensTest.walletDetail("Operations wallet"), R.id.txt_wallet_transactions);
        // The wallet list holds 3 rows against the bank list's 6, yet its this-week export gives
        // the same Sunday-to-Saturday span.
        AppRun.waitFor(() -> CaxTonScreensTest.count(wallet, R.id.rv_transaction_list) == 3);
        assertEquals(sunday + ".." + sunday.plusDays(6), range(CaxTonScreensTest.export(wallet, R.id.rdThisWeek)));
    }

    @Test
    public void anExportLeavesTheListItsOwnDates() throws Exception {
        // The bank's transactions (6 in its range) and the wallet's (3).
        for (int[] list : new int[][]{{R.id.txt_bank_transactions, 6}, {R.id.txt_wallet_transactions, 3}}) {
            // list[0] is the wallet-detail row to open and list[1] the row count that list must
            // show, both before and after the export dialog is used.
            Activity screen = CaxTonScreensTest.open(CaxTonScreensTest.walletDetail("Operations wallet"), list[0]);
            AppRun.waitFor(() -> CaxTonScreensTest.count(screen, R.id.rv_transaction_list) == list[1]);
            screen.findViewById(R.id.txtExport).performClick();
            // The export dialog is closed without exporting, so whatever it set can only linger as
            // screen state.
            ShadowDialog.getLatestDialog().findViewById(R.id.img_close).performClick();
            // Re-picking today as the to-date makes the list fetch again with its own range; had
            // the dialog's period replaced that range, the count below would differ.
            screen.findViewById(R.id.llToDate).performClick();
            CaxTonScreensTest.pickDate(LocalDate.now());
            // Picking a date shows a progress dialog, which becomes the latest dialog, so its
            // closing marks the end of the reload.
            AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the progress dialog, until the list arrives
            assertEquals(View.VISIBLE, screen.findViewById(R.id.rv_transaction_list).getVisibility());
            // The same count as before the dialog was opened shows the list kept its own from and
            // to dates.
            assertEquals(list[1], CaxTonScreensTest.count(screen, R.id.rv_transaction_list));
        }
    }

    @Test
    public void nothingToExportOpensNothingAndKeepsTheDialog() throws Exception {
        // The marketing wallet lists 2 transactions, none of them five days ago, so a one-day
        // custom export of that day is empty.
        Activity screen = CaxTonScreensTest.open(CaxTonScreensTest.walletDetail("Marketing wallet"), R.id.txt_wallet_transactions);
        AppRun.waitFor(() -> CaxTonScreensTest.count(screen, R.id.rv_transaction_list) == 2);
        LocalDate quietDay = LocalDate.now().minusDays(5);
        // export returns null when a toast arrives instead of a started view intent.
        assertNull(CaxTonScreensTest.export(screen, R.id.rdCustom, quietDay, quietDay));
        // Among the shown dialogs, only the export dialog holds the period radio group; it must
        // still be showing so another period can be tried.
        assertEquals("Transactions not found", ShadowToast.getTextOfLatestToast());
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.findViewById(R.id.rdTimePeriods) != null) assertTrue(dialog.isShowing());
    }

    @Test
    public void theStandingInstructionFormIsCheckedBeforeItIsSent() throws Exception {
        Activity screen = CaxTonScreensTest.open(CaxTonScreensTest.walletDetail("Operations wallet"), R.id.txt_standing_instructions);
        RecyclerView list = screen.findViewById(R.id.rv_beneficaires_list);
        // One seeded instruction is listed before anything is added; this list is counted by
        // laid-out children, not adapter items.
        AppRun.waitFor(() -> list.getChildCount() == 1);
        Dialog form = openForm(screen.findViewById(R.id.float_add));
        // Running the main looper lets the form finish filling its spinners before any field is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        EditText amount = form.findViewById(R.id.etAmount);

        // Submitting an empty form flags the amount field first; the amount is checked before any
        // date.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter amount", String.valueOf(amount.getError()));
        amount.setText("75");
        form.findViewById(R.id.btnSubmit).performClick();
        // Once an amount is present, the missing order date is reported by a toast rather than on
        // a field.
        assertEquals("Please select order date", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.llOrderDate).performClick();
        // The order date is two months ahead, so the later expiry choices of one month and one
        // year fall before and after it.
        CaxTonScreensTest.pickDate(LocalDate.now().plusMonths(2));
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select expiry Date", ShadowToast.getTextOfLatestToast());
        // None of the refused submissions reached the server: the stored instructions hold no
        // 75.00.
        assertFalse(CaxTonScreensTest.server("api/bank/users/fu_201/standing-instructions").contains("75.00"));

        // The server refuses an expiry before the first payment: its message shows, the form stays.
        form.findViewById(R.id.llExpiryDateDate).performClick();
        // An expiry one month ahead precedes the order date. The form still sends it, and it is
        // the server that refuses.
        CaxTonScreensTest.pickDate(LocalDate.now().plusMonths(1));
        form.findViewById(R.id.btnSubmit).performClick();
        // The server's refusal text is shown on the screen itself.
        AppRun.waitFor(() -> CaxTonScreensTest.texts(screen).contains("The order date is after the expiry date"));
        // A refused submission keeps the form open with its entries.
        assertTrue(form.isShowing());

        form.findViewById(R.id.llExpiryDateDate).performClick();
        CaxTonScreensTest.pickDate(LocalDate.now().plusYears(1));
        form.findViewById(R.id.btnSubmit).performClick();
        // With the expiry a year ahead the order is accepted: a second row appears and the form
        // closes.
        AppRun.waitFor(() -> list.getChildCount() == 2);
        assertFalse(form.isShowing());
    }

    @Test
    public void aClosedEditLeavesTheRowAsItWas() throws Exception {
        Activity screen = CaxTonScreensTest.open(CaxTonScreensTest.walletDetail("Operations wallet"), R.id.txt_standing_instructions);
        RecyclerView list = screen.findViewById(R.id.rv_beneficaires_list);
        AppRun.waitFor(() -> list.getChildCount() == 1);
        // The row's texts are captured before editing, so any change the form writes back would
        // show afterwards.
        List<String> before = AppRun.texts(list.getChildAt(0));
        Dialog form = openForm(list.getChildAt(0).findViewById(R.id.txt_edit));
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) form.findViewById(R.id.spinnerStandingType)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spinnerBene)).setSelection(0);
        // Idling lets both spinner selections reach their listeners before the form is closed.
        shadowOf(Looper.getMainLooper()).idle();
        // Closing with the cross sends nothing.
        form.findViewById(R.id.img_close).performClick();
        // Rebinding row 0 redraws it from the adapter's data, so a selection the form had written
        // into that data would now appear.
        list.getAdapter().notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Equal texts mean the form changed only its own state until submitted.
        assertEquals(before, AppRun.texts(list.getChildAt(0)));
    }

    /** Taps until the standing-instruction form shows: the screen asks to wait while the beneficiaries load. */
    static Dialog openForm(View button) {
        // Each poll either finds a showing dialog holding the standing-type spinner and stops, or
        // taps the button again. A tap made while the beneficiaries load does not produce the
        // form, so one tap is not enough.
        AppRun.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.spinnerStandingType) != null) return true;
            button.performClick();
            return false;
        });
        // The form is whatever dialog was latest when the wait ended.
        return ShadowDialog.getLatestDialog();
    }
}
