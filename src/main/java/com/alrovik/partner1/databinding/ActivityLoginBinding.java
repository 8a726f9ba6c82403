/*
 * Wraps the inflated activity_login tree in an object whose final fields point straight at its
 * twenty views, so callers read them without repeated id lookups. Both inflate methods build the
 * tree from R.layout.activity_login and hand it to bind, which can also be used on a tree inflated
 * elsewhere. bind resolves each view below the root by id in field order. It stops at the first
 * one not found and throws, and only when all are found does it call the private constructor,
 * which just stores them.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrovik.partner1.R;

/**
 * Holds direct references to the views of the activity_login layout. Only bind builds it, so every
 * view is present once constructed.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The top view of the layout; bind passes this same object as llMainLayout, so both fields
   * always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnForgotPassword;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final EditText etMobileNumber;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final LinearLayout llAlreadyLoggedIn;

  @NonNull
  public final LinearLayout llCountry;

  @NonNull
  public final LinearLayout llLoginForm;

  @NonNull
  public final LinearLayout llLoginPaymentService;

  @NonNull
  public final LinearLayout llLoginRestaurant;

  @NonNull
  public final LinearLayout llLoginTypeSelection;

  @NonNull
  public final LinearLayout llMainLayout;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvLoggedInMessage;

  @NonNull
  public final TextView tvLoginPaymentService;

  @NonNull
  public final TextView tvLoginRestaurant;

  @NonNull
  public final View vUnderlinePaymentService;

  @NonNull
  public final View vUnderlineRestaurant;

  /**
   * Private, so an instance exists only after bind has found every argument; the values are stored
   * as given, with no further checks.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnDone,
      @NonNull Button btnForgotPassword, @NonNull Button btnLogin, @NonNull Button btnLogout,
      @NonNull EditText etMobileNumber, @NonNull ImageView ivCountry,
      @NonNull LinearLayout llAlreadyLoggedIn, @NonNull LinearLayout llCountry,
      @NonNull LinearLayout llLoginForm, @NonNull LinearLayout llLoginPaymentService,
      @NonNull LinearLayout llLoginRestaurant, @NonNull LinearLayout llLoginTypeSelection,
      @NonNull LinearLayout llMainLayout, @NonNull TextView tvBack, @NonNull TextView tvCountry,
      @NonNull TextView tvLoggedInMessage, @NonNull TextView tvLoginPaymentService,
      @NonNull TextView tvLoginRestaurant, @NonNull View vUnderlinePaymentService,
      @NonNull View vUnderlineRestaurant) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.etMobileNumber = etMobileNumber;
    this.ivCountry = ivCountry;
    this.llAlreadyLoggedIn = llAlreadyLoggedIn;
    this.llCountry = llCountry;
    this.llLoginForm = llLoginForm;
    this.llLoginPaymentService = llLoginPaymentService;
    this.llLoginRestaurant = llLoginRestaurant;
    this.llLoginTypeSelection = llLoginTypeSelection;
    this.llMainLayout = llMainLayout;
    this.tvBack = tvBack;
    this.tvCountry = tvCountry;
    this.tvLoggedInMessage = tvLoggedInMessage;
    this.tvLoginPaymentService = tvLoginPaymentService;
    this.tvLoginRestaurant = tvLoginRestaurant;
    this.vUnderlinePaymentService = vUnderlinePaymentService;
    this.vUnderlineRestaurant = vUnderlineRestaurant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same object as llMainLayout; this is the view to show or add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into LayoutParams,
    // so whatever container it is later added to supplies defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build LayoutParams for the root; attaching is done
    // separately below so that bind always receives the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true; the one-argument inflate passes null
      // and false, so it never reaches here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in field order. The first one absent is named in the NullPointerException, and
   * none after it are checked. The root must be a LinearLayout (llMainLayout).
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block straight to the throw below, with id still
    // holding the id that failed; the return inside is reached only when all nineteen lookups
    // succeed.
    missingId: {
      id = R.id.btnDone;
      // findChildViewById searches only below the root, never the root itself, and returns null
      // for a root that is not a ViewGroup, so such a root fails here naming btnDone. A view with
      // this id but of another class throws ClassCastException at this assignment instead.
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnForgotPassword;
      Button btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.etMobileNumber;
      EditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumber == null) {
        break missingId;
      }

      id = R.id.ivCountry;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.llAlreadyLoggedIn;
      LinearLayout llAlreadyLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (llAlreadyLoggedIn == null) {
        break missingId;
      }

      id = R.id.llCountry;
      LinearLayout llCountry = ViewBindings.findChildViewById(rootView, id);
      if (llCountry == null) {
        break missingId;
      }

      id = R.id.llLoginForm;
      LinearLayout llLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (llLoginForm == null) {
        break missingId;
      }

      id = R.id.llLoginPaymentService;
      LinearLayout llLoginPaymentService = ViewBindings.findChildViewById(rootView, id);
      if (llLoginPaymentService == null) {
        break missingId;
      }

      id = R.id.llLoginRestaurant;
      LinearLayout llLoginRestaurant = ViewBindings.findChildViewById(rootView, id);
      if (llLoginRestaurant == null) {
        break missingId;
      }

      id = R.id.llLoginTypeSelection;
      LinearLayout llLoginTypeSelection = ViewBindings.findChildViewById(rootView, id);
      if (llLoginTypeSelection == null) {
        break missingId;
      }

      // Taken from the root itself, so this one cannot be missing.
      LinearLayout llMainLayout = (LinearLayout) rootView;

      // Lookups resume in field order after the root is taken; if tvBack and vUnderlineRestaurant
      // were both absent, only tvBack would be reported.
      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvLoggedInMessage;
      TextView tvLoggedInMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLoggedInMessage == null) {
        break missingId;
      }

      id = R.id.tvLoginPaymentService;
      TextView tvLoginPaymentService = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPaymentService == null) {
        break missingId;
      }

      id = R.id.tvLoginRestaurant;
      TextView tvLoginRestaurant = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginRestaurant == null) {
        break missingId;
      }

      id = R.id.vUnderlinePaymentService;
      View vUnderlinePaymentService = ViewBindings.findChildViewById(rootView, id);
      if (vUnderlinePaymentService == null) {
        break missingId;
      }

      id = R.id.vUnderlineRestaurant;
      View vUnderlineRestaurant = ViewBindings.findChildViewById(rootView, id);
      if (vUnderlineRestaurant == null) {
        break missingId;
      }

      // This cast repeats the one made for llMainLayout after the twelfth lookup, so it cannot
      // fail here; a ViewGroup root of another type that has those twelve children fails at that
      // earlier cast with ClassCastException, not the missing-view message.
      return new ActivityLoginBinding((LinearLayout) rootView, btnDone, btnForgotPassword, btnLogin,
          btnLogout, etMobileNumber, ivCountry, llAlreadyLoggedIn, llCountry, llLoginForm,
          llLoginPaymentService, llLoginRestaurant, llLoginTypeSelection, llMainLayout, tvBack,
          tvCountry, tvLoggedInMessage, tvLoginPaymentService, tvLoginRestaurant,
          vUnderlinePaymentService, vUnderlineRestaurant);
    }
    // id holds the last value assigned before the break; e.g. if the tvCountry lookup failed,
    // getResourceName gives com.alrovik.partner1:id/tvCountry, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null, matching its @NonNull return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
