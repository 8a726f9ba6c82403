/*
 * Only sets the forgot-password layout after the base setup in super.setXML(); this class adds no
 * views, listeners or requests of its own.
 */
package com.alrovik.partner1.activities;

import com.alrovik.partner1.R;
import com.alrovik.partner1.base.BaseActivity;

/** Forgot password: the screen is opened by the login screen; its content is not part of this tree. */
public class ForgotPasswordActivity extends BaseActivity {

    @Override
    protected void setXML() {
        super.setXML();
        setContentView(R.layout.activity_forgot_password);
    }
}
