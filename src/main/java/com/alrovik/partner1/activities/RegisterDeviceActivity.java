/*
 * Shows this device's id, read from the app's stored preferences, on the waiting-for-approval
 * screen; nothing here checks or polls for approval.
 */
package com.alrovik.partner1.activities;

import android.widget.TextView;

import com.alrovik.partner1.R;
import com.alrovik.partner1.base.BaseActivity;

/**
 * Opened when the business has not approved this device yet: shows the device id the business
 * approves and that the device is waiting for it.
 */
public class RegisterDeviceActivity extends BaseActivity {

    private TextView tvDeviceId;

    @Override
    protected void setXML() {
        super.setXML();
        setContentView(R.layout.activity_register_device);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvDeviceId = findViewById(R.id.tvDeviceId);
        // The text is whatever getAndroidDeviceId returns, set once when the views are set up.
        tvDeviceId.setText(myApp.getMyPreferences().getAndroidDeviceId());
    }
}
