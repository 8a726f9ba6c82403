/*
 * Wraps one private SharedPreferences file with typed getters and setters for sessions, business,
 * role, device identity, printers and payment settings. Models pass through saveObject and
 * getObject as Gson JSON under one key each. Saving a null model puts null, which
 * SharedPreferences treats as removing the key, so the matching getter then returns null. Every
 * write uses apply: the disk write is queued, but later reads in the same process see the new
 * value at once.
 */
package com.alrovik.partner1.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.alrovik.partner1.models.DeviceRegistration;
import com.alrovik.partner1.models.Merchant;
import com.alrovik.partner1.models.MerchantBusinesses;
import com.alrovik.partner1.models.Restaurant;
import com.google.gson.Gson;

import java.util.UUID;

/**
 * The app's stored settings and sessions (SharedPreferences "partner1"). Models are kept as
 * JSON.
 */
public class MyPreferences {
    private static final String PREFS_NAME = "partner1";

    private static final String LOGGED_IN_MERCHANT = "logged_in_merchant";
    private static final String LOGGED_IN_RESTAURANT = "logged_in_restaurant";
    private static final String MERCHANT_BUSINESSES = "merchant_businesses";
    private static final String MERCHANT_ROLE = "merchant_role";
    private static final String DEVICE_REGISTRATION = "device_registration";
    private static final String DEFAULT_PRINTER = "default_printer";
    private static final String PRINTER_IP = "printer_ip";
    private static final String SELECTED_COUNTRY = "selected_country";
    private static final String PAYMENT_THEME = "payment_theme";
    private static final String CASH_PAYMENT = "cash_payment";
    private static final String USB_READER = "usb_reader";
    private static final String CARD_READER_CONNECT = "card_reader_connect";
    private static final String LOCATION_ID = "location_id";
    private static final String SERIAL_NUMBER = "serial_number";
    private static final String RESTART_FROM_CARD_READER = "restart_from_card_reader";
    private static final String ONLINE_ORDER_ENABLE = "online_order_enable";
    private static final String DEVICE_ID = "device_id";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String REFRESH_ON_RESUME = "refresh_on_resume";

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * A single Gson instance is shared by all models. Gson maps fields by name, so renaming a
     * model field makes already stored JSON lose that value when read.
     */
    private final Gson gson = new Gson();

