/*
 * Keeps the app on a no-connection screen until the network watcher reports a connection, then
 * hands control back to whoever opened it.
 */
package com.alrovik.partner1.activities;

import com.alrovik.partner1.R;
import com.alrovik.partner1.base.BaseActivity;
import com.alrovik.partner1.services_receivers.NetworkWatcher;

/**
 * Shown while the connection is lost. Closes with RESULT_OK as soon as the network watcher reports
 * a connection (at once if one is already there).
 */
public class NoInternetActivity extends BaseActivity {

    @Override
    protected void setXML() {
        super.setXML();
        setContentView(R.layout.activity_no_internet);
    }

    @Override
    protected void initViews() {
        super.initViews();
        new NetworkWatcher(this).observe(this, connected -> {
            if (connected) {
                // RESULT_OK lets a caller that started this screen for a result tell a restored
                // connection from the user leaving with back, which gives RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
