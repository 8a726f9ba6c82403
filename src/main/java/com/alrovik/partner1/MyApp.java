/*
 * Holds app-wide state behind the static instance that onCreate sets: preferences, the currency
 * symbol, receipt logo bitmaps, printer helpers and sound players. onCreate must run first,
 * because getInstance returns null before it and every other method reads myPreferences. Every
 * request goes through the AndroidNetworking client built in onCreate, whose interceptor adds the
 * session token. The site settings, status and logo methods start asynchronous work and write
 * results into public fields later, so readers see the old values until a response arrives.
 * Failures of network, Glide and MediaPlayer calls are printed and swallowed rather than thrown to
 * the caller.
 */
package com.alrovik.partner1;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrovik.partner1.activities.LoginActivity;
import com.alrovik.partner1.common.MyPreferences;
import com.alrovik.partner1.common.Validators;
import com.alrovik.partner1.common.ZcsPrintHelper;
import com.alrovik.partner1.common.printer.AidlUtil;
import com.alrovik.partner1.common.printer.CS20PrintHelper;
import com.alrovik.partner1.common.printer.IminPrinterUtils;
import com.alrovik.partner1.fragments.AnimatedConfirmationDialogFragment;
import com.alrovik.partner1.models.ApiError;
import com.alrovik.partner1.models.Merchant;
import com.alrovik.partner1.models.MerchantBusinesses;
import com.alrovik.partner1.models.Reservation;
import com.alrovik.partner1.models.Restaurant;
import com.alrovik.partner1.network.ApiEndPoints;
import com.alrovik.partner1.utils.LogUtils;
import com.alrovik.partner1.utils.ToastUtils;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import org.json.JSONObject;
import okhttp3.OkHttpClient;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import crashreporting.CrashReporting;

public class MyApp extends Application {
    /**
     * Set in onCreate; getInstance returns null until the platform has created the Application.
     */
    private static MyApp instance;
    // Two decimals with "." whatever the device locale, e.g. "101.50".
    public static DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    private MyPreferences myPreferences;
    /**
     * A successful site settings response replaces it; the old symbol stays when that response has
     * no currency_symbol.
     */
    public String currencySymbol = "£";
    /**
     * Stays null when AppUpdateManagerFactory.create throws in onCreate, so callers have to check
     * it before use.
     */
    public AppUpdateManager appUpdateManager;
    /**
     * Worked out once in onCreate from the device model name, ignoring letter case.
     */
    public boolean isS700Device;

    // Receipt logos
    public Bitmap merchantLogo;
    /**
     * Set by getOnlineOrderAlroVikLogo. Like the other logos it stays null until its download
     * completes, and a failed load keeps whatever bitmap it held before.
     */
    public Bitmap onlineOrderLogo;
    public Bitmap restaurantLogo;

    // Printer helpers
    public CS20PrintHelper cs20PrintHelper;
    public ZcsPrintHelper zcsPrintHelper;
    /**
     * Created once in onCreate, with the Application as its context.
     */
    public IminPrinterUtils iMinPrinterUtils;

    public AnimatedConfirmationDialogFragment animatedConfirmationDialogFragment;

