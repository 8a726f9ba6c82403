/*
 * Test helpers that drive the app under Robolectric against an in-process stub server. loggedIn
 * builds a signed-in state: it calls the server's login, code-check and business endpoints over
 * OkHttp and saves the answers through MyPreferences. Tests then start the launcher, let follow
 * open whatever screens it starts, and poll with waitFor, which idles the main looper where
 * answers land. texts and savePng read what a screen shows.
 */
package com.alrovik.partner1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrovik.partner1.common.MyPreferences;
import com.alrovik.partner1.models.Merchant;
import com.alrovik.partner1.models.MerchantBusinesses;
import com.alrovik.partner1.network.ApiEndPoints;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import stubserver.StubServer;

/** Runs the app as a user would under Robolectric: against the stub server, following each screen it opens. */
public final class AppRun {
    private AppRun() {
    }

    /** The stub server, started once and reloaded from its seed. */
    public static void freshServer() {
        // The reset after start makes each call begin from the seed, whatever earlier tests
        // changed.
        StubServer.start();
        StubServer.reset();
    }

    /**
     * The state a user reaches by logging in as the seeded merchant (7700900123), choosing
     * business 201 and a printer, on the seeded approved device: the server's own answers saved as
     * the app saves them.
     */
    public static MyPreferences loggedIn(String printer) throws Exception {
        freshServer();
        // A fixed ANDROID_ID, so the app presents the device id that the seed has registered as
        // approved.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "stub-device-0001");
        OkHttpClient http = new OkHttpClient();
        Gson gson = new Gson();
        String phone = "7700900123";
        // Login only makes the server issue a code. Its answer is closed unread, and the code is
        // then taken from StubServer.sentCodes.
        http.newCall(new Request.Builder().url(ApiEndPoints.MERCHANT_LOGIN)
                .post(new FormBody.Builder().add("phone_number", phone).build()).build()).execute().close();
        // The code check answers with the merchant and its session token, parsed directly into
        // Merchant.
        Merchant merchant = gson.fromJson(http.newCall(new Request.Builder().url(ApiEndPoints.MERCHANT_VERIFY_OTP)
                .post(new FormBody.Builder().add("phone_number", phone).add("otp", StubServer.sentCodes.get(phone)).build())
                .build()).execute().body().string(), Merchant.class);
        // The bare prefix plus an id fetches one business; the token goes in a Bearer
        // Authorization header.
        MerchantBusinesses business = gson.fromJson(http.newCall(new Request.Builder().url(ApiEndPoints.MERCHANT_BUSINESSES + "201")
                .header("Authorization", "Bearer " + merchant.token).build()).execute().body().string(), MerchantBusinesses.class);
        // Saved through the app's own preferences, so screens started afterwards find the session
        // and the chosen business.
        MyPreferences preferences = MyApp.getInstance().getMyPreferences();
        preferences.saveLoggedInMerchant(merchant);
        preferences.saveMerchantBusinesses(business);
        preferences.saveDefaultPrinter(printer);
        return preferences;
    }

    /** Lets the main looper run until the condition holds (answers from the server arrive there). */
    public static void waitFor(BooleanSupplier condition) {
        // A 20 s wall-clock deadline, checked after each idle, turns a screen that never updates
        // into an AssertionError.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Idling first runs queued main-thread work, such as posted answers, before the check.
            // Because of this, waitFor(() -> true) just drains the looper once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates and shows the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            // The class named by the intent's component is loaded by reflection, so the intent
            // must carry a component.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start and resume and makes it visible, as a
            // real launch would.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Follows the screens the app opens by itself, from the given one, until one stays. */
    public static Activity follow(Activity activity) {
        // At most ten hops, so screens that keep starting one another still end the loop,
        // returning the last one.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = nextStarted();
            if (next == null) return activity;
            activity = launch(next);
        }
        return activity;
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view hides its whole subtree, so the walk stops there; INVISIBLE and GONE both
        // count as hidden.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child index order, so texts come out in the order the views sit in
            // their parents.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Draws the activity's window into a PNG file (needs @GraphicsMode(NATIVE)). */
    public static void savePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Each side is floored at 1 because createBitmap rejects a zero size, which is what a
        // window reports before its first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
