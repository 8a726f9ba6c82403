/*
 * Drives HomeActivity under Robolectric from a logged-in launch against StubServer. It covers the
 * device check, drawer and toolbar navigation, back and exit, the supervisor and admin roles, the
 * payment switches, receipt printing, notification broadcasts and logout. Each test first calls
 * AppRun.loggedIn with a printer choice and may change the saved preferences. It then starts Home
 * through start() or an ActivityController and acts on views by id. Assertions read both the
 * screen and the server's private db, reached by reflection in row() and s(). The broadcast
 * manager is replaced before every test, and the server is stopped once after the whole class.
 */
package com.alrovik.partner1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrovik.partner1.activities.HomeActivity;
import com.alrovik.partner1.activities.LoginActivity;
import com.alrovik.partner1.activities.RegisterDeviceActivity;
import com.alrovik.partner1.activities.TransportActivity;
import com.alrovik.partner1.common.MyPreferences;
import com.alrovik.partner1.fragments.CardReaderPaymentFragment;
import com.alrovik.partner1.fragments.CaxTonCardAndBank;
import com.alrovik.partner1.fragments.ChatHistoryFragment;
import com.alrovik.partner1.fragments.MenuFragment;
import com.alrovik.partner1.fragments.MerchantDashboardFragment;
import com.alrovik.partner1.fragments.MerchantPrintersFragment;
import com.alrovik.partner1.fragments.MerchantSettingsFragment;
import com.alrovik.partner1.fragments.MotoAndPaymentLinkTabFragment;
import com.alrovik.partner1.fragments.OReportFragment;
import com.alrovik.partner1.fragments.OrdersAllFragment;
import com.alrovik.partner1.fragments.OrdersFragment;
import com.alrovik.partner1.fragments.PaymentFragment;
import com.alrovik.partner1.fragments.ReservationsFragment;
import com.alrovik.partner1.fragments.ReviewFragment;
import com.alrovik.partner1.fragments.customer_invoice.CustomerInvoiceFragment;
import com.alrovik.partner1.fragments.direct_debit.DDMandateCustomer;
import com.alrovik.partner1.models.MerchantBusinesses;
import com.alrovik.partner1.models.MerchantCardReader;
import com.alrovik.partner1.utils.Constants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import devicestubs.IpPrinterListener;
import devicestubs.SunmiPrinterService;
import stubserver.StubServer;

