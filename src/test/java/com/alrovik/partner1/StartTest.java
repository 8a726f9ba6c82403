/*
 * Checks where the launcher sends a device in three states: no session on a fresh stub server, a
 * logged-in session with businesses and a default printer, and that session with the printer and
 * then the businesses cleared. Each test sets its state first and then calls start(), which
 * resolves the launcher intent and follows its screens to the last one. The class is then judged
 * by the reached activity's class or by the "destination" extra on its intent. The stub server is
 * stopped once, after all tests.
 */
package com.alrovik.partner1;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.alrovik.partner1.activities.HomeActivity;
import com.alrovik.partner1.activities.LoginActivity;
import com.alrovik.partner1.common.MyPreferences;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** J1: the manifest's launcher and where it sends a device. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Resolved again on every call, so a test can change preferences between calls and start over.
     */
    private Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        return AppRun.follow(AppRun.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    @Test
    public void withoutSessionTheLauncherLeadsToLogin() {
        AppRun.freshServer();
        assertEquals(LoginActivity.class, start().getClass());
    }

    @Test
    public void loggedInWithBusinessAndPrinterTheLauncherLeadsHome() throws Exception {
        AppRun.loggedIn("Built-in Printer");
        assertEquals(HomeActivity.class, start().getClass());
    }

    @Test
    public void loggedInWithoutBusinessOrPrinterTheLauncherAsksForThem() throws Exception {
        MyPreferences preferences = AppRun.loggedIn("Built-in Printer");
        preferences.saveDefaultPrinter(null);
        assertEquals("printer_selection", start().getIntent().getStringExtra("destination"));
        // The printer is already cleared, so both are now missing; the assertion below shows that
        // the business check wins and the device goes to restaurant selection.
        preferences.saveMerchantBusinesses(null);
        assertEquals("restaurant_selection", start().getIntent().getStringExtra("destination"));
    }
}
