/*
 * Runs the partner login screen, where a restaurant tab and a payment-service tab each show either
 * a phone-number form or a logged-in notice, depending on the inherited loggedInRestaurant and
 * loggedInMerchant sessions. The login button validates the input and, on the payment-service tab,
 * posts the number from a worker thread, opening OTP verification on success. Done routes to
 * business selection, printer selection or the splash screen, depending on what preferences hold.
 * Logout clears both sessions and redraws the screen. Connectivity changes are rebroadcast
 * locally, and while the screen is resumed a lost connection opens the no-internet screen.
 */
package com.alrovik.partner1.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.alrovik.partner1.R;
import com.alrovik.partner1.base.BaseActivity;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.common.Validators;
import com.alrovik.partner1.databinding.ActivityLoginBinding;
import com.alrovik.partner1.models.ApiError;
import com.alrovik.partner1.models.Merchant;
import com.alrovik.partner1.network.ApiEndPoints;
import com.alrovik.partner1.services_receivers.NetworkWatcher;
import com.alrovik.partner1.utils.ExtensionsKt;
import com.alrovik.partner1.utils.ToastUtils;

import java.util.Objects;

public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding activityLoginBinding;
    /**
     * True means the restaurant tab is active and false the payment-service tab. The login button
     * reads it to pick which login runs, and isValid applies its email check only when it is true.
     * It starts true, can be overwritten by manageIntents, and is set again by
     * selectRestaurantLogin and selectPaymentService.
     */
    private boolean restaurantSelected = true;

    // Define the network change receiver
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only a false flag acts, so the connected broadcasts sent by onCreate's watcher
                // fall through. A broadcast without the extra also counts as disconnected, because
                // the default here is false.
                boolean isConnected = intent.getBooleanExtra("isConnected", false);
                if (!isConnected) {
                    // No internet: Show No Internet screen
                    Intent noInternetIntent = new Intent(LoginActivity.this, NoInternetActivity.class);
                    startActivityForResult(noInternetIntent, 67);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void setXML() {
        super.setXML();
        // The binding is assigned only here. onCreate, the listeners and the tab methods all
        // dereference it, and onDestroy sets it back to null.
        activityLoginBinding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(activityLoginBinding.getRoot());
    }

    @Override
    protected void manageIntents() {
        super.manageIntents();
        if (getIntent() != null) {
            // Without the extra the value stays true, so the restaurant tab is the default choice.
            restaurantSelected = getIntent().getBooleanExtra("select_restaurant", true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs activityLoginBinding to be set already, which only setXML does, so that
        // override must have run within super.onCreate.
        ExtensionsKt.disabledEdgeToEdge(activityLoginBinding.getRoot(), getWindow());
        // Only the merchant session is read from preferences here. loggedInRestaurant keeps
        // whatever value the inherited field already holds.
        loggedInMerchant = myApp.getMyPreferences().getLoggedInMerchant();

        setListeners();
        // Done is enabled when at least one session exists. For example, with both sessions null
        // it stays disabled until a login or logout changes them and this method runs again.
        updateDoneButton();

        if (loggedInMerchant != null)
            setMerchantLoggedIn();

        if (loggedInRestaurant != null) {
            setRestaurantLoggedIn();
        }
        // The tab chosen here sets restaurantSelected and decides whether the form or the
        // logged-in notice is visible.
        if (restaurantSelected)
            selectRestaurantLogin();
        else
            selectPaymentService();

        try {
            // Forward connectivity changes to the local broadcast receiver
            new NetworkWatcher(this).observe(this, connected -> {
                if (connected) {
                    Intent intent = new Intent("NetworkChange");
                    intent.putExtra("isConnected", true);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                } else {
                    Intent intent = new Intent("NetworkChange");
                    intent.putExtra("isConnected", false);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // INVISIBLE keeps the back button's space in the layout when neither session exists, or
        // no business is chosen yet for Home to open with (Done leads to the business choice).
        if (loggedInRestaurant == null && loggedInMerchant == null || myApp.getMyPreferences().getMerchantBusinesses() == null)
            activityLoginBinding.tvBack.setVisibility(View.INVISIBLE);
        else
            activityLoginBinding.tvBack.setVisibility(View.VISIBLE);

        if (myApp.getMyPreferences().getSelectedCountry() != null) {
            activityLoginBinding.tvCountry.setText(myApp.getMyPreferences().getSelectedCountry());
            // A stored code of IN in any letter case shows the India flag. Any other code, for
            // example GB or US, shows the UK flag.
            if (activityLoginBinding.tvCountry.getText().toString().equalsIgnoreCase("IN"))
                activityLoginBinding.ivCountry.setImageResource(R.drawable.country_india_filled);
            else
                activityLoginBinding.ivCountry.setImageResource(R.drawable.country_uk_filled);
        }

        // The type selector is hidden and the payment-service tab forced on, so each run of
        // initViews, including the one after logout, ends on that tab.
        activityLoginBinding.llLoginTypeSelection.setVisibility(View.GONE);
        selectPaymentService();
    }

    private void setListeners() {
        // Nothing is sent unless isValid passes and CommonFunctions.isConnected reports a
        // connection. Otherwise the user gets either a field error or a toast.
        activityLoginBinding.btnLogin.setOnClickListener(view -> {
            if (isValid()) {
                if (CommonFunctions.isConnected(this)) {
                    CommonFunctions.hideKeyboard(activityLoginBinding.etMobileNumber);
                    if (restaurantSelected)
                        new Thread(this::performLogin).start();
                    else
                        new Thread(this::performMerchantLogin).start();
                } else
                    ToastUtils.makeToast(this, "Please check your internet connection.");
            }
        });

        activityLoginBinding.btnForgotPassword.setOnClickListener(view -> {
            // These flags clear the task, so the login screen is not left on the back stack behind
            // the forgot-password screen.
            startActivity(new Intent(this, ForgotPasswordActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        });

        activityLoginBinding.llLoginRestaurant.setOnClickListener(view -> selectRestaurantLogin());
        activityLoginBinding.llLoginPaymentService.setOnClickListener(view -> selectPaymentService());

        activityLoginBinding.btnLogout.setOnClickListener(view -> askForLogout());

        activityLoginBinding.btnDone.setOnClickListener(view -> {
            if (loggedInMerchant == null && loggedInRestaurant == null)
                CommonFunctions.showSnackBar(this, activityLoginBinding.llMainLayout, "Please login first");
            else {
                // The routing goes in this order. A merchant session with no stored businesses
                // goes to business selection. Otherwise a missing default printer goes to printer
                // selection. Only when both are present does the app restart at the splash screen
                // with a cleared task. For example, a restaurant-only session with no printer goes
                // to printer selection.
                if (loggedInMerchant != null && myApp.getMyPreferences().getMerchantBusinesses() == null)
                    startActivity(new Intent(this, TransportActivity.class).putExtra("destination", "restaurant_selection").putExtra("finish", true));
                else if (myApp.getMyPreferences().getDefaultPrinter() == null)
                    startActivity(new Intent(this, TransportActivity.class).putExtra("destination", "printer_selection").putExtra("finish", true));
                else
                    startActivity(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
            // The number field is cleared after every Done press, including the snackbar case.
            activityLoginBinding.etMobileNumber.setText(null);
        });

        // This restarts HomeActivity as the root of a cleared task. initViews hides the back
        // button when there is no session or no stored businesses.
        activityLoginBinding.tvBack.setOnClickListener(view -> startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK)));

        activityLoginBinding.llCountry.setOnClickListener(view ->
                startActivity(new Intent(this, TransportActivity.class).putExtra("destination", "select_country").putExtra("hideToolbar", true))
        );
    }

    /**
     * In the tab methods, grey marks a tab without a session and persian_green a tab with one,
     * whichever tab is active. The active tab shows its underline and either the form or the
     * logged-in notice.
     */
    private void selectRestaurantLogin() {
        restaurantSelected = true;
        if (loggedInRestaurant == null)
            activityLoginBinding.tvLoginRestaurant.setTextColor(Color.parseColor("#707070"));
        else
            activityLoginBinding.tvLoginRestaurant.setTextColor(ContextCompat.getColor(this, R.color.persian_green));
        activityLoginBinding.vUnderlineRestaurant.setVisibility(View.VISIBLE);
        // The measured width is 0 before the first layout pass, so on calls made during onCreate
        // this minimum has no effect.
        activityLoginBinding.vUnderlineRestaurant.setMinimumWidth(activityLoginBinding.tvLoginRestaurant.getMeasuredWidth());

        if (loggedInMerchant == null)
            activityLoginBinding.tvLoginPaymentService.setTextColor(Color.parseColor("#707070"));
        else
            activityLoginBinding.tvLoginPaymentService.setTextColor(ContextCompat.getColor(this, R.color.persian_green));
        activityLoginBinding.vUnderlinePaymentService.setVisibility(View.INVISIBLE);
        activityLoginBinding.btnForgotPassword.setVisibility(View.VISIBLE);
        activityLoginBinding.etMobileNumber.setHint("Enter Mobile Number");
        // With no session, the check-mark drawable that setRestaurantLoggedIn may have added is
        // removed, so it does not stay after a logout.
        if (loggedInRestaurant == null) {
            activityLoginBinding.llLoginForm.setVisibility(View.VISIBLE);
            activityLoginBinding.llAlreadyLoggedIn.setVisibility(View.GONE);
            activityLoginBinding.tvLoginRestaurant.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            // The keyboard is hidden before the form disappears, so it does not stay open over the
            // logged-in notice.
            CommonFunctions.hideKeyboard(activityLoginBinding.etMobileNumber);
            activityLoginBinding.llLoginForm.setVisibility(View.GONE);
            activityLoginBinding.llAlreadyLoggedIn.setVisibility(View.VISIBLE);
            activityLoginBinding.tvLoggedInMessage.setText("You have logged in");
        }
    }

    private void selectPaymentService() {
        restaurantSelected = false;
        if (loggedInMerchant == null)
            activityLoginBinding.tvLoginPaymentService.setTextColor(Color.parseColor("#707070"));
        else
            activityLoginBinding.tvLoginPaymentService.setTextColor(ContextCompat.getColor(this, R.color.persian_green));
        activityLoginBinding.vUnderlinePaymentService.setVisibility(View.VISIBLE);
        activityLoginBinding.vUnderlinePaymentService.setMinimumWidth(activityLoginBinding.tvLoginPaymentService.getMeasuredWidth());

        if (loggedInRestaurant == null)
            activityLoginBinding.tvLoginRestaurant.setTextColor(Color.parseColor("#707070"));
        else
            activityLoginBinding.tvLoginRestaurant.setTextColor(ContextCompat.getColor(this, R.color.persian_green));
        activityLoginBinding.vUnderlineRestaurant.setVisibility(View.INVISIBLE);
        // Forgot password is offered only on the restaurant tab.
        activityLoginBinding.btnForgotPassword.setVisibility(View.GONE);
        activityLoginBinding.etMobileNumber.setHint("Enter Mobile Number");
        if (loggedInMerchant == null) {
            activityLoginBinding.llLoginForm.setVisibility(View.VISIBLE);
            activityLoginBinding.llAlreadyLoggedIn.setVisibility(View.GONE);
            // This mirrors the restaurant branch: it clears the check mark left by
            // setMerchantLoggedIn once the merchant session is gone.
            activityLoginBinding.tvLoginPaymentService.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        } else {
            CommonFunctions.hideKeyboard(activityLoginBinding.etMobileNumber);
            activityLoginBinding.llLoginForm.setVisibility(View.GONE);
            activityLoginBinding.llAlreadyLoggedIn.setVisibility(View.VISIBLE);
            activityLoginBinding.tvLoggedInMessage.setText("You have logged in");
        }
    }

    private void setRestaurantLoggedIn() {

        activityLoginBinding.tvLoginRestaurant.setTextColor(ContextCompat.getColor(this, R.color.persian_green));
        // A green check mark at the end of the tab label shows that this session exists, whichever
        // tab is active.
        activityLoginBinding.tvLoginRestaurant.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_baseline_green_done_24), null);
    }

    private void setMerchantLoggedIn() {
        activityLoginBinding.tvLoginPaymentService.setTextColor(ContextCompat.getColor(this, R.color.persian_green));
        activityLoginBinding.tvLoginPaymentService.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.ic_baseline_green_done_24), null);
    }

    private void updateDoneButton() {
        activityLoginBinding.btnDone.setEnabled(loggedInRestaurant != null || loggedInMerchant != null);
    }

    private boolean isValid() {
        activityLoginBinding.etMobileNumber.setError(null);
        // Objects.requireNonNull throws if the field returns null text, so the checks below only
        // ever see a string. The earlier setError(null) clears any error from the previous
        // attempt.
        if (Validators.isNullOrEmpty(Objects.requireNonNull(activityLoginBinding.etMobileNumber.getText()).toString())) {
            if (restaurantSelected)
                activityLoginBinding.etMobileNumber.setError("Please Enter Mobile Number");
            else
                activityLoginBinding.etMobileNumber.setError("Please Enter Mobile Number");
            activityLoginBinding.etMobileNumber.requestFocus();
            return false;
        } else if (restaurantSelected && !Validators.isEmail(activityLoginBinding.etMobileNumber.getText().toString())) {
            activityLoginBinding.etMobileNumber.setError("Please enter valid email");
            activityLoginBinding.etMobileNumber.requestFocus();
            return false;
        } else
            return true;
    }

    private void performLogin() {
    }

    private void performMerchantLogin() {
        // This runs on the worker thread started by the login button, so the dialog is shown
        // through the UI thread. The field text below is also read on that thread.
        runOnUiThread(() -> progressDialog.show());
        AndroidNetworking.post(ApiEndPoints.MERCHANT_LOGIN)
                .addBodyParameter("phone_number", activityLoginBinding.etMobileNumber.getText().toString())
                .build().getAsObject(Merchant.class, new ParsedRequestListener<Merchant>() {
                    @Override
                    public void onResponse(Merchant response) {
                        // The screen was closed while the request ran (see onDestroy).
                        if (activityLoginBinding == null) return;
                        runOnUiThread(() -> progressDialog.dismiss());
                        startActivity(
                                new Intent(LoginActivity.this, OtpVerificationActivity.class)
                                        .putExtra("mobileNumber", activityLoginBinding.etMobileNumber.getText().toString()));
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (activityLoginBinding == null) return;
                        runOnUiThread(() -> progressDialog.dismiss());
                        anError.printStackTrace();
                        Log.e("anErroranError", "anError " + anError.getErrorCode() + " errormsg " + anError.getMessage() + " errorbody " + anError.getErrorBody());
                        // Only a 400 response has its body parsed as ApiError. A body that does
                        // not parse falls back to the generic message, as does every other code.
                        if (anError.getErrorCode() == 400) {
                            ApiError apiError = anError.getErrorAsObject(ApiError.class);
                            CommonFunctions.showSnackBar(LoginActivity.this, activityLoginBinding.llMainLayout, apiError != null ? apiError.getMessage() : "Unknown Error");
                        } else
                            CommonFunctions.showSnackBar(LoginActivity.this, activityLoginBinding.llMainLayout, "Unknown Error");
                    }
                });
    }

    /**
     * A confirmation dialog guards logout. Confirming stops the app's sounds, ends both sessions,
     * then redraws the screen from what preferences now hold.
     */
    private void askForLogout() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        // The transparent window background lets the inflated dialog_logout layout draw its own
        // shape.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_logout, null);
        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
        TextView tvConfirm = dialogView.findViewById(R.id.tvConfirm);

        tvConfirm.setOnClickListener(v -> {
            alertDialog.dismiss();
            myApp.stopOrderSound();
            myApp.stopDelayedOrderSound();
            myApp.stopNewMessageSound();
            // Both sessions end on every logout, whichever tab is active.
            myApp.logoutMerchant(LoginActivity.this, false);
            myApp.restaurantLogout(LoginActivity.this, false);
            // The sessions are read back from preferences rather than set to null here, so the
            // screen reflects whatever the two logout calls left stored.
            loggedInRestaurant = myApp.getMyPreferences().getLoggedInRestaurant();
            loggedInMerchant = myApp.getMyPreferences().getLoggedInMerchant();
            // Re-running initViews refreshes the back button and returns to the payment-service
            // tab with its form. updateDoneButton then disables Done if both sessions are gone.
            initViews();
            updateDoneButton();
        });

        tvCancel.setOnClickListener(v -> alertDialog.dismiss());

        alertDialog.setView(dialogView);
        // Because the dialog is not cancelable, a back press or an outside touch does not close
        // it; only the two buttons do.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    protected void onStop() {
        // The keyboard is hidden before super.onStop, while the field is still attached.
        CommonFunctions.hideKeyboard(activityLoginBinding.etMobileNumber);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only while the screen is resumed and removed in onPause.
        // Lost-connection broadcasts sent while paused therefore open nothing.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkChangeReceiver, new IntentFilter("NetworkChange"));
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (networkChangeReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the binding reference. Network callbacks from performMerchantLogin return at once
        // after this.
        activityLoginBinding = null;
    }
}
