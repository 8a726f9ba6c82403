/*
 * Sends a launch to the first unfinished setup step by looking at what is already stored, then
 * closes itself.
 */
package com.alrovik.partner1.activities;

import android.content.Intent;

import com.alrovik.partner1.R;
import com.alrovik.partner1.base.BaseActivity;

/**
 * The launcher. With no session it opens the login screen. With one it makes the checks the login
 * screen's Done makes, in the same order: business choice, printer choice, then Home.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void setXML() {
        super.setXML();
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The checks go in order and the first match wins. With no merchant and no restaurant the
        // login screen opens. A merchant without a saved business goes to the business choice.
        // Anyone without a default printer goes to the printer choice. Otherwise Home opens. A
        // restaurant-only login therefore skips the business step.
        if (loggedInMerchant == null && loggedInRestaurant == null)
            startActivity(new Intent(this, LoginActivity.class));
        else if (loggedInMerchant != null && myApp.getMyPreferences().getMerchantBusinesses() == null)
            startActivity(new Intent(this, TransportActivity.class).putExtra("destination", "restaurant_selection").putExtra("finish", true));
        else if (myApp.getMyPreferences().getDefaultPrinter() == null)
            startActivity(new Intent(this, TransportActivity.class).putExtra("destination", "printer_selection").putExtra("finish", true));
        else
            startActivity(new Intent(this, HomeActivity.class));
        // Closing here keeps the splash out of the back stack behind whichever screen was opened.
        finish();
    }
}