    public MyPreferences(Context context) {
        // Keeps the application context, so passing an activity does not keep that activity
        // referenced here.
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void saveObject(String key, Object value) {
        preferences.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    private <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        // A missing key gives null without calling Gson. Stored JSON that no longer fits the type
        // throws from fromJson, which is not caught.
        return json == null ? null : gson.fromJson(json, type);
    }

    // Sessions

    public Merchant getLoggedInMerchant() {
        // Parsed again on every call, so each call returns a new object. Changing it alters
        // nothing stored until saveLoggedInMerchant is called.
        return getObject(LOGGED_IN_MERCHANT, Merchant.class);
    }

    public void saveLoggedInMerchant(Merchant merchant) {
        saveObject(LOGGED_IN_MERCHANT, merchant);
    }

    public Restaurant getLoggedInRestaurant() {
        // Null when no restaurant session is stored.
        return getObject(LOGGED_IN_RESTAURANT, Restaurant.class);
    }

    // Ends the merchant session: the merchant, its business and its role.
    public void logoutMerchant() {
        // One editor removes all three keys in a single apply. The restaurant session, device id
        // and printer settings are kept.
        preferences.edit()
                .remove(LOGGED_IN_MERCHANT)
                .remove(MERCHANT_BUSINESSES)
                .remove(MERCHANT_ROLE)
                .apply();
    }

    // Ends the restaurant session.
    public void logout() {
        // Only the restaurant key is removed; the merchant session and its business stay stored.
        preferences.edit().remove(LOGGED_IN_RESTAURANT).apply();
    }

    // Business

    public MerchantBusinesses getMerchantBusinesses() {
        return getObject(MERCHANT_BUSINESSES, MerchantBusinesses.class);
    }

    public void saveMerchantBusinesses(MerchantBusinesses merchantBusinesses) {
        saveObject(MERCHANT_BUSINESSES, merchantBusinesses);
    }

    // The business as returned with the BaaS accounts. Stored as the merchant's business, which
    // is what every screen reads.
    public void saveBassBusiness(MerchantBusinesses merchantBusinesses) {
        // Uses the same key as saveMerchantBusinesses, so whichever of the two runs last wins.
        saveMerchantBusinesses(merchantBusinesses);
    }

    // The id of the selected business, "" when none is selected.
    public String getBusinessId() {
        MerchantBusinesses merchantBusinesses = getMerchantBusinesses();
        // The whole business is deserialized on each call, and a stored business whose id is null
        // gives the same result as none.
        return merchantBusinesses == null || merchantBusinesses.id == null ? "" : merchantBusinesses.id;
    }

    // -1 none, 0 merchant, 1 supervisor, 2 admin
    public int getMerchantRole() {
        // Because the default is 0, a device with no stored role reads as merchant, not as the -1
        // value.
        return preferences.getInt(MERCHANT_ROLE, 0);
    }

    public void saveMerchantRole(int role) {
        preferences.edit().putInt(MERCHANT_ROLE, role).apply();
    }

    public boolean isOnlineOrderEnable() {
        return preferences.getBoolean(ONLINE_ORDER_ENABLE, false);
    }

    public void saveOnlineOrderEnable(boolean enable) {
        preferences.edit().putBoolean(ONLINE_ORDER_ENABLE, enable).apply();
    }

    // Device

    public DeviceRegistration getDeviceRegistration() {
        return getObject(DEVICE_REGISTRATION, DeviceRegistration.class);
    }

    public void saveDeviceRegistration(DeviceRegistration deviceRegistration) {
        saveObject(DEVICE_REGISTRATION, deviceRegistration);
    }

    // The system's Android id; a random id kept here where the system has none.
    public String getAndroidDeviceId() {
        String deviceId = preferences.getString(DEVICE_ID, null);
        // The first call resolves the id and stores it; later calls return the stored value. The
        // id therefore stays fixed even if the system value changes, until app data is cleared.
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (deviceId == null)
                deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    public String getUserFCMToken() {
        // Empty text when no token has been stored.
        return preferences.getString(FCM_TOKEN, "");
    }

    // The logged-in merchant's password, checked before leaving the merchant screen.
    public String getUserP() {
        Merchant merchant = getLoggedInMerchant();
        // Null when no merchant is stored or its password field is null.
        return merchant == null ? null : merchant.password;
    }

    public String getSelectedCountry() {
        return preferences.getString(SELECTED_COUNTRY, null);
    }

    public void saveSelectedCountry(String country) {
        preferences.edit().putString(SELECTED_COUNTRY, country).apply();
    }

    // Printers

    public String getDefaultPrinter() {
        // Null until a default printer has been saved.
        return preferences.getString(DEFAULT_PRINTER, null);
    }

    public void saveDefaultPrinter(String printer) {
        preferences.edit().putString(DEFAULT_PRINTER, printer).apply();
    }

    public String getPrinterIP() {
        // Null until an address has been saved.
        return preferences.getString(PRINTER_IP, null);
    }

    public void savePrinterIP(String ip) {
        preferences.edit().putString(PRINTER_IP, ip).apply();
    }

    // Payments and card reader

    // "theme1" or "theme2"
    public String getPaymentTheme() {
        return preferences.getString(PAYMENT_THEME, "theme1");
    }

    public void savePaymentTheme(String theme) {
        preferences.edit().putString(PAYMENT_THEME, theme).apply();
    }

    public boolean isCashPaymentEnable() {
        return preferences.getBoolean(CASH_PAYMENT, false);
    }

    public void saveCash(boolean enable) {
        preferences.edit().putBoolean(CASH_PAYMENT, enable).apply();
    }

    public boolean getIsUbEnableStatus() {
        // Reads the flag written by saveIsUsb; it is false until saved.
        return preferences.getBoolean(USB_READER, false);
    }

    public void saveIsUsb(boolean isUsb) {
        preferences.edit().putBoolean(USB_READER, isUsb).apply();
    }

    public void saveCardReaderConnect(String reader) {
        preferences.edit().putString(CARD_READER_CONNECT, reader).apply();
    }

    public void saveLocationId(String locationId) {
        preferences.edit().putString(LOCATION_ID, locationId).apply();
    }

    public void saveSerialNumber(String serialNumber) {
        preferences.edit().putString(SERIAL_NUMBER, serialNumber).apply();
    }

    public boolean isReStartFromCardReader() {
        // False until saveReStartFromCardReader(true) has run.
        return preferences.getBoolean(RESTART_FROM_CARD_READER, false);
    }

    public void saveReStartFromCardReader(boolean restart) {
        preferences.edit().putBoolean(RESTART_FROM_CARD_READER, restart).apply();
    }

    // Set when a screen's data changed elsewhere, so the screen refetches on resume.
    // getRefreshOnResume lets Kotlin write `refreshOnResume = true`.

    public boolean isRefreshOnResume() {
        return preferences.getBoolean(REFRESH_ON_RESUME, false);
    }

    public boolean getRefreshOnResume() {
        return isRefreshOnResume();
    }

    public void setRefreshOnResume(boolean refresh) {
        // The flag stays set until written false again; reading it does not reset it.
        preferences.edit().putBoolean(REFRESH_ON_RESUME, refresh).apply();
    }
}
