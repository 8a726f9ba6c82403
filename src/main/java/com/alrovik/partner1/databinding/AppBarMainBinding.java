/*
 * Exposes the app_bar_main views plus a nested binding for the included toast layout. bind looks
 * up appbar, cvToolbar, the include's root and toolbar below the root, in that order, and throws a
 * NullPointerException naming the first id not found. The include's root goes to
 * LayoutCustomerToastBinding.bind, so both bindings are built in one pass.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.alrovik.partner1.R;

/**
 * Binds app_bar_main, the toolbar, banner and fragment container (nav_host_fragment) that
 * activity_home includes as lAppBarMain.
 */
public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CardView cvToolbar;

  /**
   * Built from the view found under lCustomerToast, so its root is that view.
   */
  @NonNull
  public final LayoutCustomerToastBinding lCustomerToast;

  @NonNull
  public final Toolbar toolbar;

  private AppBarMainBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CardView cvToolbar, @NonNull LayoutCustomerToastBinding lCustomerToast,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cvToolbar = cvToolbar;
    this.lCustomerToast = lCustomerToast;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cvToolbar;
      CardView cvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cvToolbar == null) {
        break missingId;
      }

      id = R.id.lCustomerToast;
      // Found as a plain View because its type is checked only by the nested bind, which casts it
      // to LinearLayout; another root type there throws ClassCastException, not the missing-view
      // message.
      View lCustomerToast = ViewBindings.findChildViewById(rootView, id);
      if (lCustomerToast == null) {
        break missingId;
      }
      // Built before toolbar is checked, so if toolbar is absent this binding is discarded and the
      // exception names toolbar.
      LayoutCustomerToastBinding binding_lCustomerToast =
          LayoutCustomerToastBinding.bind(lCustomerToast);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four lookups
      // have passed.
      return new AppBarMainBinding((LinearLayout) rootView, appbar, cvToolbar,
          binding_lCustomerToast, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
