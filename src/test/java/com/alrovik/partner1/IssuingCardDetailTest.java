/*
 * Exercises the issued-card detail screen against StubServer: opening it from the banking hub,
 * date filters on the transaction preview, card details and the full number, the balance flip,
 * spending limits, freezing, reporting stolen, funding instructions and the PIN. Static helpers
 * reach the screen either along the full launcher path (openWallet) or by building its intent from
 * the server's card row (cardIntent, openCard). Assertions compare visible texts, gathered from
 * the window or from dialogs, with rows read back from the server's private db. click and withText
 * find views by their displayed text, so the tests follow labels rather than ids.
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
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrovik.partner1.activities.IssuingCardListActivity;
import com.alrovik.partner1.activities.WebViewActivityCommon;
import com.alrovik.partner1.fragments.CaxTonCardAndBank;
import com.alrovik.partner1.fragments.CaxTonIssuingCardList;
import com.alrovik.partner1.models.IssuingCardListModel;
import com.alrovik.partner1.network.ApiEndPoints;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/** J18: an issued card's detail screen (IssuingCardListActivity), opened from the banking hub. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IssuingCardDetailTest {

    @AfterClass
    public static void stopServer() {
        // The server is shared by every test of the class and stopped once at the end.
        StubServer.stop();
    }

    // ---- helpers shared by the issuing tests ----

    /** Logged in, from the launcher to Home, then banking and the named wallet's detail. */
    static CaxTonIssuingCardList openWallet(String walletName) throws Exception {
        AppRun.loggedIn("Built-in Printer");
        Application app = RuntimeEnvironment.getApplication();
        // The full launcher path, so the hub is created the way Home opens it.
        Activity home = AppRun.follow(AppRun.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        home.findViewById(R.id.flBankingService).performClick();
        // A one-element array lets the waitFor lambda keep the hub it finds.
        CaxTonIssuingCardList[] hub = new CaxTonIssuingCardList[1];
        AppRun.waitFor(() -> {
            // Scans all fragments of Home for the banking one, then takes its issuing list.
            for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) home).getSupportFragmentManager().getFragments())
                if (f instanceof CaxTonCardAndBank) hub[0] = ((CaxTonCardAndBank) f).issuingCardList;
            // Waits until the adapter exists and holds at least one wallet; clicking earlier would
            // search an empty list.
            return hub[0] != null && hub[0].caxTonWalletListAdapter != null && hub[0].caxTonWalletListAdapter.getItemCount() > 0;
        });
        click(hub[0].rv_wallet_list, walletName);
        LinearLayout cards = hub[0].getView().findViewById(R.id.ll_card_list);
        // The card rows are filled in after the wallet is chosen, so the method returns only once
        // there is one.
        AppRun.waitFor(() -> cards.getChildCount() > 0);
        return hub[0];
    }

    /** The intent the hub starts for a card: the card as its list gives it, and its wallet. */
    static Intent cardIntent(String cardId) {
        // The card row as it is stored on the server.
        JsonObject card = find("cards", "card_id", cardId);
        // Parsing the row into IssuingCardListModel and serialising it again keeps only the
        // model's fields.
        String json = new Gson().toJson(new Gson().fromJson(card, IssuingCardListModel.class));
        // wallet_id comes from the same row, so the screen gets the card's own wallet.
        return new Intent(RuntimeEnvironment.getApplication(), IssuingCardListActivity.class)
                .putExtra("issuing_obj", json).putExtra("wallet_id", card.get("wallet_id").getAsString());
    }

    /** The stub server's store. */
    static JsonObject db() {
        try {
            // db is a private static field; setAccessible is needed to read it.
            Field db = StubServer.class.getDeclaredField("db");
            db.setAccessible(true);
            return (JsonObject) db.get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static JsonObject find(String collection, String key, String value) {
        // The first row whose value under the key matches as text. A row without the key throws
        // here, and the result is null when nothing matches.
        for (JsonElement e : db().getAsJsonArray(collection))
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        return null;
    }

    /** The newest dialog on screen that holds the view, once there is one. */
    static Dialog dialogWith(int viewId) {
        // A one-element array holds the dialog found by the lambda.
        Dialog[] found = new Dialog[1];
        AppRun.waitFor(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // Scans from newest to oldest and stops at the first match. isShowing skips dialogs
            // that were shown and have since been dismissed.
            for (int i = dialogs.size() - 1; i >= 0 && found[0] == null; i--)
                if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(viewId) != null) found[0] = dialogs.get(i);
            return found[0] != null;
        });
        return found[0];
    }

    static List<String> texts(Dialog dialog) {
        // All texts in the dialog's window, in view order.
        return AppRun.texts(dialog.getWindow().getDecorView());
    }

    /** Clicks the visible text, or the nearest view around it that listens for clicks. */
    static void click(View root, String text) {
        // The whole text must match exactly; when nothing matches, the error lists every visible
        // text.
        View view = withText(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + AppRun.texts(root));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // Idles the main looper so the listener's posted work has run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View view, String text) {
        // Depth first, with the first match winning. A branch under an invisible or gone view is
        // never searched.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Picks a date in the date picker just opened, days before today. */
    static void pickDaysAgo(int days) {
        Calendar date = Calendar.getInstance();
        // Calendar.add handles month and year rollover: 5 days before the 3rd of a month lands
        // late in the previous month.
        date.add(Calendar.DATE, -days);
        // Assumes the latest dialog is the picker the caller has just opened; otherwise the cast
        // throws.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar and updateDate both count months from 0, so the month is passed unchanged.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Activity openCard(String cardId) throws Exception {
        AppRun.loggedIn("Built-in Printer");
        // Skips the hub: the screen is launched directly with the card's intent.
        Activity screen = AppRun.launch(cardIntent(cardId));
        // Ready once either the View all link or the no-card text shows.
        AppRun.waitFor(() -> screen.findViewById(R.id.txtViewAll).isShown() || screen.findViewById(R.id.txt_no_card).isShown());
        return screen;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    // ---- the job ----

    @Test
    public void aCardTappedInTheHubOpensWithItsLatestTransactions() throws Exception {
        CaxTonIssuingCardList hub = openWallet("Operations wallet");
        // The row's text joins holder, masked number, type and state with two spaces. click climbs
        // from that text to the clickable row.
        click(hub.getView(), "Amelia Hart  XXXX-0011  physical  Active");
        Intent intent = AppRun.nextStarted();
        // The started intent carries the wallet that was chosen.
        assertEquals("wal_1", intent.getStringExtra("wallet_id"));
        Activity screen = AppRun.launch(intent);
        AppRun.waitFor(() -> AppRun.texts(root(screen)).contains("View all"));
        List<String> texts = AppRun.texts(root(screen));
        // The holder's name is the second text in the window.
        assertEquals("Amelia Hart", texts.get(1));
        assertTrue(texts.containsAll(List.of("XXXX-0011", "08/2028", "View PIN", "Card details", "Manage", "Balance", "PIN", "Freeze")));
        // The last three of its four transactions, newest first.
        assertTrue(texts.containsAll(List.of("Metro Cash & Carry", "£45.99", "Quayside Fuel", "Kitchen Supplies Direct")));
        // The oldest of the four is left out of the preview.
        assertFalse(texts.contains("Cloud Menu Apps"));
        // Writes a PNG of the screen under target, which native graphics mode makes possible.
        AppRun.savePng(screen, new java.io.File("target/issuing-card.png"));
    }

    @Test
    public void theDatePickersFilterThePreview() throws Exception {
        Activity screen = openCard("card_a11");
        screen.findViewById(R.id.llFromDate).performClick();
        // A start date 5 days back drops the oldest transaction shown.
        pickDaysAgo(5);
        AppRun.waitFor(() -> !AppRun.texts(root(screen)).contains("Kitchen Supplies Direct"));
        assertTrue(AppRun.texts(root(screen)).containsAll(List.of("Metro Cash & Carry", "Quayside Fuel")));
        screen.findViewById(R.id.llToDate).performClick();
        // An end date 2 days back then drops the newest, leaving only the middle one.
        pickDaysAgo(2);
        AppRun.waitFor(() -> !AppRun.texts(root(screen)).contains("Metro Cash & Carry"));
        assertTrue(AppRun.texts(root(screen)).contains("Quayside Fuel"));
    }

    @Test
    public void detailsRevealTheNumberOnlyWhenAskedAndTheCvvOfVirtualCards() throws Exception {
        // The details dialog shows the security code and a masked number until the full number is
        // asked for.
        Activity screen = openCard("card_a12");
        click(root(screen), "Card details");
        AppRun.waitFor(() -> texts(dialogWith(R.id.txtSecurityCode)).contains("902"));
        Dialog details = dialogWith(R.id.txtSecurityCode);
        assertTrue(texts(details).contains("XXXX-0012"));
        details.dismiss();
        click(root(screen), "More");
        // The full number is asked for from the More dialog, not from Card details.
        click(dialogWith(R.id.rdViewFullCardNumber).getWindow().getDecorView(), "View full card number");
        AppRun.waitFor(() -> texts(dialogWith(R.id.txtSecurityCode)).contains("4658581234560012"));
    }

    @Test
    public void balanceFlipsTheCardToTheCardsBalance() throws Exception {
        Activity screen = openCard("card_a11");
        click(root(screen), "Balance");
        // Balance loads the card's own balance into the back face.
        AppRun.waitFor(() -> "£4825.00".contentEquals(((TextView) screen.findViewById(R.id.txt_available_balance_value)).getText()));
        // Advances the clock by 2 seconds so the flip has ended before the balance face is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frameViewBalance).getVisibility());
        click(root(screen), "Balance");
        // A second tap flips back to the card face.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frameCard).getVisibility());
    }

    @Test
    public void spendingLimitsAreKeptInPence() throws Exception {
        Activity screen = openCard("card_a11");
        click(root(screen), "Manage");
        click(dialogWith(R.id.constSpendingLimit).getWindow().getDecorView(), "Spending limits");
        Dialog limits = dialogWith(R.id.rvLimit);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(limits).containsAll(List.of("Daily", "£500.00")));
        limits.findViewById(R.id.float_add).performClick();
        ((Spinner) limits.findViewById(R.id.spinnerBene)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) limits.findViewById(R.id.etAmount)).setText("1250.5");
        click(limits.getWindow().getDecorView(), "Add limit");
        AppRun.waitFor(() -> texts(limits).contains("£1250.50"));
        JsonArray stored = find("cards", "card_id", "card_a11").getAsJsonObject("spending_controls").getAsJsonArray("spending_limits");
        // Amounts are kept as pence strings: the shown £500.00 is 50000, and the entered 1250.5
        // becomes 125050.
        assertEquals("[{\"amount\":\"50000\",\"interval\":\"daily\"},{\"amount\":\"125050\",\"interval\":\"weekly\"}]", stored.toString());
        // Deleting the daily limit, once confirmed, leaves the weekly one.
        ((ViewGroup) limits.findViewById(R.id.rvLimit)).getChildAt(0).findViewById(R.id.img_delete).performClick();
        click(dialogWith(R.id.tvConfirm).getWindow().getDecorView(), "Confirm");
        AppRun.waitFor(() -> !texts(limits).contains("£500.00"));
        // The server row keeps only the weekly limit.
        assertEquals("[{\"amount\":\"125050\",\"interval\":\"weekly\"}]",
                find("cards", "card_id", "card_a11").getAsJsonObject("spending_controls").getAsJsonArray("spending_limits").toString());
    }

    @Test
    public void freezingAsksFirstAndTheCardRowFollows() throws Exception {
        Activity screen = openCard("card_a11");
        click(root(screen), "Manage");
        click(dialogWith(R.id.constFreezeCard).getWindow().getDecorView(), "Freeze or unfreeze");
        Dialog confirm = dialogWith(R.id.tvConfirm);
        // Freezing asks for confirmation, naming the card's holder.
        assertTrue(texts(confirm).contains("Are you sure you want to disable Amelia Hart?"));
        click(confirm.getWindow().getDecorView(), "Confirm");
        AppRun.waitFor(() -> "Inactive".equals(find("cards", "card_id", "card_a11").get("card_state").getAsString()));
        AppRun.waitFor(() -> texts(dialogWith(R.id.txtFreezeCard)).contains("Inactive")); // the server's answer
        dialogWith(R.id.txtFreezeCard).dismiss();
        // The screen then shows the inactive state and offers Unfreeze.
        assertTrue(AppRun.texts(root(screen)).containsAll(List.of("Inactive", "Unfreeze")));
        // Unfreezing needs no confirmation.
        click(root(screen), "Unfreeze");
        // The row turns Active straight away, with no confirmation dialog.
        AppRun.waitFor(() -> "Active".equals(find("cards", "card_id", "card_a11").get("card_state").getAsString()));
        AppRun.waitFor(() -> AppRun.texts(root(screen)).contains("Freeze"));
    }

    @Test
    public void reportingTheCardStolenCancelsItAndCloses() throws Exception {
        Activity screen = openCard("card_a11");
        click(root(screen), "Report lost");
        Dialog report = dialogWith(R.id.rdLost);
        click(report.getWindow().getDecorView(), "Stolen");
        click(report.getWindow().getDecorView(), "Confirm");
        // After a stolen report the screen closes itself.
        AppRun.waitFor(screen::isFinishing);
        JsonObject card = find("cards", "card_id", "card_a11");
        assertEquals("Canceled", card.get("card_state").getAsString());
        // The server stores both the Canceled state and the reason chosen.
        assertEquals("stolen", card.get("cancellation_reason").getAsString());
    }

    @Test
    public void fundingInstructionsShowTheAccountToPay() throws Exception {
        Activity screen = openCard("card_a12");
        click(root(screen), "To add money to your cards, see the funding instructions");
        // The dialog shows the sort code, account number and account name to pay into.
        AppRun.waitFor(() -> texts(dialogWith(R.id.txtSortCodeValue)).containsAll(List.of("608371", "00112233", "Harbour Kitchen Ltd")));
    }

    @Test
    public void thePinShowsAsAnImageAndOnTheWebPage() throws Exception {
        Activity screen = openCard("card_a11");
        click(root(screen), "PIN");
        // PIN shows the PIN as an image in a dialog.
        AppRun.waitFor(() -> ((ImageView) dialogWith(R.id.img_pin).findViewById(R.id.img_pin)).getDrawable() != null);
        click(root(screen), "View PIN");
        Intent web = AppRun.nextStarted();
        assertEquals(WebViewActivityCommon.class.getName(), web.getComponent().getClassName());
        // View PIN opens the web screen on the issuing PIN endpoint, with card_id as the first
        // query parameter and more after it.
        assertTrue(web.getStringExtra("url").startsWith(ApiEndPoints.ISSUING_PIN + "?card_id=card_a11&"));
        // A link followed in the page, then the screen closed before it loads: the load's
        // callbacks come after onDestroy and change nothing.
        ActivityController<WebViewActivityCommon> page = Robolectric.buildActivity(WebViewActivityCommon.class, web).setup();
        WebView webView = page.get().findViewById(R.id.webViewCommon);
        // The page loads the URL it was given.
        assertEquals(web.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        // A minimal WebResourceRequest built as a dynamic proxy: getUrl answers with the API base
        // URL, and every other method returns null.
        WebResourceRequest link = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(ApiEndPoints.BASE_URL) : null);
        // A link followed inside the page.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
        // The activity is destroyed before the link's load finishes. Idling then runs the pending
        // callbacks after onDestroy, and the test passes as long as nothing throws.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