    // Sounds. The order and message players are stopped at logout.
    public MediaPlayer orderSoundPlayer;
    public MediaPlayer delayedOrderSoundPlayer;
    public MediaPlayer newMessageSoundPlayer;
    /**
     * Private, unlike the other players: only playPaymentSound creates it, and each new payment
     * sound releases the previous player first.
     */
    private MediaPlayer paymentSoundPlayer;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created before the networking client because the interceptor reads it on every request.
        myPreferences = new MyPreferences(this);
        // The merchant session goes with every request as a bearer token.
        AndroidNetworking.initialize(this, new OkHttpClient.Builder().addInterceptor(chain -> {
            // The merchant is read on each request rather than once at start-up, so a login or
            // logout takes effect on the next call without rebuilding the client.
            Merchant merchant = myPreferences.getLoggedInMerchant();
            if (merchant == null || merchant.token == null)
                return chain.proceed(chain.request());
            // The header goes on a rebuilt copy of the request. A request made with no merchant or
            // no token is sent unchanged.
            return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + merchant.token).build());
        }).build());
        try {
            // Wrapped in try so that a failure to create the update manager cannot stop the app
            // from starting.
            appUpdateManager = AppUpdateManagerFactory.create(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Upper-cased with a fixed locale so the match does not depend on the device language. For
        // example, model "abc-s700x" becomes "ABC-S700X" and matches.
        isS700Device = Build.MODEL != null && Build.MODEL.toUpperCase(Locale.ENGLISH).contains("S700");
        iMinPrinterUtils = new IminPrinterUtils(this);
    }

    public MyPreferences getMyPreferences() {
        return myPreferences;
    }

    // Reconnects the printer service when the app comes back.
    public void initService() {
        try {
            // A new AidlUtil is made on every call. The connection check, the connect and any
            // exception all stay inside this method, so resuming the app never fails here.
            AidlUtil aidlUtil = new AidlUtil();
            if (!aidlUtil.isConnect())
                aidlUtil.connectPrinterService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread, so network callbacks can call it from any thread.
     */
    public void showSnackBar(Activity activity, View view, String message) {
        activity.runOnUiThread(() -> Snackbar.make(view, message, Snackbar.LENGTH_LONG).show());
    }

    /**************************************************************************************************************************************
     * Sessions
     * ************************************************************************************************************************************/
    public void logoutMerchant(Activity activity, boolean openLogin) {
        // Only the merchant session is cleared here; restaurantLogout clears through logout
        // instead. Neither method stops the sound players.
        myPreferences.logoutMerchant();
        if (openLogin)
            openLogin(activity);
    }

    public void restaurantLogout(Activity activity, boolean openLogin) {
        myPreferences.logout();
        if (openLogin)
            openLogin(activity);
    }

    private void openLogin(Activity activity) {
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the login screen
        // cannot return to a signed-in screen.
        activity.startActivity(new Intent(activity, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    // Keys attached to crash reports.
    public void setFirebaseCustomKey() {
        CrashReporting.setCustomKey("business_id", myPreferences.getBusinessId());
        Merchant merchant = myPreferences.getLoggedInMerchant();
        // An empty string stands for no merchant, so the key is always written and replaces any id
        // left from an earlier session.
        CrashReporting.setCustomKey("merchant_id", merchant != null && merchant.id != null ? merchant.id : "");
    }

    /**************************************************************************************************************************************
     * Site settings
     * ************************************************************************************************************************************/
    public void callRmsSiteSettingApi() {
        // Sends the same request as callEposSiteSettings; both go through fetchSiteSettings.
        fetchSiteSettings();
    }

    public void callEposSiteSettings() {
        fetchSiteSettings();
    }

    // {"currency_symbol": "£", "online_order_enable": false}
    private void fetchSiteSettings() {
        try {
            // The response is handled asynchronously. The try only catches errors thrown while the
            // request is being built.
            AndroidNetworking.get(ApiEndPoints.SITE_SETTINGS)
                    .addQueryParameter("business_id", myPreferences.getBusinessId())
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Falls back to the current symbol when the key is absent, so a
                            // partial response does not blank it out.
                            currencySymbol = response.optString("currency_symbol", currencySymbol);
                            // A missing flag is saved as false, so online orders count as disabled
                            // unless the server says otherwise.
                            myPreferences.saveOnlineOrderEnable(response.optBoolean("online_order_enable", false));
                        }

                        @Override
                        public void onError(ANError anError) {
                            // On failure both settings keep their previous values.
                            anError.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**************************************************************************************************************************************
     * Orders and reservations accepted from a notification
     * ************************************************************************************************************************************/
    public void changeStatusOnlineReservation(Reservation reservation, Activity activity) {
        try {
            // Sends the status that the reservation object already holds, so callers set it before
            // calling.
            AndroidNetworking.post(ApiEndPoints.CHANGE_RESERVATION_STATUS)
                    .addBodyParameter("business_id", myPreferences.getBusinessId())
                    .addBodyParameter("reservation_id", String.valueOf(reservation.id))
                    .addBodyParameter("status", reservation.status)
                    .build()
                    .getAsJSONObject(new StatusRequestListener(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void acceptOrder(String status, String orderId, String preparationTime, Activity activity) {
        try {
            // All values go as form fields exactly as given; preparation_time is not converted or
            // checked here.
            AndroidNetworking.post(ApiEndPoints.ACCEPT_ORDER)
                    .addBodyParameter("business_id", myPreferences.getBusinessId())
                    .addBodyParameter("order_id", orderId)
                    .addBodyParameter("status", status)
                    .addBodyParameter("preparation_time", preparationTime)
                    .build()
                    .getAsJSONObject(new StatusRequestListener(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Logs the answer; a 400 shows the server's message.
    private static class StatusRequestListener implements JSONObjectRequestListener {
        /**
         * Used only to show toasts when the request fails.
         */
        private final Activity activity;

        StatusRequestListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(JSONObject response) {
            LogUtils.w("STATUS", response.toString());
        }

        @Override
        public void onError(ANError anError) {
            anError.printStackTrace();
            try {
                // Only a 400 has its body read as an ApiError; every other failure code gets the
                // generic text.
                if (anError.getErrorCode() == 400) {
                    ApiError error = anError.getErrorAsObject(ApiError.class);
                    // When the body yields no ApiError, the generic text is shown instead.
                    ToastUtils.makeToast(activity, error != null ? error.getMessage() : "Unknown Error");
                } else {
                    ToastUtils.makeToast(activity, "Unknown Error");
                }
            } catch (Exception e) {
                // Catches a failure while reading the error body, so a malformed body cannot crash
                // the callback.
                e.printStackTrace();
            }
        }
    }

    /**************************************************************************************************************************************
     * Receipt logos
     * ************************************************************************************************************************************/
    public void generateMerchantLogoBitmap() {
        MerchantBusinesses merchantBusinesses = myPreferences.getMerchantBusinesses();
        // Does nothing when there is no business or no image URL, so any logo loaded earlier stays
        // in place.
        if (merchantBusinesses != null && !Validators.isNullOrEmpty(merchantBusinesses.image_url))
            loadBitmap(merchantBusinesses.image_url, bitmap -> merchantLogo = bitmap);
    }

    public void getOnlineOrderAlroVikLogo(String printLogo) {
        if (!Validators.isNullOrEmpty(printLogo))
            loadBitmap(printLogo, bitmap -> onlineOrderLogo = bitmap);
    }

    public void generateRestaurantLogoBitmap() {
        Restaurant restaurant = myPreferences.getLoggedInRestaurant();
        if (restaurant != null && !Validators.isNullOrEmpty(restaurant.logo_name))
            loadBitmap(restaurant.logo_name, bitmap -> restaurantLogo = bitmap);
    }

    private interface BitmapReady {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Glide is bound to the Application here, so closing an activity does not cancel the load. The
     * callback writes the target field once the bitmap is ready.
     */
    private void loadBitmap(String url, BitmapReady bitmapReady) {
        try {
            Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    bitmapReady.onBitmap(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**************************************************************************************************************************************
     * Sounds
     * ************************************************************************************************************************************/
    public void startPaymentSuccessSound() {
        playPaymentSound(R.raw.payment_success);
    }

    public void startPaymentFailedSound() {
        playPaymentSound(R.raw.payment_failed);
    }

    private void playPaymentSound(int rawId) {
        try {
            // Stops and releases the previous payment sound first. For example, a success quickly
            // followed by a failure plays only the failure sound.
            stopPlayer(paymentSoundPlayer);
            paymentSoundPlayer = MediaPlayer.create(this, rawId);
            // MediaPlayer.create returns null when the resource cannot be prepared; in that case
            // no sound plays.
            if (paymentSoundPlayer != null)
                paymentSoundPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopOrderSound() {
        stopPlayer(orderSoundPlayer);
        // Cleared because a released player cannot be started or stopped again.
        orderSoundPlayer = null;
    }

    public void stopDelayedOrderSound() {
        stopPlayer(delayedOrderSoundPlayer);
        delayedOrderSoundPlayer = null;
    }

    public void stopNewMessageSound() {
        stopPlayer(newMessageSoundPlayer);
        newMessageSoundPlayer = null;
    }

    /**
     * The player arrives as a plain reference, so this method cannot clear the caller's field;
     * each caller nulls its own field afterwards.
     */
    private void stopPlayer(MediaPlayer player) {
        try {
            if (player != null) {
                player.stop();
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
