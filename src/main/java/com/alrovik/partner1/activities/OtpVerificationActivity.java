/*
 * Checks the one-time code for a phone number and, on success, turns the response into the stored
 * merchant session. Setup runs through the base hooks: setXML inflates the binding, manageIntents
 * reads the number, and initViews uses both, so it needs them to have run first. Verification
 * joins the digit boxes, posts them with the number, and on success saves the Merchant and reopens
 * the login screen; any error goes through showError. A single CountDownTimer field gates the
 * resend link; it is restarted after each successful resend and cancelled on destroy.
 */
package com.alrovik.partner1.activities;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.alrovik.partner1.base.BaseActivity;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.databinding.FragmentOtpVerificationBinding;
import com.alrovik.partner1.models.ApiError;
import com.alrovik.partner1.models.Merchant;
import com.alrovik.partner1.network.ApiEndPoints;
import com.alrovik.partner1.utils.ToastUtils;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The one-time code sent to the mobile number (extra "mobileNumber"). The digits go into the boxes
 * of otpContainer. A right code stores the merchant session and brings the login screen back,
 * which then shows it as logged in. The resend link works once the timer has run out.
 */
public class OtpVerificationActivity extends BaseActivity {

    /**
     * Thirty seconds: the resend link stays disabled this long after the screen opens and after
     * each successful resend.
     */
    private static final long RESEND_WAIT_MILLIS = 30_000;

    private FragmentOtpVerificationBinding otpVerificationBinding;
    /**
     * Stays empty when the extra is absent, and then the instruction text and both requests use an
     * empty number.
     */
    private String mobileNumber = "";
    /**
     * The one running countdown, kept so that a restart or onDestroy can cancel it.
     */
    private CountDownTimer resendTimer;

    @Override
    protected void setXML() {
        super.setXML();
        otpVerificationBinding = FragmentOtpVerificationBinding.inflate(getLayoutInflater());
        setContentView(otpVerificationBinding.getRoot());
    }

    @Override
    protected void manageIntents() {
        super.manageIntents();
        if (getIntent() != null && getIntent().getStringExtra("mobileNumber") != null)
            mobileNumber = getIntent().getStringExtra("mobileNumber");
    }

    @Override
    protected void initViews() {
        super.initViews();
        otpVerificationBinding.tvInstruction.setText("We have sent a 6-digit code to " + mobileNumber + ".");
        setDigitBoxes();
        otpVerificationBinding.imgBack.setOnClickListener(view -> finish());
        otpVerificationBinding.btnVerify.setOnClickListener(view -> verifyOtp());
        otpVerificationBinding.tvResendLink.setOnClickListener(view -> resendOtp());
        // Started here so the link is locked from the first time the screen is shown.
        startResendTimer();
    }

