/*
 * Robolectric tests of the session flow: requesting a code by mobile number, entering it, choosing
 * business, printer and country, logging out, and reacting to a lost connection. The helpers find
 * views by their resource name, click them and then run the main looper so each click's effects
 * are visible. Screens the app starts are never opened automatically; started() waits for the next
 * intent and checks its class, and AppRun.launch opens it. StubServer.sentCodes, keyed by phone
 * number, is how the tests read the code the server issued and see whether it was used up. The
 * stub server is stopped once, after all tests.
 */
package com.alrovik.partner1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrovik.partner1.activities.HomeActivity;
import com.alrovik.partner1.activities.LoginActivity;
import com.alrovik.partner1.activities.NoInternetActivity;
import com.alrovik.partner1.activities.OtpVerificationActivity;
import com.alrovik.partner1.activities.SplashActivity;
import com.alrovik.partner1.activities.TransportActivity;
import com.alrovik.partner1.common.MyPreferences;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** J2-J6: login by mobile number and one-time code, Done's choices, logout and the lost connection. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Used both as the number typed on the login screen and as the key into StubServer.sentCodes.
     */
    private static final String PHONE = "7700900123";

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    // ---- helpers ----

    private static MyPreferences prefs() {
        return MyApp.getInstance().getMyPreferences();
    }

    /** The screen the launcher reaches. */
    private static Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts from the app's launcher intent so that the first screen shown depends on the
        // app's own routing, not on a class chosen by the test.
        return AppRun.follow(AppRun.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    private static <T extends View> T view(Activity activity, String id) {
        // Resolves the id from its resource name at runtime, so the tests can name views by
        // string. The generic return lets each caller pick the view type without a cast.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private static void click(Activity activity, String id) {
        View view = view(activity, id);
        // Fails with the id in the message if the control is hidden, so a test never clicks
        // something a user could not reach. Idling afterwards lets posted work and started screens
        // settle.
        assertTrue(id + " is shown", view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    /** The next screen the app starts, once it has started one, of the given class. */
    private static Intent started(Class<? extends Activity> cls) {
        // The one-element array lets the polling lambda keep the intent it found. The class check
        // fails the test at once if a different screen was started.
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Types the number on the login screen and taps Login: the code screen the app opens. */
    private static Activity requestCode(Activity login) {
        ((EditText) view(login, "etMobileNumber")).setText(PHONE);
        click(login, "btnLogin");
        return AppRun.launch(started(OtpVerificationActivity.class));
    }

    private static void typeCode(Activity otp, String code) {
        // Fills one character into each child EditText of otp_container, in order. A code longer
        // than the number of boxes gets a null child, and the test fails with an exception.
        for (int i = 0; i < code.length(); i++)
            ((EditText) ((android.view.ViewGroup) view(otp, "otp_container")).getChildAt(i)).setText(code.substring(i, i + 1));
    }

    private static void pick(Activity transport, String name) {
        ListView list = view(transport, "lvChoices");
        // The choices load asynchronously, so the test waits for the adapter to hold at least one
        // item. Items are compared by equals, and the child at the same index is passed along with
        // the position, which is also used as the id.
        AppRun.waitFor(() -> list.getCount() > 0);
        for (int i = 0; i < list.getCount(); i++)
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        // Reached only when no item equals the name, so a missing choice fails clearly instead of
        // silently clicking nothing.
        throw new AssertionError(name + " not offered");
    }

    // ---- J2 login ----

    @Test
    public void knownNumberGetsItsCodeAndOpensTheCodeScreen() {
        AppRun.freshServer();
        Activity login = start();
        assertEquals(LoginActivity.class, login.getClass());
        Activity otp = requestCode(login);
        assertEquals(PHONE, otp.getIntent().getStringExtra("mobileNumber"));
        // The stub server records the code it issued, which shows that the request went through.
        assertNotNull("the server sent a code", StubServer.sentCodes.get(PHONE));
        assertTrue(texts(otp).contains("We have sent a 6-digit code to " + PHONE + "."));
    }

    @Test
    public void emptyNumberIsRefusedOnTheFieldAndUnknownOneShowsTheServersMessage() {
        AppRun.freshServer();
        Activity login = start();
        click(login, "btnLogin");
        // An empty number is refused on the field itself, before any request, so no screen is
        // started.
        assertEquals("Please Enter Mobile Number", ((EditText) view(login, "etMobileNumber")).getError().toString());
        assertNull(AppRun.nextStarted());

        ((EditText) view(login, "etMobileNumber")).setText("7700900999");
        click(login, "btnLogin");
        // An unregistered number reaches the server, whose message is shown; no code is issued and
        // the screen stays.
        AppRun.waitFor(() -> texts(login).contains("No merchant account is registered with this mobile number"));
        assertNull(AppRun.nextStarted());
        assertTrue(StubServer.sentCodes.isEmpty());
    }

    /** The screen closes while the code is requested: the server's answer arrives after onDestroy and is dropped. */
    @Test
    public void theAnswerToALoginFromAClosedScreenIsDropped() throws Exception {
        AppRun.freshServer();
        // setup() moves the activity to resumed without going through AppRun, so the main looper
        // is not idled afterwards.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) view(login.get(), "etMobileNumber")).setText(PHONE);
        view(login.get(), "btnLogin").performClick();
        // The main looper doesn't run here, so the answer waits in its queue.
        for (long end = System.currentTimeMillis() + 20_000; StubServer.sentCodes.get(PHONE) == null; Thread.sleep(20))
            assertTrue("the request reached the server", System.currentTimeMillis() < end);
        // Gives the server's answer time to be posted to the main looper before the screen is torn
        // down.
        Thread.sleep(300);
        login.pause().stop().destroy();
        // Only now is the queued answer delivered, after onDestroy. Because no screen is started,
        // the answer was dropped.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppRun.nextStarted());
    }

    // ---- J3 one-time code ----

    @Test
    public void rightCodeStoresTheSessionAndTheLoginScreenShowsLoggedIn() {
        AppRun.freshServer();
        Activity otp = requestCode(start());
        typeCode(otp, StubServer.sentCodes.get(PHONE));
        click(otp, "btn_verify");
        Activity login = AppRun.launch(started(LoginActivity.class));
        // The code screen finishes itself once it has opened the login screen.
        assertTrue(otp.isFinishing());
        assertEquals(PHONE, prefs().getLoggedInMerchant().phone_number);
        assertNotNull(prefs().getLoggedInMerchant().token);
        // The stub removes the code once it is verified, so the same code cannot be used twice.
        assertNull("the server has used the code up", StubServer.sentCodes.get(PHONE));
        assertTrue(texts(login).contains("You have logged in"));
        assertTrue(view(login, "btnDone").isEnabled());
        assertFalse(view(login, "llLoginForm").isShown());
        // Back to Home appears only after a business is chosen, so a fresh login keeps it hidden.
        assertFalse("no Back to Home before a business is chosen", view(login, "tvBack").isShown());
    }

    @Test
    public void wrongOrEmptyCodeShowsAMessageAndStoresNoSession() {
        AppRun.freshServer();
        Activity otp = requestCode(start());
        // Verifying with no code typed is refused locally with a toast.
        click(otp, "btn_verify");
        assertEquals("Please enter the verification code", ShadowToast.getTextOfLatestToast());

        String right = StubServer.sentCodes.get(PHONE);
        // Picks a code that is sure to differ from the right one: if the right code is 000000 the
        // test types 111111, otherwise 000000.
        typeCode(otp, right.equals("000000") ? "111111" : "000000");
        click(otp, "btn_verify");
        AppRun.waitFor(() -> "The code you entered is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(prefs().getLoggedInMerchant());
        assertNull(AppRun.nextStarted());
        // A wrong code leaves the code screen open so the user can try again; only the back button
        // closes it.
        assertFalse(otp.isFinishing());
        click(otp, "imgBack");
        assertTrue(otp.isFinishing());
    }

    @Test
    public void resendWaitsForTheTimerThenGetsANewCodeThatVerifies() {
        AppRun.freshServer();
        Activity otp = requestCode(start());
        String first = StubServer.sentCodes.get(PHONE);
        TextView resend = view(otp, "tv_resend_link");
        assertFalse(resend.isEnabled());
        // After 10 seconds the timer shows 00:20, so the countdown started at 30 seconds. A
        // further 21 seconds, 31 in all, is enough for it to end, which enables the link and hides
        // the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("00:20", ((TextView) view(otp, "tv_timer")).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(resend.isEnabled());
        assertFalse(view(otp, "tv_timer").isShown());

        // Clearing the map first means that any code found afterwards must come from the resend.
        StubServer.sentCodes.clear();
        click(otp, "tv_resend_link");
        AppRun.waitFor(() -> "A new verification code has been sent".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(StubServer.sentCodes.get(PHONE));
        // A resend restarts the countdown, so the link is disabled again straight away.
        assertFalse("the timer runs again", resend.isEnabled());
        typeCode(otp, StubServer.sentCodes.get(PHONE));
        click(otp, "btn_verify");
        started(LoginActivity.class);
        assertNotNull(prefs().getLoggedInMerchant());
    }

    // ---- J4 Done ----

    @Test
    public void doneWithoutSessionAsksToLoginFirst() {
        AppRun.freshServer();
        Activity login = start();
        // Done is disabled without a session; its own rule still refuses.
        assertFalse(view(login, "btnDone").isEnabled());
        // Forcing the button on tests the click handler's own check for a session, separately from
        // the disabled state.
        view(login, "btnDone").setEnabled(true);
        click(login, "btnDone");
        assertTrue(texts(login).contains("Please login first"));
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void doneChoosesBusinessThenPrinterThenReachesHome() throws Exception {
        MyPreferences preferences = AppRun.loggedIn("Built-in Printer");
        // Clearing both the business and the printer makes Done ask for each of them in turn.
        preferences.saveMerchantBusinesses(null);
        preferences.saveDefaultPrinter(null);
        Activity login = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, "btnDone");
        Activity business = AppRun.launch(started(TransportActivity.class));
        // One TransportActivity serves several choice lists, and the destination extra selects
        // which list it shows.
        assertEquals("restaurant_selection", business.getIntent().getStringExtra("destination"));
        pick(business, "Harbour Kitchen Express");
        assertEquals("202", preferences.getBusinessId());
        assertEquals("Harbour Kitchen Express", preferences.getMerchantBusinesses().name);

        Activity printer = AppRun.launch(started(TransportActivity.class));
        assertEquals("printer_selection", printer.getIntent().getStringExtra("destination"));
        assertTrue(texts(printer).containsAll(List.of("Mobile", "IP Printer", "KP80 Bluetooth Printer", "iMin Printer", "Built-in Printer")));
        pick(printer, "IP Printer");
        assertEquals("IP Printer", preferences.getDefaultPrinter());
        // After the printer is chosen the app restarts through the splash screen, which with a
        // full session routes on to Home.
        Activity splash = AppRun.launch(started(SplashActivity.class));
        assertEquals(HomeActivity.class, AppRun.follow(splash).getClass());
    }

    @Test
    public void doneWithABusinessButNoPrinterAsksForThePrinter() throws Exception {
        // With a business already stored and only the printer cleared, Done skips straight to the
        // printer choice.
        AppRun.loggedIn("Built-in Printer").saveDefaultPrinter(null);
        Activity login = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        click(login, "btnDone");
        assertEquals("printer_selection", started(TransportActivity.class).getStringExtra("destination"));
    }

    @Test
    public void countryChoiceIsSavedAndTheLoginScreenShowsItsFlag() {
        AppRun.freshServer();
        Activity login = start();
        click(login, "llCountry");
        Activity country = AppRun.launch(started(TransportActivity.class));
        // The country list is shown without its toolbar.
        assertFalse(view(country, "llToolbar").isShown());
        pick(country, "India (IN)");
        assertEquals("IN", prefs().getSelectedCountry());
        Activity again = AppRun.launch(started(LoginActivity.class));
        assertTrue(texts(again).contains("IN"));
        ImageView flag = view(again, "ivCountry");
        // Drawables are compared by their constant state, because two loads of the same resource
        // give different objects.
        assertEquals(ContextCompat.getDrawable(again, R.drawable.country_india_filled).getConstantState(), flag.getDrawable().getConstantState());
    }

    // ---- J5 logout ----

    @Test
    public void logoutEndsBothSessionsAndDisablesDone() throws Exception {
        AppRun.loggedIn("Built-in Printer");
        Activity login = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertTrue(view(login, "btnDone").isEnabled());
        // Back to Home starts Home but leaves this login screen alive, so the test can go on to
        // log out from it.
        click(login, "tvBack");
        started(HomeActivity.class);
        click(login, "btnLogout");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Logout goes through a confirmation dialog, and only its confirm button ends the session.
        dialog.findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prefs().getLoggedInMerchant());
        assertNull(prefs().getLoggedInRestaurant());
        assertNull(prefs().getMerchantBusinesses());
        // After logout the form is shown again, the logged-in panel and Back to Home are hidden,
        // and Done is disabled.
        assertTrue(view(login, "llLoginForm").isShown());
        assertFalse(view(login, "llAlreadyLoggedIn").isShown());
        assertFalse("no Back to Home without a session", view(login, "tvBack").isShown());
        assertFalse(view(login, "btnDone").isEnabled());
    }

    // ---- J6 connection lost ----

    @Test
    public void lostConnectionOpensNoInternetWhichClosesWithOkWhenItIsBack() {
        AppRun.freshServer();
        Activity login = start();
        setConnected(false);
        // The no-internet screen is started for a result, so it is read from the for-result queue
        // rather than through started().
        ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(NoInternetActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(67, opened.requestCode);
        Activity screen = AppRun.launch(opened.intent);
        assertFalse(screen.isFinishing());
        setConnected(true);
        // When the connection returns, the screen finishes itself with RESULT_OK and needs no tap.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /**
     * Updates both the active network info, for code that polls the connectivity state, and every
     * registered NetworkCallback, for code that listens for changes. It then idles the main looper
     * so any reaction, such as starting or closing a screen, has happened before the caller checks
     * it.
     */
    private static void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, connected, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            if (connected) callback.onAvailable(ShadowNetwork.newInstance(1));
            else callback.onLost(ShadowNetwork.newInstance(1));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
