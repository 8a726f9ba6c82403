/*
 * The main screen after login hosts a navigation drawer and a toolbar menu and swaps the fragment
 * shown in nav_host_fragment as the user moves between orders, reservations, chats, payments,
 * banking and settings. Most navigation is routed through validateDevice, which re-registers the
 * device with the server and runs the requested action only when the returned status is approved.
 * The merchant role (0 normal, 1 supervisor, 2 admin, -1 restaurant-only) is kept in a field and
 * in preferences, and it decides which drawer entries and toolbar items appear and which accent
 * colours are painted. Local broadcasts feed in pending counts, auto-accept requests, payment-link
 * results and network changes. Payment-link results are turned into receipt strings held in
 * fields, which the print methods send to whichever printer is the stored default. The Play Core
 * update manager on myApp drives an immediate in-app update with a restart prompt.
 */
package com.alrovik.partner1.activities;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.stripe.stripeterminal.Terminal;
import com.stripe.stripeterminal.external.callable.Callback;
import com.stripe.stripeterminal.external.models.TerminalException;
import com.alrovik.partner1.MyApp;
import com.alrovik.partner1.R;
import com.alrovik.partner1.base.BaseActivity;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.common.Validators;
import com.alrovik.partner1.common.ZcsPrintHelper;
import com.alrovik.partner1.common.bluetoothprinter.BluetoothPrinter;
import com.alrovik.partner1.common.printer.AidlUtil;
import com.alrovik.partner1.common.printer.CS20PrintHelper;
import com.alrovik.partner1.common.printer.SunmiPrinter;
import com.alrovik.partner1.common.printer.ZoneRichPrinter;
import com.alrovik.partner1.databinding.ActivityHomeBinding;
import com.alrovik.partner1.fragments.AnimatedConfirmationDialogFragment;
import com.alrovik.partner1.fragments.CardReaderPaymentFragment;
import com.alrovik.partner1.fragments.CaxTonCardAndBank;
import com.alrovik.partner1.fragments.ChatHistoryFragment;
import com.alrovik.partner1.fragments.ConfirmationExitDialogFragment;
import com.alrovik.partner1.fragments.EnterIPDialogFragment;
import com.alrovik.partner1.fragments.EnterPasswordDialogFragment;
import com.alrovik.partner1.fragments.HomeFragment;
import com.alrovik.partner1.fragments.MenuFragment;
import com.alrovik.partner1.fragments.MerchantDashboardFragment;
import com.alrovik.partner1.fragments.MerchantPrintersFragment;
import com.alrovik.partner1.fragments.MerchantSettingsFragment;
import com.alrovik.partner1.fragments.MotoAndPaymentLinkTabFragment;
import com.alrovik.partner1.fragments.MotoPaymentFragment;
import com.alrovik.partner1.fragments.OReportFragment;
import com.alrovik.partner1.fragments.OrdersAllFragment;
import com.alrovik.partner1.fragments.OrdersFragment;
import com.alrovik.partner1.fragments.PaymentFragment;
import com.alrovik.partner1.fragments.PaymentLinkFragment;
import com.alrovik.partner1.fragments.PaymentTypeSelection;
import com.alrovik.partner1.fragments.QRCodeFragment;
import com.alrovik.partner1.fragments.ReservationsFragment;
import com.alrovik.partner1.fragments.RestaurantChatWindowFragment;
import com.alrovik.partner1.fragments.ReviewFragment;
import com.alrovik.partner1.fragments.SettingsFragment;
import com.alrovik.partner1.fragments.Theme2PaymentSelection;
import com.alrovik.partner1.fragments.customer_invoice.CustomerInvoiceFragment;
import com.alrovik.partner1.fragments.direct_debit.DDMandateCustomer;
import com.alrovik.partner1.models.ApiError;
import com.alrovik.partner1.models.Counts;
import com.alrovik.partner1.models.DeviceRegistration;
import com.alrovik.partner1.models.MerchantBusinesses;
import com.alrovik.partner1.models.MerchantCardReader;
import com.alrovik.partner1.models.Reservation;
import com.alrovik.partner1.network.ApiEndPoints;
import com.alrovik.partner1.services_receivers.NetworkWatcher;
import com.alrovik.partner1.utils.Constants;
import com.alrovik.partner1.utils.LogUtils;
import com.alrovik.partner1.utils.ToastUtils;