    // A typed digit moves the focus to the next box; deleting one moves it back.
    private void setDigitBoxes() {
        int count = otpVerificationBinding.otpContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            final EditText box = (EditText) otpVerificationBinding.otpContainer.getChildAt(i);
            // Neighbours are fixed when the listeners are added: the last box has no next and the
            // first has no previous, so focus stays put at either end.
            final View next = i + 1 < count ? otpVerificationBinding.otpContainer.getChildAt(i + 1) : null;
            final View previous = i > 0 ? otpVerificationBinding.otpContainer.getChildAt(i - 1) : null;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only exact lengths count: a box that ends with one character advances, an
                    // emptied box steps back, and any other length leaves focus where it is.
                    if (s.length() == 1 && next != null)
                        next.requestFocus();
                    else if (s.length() == 0 && previous != null)
                        previous.requestFocus();
                }
            });
        }
    }

    private String getEnteredOtp() {
        StringBuilder otp = new StringBuilder();
        // Boxes are read in child order. An empty box adds nothing, so a gap shortens the result
        // instead of leaving a hole; digits in five of six boxes give a five-character string.
        for (int i = 0; i < otpVerificationBinding.otpContainer.getChildCount(); i++)
            otp.append(((EditText) otpVerificationBinding.otpContainer.getChildAt(i)).getText().toString().trim());
        return otp.toString();
    }

    private void verifyOtp() {
        String otp = getEnteredOtp();
        // The minimum is the number of boxes, not a fixed six: with six boxes a five-character
        // code is refused here before any request is sent.
        if (otp.length() < otpVerificationBinding.otpContainer.getChildCount()) {
            ToastUtils.makeToast(this, "Please enter the verification code");
            return;
        }
        CommonFunctions.hideKeyboard(otpVerificationBinding.btnVerify);
        progressDialog.show();
        // The body is parsed straight into Merchant; each callback dismisses the progress dialog
        // first.
        AndroidNetworking.post(ApiEndPoints.MERCHANT_VERIFY_OTP)
                .addBodyParameter("phone_number", mobileNumber)
                .addBodyParameter("otp", otp)
                .build().getAsObject(Merchant.class, new ParsedRequestListener<Merchant>() {
                    @Override
                    public void onResponse(Merchant response) {
                        progressDialog.dismiss();
                        // The merchant with its session token: every later request sends it.
                        myApp.getMyPreferences().saveLoggedInMerchant(response);
                        // The login screen reads the session when it is created, so it is
                        // recreated rather than resumed.
                        startActivity(new Intent(OtpVerificationActivity.this, LoginActivity.class)
                                .putExtra("select_restaurant", false)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        // Closes this screen even when no login screen is on the stack for
                        // FLAG_ACTIVITY_CLEAR_TOP to clear down to.
                        finish();
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        showError(anError);
                    }
                });
    }

    private void resendOtp() {
        progressDialog.show();
        AndroidNetworking.post(ApiEndPoints.MERCHANT_RESEND_OTP)
                .addBodyParameter("phone_number", mobileNumber)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        // optString falls back to the fixed text when the response has no message
                        // field.
                        ToastUtils.makeToast(OtpVerificationActivity.this, response.optString("message", "A new verification code has been sent"));
                        // Locks the link again for a full wait. On error the timer is not
                        // restarted, so the link stays enabled for a retry.
                        startResendTimer();
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        showError(anError);
                    }
                });
    }

    // A 400 shows the server's message; anything else a generic text.
    private void showError(ANError anError) {
        anError.printStackTrace();
        ApiError apiError = null;
        if (anError.getErrorCode() == 400)
            apiError = anError.getErrorAsObject(ApiError.class);
        // A 400 whose body yields no ApiError, or one with no message, still falls back to the
        // generic text.
        ToastUtils.makeToast(this, apiError != null && apiError.getMessage() != null ? apiError.getMessage() : "Unknown Error");
    }

    // The resend link is disabled while the timer counts down.
    private void startResendTimer() {
        // Cancelling first keeps two timers from both ticking into tvTimer and one of them
        // re-enabling the link early.
        if (resendTimer != null)
            resendTimer.cancel();
        otpVerificationBinding.tvResendLink.setEnabled(false);
        // The dimmed alpha is set back to 1 in onFinish, together with enabling the link again.
        otpVerificationBinding.tvResendLink.setAlpha(0.4f);
        otpVerificationBinding.tvTimer.setVisibility(View.VISIBLE);
        resendTimer = new CountDownTimer(RESEND_WAIT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds so the first tick reads 00:30 rather than 00:29. For
                // example, 29 400 ms left gives (29 400 + 999) / 1000 = 30, and 61 000 ms would
                // give 61, shown as 01:01.
                long seconds = (millisUntilFinished + 999) / 1000;
                otpVerificationBinding.tvTimer.setText(String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // onTick is never called with zero left, so the text is set to 00:00 here before
                // the timer is hidden and the link is enabled again.
                otpVerificationBinding.tvTimer.setText("00:00");
                otpVerificationBinding.tvTimer.setVisibility(View.GONE);
                otpVerificationBinding.tvResendLink.setEnabled(true);
                otpVerificationBinding.tvResendLink.setAlpha(1f);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled so that no tick or finish touches the views after the activity is gone.
        if (resendTimer != null)
            resendTimer.cancel();
        super.onDestroy();
    }
}