/** Issue 4, jobs J7-J14: HomeActivity as the app opens it after a login, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeTest {

    /**
     * Runs once after every test of the class, so all tests share one running StubServer and it is
     * shut down only at the end.
     */
    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Receivers of earlier tests' screens stay in the broadcast manager's static instance: start from a new one. */
    @Before
    public void newBroadcastManager() throws Exception {
        // The field is private, hence setAccessible. Nulling it makes the next getInstance build a
        // new manager, so notification() reaches only receivers registered during the current
        // test.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    // ---- helpers ----

    private static Application app() {
        // The current Robolectric application; start() takes the launcher intent from its package
        // manager.
        return RuntimeEnvironment.getApplication();
    }

    private static MyPreferences prefs() {
        // Preferences as MyApp holds them: whatever a test saves here before start() is what the
        // new Home reads while it is created.
        return MyApp.getInstance().getMyPreferences();
    }

    /** The app from its launcher, logged in, on the screen it settles on (Home). */
    private static HomeActivity start() {
        // The same intent the launcher uses, so the login state set by AppRun.loggedIn decides
        // where the app lands.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The cast fails with ClassCastException if the launch settles on any screen other than
        // Home, for example login.
        HomeActivity home = (HomeActivity) AppRun.follow(AppRun.launch(launcher));
        // Returns only once the nav host holds a fragment; before that, shown() gives null.
        AppRun.waitFor(() -> shown(home) != null);
        return home;
    }

    private static Fragment shown(HomeActivity home) {
        // Null until the first destination fragment is attached to the container.
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private static void tap(HomeActivity home, int id) {
        View view = home.findViewById(id);
        // performClick runs listeners even on a hidden view. Checking visibility first makes a
        // hidden item fail with its resource entry name instead of acting as if a user could reach
        // it.
        assertEquals("visible: " + home.getResources().getResourceEntryName(id), View.VISIBLE, view.getVisibility());
        view.performClick();
    }

    /** Taps a drawer item and waits (device check included) for the screen it opens. */
    private static Fragment open(HomeActivity home, int id, Class<?> screen) {
        tap(home, id);
        // Waits for an instance of the expected class rather than any change, so opening the
        // screen that is already shown returns at once.
        AppRun.waitFor(() -> screen.isInstance(shown(home)));
        return shown(home);
    }

    private static void tapMenu(HomeActivity home, int itemId) {
        androidx.appcompat.widget.Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Toolbar items are action views, so the click goes to the item's action view. An item
        // without one returns null there and throws.
        toolbar.getMenu().findItem(itemId).getActionView().performClick();
    }

    private static View dialog(HomeActivity home, String tag) {
        // The tagged fragment is added before its view exists, so both are required; waiting on
        // the tag alone could return a null view.
        AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        return ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static void password(HomeActivity home, String text) {
        // Supervisor, admin and logout prompts all use the tag "password", so they all go through
        // this path.
        View dialog = dialog(home, "password");
        ((EditText) dialog.findViewById(R.id.etPassword)).setText(text);
        dialog.findViewById(R.id.btnOk).performClick();
        // Returns only once the dialog fragment is removed, so the caller's next tap cannot land
        // on the closing prompt.
        AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("password") == null);
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static boolean visible(HomeActivity home, int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String snackbar(HomeActivity home) {
        TextView text = home.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        // Null when no snackbar is in the window, so waitFor conditions compare with
        // "text".equals(...) and need no null check.
        return text == null ? null : text.getText().toString();
    }

    /** A user's tap on a switch: pressed while it toggles. */
    private static void toggle(HomeActivity home, int id) {
        CompoundButton button = home.findViewById(id);
        // The pressed flag is on only for the duration of performClick and cleared right after, as
        // with a real touch.
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
    }

    private static void notification(Intent extras) {
        // The action is set on the caller's intent, so tests pass only extras. Delivery uses the
        // manager made fresh in newBroadcastManager and reaches only receivers registered now,
        // which is how the paused case is tested.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(extras.setAction(Constants.NOTIFICATION));
    }

    /** A row the stub server now holds. */
    private static JsonObject row(String collection, String key, String value) throws Exception {
        // db is a private static JsonObject of collections. The rows in the collection are scanned
        // in order and the first match is returned.
        Field db = StubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        for (JsonElement e : ((JsonObject) db.get(null)).getAsJsonArray(collection))
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        return null;
    }

    private static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is looked at: if it is not an AlertDialog or is already
        // dismissed, this returns null even when an older alert is still showing.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    // ---- J7 device check ----

    @Test
    public void drawerItemsOpenOnlyOnAnApprovedDevice() throws Exception {
        // Logged-in state with the printer choice given by name.
        AppRun.loggedIn("Built-in Printer");
        prefs().saveOnlineOrderEnable(true); // stored by an earlier start: the drawer reads it when the menu is prepared
        HomeActivity home = start();
        assertFalse("banking waits for the device's caller id", visible(home, R.id.flBankingService));
        // Opening a drawer item is what runs the device check; open() waits through that round
        // trip until the orders screen appears.
        open(home, R.id.flOrders, OrdersFragment.class);
        // One check both stores the approved status and makes the banking item visible.
        assertEquals("approved", prefs().getDeviceRegistration().status);
        assertTrue(visible(home, R.id.flBankingService));
    }

    @Test
    public void aDeviceTheBusinessHasNotApprovedIsSentToRegister() throws Exception {
        AppRun.loggedIn("Built-in Printer");
        // A new ANDROID_ID gives a device the business has no record for. The same id later finds
        // the row the app created on the server.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "tablet-till-2");
        HomeActivity home = start();
        tap(home, R.id.flReport);
        // The registration is stored even while pending. Waiting for it means the check has
        // finished before the started intent is read.
        AppRun.waitFor(() -> prefs().getDeviceRegistration() != null);
        Intent next = AppRun.nextStarted();
        assertEquals(RegisterDeviceActivity.class.getName(), next.getComponent().getClassName());
        // The register screen is launched for real to see that it shows this device's id.
        assertTrue(AppRun.texts(AppRun.launch(next).getWindow().getDecorView()).contains("tablet-till-2"));
        // The report screen is not opened; Home stays on the dashboard.
        assertTrue(shown(home) instanceof MerchantDashboardFragment);
        JsonObject device = row("devices", "device_id", "tablet-till-2");
        assertEquals("tablet-till-2", device.get("device_id").getAsString());
        // A new pending row ties the device to business 201, the business whose row the other
        // tests change.
        assertEquals("201", device.get("business_id").getAsString());
        assertEquals("pending", device.get("status").getAsString());
    }

    // ---- J8 navigation, back and exit ----

    @Test
    public void everyDrawerAndMenuItemOpensItsScreenAndBackLeadsToExit() throws Exception {
        AppRun.loggedIn("Built-in Printer");
        prefs().saveOnlineOrderEnable(true); // stored by an earlier start: the drawer reads it when the menu is prepared
        // Role 2 is admin (see the password test), which merchant settings needs to be visible.
        prefs().saveMerchantRole(2);
        HomeActivity home = start();
        assertTrue(shown(home) instanceof MerchantDashboardFragment);
        // LinkedHashMap keeps insertion order, so the items are opened in this order and the run
        // ends on the overview.
        Map<Integer, Class<?>> drawer = new LinkedHashMap<>();
        drawer.put(R.id.flOrders, OrdersFragment.class);
        drawer.put(R.id.flOrdersHistory, OrdersAllFragment.class);
        drawer.put(R.id.flReservations, ReservationsFragment.class);
        drawer.put(R.id.flChats, ChatHistoryFragment.class);
        drawer.put(R.id.flReviewsRating, ReviewFragment.class);
        drawer.put(R.id.flMenu, MenuFragment.class);
        drawer.put(R.id.flPayments, PaymentFragment.class);
        drawer.put(R.id.flReport, OReportFragment.class);
        drawer.put(R.id.flBankingService, CaxTonCardAndBank.class);
        drawer.put(R.id.flDirectDebit, DDMandateCustomer.class);
        drawer.put(R.id.flCustomerInvoice, CustomerInvoiceFragment.class);
        drawer.put(R.id.flSelectdevice, MerchantPrintersFragment.class);
        drawer.put(R.id.flMerchantSettings, MerchantSettingsFragment.class);
        drawer.put(R.id.flMerchantOverview, MerchantDashboardFragment.class);
        // Each open() waits for its own class, so a wrong mapping times out on that item.
        for (Map.Entry<Integer, Class<?>> item : drawer.entrySet()) open(home, item.getKey(), item.getValue());

        Map<Integer, Class<?>> menu = new LinkedHashMap<>();
        // Orders, reservations and chat are also reached from the drawer. From the toolbar they
        // must land on the same fragment classes.
        menu.put(R.id.menu_moto, MotoAndPaymentLinkTabFragment.class);
        menu.put(R.id.menu_cardreader, CardReaderPaymentFragment.class);
        menu.put(R.id.menu_orders, OrdersFragment.class);
        menu.put(R.id.menu_reservation, ReservationsFragment.class);
        menu.put(R.id.menu_chat, ChatHistoryFragment.class);
        for (Map.Entry<Integer, Class<?>> item : menu.entrySet()) {
            tapMenu(home, item.getKey());
            AppRun.waitFor(() -> item.getValue().isInstance(shown(home)));
        }

        // Changing business leaves for TransportActivity with the restaurant_selection
        // destination.
        tap(home, R.id.flBusinessChange);
        Intent transport = AppRun.nextStarted();
        assertEquals(TransportActivity.class.getName(), transport.getComponent().getClassName());
        assertEquals("restaurant_selection", transport.getStringExtra("destination"));

        // Back: a listed screen returns to the dashboard, the dashboard asks before leaving.
        home.onBackPressed();
        // The chat screen from the last menu tap is shown, so the first back returns to the
        // dashboard.
        AppRun.waitFor(() -> shown(home) instanceof MerchantDashboardFragment);
        home.onBackPressed();
        // No closes the exit dialog and keeps Home. The dialog must be gone before the next back,
        // or dialog() could return the closing one's view.
        dialog(home, "exit").findViewById(R.id.btnNo).performClick();
        AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("exit") == null);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        dialog(home, "exit").findViewById(R.id.btnYes).performClick();
        // Yes finishes the activity; the method reference is the wait condition.
        AppRun.waitFor(home::isFinishing);
    }

    // ---- J9 supervisor and admin ----

    @Test
    public void supervisorAndAdminLogInByPasswordAndExit() throws Exception {
        AppRun.loggedIn("Built-in Printer");
        HomeActivity home = start();
        // Role 0, the plain merchant: the label offers the supervisor login and settings stay
        // hidden.
        assertEquals("Supervisor", text(home, R.id.tvSupervisorLogin));
        assertFalse(visible(home, R.id.flMerchantSettings));

        tap(home, R.id.flSupervisorLogin);
        password(home, "super201");
        // The supervisor password gives role 1; the label then offers the exit.
        assertEquals(1, prefs().getMerchantRole());
        assertEquals("Exit Supervisor", text(home, R.id.tvSupervisorLogin));
        AppRun.waitFor(() -> "Logged in successfully".equals(snackbar(home)));
        assertFalse(visible(home, R.id.flMerchantSettings));
        // A supervisor keeps the white toolbar; only admin turns it to toolbar_red.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) home.findViewById(R.id.toolbar).getBackground()).getColor());

        // Tapping while a supervisor is logged in exits without a password and puts the role back
        // to 0.
        tap(home, R.id.flSupervisorLogin);
        AppRun.waitFor(() -> prefs().getMerchantRole() == 0);
        assertEquals("Supervisor", text(home, R.id.tvSupervisorLogin));

        tap(home, R.id.flSupervisorLogin);
        password(home, "admin201");
        assertEquals(2, prefs().getMerchantRole());
        assertEquals("Exit Admin", text(home, R.id.tvSupervisorLogin));
        assertTrue(visible(home, R.id.flMerchantSettings));
        assertEquals(home.getColor(R.color.toolbar_red), ((ColorDrawable) home.findViewById(R.id.toolbar).getBackground()).getColor());

        // The role is kept: a new Home opens as admin.
        HomeActivity again = start();
        assertEquals("Exit Admin", text(again, R.id.tvSupervisorLogin));
        assertEquals(home.getColor(R.color.toolbar_red), ((ColorDrawable) again.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void aWrongPasswordKeepsTheMerchantRole() throws Exception {
        AppRun.loggedIn("Built-in Printer");
        HomeActivity home = start();
        tap(home, R.id.flSupervisorLogin);
        // A password close to the supervisor's is rejected: the snackbar reports it and the role
        // stays 0.
        password(home, "super202");
        AppRun.waitFor(() -> "Wrong password".equals(snackbar(home)));
        assertEquals(0, prefs().getMerchantRole());
        assertEquals("Supervisor", text(home, R.id.tvSupervisorLogin));
    }

    @Test
    public void drawerAndMenuFollowTheBusinessServicesAndTheRolePermissions() throws Exception {
        AppRun.loggedIn("Built-in Printer");
        MerchantBusinesses business = prefs().getMerchantBusinesses();
        // The business services and one supervisor permission are turned off and saved before
        // start, so Home builds its drawer and toolbar from this state.
        business.online_service = false;
        business.direct_debit_service = false;
        business.issuing_service = false;
        business.pouch_service = false;
        business.supervisor_permissions.payworks = false;
        prefs().saveMerchantBusinesses(business);
        // Role 1 is supervisor, so the supervisor_permissions flags apply.
        prefs().saveMerchantRole(1);
        HomeActivity home = start();
        // Payments still opens for a supervisor with all these services off.
        open(home, R.id.flPayments, PaymentFragment.class);
        // Every item tied to a disabled service, or to admin only, must be hidden; the entry name
        // labels the failing item.
        for (int id : new int[]{R.id.flOrders, R.id.flOrdersHistory, R.id.flReservations, R.id.flChats, R.id.flReviewsRating,
                R.id.flMenu, R.id.flReport, R.id.flBankingService, R.id.flDirectDebit, R.id.flCustomerInvoice, R.id.flMerchantSettings})
            assertFalse(home.getResources().getResourceEntryName(id), visible(home, id));
        assertEquals("Exit Supervisor", text(home, R.id.tvSupervisorLogin));
        // The toolbar holds only the business name and MOTO: the orders, reservations, chat and
        // card reader items are gone.
        assertEquals(List.of("Harbour Kitchen", "MOTO"), AppRun.texts(home.findViewById(R.id.toolbar)));
    }

    /**
     * A narrower screen than the class's w411dp, with native graphics, so the views get real
     * measured positions for getGlobalVisibleRect.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyToolbarItemFitsOnANarrowPhone() throws Exception {
        AppRun.loggedIn("Built-in Printer");
        // Online ordering on adds the Orders, Reservations and Chat items.
        prefs().saveOnlineOrderEnable(true);
        HomeActivity home = start();
        Menu menu = ((androidx.appcompat.widget.Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden items are skipped; every visible one must fit.
            if (!menu.getItem(i).isVisible()) continue;
            View view = menu.getItem(i).getActionView();
            Rect onScreen = new Rect();
            // An item counts as whole only if it has a visible rectangle as wide as the view
            // itself; a clipped item fails with its title.
            assertTrue(menu.getItem(i).getTitle() + " whole on screen", view.getGlobalVisibleRect(onScreen) && onScreen.width() == view.getWidth());
            shown.add(menu.getItem(i).getTitle().toString());
        }
        // The visible titles in menu order.
        assertEquals(List.of("Name", "Orders", "Reservations", "Chat", "MOTO", "Card reader"), shown);
    }

    // ---- J10 payment theme, cash option, USB reader, reader disconnect ----

    @Test
    public void paymentSwitchesAreSavedAndTheThemeRestartsHome() throws Exception {
        AppRun.loggedIn("Built-in Printer");
        MerchantBusinesses business = prefs().getMerchantBusinesses();
        MerchantCardReader reader = new MerchantCardReader();
        // A reader is added to the saved business before start. Nothing connects it, so the
        // disconnect item stays hidden.
        reader.connectivity = "stripebluetooth";
        business.card_readers.add(reader);
        prefs().saveMerchantBusinesses(business);
        HomeActivity home = start();
        assertFalse("no reader is connected", visible(home, R.id.flDisconnectReader));
        assertFalse(visible(home, R.id.f1CashOption));
        assertTrue(AppRun.texts(home.findViewById(R.id.toolbar)).contains("MOTO"));

        // The USB switch saves its state at once and needs no restart.
        toggle(home, R.id.switchIsUsb);
        assertTrue(prefs().getIsUbEnableStatus());

        // Theme 2 is saved, then Home is restarted with FLAG_ACTIVITY_CLEAR_TASK so the theme
        // applies to a new task.
        home.findViewById(R.id.rbTheme2).performClick();
        assertEquals("theme2", prefs().getPaymentTheme());
        Intent restart = AppRun.nextStarted();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // The restart intent is launched by hand; the new activity reads the saved theme and
        // switches.
        HomeActivity theme2 = (HomeActivity) AppRun.launch(restart);
        AppRun.waitFor(() -> shown(theme2) != null);
        // With theme 2 the cash option appears, switched off, USB stays on, and the toolbar's MOTO
        // item gives way to Payments.
        assertTrue(visible(theme2, R.id.f1CashOption));
        assertFalse(((CompoundButton) theme2.findViewById(R.id.switchCashOption)).isChecked());
        assertTrue(((CompoundButton) theme2.findViewById(R.id.switchIsUsb)).isChecked());
        assertTrue(AppRun.texts(theme2.findViewById(R.id.toolbar)).contains("Payments"));
        assertFalse(AppRun.texts(theme2.findViewById(R.id.toolbar)).contains("MOTO"));
        toggle(theme2, R.id.switchCashOption);
        assertTrue(prefs().isCashPaymentEnable());
    }

    // ---- J11 printer IP, J13 payment-link receipt ----

    @Test
    public void printerIpEnteredInHomeGetsTheCustomerAndMerchantCopies() throws Exception {
        // A local listener on port 9181 receives what the app prints to that address. It is
        // stopped in finally so the port is freed even when an assertion fails.
        IpPrinterListener printer = new IpPrinterListener(9181);
        printer.start();
        try {
            AppRun.loggedIn("IP Printer");
            HomeActivity home = start();
            tap(home, R.id.flChangePrinterIP);
            View ipDialog = dialog(home, "enter_ip");
            ((EditText) ipDialog.findViewById(R.id.etIp)).setText("127.0.0.1:9181");
            ipDialog.findViewById(R.id.btnSave).performClick();
            assertEquals("127.0.0.1:9181", prefs().getPrinterIP());

            // A payment-link result delivered as a broadcast with paymentDone. The amount 25.5 is
            // shown and printed as £25.50.
            notification(new Intent().putExtra("paymentDone", true).putExtra("amount", "25.5").putExtra("status", "Success")
                    .putExtra("transaction_id", "pi_3Q7").putExtra("phone", "07700900456").putExtra("email", "noah@example.com"));
            View result = dialog(home, "show_confirm");
            // Texts in screen order: the status Success is shown as Approved, followed by the
            // phone and the amount.
            assertEquals(List.of("Approved", "07700900456 - £25.50", "Print the customer copy?", "Cancel", "Okay"), AppRun.texts(result));
            result.findViewById(R.id.btnConfirm).performClick();
            // Both the customer copy and the merchant-copy question must exist before the receipt
            // is read.
            AppRun.waitFor(() -> printer.received().contains("Customer Copy") && latestAlert() != null);
            String customer = printer.received();
            for (String part : new String[]{"Harbour Kitchen", "12 Quay Street, Bristol BS1 4DJ", "£25.50", "Mobile No. :07700900456",
                    "Email      :noah@example.com", "TID        :pi_3Q7", "Entry Mode :Pay By Link", "Status     :Approved",
                    "Please Retain Receipt", "Thank you for your visit", "VAT No. GB123456789"})
                assertTrue(part, customer.contains(part));
            // So far only the customer copy; the merchant copy waits for the answer to the
            // question.
            assertFalse(customer.contains("Merchant Copy"));

            AlertDialog question = latestAlert();
            assertTrue(AppRun.texts(question.getWindow().getDecorView()).contains("Is Merchant Copy Required ?"));
            // A positive answer sends the merchant copy to the same listener.
            question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppRun.waitFor(() -> printer.received().contains("Merchant Copy"));
        } finally {
            printer.stop();
        }
    }

    @Test
    public void aPushedPaymentResultPrintsOnTheBuiltInPrinterWithTheBusinessLogo() throws Exception {
        AppRun.loggedIn("Built-in Printer");
        start();
        // The logo is fetched after start. Waiting for it means the receipt begins with the image.
        AppRun.waitFor(() -> MyApp.getInstance().merchantLogo != null);
        // The printed list is static and shared across tests, so it is cleared right before this
        // print.
        SunmiPrinterService.printed.clear();
        // A push that opens Home carries the result as one JSON string in data, unlike the
        // broadcast's separate extras. Failed stays Failed and 12 shows as £12.00.
        Intent push = new Intent(app(), HomeActivity.class)
                .putExtra("data", "{\"amount\":\"12\",\"status\":\"Failed\",\"transaction_id\":\"pi_9\",\"phone\":\"\",\"email\":\"\"}");
        // A second HomeActivity built directly with the push intent, not through the launcher.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, push).setup();
        HomeActivity home = controller.get();
        View result = dialog(home, "show_confirm");
        assertEquals(List.of("Failed", "£12.00", "Print the customer copy?", "Cancel", "Okay"), AppRun.texts(result));
        result.findViewById(R.id.btnConfirm).performClick();
        AppRun.waitFor(() -> latestAlert() != null);
        List<String> lines = SunmiPrinterService.printed;
        // The logo is the first printed entry.
        assertTrue(lines.get(0).startsWith("[image "));
        // The heading is printed with leading spaces, so it is matched as a whole line.
        assertTrue(lines.contains("         Customer Copy"));
        assertTrue(lines.contains("Status     :Failed"));
        // Declining the question prints nothing further.
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.waitFor(() -> latestAlert() == null);
        assertFalse(String.join("\n", lines).contains("Merchant Copy"));
    }

    @Test
    public void withTheMobileAsPrinterTheResultShowsAndNothingPrints() throws Exception {
        AppRun.loggedIn("Mobile");
        SunmiPrinterService.printed.clear();
        // The result comes as separate extras on the start intent, with no data field.
        HomeActivity home = (HomeActivity) Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class)
                .putExtra("amount", "8").putExtra("status", "Success").putExtra("transaction_id", "pi_1")).setup().get();
        View result = dialog(home, "show_confirm");
        // With Mobile as the printer, the dialog has only Okay and no print question.
        assertEquals(List.of("Approved", "£8.00", "Okay"), AppRun.texts(result));
        result.findViewById(R.id.btnConfirm).performClick();
        AppRun.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("show_confirm") == null);
        // No print question follows the dialog, and the built-in printer got nothing.
        assertNull(latestAlert());
        assertTrue(SunmiPrinterService.printed.isEmpty());
    }

    // ---- J12 notification broadcast ----

    @Test
    public void aNotificationShowsCountsRefreshesTheBusinessAndAcceptsTheBookingAndOrder() throws Exception {
        AppRun.loggedIn("Built-in Printer");
        prefs().saveOnlineOrderEnable(true); // stored by an earlier start: the drawer reads it when the menu is prepared
        HomeActivity home = start();
        // The supervisor password is changed on the server after Home has started, so only a
        // refresh can bring it into the app.
        row("businesses", "id", "201").addProperty("supervisor_password", "quay-7");
        // One notification carries the counts JSON, booking 7001 with auto-accept, and order 9001
        // with a preparation time of 20.
        notification(new Intent().putExtra("refresh", true)
                .putExtra("counts", "{\"pending_orders\":2,\"pending_bookings\":1,\"unread_chat\":3,\"new_reviews\":0}")
                .putExtra(Constants.BOOKING_ID, 7001).putExtra(Constants.AUTO_ACCEPT, true)
                .putExtra(Constants.ORDER_ID, "9001").putExtra(Constants.PREPARATION_TIME, "20"));
        // Waits for all three effects: the booking approved, the order accepted and the business
        // reloaded.
        AppRun.waitFor(() -> "Approved".equals(s("reservations", "7001", "status")) && "Accepted".equals(s("orders", "9001", "status"))
                && "quay-7".equals(prefs().getMerchantBusinesses().supervisor_password));
        assertEquals("20", s("orders", "9001", "preparation_time"));
        // Order 9002 is not named in the notification, so it stays pending.
        assertEquals("pending", s("orders", "9002", "status"));
        assertEquals("2", text(home, R.id.tvOrdersCount));
        assertEquals("1", text(home, R.id.tvReservationsCount));
        assertEquals("3", text(home, R.id.tvChatsCount));
        // new_reviews is 0, so the review badge is hidden instead of showing 0.
        assertFalse(visible(home, R.id.tvReviewRatingsCount));
        // A second orders badge and an unread badge repeat the counts 2 and 3.
        assertTrue(visible(home, R.id.tvOrderCount));
        assertEquals("2", text(home, R.id.tvOrderCount));
        assertEquals("3", text(home, R.id.tvUnreadCount));
        assertTrue("new-order banner", visible(home, R.id.lCustomerToast));

        // The refreshed business is the one Home checks: the new supervisor password works.
        tap(home, R.id.flSupervisorLogin);
        // The password is checked against the reloaded business.
        password(home, "quay-7");
        assertEquals(1, prefs().getMerchantRole());

        // Tapping the new-order banner opens the orders screen and hides the banner.
        tap(home, R.id.lCustomerToast);
        AppRun.waitFor(() -> shown(home) instanceof OrdersFragment);
        assertFalse(visible(home, R.id.lCustomerToast));
    }

    @Test
    public void aNotificationActsOnceAfterPauseAndOnlyOnWhatItNames() throws Exception {
        AppRun.loggedIn("Built-in Printer");
        // Built with a controller instead of start() so it can be paused. Pausing and resuming
        // must leave exactly one receiver.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class)).setup();
        controller.pause().resume();
        AppRun.waitFor(() -> shown(controller.get()) != null);

        // No auto-accept: the booking and the order stay pending. With it, no order id: nothing to accept.
        notification(new Intent().putExtra("refresh", true).putExtra(Constants.BOOKING_ID, 7002).putExtra(Constants.PREPARATION_TIME, "15"));
        notification(new Intent().putExtra("refresh", true).putExtra(Constants.ORDER_ID, "9002").putExtra(Constants.PREPARATION_TIME, "15"));
        notification(new Intent().putExtra("refresh", true).putExtra(Constants.AUTO_ACCEPT, true).putExtra(Constants.PREPARATION_TIME, "15"));
        // Nothing is awaited, because nothing should change; the sleep and a waitFor whose
        // condition is already true give the app time to act.
        Thread.sleep(300);
        AppRun.waitFor(() -> true);
        assertEquals("pending", s("orders", "9002", "status"));
        // An order id, a preparation time and auto-accept together are the only combination that
        // accepts.
        notification(new Intent().putExtra("refresh", true).putExtra(Constants.ORDER_ID, "9002").putExtra(Constants.PREPARATION_TIME, "15").putExtra(Constants.AUTO_ACCEPT, true));
        AppRun.waitFor(() -> "Accepted".equals(s("orders", "9002", "status")));
        Thread.sleep(300);
        AppRun.waitFor(() -> true);
        // The assertion requires that no toast appeared at all.
        assertNull("no second accept and no empty one", ShadowToast.getTextOfLatestToast());
        // Booking 7002 came without auto-accept, so it stays pending.
        assertEquals("pending", s("reservations", "7002", "status"));
        assertFalse("no counts, no banner", visible(controller.get(), R.id.lCustomerToast));

        // Paused, Home no longer listens.
        controller.pause();
        // Sent after pause: even with auto-accept, the booking stays pending.
        notification(new Intent().putExtra("refresh", true).putExtra(Constants.BOOKING_ID, 7002).putExtra(Constants.AUTO_ACCEPT, true));
        Thread.sleep(300);
        AppRun.waitFor(() -> true);
        assertEquals("pending", s("reservations", "7002", "status"));
    }

    /**
     * Reads one field, as a string, from the row with the given id. It wraps row's exceptions so
     * it can be called inside waitFor conditions.
     */
    private static String s(String collection, String id, String key) {
        try {
            JsonElement value = row(collection, "id", id).get(key);
            // Null for a missing field. A missing row makes get throw NullPointerException, which
            // is caught and wrapped as well.
            return value == null ? null : value.getAsString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // ---- J14 logout behind a password; MyApp's members Home calls ----

    @Test
    public void theHeaderLogoutAsksThePasswordThenOpensLogin() throws Exception {
        AppRun.loggedIn("Built-in Printer");
        HomeActivity home = start();
        // The header logout asks for a password first; a wrong one shows the snackbar and leaves
        // Home open.
        tap(home, R.id.llLogout);
        password(home, "harbour");
        AppRun.waitFor(() -> "Wrong password".equals(snackbar(home)));
        assertFalse(home.isFinishing());

        tap(home, R.id.llLogout);
        password(home, "harbour2024");
        Intent login = AppRun.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default given is true, so the check passes only if the extra is present and false.
        assertFalse(login.getBooleanExtra("select_restaurant", true));
        // A correct password finishes Home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeFetchesSiteSettingsAndTheReceiptLogo() throws Exception {
        AppRun.loggedIn("Built-in Printer");
        // Online ordering is off before start, so turning it on can only come from the settings
        // Home fetches.
        assertFalse(prefs().isOnlineOrderEnable());
        start();
        AppRun.waitFor(() -> prefs().isOnlineOrderEnable() && MyApp.getInstance().merchantLogo != null);
    }
}