import java.util.Objects;
import java.util.concurrent.Callable;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receipt text lives in instance fields instead of being passed around: managePaymentLinkResponse
 * fills them, and each print method reads them later from a dialog callback. The customer and
 * merchant copies therefore print identical content until the next payment-link result overwrites
 * the fields.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Set in setXML and cleared in onDestroy. notificationReceiver checks it for null so a late
     * broadcast does not touch views of a destroyed activity.
     */
    private ActivityHomeBinding activityHomeBinding;
    /**
     * Read from the launching intent by manageIntents and consumed by handleNavigation, which only
     * acts on "orders", "orders history", "reservations" and Constants.BANKING, compared
     * case-insensitively. It is cleared to null when the intent carries a payment-link result, so
     * the overview screen opens behind the receipt dialog.
     */
    private String destination;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Built in setUpPrinters; printBT uses it only when the default printer name contains a KP80
     * constant and a connected printer is reported.
     */
    private BluetoothPrinter bluetoothPrinter;
    private SunmiPrinter sunmiPrinter;
    /**
     * Stays null unless a printer IP is stored when setUpPrinters runs. The payment-link print
     * path checks for null and shows "Printer is null" instead of printing.
     */
    private ZoneRichPrinter zoneRichPrinter;
    /**
     * Colour used for the drawer selection bars, the logout strip and the address text. It is
     * persian green by default and toolbar_red only while merchantRole is 2; updateMerchantView
     * resets it and checkNavigationItem repaints with it.
     */
    int accentColor;
    /**
     * Prevents a second restart dialog when both the install listener and onResume report a
     * downloaded update; the dialog's dismiss listener clears it again.
     */
    private boolean isDownloadedConfirmDialogAdded = false;
    /**
     * Registered only when checkUpdate starts an immediate flow. Once the download completes, it
     * removes itself before showing the restart dialog, so later status callbacks do not open
     * further dialogs.
     */
    InstallStateUpdatedListener installStateListener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            unregisterInstallStateListener();
            popupSnackbarForCompleteUpdate();
        }
    };

    /**
     * Request code for the in-app update flow; onActivityResult matches it and only logs the
     * outcome.
     */
    private int MY_REQUEST_CODE = 123;
    /**
     * Parsed from the "counts" extra of each refresh broadcast and stays null until the first one
     * arrives. onPrepareOptionsMenu hides every toolbar badge while it is null.
     */
    private Counts allCounts;
    /**
     * Radio id of the last drawer choice that actually switched fragments, or -1 if none has. The
     * change-IP choice uses it to put the selection back, because changing the IP is not a
     * destination.
     */
    private int lastCheckedId = -1;
    /**
     * Read from preferences when the object is constructed, so myApp must already be available at
     * that point. Valid values are 0 normal, 1 supervisor and 2 admin; updateViews sets -1 when a
     * restaurant is logged in without a merchant, which hides the supervisor entry.
     */
    private int merchantRole = myApp.getMyPreferences().getMerchantRole();
    /**
     * Receipt parts shared between managePaymentLinkResponse and the print methods. headerA,
     * headerB and resAddress start as empty strings so receipts still print when no business data
     * is loaded.
     */
    String statusLine, title, amount, headerA = "", headerB = "", main_content, resAddress = "", date_final, please, footerA, footerB, stripe_id,
            print_payment_mode, print_amount, print_status, print_stripe_id, mobileLine, emailLine, entry_mod;
    /**
     * Set by handleNavigation when the activity was relaunched from a card-reader flow. The first
     * back press after that goes straight to openHome instead of popping the stack, and then
     * clears it.
     */
    private boolean isCardReaderReStart = false;


    /**
     * Inflates the view binding and makes its root the content view. Every later view access goes
     * through activityHomeBinding, so this must run before initViews and onCreate touch any view.
     */
    @Override
    protected void setXML() {
        super.setXML();
        activityHomeBinding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(activityHomeBinding.getRoot());
    }

    /**
     * Decides where the screen should open and whether a payment-link result must be shown right
     * away. Three sources are checked in order: a JSON "data" extra, top-level payment extras and
     * a top-level type extra. The last source that matches wins for destination.
     */
    @Override
    protected void manageIntents() {
        super.manageIntents();
        if (getIntent() != null)
            destination = getIntent().getStringExtra("destination");

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Every extra is logged with "NULL" standing in for missing values. The loop stops
                // at the "data" key, so keys after it are not logged.
                for (String key : bundle.keySet()) {
                    LogUtils.w("HOMEEXTRAS", key + " : " + (bundle.get(key) != null ? bundle.get(key) : "NULL"));
                    try {
                        // "data" holds a JSON object. An "amount" inside it marks a payment-link
                        // result, and the strings status, transaction_id, phone and email must all
                        // be present too. Otherwise getString throws JSONException, which is
                        // caught, and no receipt dialog appears.
                        if (key.equalsIgnoreCase("data")) {
                            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("data"));
                            if (jsonObject.has("amount")) {
                                Log.e("Amount ", " " + jsonObject.getString("amount"));
                                // Clearing destination keeps handleNavigation on the default
                                // overview path while the receipt dialog is open.
                                destination = null;
                                managePaymentLinkResponse(jsonObject.getString("amount"),
                                        jsonObject.getString("status"), jsonObject.getString("transaction_id"), jsonObject.getString("phone"), jsonObject.getString("email"));
                            } else if (jsonObject.has(Constants.TYPE)) {
                                // Without an amount, the JSON type value becomes the screen to
                                // open, for example "orders" opens OrdersFragment once
                                // handleNavigation runs.
                                destination = jsonObject.getString(Constants.TYPE);
                            }
                            // Only the first "data" key is processed; the break ends the key loop
                            // whether or not the JSON produced anything.
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Payment-link results can also arrive as plain extras. If both this and the JSON
                // form are present, the receipt dialog is built twice, and the second call
                // dismisses the first dialog.
                if (getIntent() != null && getIntent().hasExtra("amount")) {
                    try {
                        Log.e("Amount ", " " + getIntent().getStringExtra("amount"));
                        destination = null;
                        // Any failure here, such as an amount that does not parse as a number, is
                        // caught so the activity still opens.
                        managePaymentLinkResponse(getIntent().getStringExtra("amount"), getIntent().getStringExtra("status")
                                , getIntent().getStringExtra("transaction_id"), getIntent().getStringExtra("phone"), getIntent().getStringExtra("email"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Checked last, so a top-level type extra overrides everything above, even after a
                // payment result cleared destination. For example, extras amount "5", status
                // "Success" and type "orders" show the receipt dialog and then open orders.
                if (getIntent() != null && getIntent().getStringExtra(Constants.TYPE) != null) {
                    destination = getIntent().getStringExtra(Constants.TYPE);
                }
            }
        }
    }

    /**
     * Starts the app-level settings calls and logo bitmaps, builds the toolbar and drawer toggle,
     * and wires the report, reader-disconnect and payment-theme controls. The drawer toggle built
     * here is used later by updateMerchantView, so that method must not run before this one.
     */
    @Override
    protected void initViews() {
        super.initViews();
        myApp.callRmsSiteSettingApi();
        myApp.setFirebaseCustomKey();
        accentColor = ContextCompat.getColor(this, R.color.persian_green);

        // The merchant logo bitmap is generated only when the business has an image URL; the
        // restaurant logo is always requested.
        if (merchantBusinesses != null && merchantBusinesses.image_url != null)
            myApp.generateMerchantLogoBitmap();
        if (merchantBusinesses != null)
            myApp.getOnlineOrderAlroVikLogo(merchantBusinesses.print_logo);
        myApp.generateRestaurantLogoBitmap();

        setSupportActionBar(activityHomeBinding.lAppBarMain.toolbar);
        activityHomeBinding.tvVersion.setText("Version 4.3");
        if (myApp.getMyPreferences().getDeviceRegistration() != null) {
            // The device id comes from the last saved registration, which validateDevice refreshes
            // on every guarded navigation.
            activityHomeBinding.tvDeviceName.setText("Device Id " + myApp.getMyPreferences().getDeviceRegistration().device_id);
        }
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, activityHomeBinding.drawerLayout,
                activityHomeBinding.lAppBarMain.toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        activityHomeBinding.drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // merchantBusinesses is read here without a null check, so a business must already be
        // loaded before this screen initialises.
        if (merchantBusinesses.online_service) {
            activityHomeBinding.lHomeDrawer.flReport.setVisibility(View.VISIBLE);
        } else {
            activityHomeBinding.lHomeDrawer.flReport.setVisibility(View.GONE);
        }
        // The disconnect entry appears only when the Stripe Terminal SDK is initialised and
        // reports a connected reader.
        if (Terminal.isInitialized() && Terminal.getInstance().getConnectedReader() != null) {
            activityHomeBinding.lHomeDrawer.flDisconnectReader.setVisibility(View.VISIBLE);
        }
        // Hides the entry and clears the stored reader connection, location id and serial number
        // before asking the SDK to disconnect. The toast appears before the result is known, and
        // both callbacks are empty, so a failed disconnect is silent.
        activityHomeBinding.lHomeDrawer.flDisconnectReader.setOnClickListener(v -> {
            activityHomeBinding.lHomeDrawer.flDisconnectReader.setVisibility(View.GONE);
            myApp.getMyPreferences().saveCardReaderConnect("");
            myApp.getMyPreferences().saveLocationId("");
            myApp.getMyPreferences().saveSerialNumber("");
            runOnUiThread(() -> ToastUtils.makeToast(HomeActivity.this, "Disconnect successfully"));
            Terminal.getInstance().disconnectReader(new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(@androidx.annotation.NonNull TerminalException e) {

                }

            });
        });
        activityHomeBinding.lHomeDrawer.flReport.setOnClickListener(v -> validateDevice(() -> {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vReport);
            changeFragment(new OReportFragment());
            return null;
        }));
        // The saved theme is checked before the change listener is attached, so restoring the
        // selection does not trigger the relaunch below.
        if (myApp.getMyPreferences().getPaymentTheme().equalsIgnoreCase("theme2"))
            activityHomeBinding.lHomeDrawer.rbThemePayment.check(activityHomeBinding.lHomeDrawer.rbTheme2.getId());
        else
            activityHomeBinding.lHomeDrawer.rbThemePayment.check(activityHomeBinding.lHomeDrawer.rbTheme1.getId());
        // Either choice saves the theme and relaunches this activity in a cleared task, so menus,
        // drawer and payment screens are rebuilt for the new theme.
        activityHomeBinding.lHomeDrawer.rbThemePayment.setOnCheckedChangeListener((radioGroup, i) -> {
            if (radioGroup.getCheckedRadioButtonId() == R.id.rbTheme1) {
                myApp.getMyPreferences().savePaymentTheme("theme1");
                startActivity(new Intent(HomeActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            } else {
                myApp.getMyPreferences().savePaymentTheme("theme2");
                startActivity(new Intent(HomeActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
    }

    /**************************************************************************************************************************************
     * Automatic Checking For In-App Updates
     * ************************************************************************************************************************************/
    private void checkUpdate() {
        // Only immediate updates are started, and only when one is available and that type is
        // allowed. The install listener is registered just before the flow starts so the
        // download-finished event is not missed. Any exception from starting the flow is rethrown
        // unchecked.
        if (myApp.appUpdateManager != null) {
            Task<AppUpdateInfo> appUpdateInfoTask = myApp.appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    Log.d("TAG", "Update available");
                    myApp.appUpdateManager.registerListener(installStateListener);
                    try {
                        myApp.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, MY_REQUEST_CODE);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    Log.d("", "No Update available");
                }
            });
        }
    }

    /**
     * Treats a null, finishing or destroyed activity as detached; used to avoid showing a dialog
     * on an activity that is going away.
     */
    private boolean isActivityAttached(@Nullable AppCompatActivity activity) {
        return null != activity && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Reuses the logout dialog layout as a one-button restart prompt by hiding its animation,
     * second text line, cancel button and divider. The dialog cannot be cancelled, so the user
     * must tap RESTART, which calls completeUpdate on the update manager.
     */
    private void popupSnackbarForCompleteUpdate() {
        if (!isActivityAttached(this))
            return;
        // Skipped when no update manager exists or a restart dialog is already showing.
        if (myApp.appUpdateManager != null && !isDownloadedConfirmDialogAdded) {
            isDownloadedConfirmDialogAdded = true;
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = (LayoutInflater) HomeActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.dialog_logout, null);
            LottieAnimationView animationView = dialogView.findViewById(R.id.animation_view);
            View viewDivider = dialogView.findViewById(R.id.viewDivider);
            TextView tvInfo1 = dialogView.findViewById(R.id.tvInfo1);
            TextView tvInfo = dialogView.findViewById(R.id.tvInfo);
            animationView.setVisibility(View.GONE);
            tvInfo1.setVisibility(View.INVISIBLE);
            tvInfo.setText("An update has just been downloaded.");
            TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
            TextView tvConfirm = dialogView.findViewById(R.id.tvConfirm);
            tvCancel.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
            tvConfirm.setText("RESTART");
            tvConfirm.setOnClickListener(view -> {
                try {
                    myApp.appUpdateManager.completeUpdate();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                dialog.dismiss();
            });
            tvCancel.setOnClickListener(view -> dialog.dismiss());
            dialog.setView(dialogView);
            dialog.setCancelable(false);
            // Clears the guard when the dialog closes so a later downloaded update can prompt
            // again.
            dialog.setOnDismissListener(dialogInterface -> isDownloadedConfirmDialogAdded = false);
            dialog.show();
        }
    }

    /**
     * Removes the install listener; it is called from the listener itself once the download
     * finishes.
     */
    private void unregisterInstallStateListener() {
        if (myApp.appUpdateManager != null) {
            myApp.appUpdateManager.unregisterListener(installStateListener);
        }
    }

    /**
     * Runs after the base class creation, and relies on the binding and drawer toggle already
     * existing. The order matters: setListner runs before updateViews, and listenSidebarItemsClick
     * runs after it, so the overview radio that handleNavigation checks does not fire the
     * radio-group listener and cause a second navigation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getHeightWidth();
            setListner();
            updateViews();
            listenSidebarItemsClick();
            checkUpdate();
            // A new AidlUtil is created on every onCreate, and the printer service is bound only
            // when it reports no connection.
            AidlUtil aidlUtil = new AidlUtil();
            if (!aidlUtil.isConnect())
                aidlUtil.connectPrinterService(this);
            // A table-booking value of "yes" (any case) shows the reservations entry;
            // updateAdminLayout can later override this from the online-order settings.
            if (loggedInRestaurant != null && loggedInRestaurant.restaurant_booktable.equalsIgnoreCase("yes"))
                activityHomeBinding.lHomeDrawer.flReservations.setVisibility(View.VISIBLE);
            else
                activityHomeBinding.lHomeDrawer.flReservations.setVisibility(View.GONE);
            wakeupScreen();
            setUpPrinters();
            try {
                // Connectivity changes are re-sent as local "NetworkChange" broadcasts carrying
                // isConnected. networkChangeReceiver, registered only while resumed, reacts to
                // false by opening the no-internet screen.
                new NetworkWatcher(this).observe(this, isInternetAvailable -> {
                    if (isInternetAvailable) {
                        Intent intent = new Intent("NetworkChange");
                        intent.putExtra("isConnected", true);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    } else {
                        Intent intent = new Intent("NetworkChange");
                        intent.putExtra("isConnected", false);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    }
                });

                // The CS30 or ZCS print helper is created on myApp only if that printer was the
                // default when this screen was created. printCs30 and printZcs depend on it and do
                // not create it themselves.
                if (myApp.getMyPreferences().getDefaultPrinter().equalsIgnoreCase(getString(R.string.ubsidi_cs30)))
                    myApp.cs20PrintHelper = new CS20PrintHelper();
                else if (myApp.getMyPreferences().getDefaultPrinter().equalsIgnoreCase(getString(R.string.ubsidi_zcs)))
                    myApp.zcsPrintHelper = new ZcsPrintHelper(HomeActivity.this);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Inside the outer try, so an exception in any earlier step skips this and every step
            // after it.
            myApp.callEposSiteSettings();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-run after the printer IP dialog closes, so a newly stored IP produces a ZoneRichPrinter.
     * The IP itself is read again in printZonrich at print time. The Sunmi and Bluetooth printers
     * are rebuilt on every call.
     */
    private void setUpPrinters() {
        try {
            if (!Validators.isNullOrEmpty(myApp.getMyPreferences().getPrinterIP())) {
                zoneRichPrinter = new ZoneRichPrinter(this);
            }
            sunmiPrinter = new SunmiPrinter(this);
            bluetoothPrinter = new BluetoothPrinter(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The window flag keeps the display on while this activity is visible. The partial wake lock
     * is acquired without a timeout and the local reference is not kept.
     */
    private void wakeupScreen() {
        try {
            // Always On Screen ...
            getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Keep the CPU running ...
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag");
            wakeLock.acquire();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies preference-driven drawer state, opens the first screen through handleNavigation and
     * then hides or shows drawer entries depending on whether a restaurant, a merchant or neither
     * is logged in. It finishes with updateMerchantView so role colours are applied after the
     * login-state branches have set merchantRole.
     */
    private void updateViews() {
        try {
            // The cash-payment switch exists only for the theme2 payment flow; its initial state
            // comes from preferences.
            if (myApp.getMyPreferences().getPaymentTheme().equalsIgnoreCase("theme2")) {

                activityHomeBinding.lHomeDrawer.f1CashOption.setVisibility(View.VISIBLE);
                activityHomeBinding.lHomeDrawer.switchCashOption.setChecked(myApp.getMyPreferences().isCashPaymentEnable());
            } else {
                activityHomeBinding.lHomeDrawer.f1CashOption.setVisibility(View.GONE);
            }
            setTitle("");
            handleNavigation();

            // The USB switch is offered only when the business has a Bluetooth-type card reader.
            if (hasBluetoothCardReader()) {
                activityHomeBinding.lHomeDrawer.flCardReadrUsb.setVisibility(View.VISIBLE);
                activityHomeBinding.lHomeDrawer.switchIsUsb.setChecked(myApp.getMyPreferences().getIsUbEnableStatus());
            }
            // isPressed filters out the setChecked call above, so only a real tap saves the
            // choice. A tap also disconnects any connected reader, ignoring the result.
            activityHomeBinding.lHomeDrawer.switchIsUsb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (buttonView.isPressed()) {
                    myApp.getMyPreferences().saveIsUsb(isChecked);
                    if (Terminal.isInitialized())
                        Terminal.getInstance().disconnectReader(new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure(@androidx.annotation.NonNull TerminalException e) {

                            }

                        });
                }
            });
            // Only react to changes made by the user, not to programmatic setChecked calls.
            activityHomeBinding.lHomeDrawer.switchCashOption.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (buttonView.isPressed()) {
                    myApp.getMyPreferences().saveCash(isChecked);
                }
            });

            // The banking entry needs a saved device registration with caller_id set and a
            // business with issuing or pouch service. validateDevice recomputes this after every
            // registration response.
            if (myApp.getMyPreferences().getDeviceRegistration() != null && myApp.getMyPreferences().getDeviceRegistration().caller_id
                    && myApp.getMyPreferences().getMerchantBusinesses() != null && (myApp.getMyPreferences().getMerchantBusinesses().issuing_service || myApp.getMyPreferences().getMerchantBusinesses().pouch_service))
                activityHomeBinding.lHomeDrawer.flBankingService.setVisibility(View.VISIBLE);
            else
                activityHomeBinding.lHomeDrawer.flBankingService.setVisibility(View.GONE);

            // Restaurant login: the address and logo come from the restaurant record, and the
            // restaurant-only entries follow its table-booking and app-setting flags.
            if (loggedInRestaurant != null) {
                activityHomeBinding.tvAddress.setText(loggedInRestaurant.street_address);
                if (!Validators.isNullOrEmpty(myApp.getMyPreferences().getLoggedInRestaurant().logo_name)) {
                    Glide.with(this)
                            .load(loggedInRestaurant.logo_name)
                            .placeholder(R.drawable.user_profile_image_placeholder)
                            .error(R.drawable.user_profile_image_placeholder)
                            .into(activityHomeBinding.ivProfile);
                }

                if (loggedInRestaurant.restaurant_booktable.equalsIgnoreCase("yes"))
                    activityHomeBinding.lHomeDrawer.flReservations.setVisibility(View.VISIBLE);
                else
                    activityHomeBinding.lHomeDrawer.flReservations.setVisibility(View.GONE);
                if (loggedInRestaurant.app_setting.equalsIgnoreCase("yes"))
                    activityHomeBinding.lHomeDrawer.flSettings.setVisibility(View.VISIBLE);
                else
                    activityHomeBinding.lHomeDrawer.flSettings.setVisibility(View.GONE);
                // With a restaurant logged in, the restaurant and merchant login entries and the
                // logout strip start hidden; the merchant login entry may come back below.
                activityHomeBinding.lHomeDrawer.rbRestaurantLogin.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flRestaurantLogin.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flMerchantLogin.setVisibility(View.GONE);
                activityHomeBinding.llLogout.setVisibility(View.GONE);
                // A restaurant without a merchant gets role -1, which makes updateMerchantView
                // hide the supervisor and merchant overview entries. The merchant login entry is
                // shown only when the business has merchant_service.
                if (loggedInMerchant == null) {
                    activityHomeBinding.lHomeDrawer.rbMerchantLogin.setVisibility(View.VISIBLE);
                    activityHomeBinding.lHomeDrawer.flMerchantSettings.setVisibility(View.GONE);
                    activityHomeBinding.lHomeDrawer.flMerchantOverview.setVisibility(View.GONE);
                    merchantRole = -1;
                    if (myApp.getMyPreferences().getMerchantBusinesses() != null)
                        if (myApp.getMyPreferences().getMerchantBusinesses().merchant_service)
                            activityHomeBinding.lHomeDrawer.flMerchantLogin.setVisibility(View.VISIBLE);
                }

            } else if (loggedInMerchant != null) {
                // Merchant-only login: every restaurant section is hidden and the restaurant login
                // radio and logout strip are shown. merchantBusinesses must be non-null here.
                activityHomeBinding.tvAddress.setText(merchantBusinesses.name);
                if (!Validators.isNullOrEmpty(merchantBusinesses.image_url)) {
                    Glide.with(this)
                            .load(merchantBusinesses.image_url)
                            .placeholder(R.drawable.user_profile_image_placeholder)
                            .error(R.drawable.user_profile_image_placeholder)
                            .into(activityHomeBinding.ivProfile);
                }
                activityHomeBinding.tvMenu.setVisibility(View.GONE);
                activityHomeBinding.ivNext.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flOverview.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flOrders.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flOrdersHistory.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flChats.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flReservations.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flReviewsRating.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flMenu.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flSettings.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flPayments.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flMerchantLogin.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flRestaurantLogin.setVisibility(View.GONE);

                activityHomeBinding.lHomeDrawer.rbOrders.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.rbOrdersHistory.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.rbChats.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.rbReservations.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.rbRatingReviews.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.rbMenu.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.rbSettings.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.rbMerchantLogin.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.rbRestaurantLogin.setVisibility(View.VISIBLE);
                activityHomeBinding.lHomeDrawer.rbOverView.setVisibility(View.GONE);
                activityHomeBinding.llLogout.setVisibility(View.VISIBLE);
            }
            updateMerchantView();

            // A default printer whose name contains "ip printer" (any case) enables both change-IP
            // entries; every other printer hides them.
            if (myApp.getMyPreferences().getDefaultPrinter() != null && myApp.getMyPreferences().getDefaultPrinter().toLowerCase().contains("ip printer")) {
                activityHomeBinding.lHomeDrawer.rbChangeIP.setVisibility(View.VISIBLE);
                activityHomeBinding.lHomeDrawer.flChangePrinterIP.setVisibility(View.VISIBLE);
            } else {
                activityHomeBinding.lHomeDrawer.rbChangeIP.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flChangePrinterIP.setVisibility(View.GONE);
            }
            // The change-printer entry is always hidden, although its click handler is still wired
            // in setListner.
            activityHomeBinding.lHomeDrawer.flChangePrinter.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Whether any of the business's card readers connects over bluetooth.
    private boolean hasBluetoothCardReader() {
        // Scans every reader and matches connectivity case-insensitively against the two Bluetooth
        // values; an empty reader list gives false. A missing business or reader list throws,
        // which the caller updateViews catches.
        boolean hasBluetoothReader = false;
        for (int i = 0; i < myApp.getMyPreferences().getMerchantBusinesses().card_readers.size(); i++) {
            MerchantCardReader reader = myApp.getMyPreferences().getMerchantBusinesses().card_readers.get(i);
            if (reader.connectivity.equalsIgnoreCase("stripebluetooth") || reader.connectivity.equalsIgnoreCase("posbluetooth")) {
                hasBluetoothReader = true;
            }
        }
        return hasBluetoothReader;
    }

    /**
     * Chooses the first fragment in priority order: a pending card-reader restart, then a
     * restaurant login with or without a destination, then the merchant dashboard.
     */
    private void handleNavigation() {
        try {
            // The restart flag is cleared in preferences as soon as it is read, so only the first
            // launch after a card-reader restart reopens the payment screen.
            if (myApp.getMyPreferences().isReStartFromCardReader()) {
                isCardReaderReStart = true;
                myApp.getMyPreferences().saveReStartFromCardReader(false);
                // theme2 reopens the theme2 payment selection; any other theme reopens the
                // card-reader payment fragment.
                if (myApp.getMyPreferences().getPaymentTheme().equalsIgnoreCase("theme2"))
                    changeFragment(new Theme2PaymentSelection());
                else
                    changeFragment(CardReaderPaymentFragment.getInstance());
            } else if (loggedInRestaurant != null) {
                // The destination checks are independent ifs, so an unknown value matches none and
                // leaves the container empty rather than falling back to the overview.
                if (destination != null) {
                    if (destination.equalsIgnoreCase("orders")) {
                        checkNavigationItem(activityHomeBinding.lHomeDrawer.vOrders);
                        changeFragment(new OrdersFragment());
                    }
                    if (destination.equalsIgnoreCase("orders history")) {
                        checkNavigationItem(activityHomeBinding.lHomeDrawer.vOrdersHistory);
                        changeFragment(OrdersAllFragment.getInstance());
                    }
                    if (destination.equalsIgnoreCase("reservations")) {
                        checkNavigationItem(activityHomeBinding.lHomeDrawer.vReservations);
                        changeFragment(ReservationsFragment.getInstance());
                    }
                    if (destination.equalsIgnoreCase(Constants.BANKING)) {
                        // Banking highlights the reviews indicator, the same bar the banking
                        // drawer entry highlights in setListner.
                        checkNavigationItem(activityHomeBinding.lHomeDrawer.vReviewsRating);
                        changeFragment(CaxTonCardAndBank.newInstance());
                    }
                } else {
                    activityHomeBinding.lHomeDrawer.rbOverView.setChecked(true);
                    checkNavigationItem(activityHomeBinding.lHomeDrawer.vOverview);
                    changeFragment(HomeFragment.getInstance());
                }
            } else {
                // Without a restaurant, the merchant overview bar is highlighted even when no
                // merchant is logged in; a fragment is shown only if one is.
                activityHomeBinding.lHomeDrawer.rbOverView.setChecked(true);
                checkNavigationItem(activityHomeBinding.lHomeDrawer.vMerchantOverview);
                if (loggedInMerchant != null) {
                    changeFragment(MerchantDashboardFragment.getInstance());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The radio-group items switch screens directly, without the device check used by the drawer
     * frame entries. Each choice dismisses any progress dialog and closes the drawer first. Only
     * choices that switch fragments update lastCheckedId.
     */
    private void listenSidebarItemsClick() {
        activityHomeBinding.lHomeDrawer.rbGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            activityHomeBinding.drawerLayout.closeDrawer(Gravity.START);
            if (checkedId == R.id.rbOverView) {
                if (loggedInRestaurant != null) {
                    changeFragment(HomeFragment.getInstance());
                } else if (loggedInMerchant != null) {
                    changeFragment(MerchantDashboardFragment.getInstance());
                }
                lastCheckedId = checkedId;
            } else if (checkedId == R.id.rbOrders) {
                changeFragment(new OrdersFragment());
                lastCheckedId = checkedId;
            } else if (checkedId == R.id.rbReservations) {
                changeFragment(ReservationsFragment.getInstance());
                lastCheckedId = checkedId;
            } else if (checkedId == R.id.rbChats) {
                changeFragment(ChatHistoryFragment.getInstance());
                lastCheckedId = checkedId;
            } else if (checkedId == R.id.rbRatingReviews) {
                changeFragment(ReviewFragment.getInstance());
                lastCheckedId = checkedId;
            } else if (checkedId == R.id.rbPayments) {
                changeFragment(PaymentFragment.getInstance());
                lastCheckedId = checkedId;
            } else if (checkedId == R.id.rbSelcetDevice) {
                changeFragment(MerchantDashboardFragment.getInstance());
                lastCheckedId = checkedId;
            } else if (checkedId == R.id.rbSettings) {
                changeFragment(SettingsFragment.getInstance());
                lastCheckedId = checkedId;
            } else if (checkedId == R.id.rbRestaurantLogin) {
                // Both login choices finish this activity; the merchant variant passes
                // select_restaurant false to LoginActivity.
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                finish();
            } else if (checkedId == R.id.rbMerchantLogin) {
                startActivity(new Intent(HomeActivity.this, LoginActivity.class).putExtra("select_restaurant", false));
                finish();
            } else if (checkedId == R.id.rbChangeIP) {
                if (lastCheckedId != -1) {
                    activityHomeBinding.lHomeDrawer.rbGroup.setOnCheckedChangeListener(null);
                    activityHomeBinding.lHomeDrawer.rbGroup.check(lastCheckedId);
                    listenSidebarItemsClick();
                } else {
                    activityHomeBinding.lHomeDrawer.rbChangeIP.setChecked(false);
                }
                EnterIPDialogFragment enterIPDialogFragment = EnterIPDialogFragment.getInstance();
                enterIPDialogFragment.show(getSupportFragmentManager(), "enter_ip");
            }
        });
    }

    /**
     * Wires the drawer frame entries and toolbar shortcuts. Nearly every one is wrapped in
     * validateDevice, so its action runs only after the server confirms this device is approved.
     * The business-change entry and the logout strip run without that check.
     */
    private void setListner() {
        activityHomeBinding.ivNext.setOnClickListener(v -> validateDevice(() -> {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vMenu);
            changeFragment(MenuFragment.getInstance());
            return null;
        }));
        activityHomeBinding.tvMenu.setOnClickListener(v -> validateDevice(() -> {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vMenu);
            changeFragment(MenuFragment.getInstance());
            return null;
        }));
        // Tapping the new-order toast replays the Orders entry click. That click runs its own
        // validateDevice, so the registration request is sent again before OrdersFragment opens.
        activityHomeBinding.lAppBarMain.lCustomerToast.toastLayoutRoot.setOnClickListener(v -> validateDevice(() -> {
            activityHomeBinding.lHomeDrawer.flOrders.performClick();
            return null;
        }));
        activityHomeBinding.lHomeDrawer.flMerchantLogin.setOnClickListener(v -> validateDevice(() -> {
            startActivity(new Intent(HomeActivity.this, LoginActivity.class).putExtra("select_restaurant", false));
            finish();
            return null;
        }));
        activityHomeBinding.lHomeDrawer.flBankingService.setOnClickListener(v -> validateDevice(() -> {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vReviewsRating);
            changeFragment(CaxTonCardAndBank.newInstance());
            return null;
        }));
        // Admins (role 2) go straight to restaurant login; any other role must enter the
        // supervisor or admin password first.
        activityHomeBinding.lHomeDrawer.flRestaurantLogin.setOnClickListener(v -> validateDevice(() -> {
            if (merchantRole != 2) {
                askForMerchantPasswordAndLetThemDoRestaurantLogin(true);
            } else {
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                finish();
            }
            return null;
        }));
        // Logout asks for a password but does not check the device registration.
        activityHomeBinding.llLogout.setOnClickListener(v -> askForPasswordAndLetThemGoToLoginScreen(false));
        activityHomeBinding.lHomeDrawer.flOverview.setOnClickListener(v -> validateDevice(() -> {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vOverview);
            if (loggedInRestaurant != null) {
                changeFragment(HomeFragment.getInstance());
            }
            return null;
        }));
        // Opens business selection in TransportActivity and leaves this activity running.
        activityHomeBinding.lHomeDrawer.flBusinessChange.setOnClickListener(v -> {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vBusinessChange);
            startActivity(new Intent(HomeActivity.this, TransportActivity.class).putExtra("destination", "restaurant_selection")
                    .putExtra("finish", true)
                    .putExtra("is_from_business_change", true)
            );
        });
        activityHomeBinding.lHomeDrawer.flMerchantOverview.setOnClickListener(v -> validateDevice(() -> {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vMerchantOverview);
            if (loggedInMerchant != null) {
                changeFragment(MerchantDashboardFragment.getInstance());
            }
            return null;
        }));
        activityHomeBinding.lHomeDrawer.flOrders.setOnClickListener(v -> validateDevice(() -> {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vOrders);
            changeFragment(new OrdersFragment());
            return null;
        }));
        activityHomeBinding.lHomeDrawer.flOrdersHistory.setOnClickListener(v -> validateDevice(() -> {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vOrdersHistory);
            changeFragment(OrdersAllFragment.getInstance());
            return null;
        }));
        activityHomeBinding.lHomeDrawer.flReservations.setOnClickListener(v -> validateDevice(() -> {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vReservations);
            changeFragment(ReservationsFragment.getInstance());
            return null;
        }));
        activityHomeBinding.lHomeDrawer.flChats.setOnClickListener(v -> validateDevice(() -> {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vChats);
            changeFragment(ChatHistoryFragment.getInstance());
            return null;
        }));
        activityHomeBinding.lHomeDrawer.flReviewsRating.setOnClickListener(v -> validateDevice(() -> {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vReviewsRating);
            changeFragment(ReviewFragment.getInstance());
            return null;
        }));
        activityHomeBinding.lHomeDrawer.flPayments.setOnClickListener(v -> validateDevice(() -> {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vPayments);
            changeFragment(PaymentFragment.getInstance());
            return null;
        }));
        activityHomeBinding.lHomeDrawer.flSelectdevice.setOnClickListener(v -> validateDevice(() -> {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vDeviceType);
            changeFragment(MerchantPrintersFragment.getInstance());
            return null;
        }));
        activityHomeBinding.lHomeDrawer.flMenu.setOnClickListener(v -> validateDevice(() -> {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vMenu);
            changeFragment(MenuFragment.getInstance());
            return null;
        }));

        // After the IP dialog closes, setUpPrinters runs so a ZoneRichPrinter exists for the new
        // address.
        activityHomeBinding.lHomeDrawer.flChangePrinterIP.setOnClickListener(v -> validateDevice(() -> {
            EnterIPDialogFragment enterIPDialogFragment = EnterIPDialogFragment.getInstance();
            enterIPDialogFragment.show(getSupportFragmentManager(), "enter_ip");
            enterIPDialogFragment.setDialogDismissListener(result -> setUpPrinters());
            return null;
        }));
        activityHomeBinding.lHomeDrawer.flChangePrinter.setOnClickListener(v -> validateDevice(() -> {
            startActivity(new Intent(HomeActivity.this, TransportActivity.class).putExtra("destination", "printer_selection").putExtra("finish", true));
            return null;
        }));
        activityHomeBinding.lHomeDrawer.flMerchantSettings.setOnClickListener(v -> validateDevice(() -> {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vMerchantSettings);
            changeFragment(MerchantSettingsFragment.getInstance());
            return null;
        }));
        activityHomeBinding.lHomeDrawer.flSettings.setOnClickListener(v -> validateDevice(() -> {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vSettings);
            changeFragment(SettingsFragment.getInstance());
            return null;
        }));
        // Toggles the elevated role. From role 0 it asks for a password; from any other role it
        // drops back to 0. Both paths persist the role, recolour the UI, broadcast the login
        // change and reopen the home screen.
        activityHomeBinding.lHomeDrawer.flSupervisorLogin.setOnClickListener(v -> {
            try {
                validateDevice(() -> {
                    activityHomeBinding.drawerLayout.closeDrawer(Gravity.START);
                    if (merchantRole == 0) {
                        EnterPasswordDialogFragment enterPasswordDialogFragment = EnterPasswordDialogFragment.getInstance("", "Please enter password", "Please enter to login as Supervisor");
                        enterPasswordDialogFragment.show(getSupportFragmentManager(), "password");
                        enterPasswordDialogFragment.setDialogDismissListener(result -> {
                            // A dismiss result that is not a String, such as closing the dialog
                            // without entering text, leaves the role unchanged.
                            if (result instanceof String) {
                                String pass = (String) result;
                                // Passwords are compared case-insensitively, and the supervisor
                                // password is tested first, so a value matching both passwords
                                // gives role 1, not 2.
                                if (pass.equalsIgnoreCase(merchantBusinesses.supervisor_password)) {
                                    merchantRole = 1;
                                    myApp.getMyPreferences().saveMerchantRole(1);
                                    updateMerchantView();
                                    myApp.showSnackBar(HomeActivity.this, activityHomeBinding.drawerLayout, "Logged in successfully");
                                    activityHomeBinding.lHomeDrawer.tvSupervisorLogin.setText("Exit Supervisor");
                                    notifyMerchantLoginEvent();
                                    openHome();
                                } else if (pass.equalsIgnoreCase(merchantBusinesses.admin_password)) {
                                    merchantRole = 2;
                                    myApp.getMyPreferences().saveMerchantRole(2);
                                    updateMerchantView();
                                    myApp.showSnackBar(HomeActivity.this, activityHomeBinding.drawerLayout, "Logged in successfully");
                                    activityHomeBinding.lHomeDrawer.tvSupervisorLogin.setText("Exit Admin");
                                    notifyMerchantLoginEvent();
                                    openHome();
                                } else {
                                    activityHomeBinding.lHomeDrawer.tvSupervisorLogin.setText("Supervisor");
                                    myApp.showSnackBar(HomeActivity.this, activityHomeBinding.drawerLayout, "Wrong password");

                                }
                            }
                        });
                    } else {
                        // Any non-zero role, including -1, takes this branch and resets to 0.
                        myApp.showSnackBar(HomeActivity.this, activityHomeBinding.drawerLayout, "Logout successfully");
                        myApp.getMyPreferences().saveMerchantRole(0);
                        merchantRole = 0;
                        updateMerchantView();
                        activityHomeBinding.lHomeDrawer.tvSupervisorLogin.setText("Supervisor");
                        openHome();
                        notifyMerchantLoginEvent();
                    }
                    return null;
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        activityHomeBinding.lHomeDrawer.flDirectDebit.setOnClickListener(v ->
                validateDevice(() -> {
                    checkNavigationItem(activityHomeBinding.lHomeDrawer.vDirectDebit);
                    changeFragment(new DDMandateCustomer());
                    return null;
                }));
        activityHomeBinding.lHomeDrawer.flCustomerInvoice.setOnClickListener(v ->
                validateDevice(() -> {
                    checkNavigationItem(activityHomeBinding.lHomeDrawer.vCustomerInvoice);
                    changeFragment(new CustomerInvoiceFragment());
                    return null;
                }));
    }

    /**
     * Shows the progress dialog and posts this device's id, type, service type and push token to
     * the registration endpoint for the stored business id. callback runs only when the response
     * status is "approved" (any case). Exceptions from the callback are caught and printed.
     */
    private void validateDevice(Callable<Void> callback) {
        try {
            progressDialog.show();
            // Registers this device with the business and runs the callback only if the device is approved.
            AndroidNetworking.post(ApiEndPoints.MERCHANT_DEVICE_REGISTRATION)
                    .addPathParameter("business_id", myApp.getMyPreferences().getBusinessId())
                    .addBodyParameter("business_id", myApp.getMyPreferences().getBusinessId())
                    .addBodyParameter("device_id", myApp.getMyPreferences().getAndroidDeviceId())
                    .addBodyParameter("device_type", "Android")
                    .addBodyParameter("service_type", "Merchant")
                    .addBodyParameter("device_token", myApp.getMyPreferences().getUserFCMToken()).build().
                    getAsObject(DeviceRegistration.class, new ParsedRequestListener<DeviceRegistration>() {
                        @Override
                        public void onResponse(DeviceRegistration deviceRegistration) {
                            try {
                                progressDialog.dismiss();
                                // The response replaces the stored registration before anything
                                // else, so the banking check below and other screens see the
                                // latest caller_id and status.
                                myApp.getMyPreferences().saveDeviceRegistration(deviceRegistration);
                                // The banking entry is visible only with caller_id set and a
                                // business offering issuing or pouch service; otherwise it is
                                // hidden.
                                if (myApp.getMyPreferences().getDeviceRegistration().caller_id
                                        && myApp.getMyPreferences().getMerchantBusinesses() != null && (myApp.getMyPreferences().getMerchantBusinesses().issuing_service || myApp.getMyPreferences().getMerchantBusinesses().pouch_service)) {
                                    if (deviceRegistration.caller_id)
                                        activityHomeBinding.lHomeDrawer.flBankingService.setVisibility(View.VISIBLE);
                                    else
                                        activityHomeBinding.lHomeDrawer.flBankingService.setVisibility(View.GONE);
                                } else
                                    activityHomeBinding.lHomeDrawer.flBankingService.setVisibility(View.GONE);
                                // An empty or non-approved status opens device registration
                                // instead of running callback. Example: "Pending" opens
                                // RegisterDeviceActivity, while "APPROVED" runs the action.
                                if (Validators.isNullOrEmpty(deviceRegistration.status)) {
                                    Intent registerDeviceIntent = new Intent(HomeActivity.this, RegisterDeviceActivity.class);
                                    startActivity(registerDeviceIntent);
                                } else if (!Validators.isNullOrEmpty(deviceRegistration.status) && !deviceRegistration.status.equalsIgnoreCase("approved")) {
                                    Intent registerDeviceIntent = new Intent(HomeActivity.this, RegisterDeviceActivity.class);
                                    startActivity(registerDeviceIntent);
                                } else {
                                    callback.call();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            anError.printStackTrace();
                            try {
                                progressDialog.dismiss();
                                if (anError.getErrorDetail() != null && anError.getErrorDetail().toLowerCase().equalsIgnoreCase("connectionError")) {
                                    Intent noInternetIntent = new Intent(HomeActivity.this, NoInternetActivity.class);
                                    startActivityForResult(noInternetIntent, 67);
                                }
                                // Only a 400 response is parsed into ApiError to show the server
                                // message. Every other code shows the generic toast, so a
                                // connection error gets both the no-internet screen and the toast.
                                if (anError.getErrorCode() == 400) {
                                    ApiError error = anError.getErrorAsObject(ApiError.class);
                                    if (error != null) {
                                        ToastUtils.makeToast(HomeActivity.this, error.getMessage());
                                    } else {
                                        ToastUtils.makeToast(HomeActivity.this, "Unknown Error");
                                    }
                                } else {
                                    ToastUtils.makeToast(HomeActivity.this, "Unknown Error");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the business record, saving it to preferences and to the merchantBusinesses field.
     * Each refresh broadcast calls this, so permission and service flags read by the menu and
     * drawer catch up. On error only the progress dialog is dismissed and the previous record
     * stays.
     */
    private void fetchBusinesses() {
        try {
            AndroidNetworking.get(ApiEndPoints.MERCHANT_BUSINESSES + myApp.getMyPreferences().getBusinessId()).build().
                    getAsObject(MerchantBusinesses.class, new ParsedRequestListener<MerchantBusinesses>() {
                        @Override
                        public void onResponse(MerchantBusinesses response) {
                            try {
                                myApp.getMyPreferences().saveMerchantBusinesses(response);
                                merchantBusinesses = response;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts the stored user password, the supervisor password or the admin password, all
     * compared case-insensitively. The supervisor and admin checks are skipped when no business is
     * loaded. On success it opens login with the given select_restaurant flag and finishes this
     * activity.
     */
    private void askForPasswordAndLetThemGoToLoginScreen(boolean isRestaurantLogin) {
        try {
            EnterPasswordDialogFragment enterPasswordDialogFragment = EnterPasswordDialogFragment.getInstance("", "Please enter password", "Please enter to continue");
            enterPasswordDialogFragment.show(getSupportFragmentManager(), "password");
            enterPasswordDialogFragment.setDialogDismissListener(result -> {
                if (result instanceof String) {
                    String pass = (String) result;

                    if (pass.equalsIgnoreCase(myApp.getMyPreferences().getUserP())
                            || (merchantBusinesses != null && pass.equalsIgnoreCase(merchantBusinesses.supervisor_password))
                            || (merchantBusinesses != null && pass.equalsIgnoreCase(merchantBusinesses.admin_password))) {
                        startActivity(new Intent(HomeActivity.this, LoginActivity.class).putExtra("select_restaurant", isRestaurantLogin));
                        finish();
                    } else {
                        myApp.showSnackBar(HomeActivity.this, activityHomeBinding.drawerLayout, "Wrong password");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts only the supervisor or admin password, case-insensitively; merchantBusinesses must
     * be non-null because it is read without a guard.
     */
    private void askForMerchantPasswordAndLetThemDoRestaurantLogin(boolean isRestaurantLogin) {
        try {
            EnterPasswordDialogFragment enterPasswordDialogFragment = EnterPasswordDialogFragment.getInstance("", "Please enter password", "Please enter to continue");
            enterPasswordDialogFragment.show(getSupportFragmentManager(), "password");
            enterPasswordDialogFragment.setDialogDismissListener(result -> {
                if (result instanceof String) {
                    String pass = (String) result;

                    if (pass.equalsIgnoreCase(merchantBusinesses.supervisor_password)
                            || pass.equalsIgnoreCase(merchantBusinesses.admin_password)) {
                        startActivity(new Intent(HomeActivity.this, LoginActivity.class).putExtra("select_restaurant", isRestaurantLogin));
                        finish();
                    } else {
                        myApp.showSnackBar(HomeActivity.this, activityHomeBinding.drawerLayout, "Wrong password");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the app-wide local LOGIN_UPDATE broadcast with refresh true, so other screens
     * listening for it can react to the role change.
     */
    private void notifyMerchantLoginEvent() {
        Intent intent = new Intent(Constants.LOGIN_UPDATE);
        intent.putExtra("refresh", true);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Resets to the base look first (supervisor entry visible, merchant settings hidden, green
     * accent and header), then applies the role: 0 and 1 use a white toolbar, 2 uses a red toolbar
     * with merchant settings, and any other value hides the supervisor and merchant overview
     * entries. Only Resources.NotFoundException is caught here; other exceptions reach the caller.
     */
    private void updateMerchantView() {
        try {
            activityHomeBinding.lHomeDrawer.flSupervisorLogin.setVisibility(View.VISIBLE);
            activityHomeBinding.lHomeDrawer.flMerchantSettings.setVisibility(View.GONE);
            accentColor = getResources().getColor(R.color.persian_green);
            activityHomeBinding.rlHeader.setBackground(ContextCompat.getDrawable(this, R.drawable.nav_header_bg_persian));
            if (merchantRole == 0) {
                activityHomeBinding.lHomeDrawer.flMerchantOverview.setVisibility(View.VISIBLE);
                activityHomeBinding.lHomeDrawer.tvSupervisorLogin.setText("Supervisor");

                activityHomeBinding.lAppBarMain.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                activityHomeBinding.lAppBarMain.cvToolbar.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                activityHomeBinding.lAppBarMain.appbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.black));
            } else if (merchantRole == 1) {
                activityHomeBinding.lHomeDrawer.flMerchantOverview.setVisibility(View.VISIBLE);
                activityHomeBinding.lHomeDrawer.tvSupervisorLogin.setText("Exit Supervisor");

                activityHomeBinding.lAppBarMain.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                activityHomeBinding.lAppBarMain.cvToolbar.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                activityHomeBinding.lAppBarMain.appbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.black));
            } else if (merchantRole == 2) {
                activityHomeBinding.lHomeDrawer.flMerchantOverview.setVisibility(View.VISIBLE);
                activityHomeBinding.lHomeDrawer.flMerchantSettings.setVisibility(View.VISIBLE);
                activityHomeBinding.lHomeDrawer.tvSupervisorLogin.setText("Exit Admin");
                accentColor = getResources().getColor(R.color.toolbar_red);

                activityHomeBinding.lAppBarMain.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_red));
                activityHomeBinding.lAppBarMain.cvToolbar.setCardBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_red));
                activityHomeBinding.lAppBarMain.appbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_red));
                actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
                activityHomeBinding.rlHeader.setBackground(ContextCompat.getDrawable(this, R.drawable.nav_header_bg_red));
            } else {
                activityHomeBinding.lHomeDrawer.flMerchantOverview.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flSupervisorLogin.setVisibility(View.GONE);

                activityHomeBinding.lAppBarMain.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                activityHomeBinding.lAppBarMain.cvToolbar.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                activityHomeBinding.lAppBarMain.appbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.black));
            }
            // Every selection bar is repainted with the role's accent, then invalidateOptionsMenu
            // makes onPrepareOptionsMenu retint the toolbar items for the same role.
            activityHomeBinding.llLogout.setBackgroundColor(accentColor);
            activityHomeBinding.tvAddress.setTextColor(accentColor);
            activityHomeBinding.lHomeDrawer.vOverview.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vMerchantOverview.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vRestaurantLogin.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vMerchantLogin.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vChats.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vMenu.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vPayments.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vOrders.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vOrdersHistory.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vReservations.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vReviewsRating.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vSettings.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vDeviceType.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vMerchantSettings.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vChangePrinterIP.setBackgroundColor(accentColor);
            invalidateOptionsMenu();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides every selection bar in the fixed list and shows only the one passed in, then closes
     * the drawer and repaints the bars with the current accent. Views outside this list, such as
     * vReport, vBusinessChange, vDirectDebit or vCustomerInvoice, are never shown here, so passing
     * one just clears every bar.
     */
    private void checkNavigationItem(View view) {
        try {
            activityHomeBinding.lHomeDrawer.vOverview.setVisibility(View.GONE);
            activityHomeBinding.lHomeDrawer.vMerchantOverview.setVisibility(View.GONE);
            activityHomeBinding.lHomeDrawer.vRestaurantLogin.setVisibility(View.GONE);
            activityHomeBinding.lHomeDrawer.vMerchantLogin.setVisibility(View.GONE);
            activityHomeBinding.lHomeDrawer.vChats.setVisibility(View.GONE);
            activityHomeBinding.lHomeDrawer.vMenu.setVisibility(View.GONE);
            activityHomeBinding.lHomeDrawer.vPayments.setVisibility(View.GONE);
            activityHomeBinding.lHomeDrawer.vOrders.setVisibility(View.GONE);
            activityHomeBinding.lHomeDrawer.vOrdersHistory.setVisibility(View.GONE);
            activityHomeBinding.lHomeDrawer.vReservations.setVisibility(View.GONE);
            activityHomeBinding.lHomeDrawer.vReviewsRating.setVisibility(View.GONE);
            activityHomeBinding.lHomeDrawer.vSettings.setVisibility(View.GONE);
            activityHomeBinding.lHomeDrawer.vDeviceType.setVisibility(View.GONE);
            activityHomeBinding.lHomeDrawer.vMerchantSettings.setVisibility(View.GONE);
            activityHomeBinding.lHomeDrawer.vChangePrinterIP.setVisibility(View.GONE);
            if (view == activityHomeBinding.lHomeDrawer.vOverview) {
                activityHomeBinding.lHomeDrawer.vOverview.setVisibility(View.VISIBLE);
            }
            if (view == activityHomeBinding.lHomeDrawer.vMerchantOverview) {
                activityHomeBinding.lHomeDrawer.vMerchantOverview.setVisibility(View.VISIBLE);
            }
            if (view == activityHomeBinding.lHomeDrawer.vRestaurantLogin) {
                activityHomeBinding.lHomeDrawer.vRestaurantLogin.setVisibility(View.VISIBLE);
            }
            if (view == activityHomeBinding.lHomeDrawer.vMerchantLogin) {
                activityHomeBinding.lHomeDrawer.vMerchantLogin.setVisibility(View.VISIBLE);
            }
            if (view == activityHomeBinding.lHomeDrawer.vChats) {
                activityHomeBinding.lHomeDrawer.vChats.setVisibility(View.VISIBLE);
            }
            if (view == activityHomeBinding.lHomeDrawer.vMenu) {
                activityHomeBinding.lHomeDrawer.vMenu.setVisibility(View.VISIBLE);
            }
            if (view == activityHomeBinding.lHomeDrawer.vPayments) {
                activityHomeBinding.lHomeDrawer.vPayments.setVisibility(View.VISIBLE);
            }
            if (view == activityHomeBinding.lHomeDrawer.vOrders) {
                activityHomeBinding.lHomeDrawer.vOrders.setVisibility(View.VISIBLE);
            }
            if (view == activityHomeBinding.lHomeDrawer.vOrdersHistory) {
                activityHomeBinding.lHomeDrawer.vOrdersHistory.setVisibility(View.VISIBLE);
            }
            if (view == activityHomeBinding.lHomeDrawer.vReservations) {
                activityHomeBinding.lHomeDrawer.vReservations.setVisibility(View.VISIBLE);
            }
            if (view == activityHomeBinding.lHomeDrawer.vReviewsRating) {
                activityHomeBinding.lHomeDrawer.vReviewsRating.setVisibility(View.VISIBLE);
            }
            if (view == activityHomeBinding.lHomeDrawer.vSettings) {
                activityHomeBinding.lHomeDrawer.vSettings.setVisibility(View.VISIBLE);
            }
            if (view == activityHomeBinding.lHomeDrawer.vDeviceType) {
                activityHomeBinding.lHomeDrawer.vDeviceType.setVisibility(View.VISIBLE);
            }
            if (view == activityHomeBinding.lHomeDrawer.vMerchantSettings) {
                activityHomeBinding.lHomeDrawer.vMerchantSettings.setVisibility(View.VISIBLE);
            }
            if (view == activityHomeBinding.lHomeDrawer.vChangePrinterIP) {
                activityHomeBinding.lHomeDrawer.vChangePrinterIP.setVisibility(View.VISIBLE);
            }
            activityHomeBinding.drawerLayout.closeDrawer(Gravity.START);

            activityHomeBinding.lHomeDrawer.vOverview.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vMerchantOverview.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vRestaurantLogin.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vMerchantLogin.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vChats.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vMenu.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vPayments.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vOrders.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vOrdersHistory.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vReservations.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vReviewsRating.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vSettings.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vDeviceType.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vMerchantSettings.setBackgroundColor(accentColor);
            activityHomeBinding.lHomeDrawer.vChangePrinterIP.setBackgroundColor(accentColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the logout dialog layout as a confirm prompt that cannot be cancelled by tapping
     * outside; confirming runs merchantLogout.
     */
    private void askForLogout(boolean isMerchnatLogout) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = (LayoutInflater) HomeActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.dialog_logout, null);
            TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
            TextView tvConfirm = dialogView.findViewById(R.id.tvConfirm);

            tvConfirm.setOnClickListener(view -> {
                dialog.dismiss();
                merchantLogout();
            });
            tvCancel.setOnClickListener(view -> dialog.dismiss());
            dialog.setView(dialogView);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the order, delayed-order and message sounds before logging the merchant out. It then
     * restarts the app at SplashActivity in a cleared task, so this activity and its back stack
     * are dropped.
     */
    private void merchantLogout() {
        try {
            myApp.stopOrderSound();
            myApp.stopDelayedOrderSound();
            myApp.stopNewMessageSound();
            myApp.logoutMerchant(HomeActivity.this, false);
            ToastUtils.makeToast(HomeActivity.this, "Merchant Logout successfully");
            loggedInMerchant = myApp.getMyPreferences().getLoggedInMerchant();
            startActivity(new Intent(HomeActivity.this, SplashActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fixed tag and back-stack name let the theme2 payment screen be found by tag. The
     * new-order toast is always hidden for it.
     */
    private void changeFragmentTheme2(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.nav_host_fragment, fragment, "theme2_payment_selection");
        transaction.addToBackStack("theme2_payment_selection");
        transaction.commit();

        activityHomeBinding.lAppBarMain.lCustomerToast.toastLayoutRoot.setVisibility(View.GONE);
    }

    /**
     * Every call replaces the container and pushes a "can_go_back" entry, so repeated navigation
     * grows the back stack. The new-order toast is hidden for the orders, chat window, card-reader
     * and moto/link screens and left unchanged otherwise.
     */
    private void changeFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.nav_host_fragment, fragment);
        transaction.addToBackStack("can_go_back");
        transaction.commit();
        if (fragment instanceof OrdersFragment) {
            activityHomeBinding.lAppBarMain.lCustomerToast.toastLayoutRoot.setVisibility(View.GONE);
        } else if (fragment instanceof RestaurantChatWindowFragment) {
            activityHomeBinding.lAppBarMain.lCustomerToast.toastLayoutRoot.setVisibility(View.GONE);
        } else if (fragment instanceof CardReaderPaymentFragment || fragment instanceof MotoAndPaymentLinkTabFragment) {
            activityHomeBinding.lAppBarMain.lCustomerToast.toastLayoutRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        return true;
    }

    /**
     * Runs after every invalidateOptionsMenu, for example after a role change or a refresh
     * broadcast. It rebuilds visibility, badges, tint and click handlers of the action-view items.
     * Visibility is set in layers, and later checks override earlier ones: login state, then role
     * and permissions, then online-order settings, then the payment theme.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem menu_name = menu.findItem(R.id.menu_name);
        MenuItem menu_orders = menu.findItem(R.id.menu_orders);
        MenuItem menu_moto = menu.findItem(R.id.menu_moto);
        MenuItem menu_cardreader = menu.findItem(R.id.menu_cardreader);
        MenuItem menu_payment = menu.findItem(R.id.payment_option);
        MenuItem menu_reservation = menu.findItem(R.id.menu_reservation);
        MenuItem menu_chat = menu.findItem(R.id.menu_chat);
        MenuItem menu_logout = menu.findItem(R.id.menu_logout);
        // The name item is an action view, so the label is set on its inner text view rather than
        // the item title.
        AppCompatTextView tvUserName = menu_name.getActionView().findViewById(R.id.tvUserName);

        // Orders, chat and reservations start hidden; both the restaurant check and the
        // online-order check below can turn them back on.
        menu_orders.setVisible(false);
        menu_chat.setVisible(false);
        menu_reservation.setVisible(false);

        RelativeLayout rlOrders = (RelativeLayout) menu_orders.getActionView();
        LinearLayout rlMoto = (LinearLayout) menu_moto.getActionView();
        LinearLayout rlCardReader = (LinearLayout) menu_cardreader.getActionView();
        LinearLayout rlPayment = (LinearLayout) menu_payment.getActionView();
        RelativeLayout rlReservations = (RelativeLayout) menu_reservation.getActionView();
        RelativeLayout rlChat = (RelativeLayout) menu_chat.getActionView();
        LinearLayout rlLogout = (LinearLayout) menu_logout.getActionView();
        TextView tvOrders = rlOrders.findViewById(R.id.tvOrders);
        TextView tvReservations = rlReservations.findViewById(R.id.tvReservations);
        TextView tvChat = rlChat.findViewById(R.id.tvChat);
        TextView tvMoto = rlMoto.findViewById(R.id.tvMoto);
        TextView tvLogout = rlLogout.findViewById(R.id.tvLogout);
        TextView tvCardReader = rlCardReader.findViewById(R.id.tvCardReader);
        // The payment item reuses the card-reader layout, so its views are found by the
        // card-reader ids and only the label is changed to "Payments".
        TextView tvPayment = rlPayment.findViewById(R.id.tvCardReader);
        tvPayment.setText("Payments");
        ImageView ivOrders = rlOrders.findViewById(R.id.ivOrders);
        ImageView ivReservations = rlReservations.findViewById(R.id.ivReservations);
        ImageView ivChat = rlChat.findViewById(R.id.ivChat);
        ImageView ivMoto = rlMoto.findViewById(R.id.ivMoto);
        ImageView ivLogout = rlLogout.findViewById(R.id.ivLogout);
        ImageView ivCardReader = rlCardReader.findViewById(R.id.ivCardReader);
        ImageView ivPayment = rlPayment.findViewById(R.id.ivCardReader);
        TextView tvOrderCount = rlOrders.findViewById(R.id.tvOrderCount);
        TextView tvReservationCount = rlReservations.findViewById(R.id.tvReservationCount);
        TextView tvUnreadCount = rlChat.findViewById(R.id.tvUnreadCount);
        LogUtils.e("onPrepareOptionsMenu CALLED--------------------------------------------------");
        // A badge is shown only for a count above zero. Example: pending_orders 3 shows "3", while
        // 0 hides that badge.
        if (allCounts != null) {
            if (allCounts.pending_orders > 0) {
                tvOrderCount.setVisibility(View.VISIBLE);
                tvOrderCount.setText(String.valueOf(allCounts.pending_orders));
            } else {
                tvOrderCount.setVisibility(View.GONE);
            }

            if (allCounts.pending_bookings > 0) {
                tvReservationCount.setVisibility(View.VISIBLE);
                tvReservationCount.setText(String.valueOf(allCounts.pending_bookings));
            } else {
                tvReservationCount.setVisibility(View.GONE);
            }

            if (allCounts.unread_chat > 0) {
                tvUnreadCount.setVisibility(View.VISIBLE);
                tvUnreadCount.setText(String.valueOf(allCounts.unread_chat));
            } else {
                tvUnreadCount.setVisibility(View.GONE);
            }
        } else {
            tvOrderCount.setVisibility(View.GONE);
            tvReservationCount.setVisibility(View.GONE);
            tvUnreadCount.setVisibility(View.GONE);
        }

        if (loggedInRestaurant != null) {
            tvUserName.setText(loggedInRestaurant.restaurant_name);
            menu_orders.setVisible(true);
            menu_chat.setVisible(true);
            menu_reservation.setVisible(true);

        } else if (loggedInMerchant != null) {
            tvUserName.setText(merchantBusinesses.name);
        } else {
            menu_name.setVisible(false);
        }
        // With a merchant logged in, the card-reader item needs the role's payworks permission:
        // the admin flag for role 2, the supervisor flag for role 1, and always for role 0.
        // Example: role 1 with supervisor payworks false falls through to the last branch and is
        // hidden because the role is not 0.
        if (loggedInMerchant == null) {
            menu_moto.setVisible(false);
            menu_cardreader.setVisible(false);
            menu_logout.setVisible(false);
        } else {
            menu_logout.setVisible(false);
            if (merchantRole == 2 && merchantBusinesses.admin_permissions.payworks) {
                menu_cardreader.setVisible(true);
            } else if (merchantRole == 1 && merchantBusinesses.supervisor_permissions.payworks) {
                menu_cardreader.setVisible(true);
            } else {
                menu_cardreader.setVisible(merchantRole == 0);
            }
            menu_moto.setVisible(true);
        }
        // isS700Device hides the moto item regardless of role.
        if (myApp.isS700Device)
            menu_moto.setVisible(false);

        // Admin mode paints items white to match the red toolbar; every other role uses
        // menu_color.
        if (merchantRole == 2) {
            tvOrders.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvReservations.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvChat.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvMoto.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvCardReader.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvPayment.setTextColor(ContextCompat.getColor(this, R.color.white));
            tvLogout.setTextColor(ContextCompat.getColor(this, R.color.white));

            ivOrders.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
            ivReservations.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
            ivChat.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
            ivMoto.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
            ivCardReader.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
            ivPayment.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
            ivLogout.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));

        } else {
            tvOrders.setTextColor(ContextCompat.getColor(this, R.color.menu_color));
            tvReservations.setTextColor(ContextCompat.getColor(this, R.color.menu_color));
            tvChat.setTextColor(ContextCompat.getColor(this, R.color.menu_color));
            tvMoto.setTextColor(ContextCompat.getColor(this, R.color.menu_color));
            tvPayment.setTextColor(ContextCompat.getColor(this, R.color.menu_color));

            tvCardReader.setTextColor(ContextCompat.getColor(this, R.color.menu_color));
            tvLogout.setTextColor(ContextCompat.getColor(this, R.color.menu_color));

            ivOrders.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.menu_color)));
            ivReservations.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.menu_color)));
            ivChat.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.menu_color)));
            ivMoto.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.menu_color)));
            ivCardReader.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.menu_color)));
            ivPayment.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.menu_color)));
            ivLogout.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.menu_color)));
        }
        updateAdminLayout();
        // This overrides the restaurant-based visibility above: orders, chat and reservations
        // appear only when the business has online_service and online orders are enabled in
        // preferences.
        if (myApp.getMyPreferences().getMerchantBusinesses().online_service && myApp.getMyPreferences().isOnlineOrderEnable()) {
            menu_orders.setVisible(true);
            menu_chat.setVisible(true);
            menu_reservation.setVisible(true);

        } else {
            menu_orders.setVisible(false);
            menu_chat.setVisible(false);
            menu_reservation.setVisible(false);
        }
        // The payment-theme chooser is shown once either payment item is visible; nothing here
        // hides it again.
        if (menu_cardreader.isVisible() || menu_moto.isVisible())
            activityHomeBinding.lHomeDrawer.llPaymentTheme.setVisibility(View.VISIBLE);
        // theme2 folds card reader and moto into a single Payments item. Example: under theme2
        // with only moto visible, both are hidden and Payments is shown; with neither visible,
        // Payments stays hidden too.
        if (myApp.getMyPreferences().getPaymentTheme().equalsIgnoreCase("theme2")) {
            if (menu_cardreader.isVisible() || menu_moto.isVisible()) {
                menu_cardreader.setVisible(false);
                menu_moto.setVisible(false);
                menu_payment.setVisible(true);
            } else {
                menu_payment.setVisible(false);
            }
        } else {
            menu_payment.setVisible(false);
        }
        // Action views take their own clicks, so each is forwarded to onOptionsItemSelected with
        // its item; the handlers are reassigned on every prepare.
        rlPayment.setOnClickListener(v -> onOptionsItemSelected(menu_payment));
        rlMoto.setOnClickListener(v -> onOptionsItemSelected(menu_moto));
        rlCardReader.setOnClickListener(v -> onOptionsItemSelected(menu_cardreader));
        rlOrders.setOnClickListener(v -> onOptionsItemSelected(menu_orders));
        rlReservations.setOnClickListener(v -> onOptionsItemSelected(menu_reservation));
        rlChat.setOnClickListener(v -> onOptionsItemSelected(menu_chat));
        rlLogout.setOnClickListener(v -> onOptionsItemSelected(menu_logout));

        return true;
    }

    /**
     * Drawer visibility driven by business services. Direct debit and customer invoice need
     * direct_debit_service. merchant_service controls payments, supervisor login, merchant
     * overview and the merchant login entry, which also requires no merchant to be logged in.
     * Online service together with the online-order preference controls the restaurant sections. A
     * loaded business is required because some reads are unguarded.
     */
    private void updateAdminLayout() {
        activityHomeBinding.lHomeDrawer.flDirectDebit.setVisibility(View.GONE);
        activityHomeBinding.lHomeDrawer.flCustomerInvoice.setVisibility(View.GONE);
        if (myApp.getMyPreferences().getMerchantBusinesses().direct_debit_service) {
            activityHomeBinding.lHomeDrawer.flDirectDebit.setVisibility(View.VISIBLE);
            activityHomeBinding.lHomeDrawer.flCustomerInvoice.setVisibility(View.VISIBLE);
        }

        if (myApp.getMyPreferences().getMerchantBusinesses() != null) {
            if (myApp.getMyPreferences().getMerchantBusinesses().merchant_service) {
                activityHomeBinding.lHomeDrawer.flPayments.setVisibility(View.VISIBLE);
                activityHomeBinding.lHomeDrawer.flSupervisorLogin.setVisibility(View.VISIBLE);
                if (loggedInMerchant == null)
                    activityHomeBinding.lHomeDrawer.flMerchantLogin.setVisibility(View.VISIBLE);
            } else {
                activityHomeBinding.lHomeDrawer.flSupervisorLogin.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flPayments.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flMerchantLogin.setVisibility(View.GONE);
            }
        }
        if (myApp.getMyPreferences().getMerchantBusinesses().merchant_service) {
            activityHomeBinding.lHomeDrawer.flMerchantOverview.setVisibility(View.VISIBLE);
        } else {
            activityHomeBinding.lHomeDrawer.flMerchantOverview.setVisibility(View.GONE);
        }
        if (myApp.getMyPreferences().getMerchantBusinesses() != null) {
            // When online orders are off, flPayments is left as merchant_service set it.
            // Restaurant login is hidden in both branches.
            if (myApp.getMyPreferences().getMerchantBusinesses().online_service && myApp.getMyPreferences().isOnlineOrderEnable()) {
                activityHomeBinding.lHomeDrawer.flPayments.setVisibility(View.VISIBLE);
                activityHomeBinding.lHomeDrawer.flOrders.setVisibility(View.VISIBLE);
                activityHomeBinding.lHomeDrawer.flOrdersHistory.setVisibility(View.VISIBLE);
                activityHomeBinding.lHomeDrawer.flChats.setVisibility(View.VISIBLE);
                activityHomeBinding.lHomeDrawer.flReservations.setVisibility(View.VISIBLE);
                activityHomeBinding.lHomeDrawer.flReviewsRating.setVisibility(View.VISIBLE);
                activityHomeBinding.lHomeDrawer.flRestaurantLogin.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flMenu.setVisibility(View.VISIBLE);
            } else {
                activityHomeBinding.lHomeDrawer.flOrdersHistory.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flChats.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flReservations.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flReviewsRating.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flOrders.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flRestaurantLogin.setVisibility(View.GONE);
                activityHomeBinding.lHomeDrawer.flMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Orders, reservations and chat go through validateDevice, while moto and card reader open
     * without the device check. Every item returns true, including ids not handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.menu_orders) {
            validateDevice(() -> {
                checkNavigationItem(activityHomeBinding.lHomeDrawer.vOrders);
                changeFragment(new OrdersFragment());
                return null;
            });
        }
        if (item.getItemId() == R.id.menu_moto) {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vPayments);
            changeFragment(MotoAndPaymentLinkTabFragment.getInstance());
        }
        if (item.getItemId() == R.id.menu_cardreader) {
            checkNavigationItem(activityHomeBinding.lHomeDrawer.vPayments);
            changeFragment(CardReaderPaymentFragment.getInstance());
        }
        if (item.getItemId() == R.id.menu_reservation) {
            validateDevice(() -> {
                checkNavigationItem(activityHomeBinding.lHomeDrawer.vReservations);
                changeFragment(ReservationsFragment.getInstance());
                return null;
            });
        }
        if (item.getItemId() == R.id.menu_chat) {
            validateDevice(() -> {
                checkNavigationItem(activityHomeBinding.lHomeDrawer.vChats);
                changeFragment(ChatHistoryFragment.getInstance());
                return null;
            });
        }
        // With an elevated role, logout means leaving that role, done by replaying the supervisor
        // entry's click, which after the device check drops to role 0. Roles 0 and -1 get the
        // merchant logout confirmation.
        if (item.getItemId() == R.id.menu_logout) {
            if (merchantRole > 0)
                activityHomeBinding.lHomeDrawer.flSupervisorLogin.performClick();
            else
                askForLogout(true);
        }
        if (item.getItemId() == R.id.payment_option) {
            changeFragmentTheme2(new Theme2PaymentSelection());
        }
        return true;
    }

    /**
     * On Android 12 and later, a missing BLUETOOTH_CONNECT permission is requested first (request
     * code 2), and that call does not toggle anything. Otherwise the adapter is switched off if on
     * and switched back on one second later, using a handler on the calling thread's looper, which
     * must exist.
     */
    private void turnOnOffDeviceBluetooth() {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // permission not granted yet, ask for it first
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 2);
            } else {
                //Create an instance of BluetoothAdapter before using Bluetooth.
                BluetoothManager mBluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
                BluetoothAdapter mBluetoothAdapter;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    mBluetoothAdapter = mBluetoothManager.getAdapter();
                else
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter.isEnabled()) {
                    mBluetoothAdapter.disable();
                }
                new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> {
                    try {
                        if (!mBluetoothAdapter.isEnabled()) {
                            mBluetoothAdapter.enable();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns to the role's landing screen: HomeFragment for a restaurant, after refreshing the
     * admin layout, or the merchant dashboard for a merchant. It does nothing when neither is
     * logged in.
     */
    private void openHome() {
        try {
            if (loggedInRestaurant != null) {
                checkNavigationItem(activityHomeBinding.lHomeDrawer.vOverview);
                updateAdminLayout();
                changeFragment(HomeFragment.getInstance());
            } else if (loggedInMerchant != null) {
                checkNavigationItem(activityHomeBinding.lHomeDrawer.vMerchantOverview);
                changeFragment(MerchantDashboardFragment.getInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back handling depends on the current fragment. A card-reader relaunch goes home once. The
     * banking screen can step back inside itself. Home and dashboard ask to exit. The main
     * sections jump straight home instead of walking the back stack. Anything else pops one entry,
     * or goes home when the stack is empty.
     */
    @Override
    public void onBackPressed() {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (isCardReaderReStart) {
                isCardReaderReStart = false;
                openHome();
            } else if (fragment == null) {
                super.onBackPressed();
            } else if (fragment instanceof CaxTonCardAndBank) {
                CaxTonCardAndBank bankingFragment = (CaxTonCardAndBank) fragment;
                // On the banking screen's second page, with more than one wallet and the list
                // hidden because a wallet detail is open, back restores the list instead of
                // leaving the screen.
                if ( bankingFragment != null && bankingFragment.viewPager!= null && bankingFragment.viewPager.getCurrentItem() == 1) {
                    if (bankingFragment.issuingCardList.caxTonWalletListAdapter.getItemCount() > 1 && bankingFragment.issuingCardList.rv_wallet_list.getVisibility() == View.GONE) {
                        bankingFragment.issuingCardList.rv_wallet_list.setVisibility(View.VISIBLE);
                        bankingFragment.issuingCardList.txt_life_time_balance.setVisibility(View.VISIBLE);
                        bankingFragment.issuingCardList.txt_wallet.setVisibility(View.VISIBLE);
                        bankingFragment.issuingCardList.const_wallet_detail.setVisibility(View.GONE);
                    } else {
                        if (fragmentManager.getBackStackEntryCount() > 0) {
                            fragmentManager.popBackStack();
                        } else {
                            openHome();
                        }
                    }
                } else {
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    } else {
                        openHome();
                    }
                }
            } else if (fragment instanceof HomeFragment) {
                askExitConfirmation();
            } else if (fragment instanceof MerchantDashboardFragment) {
                askExitConfirmation();
            } else if (fragment instanceof OrdersFragment
                    || fragment instanceof ReservationsFragment
                    || fragment instanceof ChatHistoryFragment
                    || fragment instanceof SettingsFragment
                    || fragment instanceof PaymentFragment
                    || fragment instanceof ReviewFragment
                    || fragment instanceof MerchantPrintersFragment) {
                openHome();
            } else if (fragment instanceof MotoAndPaymentLinkTabFragment) {
                openHome();

            } else {
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    openHome();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a "confirm" result (any case) exits, and finishAffinity closes every activity in this
     * task.
     */
    private void askExitConfirmation() {
        try {
            ConfirmationExitDialogFragment confirmationExitDialogFragment = ConfirmationExitDialogFragment.getInstance();
            confirmationExitDialogFragment.show(getSupportFragmentManager(), "exit");
            confirmationExitDialogFragment.setDialogDismissListener(result -> {
                if (result instanceof String) {
                    String action = (String) result;
                    if (action.equalsIgnoreCase("confirm")) {
                        finishAffinity();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        // Re-initialise the application's services when the activity comes back.
        myApp.initService();
        super.onRestart();
    }

    // PAYMENT LINK
    private void managePaymentLinkResponse(String paidAmount, String status, String transactionId, String phone, String email) {
        try {
            print_stripe_id = transactionId;
            // A non-numeric amount throws NumberFormatException here; it is caught and no dialog
            // appears.
            print_amount = MyApp.df.format(Float.parseFloat(paidAmount));
            print_payment_mode = "Pay By Link";
            // Only "Success" and "Failed" (any case) set print_status. Any other status keeps the
            // value from the previous call, or null on the first call, in which case building the
            // dialog throws and is caught.
            if (status.equalsIgnoreCase("Success")) {
                myApp.startPaymentSuccessSound();
                print_status = "Approved";
            } else if (status.equalsIgnoreCase("Failed")) {
                print_status = "Failed";
                myApp.startPaymentFailedSound();
            }

            title = "Customer Copy\n";
            if (merchantBusinesses != null) {
                headerA = merchantBusinesses.header_a;
                headerB = merchantBusinesses.header_b;
                resAddress = merchantBusinesses.address;
            }
            // The amount line is prefixed with a pound sign, and each detail line pads its label
            // to line up the colons on the receipt.
            amount = "£" + print_amount + "\n";
            mobileLine = "Mobile No. :" + phone;
            emailLine = "Email      :" + email;
            stripe_id = "TID        :" + print_stripe_id;
            entry_mod = "Entry Mode :" + print_payment_mode;
            statusLine = "Status     :" + print_status;
            please = "Please Retain Receipt\nFor Your Record\n";
            date_final = CommonFunctions.getCurrentTimeFormatted("dd-MM-yyyy hh:mm:ss a") + "\n";
            footerA = "";
            footerB = "";
            if (merchantBusinesses != null) {
                footerA = merchantBusinesses.footer_a;
                footerB = merchantBusinesses.footer_b;
            }

            // Mobile, email, TID, entry mode and status lines, each ending with a newline, form
            // the receipt body passed to every printer.
            main_content = mobileLine + "\n" +
                    emailLine + "\n" +
                    stripe_id + "\n" +
                    entry_mod + "\n" +
                    statusLine + "\n";
            // A "mobile" default printer gives the dialog type "NoConfirm", and any real printer
            // gives "Print".
            final String type = myApp.getMyPreferences().getDefaultPrinter().equalsIgnoreCase("mobile") ? "NoConfirm" : "Print";
            // The dialog label drops the phone when it is empty: phone P and amount A give "P -
            // £A", and no phone gives "£A".
            String transaction_amount = Validators.isNullOrEmpty(phone) ? "£" + print_amount : phone + " - £" + print_amount;
            // Only one confirmation dialog is kept on myApp. An older one is dismissed with state
            // loss allowed before the new one replaces it.
            if (myApp.animatedConfirmationDialogFragment != null) {
                myApp.animatedConfirmationDialogFragment.dismissAllowingStateLoss();
                myApp.animatedConfirmationDialogFragment = null;
            }
            // The status code is 1 for approved and 2 for anything else, including "Failed".
            myApp.animatedConfirmationDialogFragment = AnimatedConfirmationDialogFragment.getInstance(print_status, transaction_amount, print_status.equalsIgnoreCase("approved") ? 1 : 2, type, "Okay");
            myApp.animatedConfirmationDialogFragment.show(getSupportFragmentManager(), "show_confirm");
            myApp.animatedConfirmationDialogFragment.setDialogDismissListener(result -> {
                try {
                    if (result instanceof String) {
                        if (!result.toString().equalsIgnoreCase("cancel")) {
                            // The printer is chosen by the default printer name: an IP printer
                            // uses ZoneRichPrinter; a KP80 name uses Bluetooth after a 200 ms
                            // pause; then the CS30 and ZCS helpers and iMin; and anything else
                            // falls back to printReceipt. A "mobile" default prints nothing.
                            if (!myApp.getMyPreferences().getDefaultPrinter().equalsIgnoreCase("mobile")) {
                                if (myApp.getMyPreferences().getDefaultPrinter().toLowerCase().contains("ip printer")) {
                                    if (zoneRichPrinter == null) {
                                        myApp.showSnackBar(HomeActivity.this, activityHomeBinding.drawerLayout, "Printer is null");
                                    } else {
                                        printZonrich("Customer Copy");
                                    }
                                } else {
                                    if (myApp.getMyPreferences().getDefaultPrinter().toLowerCase().contains(Constants.KP_80)
                                            || myApp.getMyPreferences().getDefaultPrinter().toLowerCase().contains(Constants.KP80)) {
                                        try {
                                            if (bluetoothPrinter != null) {
                                                if (bluetoothPrinter.getConnectedPrinter() != null) {
                                                    CommonFunctions.functionThatDelay(200);
                                                    printBT("Customer Copy");
                                                } else {
                                                    myApp.showSnackBar(HomeActivity.this, activityHomeBinding.drawerLayout, "No bluetooth device found.");
                                                }
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else {
                                        if (myApp.getMyPreferences().getDefaultPrinter().equalsIgnoreCase(getString(R.string.ubsidi_cs30))) {
                                            printCs30("Customer Copy");
                                        } else if (myApp.getMyPreferences().getDefaultPrinter().equalsIgnoreCase(getString(R.string.ubsidi_zcs))) {
                                            printZcs("Customer Copy");
                                        } else if (myApp.getMyPreferences().getDefaultPrinter().toLowerCase().contains("imin")) {
                                            printImin("Customer Copy");
                                        } else
                                            printReceipt();
                                    }
                                }
                            } else {
                                // With a mobile default printer, nothing is printed; the thread
                                // running this listener just pauses 200 ms.
                                try {
                                        Thread.sleep(200);

                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fallback printer path always starts with the customer copy on the Sunmi printer.
     */
    private void printReceipt() {
        printSunmi("Customer Copy");
    }

    /**
     * Prints on the UI thread, then asks whether a merchant copy is needed. The merchant copy is
     * matched by an exact case-insensitive title, so it never asks again, and each payment prints
     * at most two copies.
     */
    public void printSunmi(final String title_copy) {
        try {
            final String type = title_copy + "\n";
            runOnUiThread(() -> {
                try {
                    sunmiPrinter.printMotoReceiptAidlUtil(myApp.merchantLogo, type, headerA, headerB, resAddress
                            , amount, main_content, date_final, please, footerA, footerB);
                    if (!title_copy.equalsIgnoreCase("merchant copy")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppDialog);
                        builder.setTitle("Is Merchant Copy Required ?");
                        builder.setPositiveButton("OK", (dialog, which) -> {
                            dialog.dismiss();
                            printSunmi("Merchant Copy");
                        });

                        builder.setNegativeButton("SKIP", (dialog, which) -> dialog.dismiss());
                        builder.setCancelable(false);
                        AlertDialog alert1 = builder.create();
                        alert1.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Only failures before the UI-thread task is posted reach here, which also dismisses
            // the progress dialog.
            progressDialog.dismiss();
        }
    }

    /**
     * Uses the CS30 helper that onCreate puts on myApp only when CS30 was the default then. The
     * merchant-copy check uses contains on the lowercased title plus newline.
     */
    public void printCs30(final String title) {
        try {
            final String message = title + "\n";
            myApp.cs20PrintHelper.printMotoReceipt(myApp.merchantLogo, message, headerA, headerB, resAddress
                    , amount, main_content, date_final, please, footerA, footerB);
            if (!message.toLowerCase().contains("merchant copy")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppDialog);
                builder.setTitle("Is Merchant Copy Required ?");
                builder.setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    printCs30("Merchant Copy");
                });

                builder.setNegativeButton("SKIP", (dialog, which) -> dialog.dismiss());
                builder.setCancelable(false);
                AlertDialog alert1 = builder.create();
                alert1.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two-copy flow using the ZCS helper that onCreate creates only when ZCS was the default
     * printer then.
     */
    public void printZcs(final String title) {
        try {
            final String message = title + "\n";
            myApp.zcsPrintHelper.printMotoReceipt(myApp.merchantLogo, message, headerA, headerB, resAddress
                    , amount, main_content, date_final, please, footerA, footerB);
            if (!message.toLowerCase().contains("merchant copy")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppDialog);
                builder.setTitle("Is Merchant Copy Required ?");
                builder.setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    printZcs("Merchant Copy");
                });

                builder.setNegativeButton("SKIP", (dialog, which) -> dialog.dismiss());
                builder.setCancelable(false);
                AlertDialog alert1 = builder.create();
                alert1.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two-copy flow using myApp.iMinPrinterUtils.
     */
    public void printImin(final String title) {
        try {
            final String message = title + "\n";
            myApp.iMinPrinterUtils.printMotoReceipt(myApp.merchantLogo, message, headerA, headerB, resAddress
                    , amount, main_content, date_final, please, footerA, footerB);
            if (!message.toLowerCase().contains("merchant copy")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppDialog);
                builder.setTitle("Is Merchant Copy Required ?");
                builder.setPositiveButton("OK", (dialog, which) -> {
                    dialog.dismiss();
                    printImin("Merchant Copy");
                });

                builder.setNegativeButton("SKIP", (dialog, which) -> dialog.dismiss());
                builder.setCancelable(false);
                AlertDialog alert1 = builder.create();
                alert1.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects to the stored IP on every print, including the merchant copy, so an IP changed
     * since setup is used as soon as it is saved.
     */
    public void printZonrich(final String type) {
        try {
            final String message = type + "\n";
            zoneRichPrinter.connectPrinter(myApp.getMyPreferences().getPrinterIP());
            zoneRichPrinter.printMotoReceipt(myApp.merchantLogo, message, headerA, headerB, resAddress
                    , amount, main_content, date_final, please, footerA, footerB);
            if (!message.toLowerCase().contains("merchant copy")) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(HomeActivity.this, R.style.AppDialog);
                builder1.setTitle("Is Merchant Copy Required ?");
                builder1.setPositiveButton("OK", (dialog, id) -> {
                    dialog.dismiss();
                    printZonrich("Merchant Copy");
                });
                builder1.setNegativeButton("SKIP", (dialog, id) -> dialog.dismiss());
                builder1.setCancelable(false);
                AlertDialog alert1 = builder1.create();
                alert1.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two-copy flow on the Bluetooth printer; the caller checks beforehand that a connected
     * printer is reported.
     */
    public void printBT(final String type) {
        try {
            final String message = type + "\n";
            bluetoothPrinter.printMotoReceipt(myApp.merchantLogo, message, headerA, headerB, resAddress
                    , amount, main_content, date_final, please, footerA, footerB);
            if (!message.toLowerCase().contains("merchant copy")) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(HomeActivity.this, R.style.AppDialog);
                builder1.setTitle("Is Merchant Copy Required ?");
                builder1.setPositiveButton("OK", (dialog, id) -> {
                    dialog.dismiss();
                    printBT("Merchant Copy");
                });
                builder1.setNegativeButton("SKIP", (dialog, id) -> dialog.dismiss());
                builder1.setCancelable(false);
                AlertDialog alert1 = builder1.create();
                alert1.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 67 comes from the no-internet screen. When it returns OK, the current fragment
     * is detached and reattached, which destroys and recreates its view. Update-flow results are
     * only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            if (requestCode == 67 && resultCode == Activity.RESULT_OK && fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragmentDetached = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.detach(fragmentDetached);
                ft.attach(fragmentDetached);
                ft.commit();
            }
            if (requestCode == MY_REQUEST_CODE) {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.d("TAG", "Result Ok");
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.d("TAG", "Result Cancelled");
                        break;
                    case ActivityResult.RESULT_IN_APP_UPDATE_FAILED:
                        Log.d("TAG", "Update Failure");
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The receivers registered here are unregistered in onPause, so broadcasts are handled only
     * while this screen is in the foreground. The update check shows the restart prompt for a
     * download that finished while the screen was away, and resumes an immediate update that is
     * already in progress.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter(Constants.NOTIFICATION));
        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(networkChangeReceiver, new IntentFilter("NetworkChange"));
        if (myApp.appUpdateManager != null) {
            myApp.appUpdateManager
                    .getAppUpdateInfo()
                    .addOnSuccessListener(appUpdateInfo -> {
                        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                            popupSnackbarForCompleteUpdate();
                        }
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            try {
                                myApp.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, MY_REQUEST_CODE);
                            } catch (IntentSender.SendIntentException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
        }

    }

    /**
     * One intent can carry three independent flags, each handled in turn: refresh (counts, badges
     * and auto-accept), paymentDone (payment-link receipt) and hide_toast_layout. Only
     * JsonSyntaxException is caught here, so other exceptions reach the caller.
     */
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (activityHomeBinding == null)
                    return;
                if (intent.getBooleanExtra("refresh", false)) {
                    // Malformed counts JSON throws JsonSyntaxException and skips the rest of this
                    // handler. A missing counts extra gives null, which clears the badges on the
                    // next menu prepare.
                    allCounts = new Gson().fromJson(intent.getStringExtra("counts"), Counts.class);
                    // The toast is hidden first and shown again only when orders are pending and
                    // the current fragment is not an order, chat or payment screen.
                    activityHomeBinding.lAppBarMain.lCustomerToast.toastLayoutRoot.setVisibility(View.GONE);
                    fetchBusinesses();
                    invalidateOptionsMenu();
                    if (allCounts != null) {
                        if (allCounts.pending_orders > 0) {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
                            if (fragment instanceof OrdersFragment
                                    || fragment instanceof RestaurantChatWindowFragment
                                    || fragment instanceof CardReaderPaymentFragment
                                    || fragment instanceof MotoAndPaymentLinkTabFragment
                                    || fragment instanceof QRCodeFragment
                                    || fragment instanceof PaymentTypeSelection
                                    || fragment instanceof MotoPaymentFragment
                                    || fragment instanceof PaymentLinkFragment
                                    || fragment instanceof Theme2PaymentSelection
                            ) {
                                activityHomeBinding.lAppBarMain.lCustomerToast.toastLayoutRoot.setVisibility(View.GONE);
                            } else {
                                activityHomeBinding.lAppBarMain.lCustomerToast.toastLayoutRoot.setVisibility(View.VISIBLE);
                            }
                            activityHomeBinding.lHomeDrawer.tvOrdersCount.setVisibility(View.VISIBLE);
                            activityHomeBinding.lHomeDrawer.tvOrdersCount.setText(String.valueOf(allCounts.pending_orders));
                        } else {
                            activityHomeBinding.lHomeDrawer.tvOrdersCount.setVisibility(View.GONE);
                        }
                        if (allCounts.pending_bookings > 0) {
                            activityHomeBinding.lHomeDrawer.tvReservationsCount.setVisibility(View.VISIBLE);
                            activityHomeBinding.lHomeDrawer.tvReservationsCount.setText(String.valueOf(allCounts.pending_bookings));
                        } else {
                            activityHomeBinding.lHomeDrawer.tvReservationsCount.setVisibility(View.GONE);
                        }
                        if (allCounts.new_reviews > 0) {
                            activityHomeBinding.lHomeDrawer.tvReviewRatingsCount.setVisibility(View.VISIBLE);
                            activityHomeBinding.lHomeDrawer.tvReviewRatingsCount.setText(String.valueOf(allCounts.new_reviews));
                        } else {
                            activityHomeBinding.lHomeDrawer.tvReviewRatingsCount.setVisibility(View.GONE);
                        }
                        if (allCounts.unread_chat > 0) {
                            activityHomeBinding.lHomeDrawer.tvChatsCount.setVisibility(View.VISIBLE);
                            activityHomeBinding.lHomeDrawer.tvChatsCount.setText(String.valueOf(allCounts.unread_chat));
                        } else {
                            activityHomeBinding.lHomeDrawer.tvChatsCount.setVisibility(View.GONE);
                        }
                    }

                    String orderId = intent.getStringExtra(Constants.ORDER_ID);
                    String preparationTime = intent.getStringExtra(Constants.PREPARATION_TIME);
                    // Auto-accept can approve a reservation and an order from the same broadcast.
                    // A booking id of 0 means none. Example: autoAccept true, booking 0, order id
                    // "A" and preparation time "20" accept only the order.
                    int bookingId = intent.getIntExtra(Constants.BOOKING_ID, 0);
                    boolean autoAccept = intent.getBooleanExtra(Constants.AUTO_ACCEPT, false);
                    if (autoAccept) {
                        if (bookingId != 0) {
                            Reservation reservation = new Reservation();
                            reservation.status = "Approved";
                            reservation.id = bookingId;
                            myApp.changeStatusOnlineReservation(reservation, HomeActivity.this);
                        }
                    }
                    // An order is accepted only when auto-accept is set and both the order id and
                    // the preparation time are non-empty.
                    boolean accept = !Validators.isNullOrEmpty(orderId) && autoAccept
                            && !Validators.isNullOrEmpty(preparationTime);
                    if (accept) {
                        myApp.acceptOrder("Accepted", orderId, preparationTime, HomeActivity.this);
                    }
                }
                if (intent.getBooleanExtra("paymentDone", false)) {
                    if (intent.hasExtra("amount")) {
                        managePaymentLinkResponse(intent.getStringExtra("amount"), intent.getStringExtra("status")
                                , intent.getStringExtra("transaction_id"), intent.getStringExtra("phone"), intent.getStringExtra("email"));
                    }

                }
                if (intent.getBooleanExtra("hide_toast_layout", false)) {
                    activityHomeBinding.lAppBarMain.lCustomerToast.toastLayoutRoot.setVisibility(View.GONE);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (notificationReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        }
        if (networkChangeReceiver != null)
            LocalBroadcastManager.getInstance(HomeActivity.this).unregisterReceiver(networkChangeReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancel any pending image load into the profile view
        Glide.with(this).clear(activityHomeBinding.ivProfile);
    }

    /**
     * Each disconnected broadcast starts the no-internet screen with request code 67, so repeated
     * offline events can open it more than once.
     */
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                boolean isConnected = intent.getBooleanExtra("isConnected", false);
                if (!isConnected) {
                    Intent noInternetIntent = new Intent(HomeActivity.this, NoInternetActivity.class);
                    startActivityForResult(noInternetIntent, 67);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Screen size in pixels, filled once by getHeightWidth at the start of onCreate and 0 before
     * that. getHeightOfTheScreen exposes the height.
     */
    public int height = 0;
    public int width = 0;

    private void getHeightWidth() {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            // Metrics come from the window manager's default display, so they give that display's
            // full pixel size at creation and are not updated on rotation.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            height = metrics.heightPixels;
            width = metrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getHeightOfTheScreen() {
        return height;
    }

    /**
     * The binding is cleared after super.onDestroy; notificationReceiver returns early once it is
     * null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityHomeBinding = null;
    }
}
