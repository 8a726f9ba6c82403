/*
 * Gives every screen the same start-up. onCreate reads the restaurant, merchant and business
 * sessions from MyPreferences into protected fields and builds a non-cancelable progress dialog.
 * It then calls three hooks that do nothing unless a subclass overrides them.
 */
package com.alrovik.partner1.base;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alrovik.partner1.MyApp;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.models.Merchant;
import com.alrovik.partner1.models.MerchantBusinesses;
import com.alrovik.partner1.models.Restaurant;

/**
 * Every screen's base. onCreate loads the sessions and the business, makes the progress dialog,
 * then runs setXML (content view), manageIntents (extras) and initViews (views), in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    // Set at construction: subclasses read it in their field initializers.
    protected MyApp myApp = MyApp.getInstance();
    protected Restaurant loggedInRestaurant;
    protected Merchant loggedInMerchant;
    protected MerchantBusinesses merchantBusinesses;
    protected AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each of these three is null when that session was never saved or was cleared by a
        // logout.
        loggedInRestaurant = myApp.getMyPreferences().getLoggedInRestaurant();
        loggedInMerchant = myApp.getMyPreferences().getLoggedInMerchant();
        merchantBusinesses = myApp.getMyPreferences().getMerchantBusinesses();
        progressDialog = CommonFunctions.customProgressDialog(this, "Please wait...");
        // All fields above are filled before the first hook runs, so any override may read the
        // sessions and show progressDialog.
        setXML();
        manageIntents();
        initViews();
    }

    protected void setXML() {
    }

    protected void manageIntents() {
    }

    protected void initViews() {
    }
}
