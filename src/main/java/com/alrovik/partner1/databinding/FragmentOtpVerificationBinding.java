/*
 * Binds the views of the fragment_otp_verification layout to typed final fields, so callers reach
 * each view without looking it up again. A caller either inflates the layout through one of the
 * inflate overloads, which both end in bind, or passes a root it already has straight to bind.
 * bind looks up fifteen child views by id in a fixed order and stops at the first one that is
 * absent, throwing with that view's resource name. The private constructor runs only after every
 * lookup has succeeded, and the finished object never changes its references.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alrovik.partner1.R;

/**
 * Instances come only from bind, so any instance a caller holds has every field set to a view
 * found under the same root.
 */
public final class FragmentOtpVerificationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout; bind casts
   * the given root to that type, so a root of any other class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnVerify;

  @NonNull
  public final ConstraintLayout cardTitle;

  /**
   * The six code boxes are separate fields rather than an array, so code that walks them in order
   * has to name etOtp1 through etOtp6 itself.
   */
  @NonNull
  public final EditText etOtp1;

  @NonNull
  public final EditText etOtp2;

  @NonNull
  public final EditText etOtp3;

  @NonNull
  public final EditText etOtp4;

  @NonNull
  public final EditText etOtp5;

  @NonNull
  public final EditText etOtp6;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout otpContainer;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvResendLink;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  /**
   * Takes every view already resolved and non-null; the only caller is bind, which builds an
   * instance only after all fifteen lookups have succeeded.
   */
  private FragmentOtpVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnVerify, @NonNull ConstraintLayout cardTitle,
      @NonNull EditText etOtp1, @NonNull EditText etOtp2, @NonNull EditText etOtp3,
      @NonNull EditText etOtp4, @NonNull EditText etOtp5, @NonNull EditText etOtp6,
      @NonNull ImageView imgBack, @NonNull LinearLayout otpContainer,
      @NonNull TextView tvInstruction, @NonNull TextView tvResendLink, @NonNull TextView tvTimer,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle1) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.cardTitle = cardTitle;
    this.etOtp1 = etOtp1;
    this.etOtp2 = etOtp2;
    this.etOtp3 = etOtp3;
    this.etOtp4 = etOtp4;
    this.etOtp5 = etOtp5;
    this.etOtp6 = etOtp6;
    this.imgBack = imgBack;
    this.otpContainer = otpContainer;
    this.tvInstruction = tvInstruction;
    this.tvResendLink = tvResendLink;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root's own layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's root rather than the
    // parent, and bind always receives the layout root; the parent, when given, only supplies the
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_otp_verification, parent, false);
    // The attachment is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpVerificationBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error path below, with id still holding the id that failed.
    missingId: {
      id = R.id.btn_verify;
      MaterialButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      ConstraintLayout cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // For example, if et_otp_3 is absent, the block exits here with id equal to R.id.et_otp_3,
      // and the lookups for et_otp_4 through tvTitle1 never run.
      id = R.id.et_otp_1;
      EditText etOtp1 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp1 == null) {
        break missingId;
      }

      id = R.id.et_otp_2;
      EditText etOtp2 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp2 == null) {
        break missingId;
      }

      id = R.id.et_otp_3;
      EditText etOtp3 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp3 == null) {
        break missingId;
      }

      id = R.id.et_otp_4;
      EditText etOtp4 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp4 == null) {
        break missingId;
      }

      id = R.id.et_otp_5;
      EditText etOtp5 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp5 == null) {
        break missingId;
      }

      id = R.id.et_otp_6;
      EditText etOtp6 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp6 == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.otp_container;
      LinearLayout otpContainer = ViewBindings.findChildViewById(rootView, id);
      if (otpContainer == null) {
        break missingId;
      }

      id = R.id.tv_instruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tv_resend_link;
      TextView tvResendLink = ViewBindings.findChildViewById(rootView, id);
      if (tvResendLink == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      // Reached only when none of the fifteen lookups returned null.
      return new FragmentOtpVerificationBinding((ConstraintLayout) rootView, btnVerify, cardTitle,
          etOtp1, etOtp2, etOtp3, etOtp4, etOtp5, etOtp6, imgBack, otpContainer, tvInstruction,
          tvResendLink, tvTimer, tvTitle, tvTitle1);
    }
    // Turns the failed id into its full resource name, in package:type/entry form, so the message
    // ends in something such as id/et_otp_3 instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never receive a
    // binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
