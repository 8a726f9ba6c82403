/*
 * Wraps layout_customer_toast, whose only bound view is its LinearLayout root, so bind does no id
 * lookups and never reports a missing view.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrovik.partner1.R;

/**
 * Binds layout_customer_toast, the new-order banner app_bar_main includes as lCustomerToast. An
 * include's id replaces the id of the included root, so the root is taken as it is, not looked up.
 */
public final class LayoutCustomerToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root view, not a separate child.
   */
  @NonNull
  public final LinearLayout toastLayoutRoot;

  private LayoutCustomerToastBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout toastLayoutRoot) {
    this.rootView = rootView;
    this.toastLayoutRoot = toastLayoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomerToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into LayoutParams, so the
    // container it is later added to supplies defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomerToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root; attaching to parent
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_customer_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomerToastBinding bind(@NonNull View rootView) {
    // Any View can be passed; one that is not a LinearLayout throws ClassCastException here, the
    // only way bind can fail.
    LinearLayout toastLayoutRoot = (LinearLayout) rootView;

    // Both constructor arguments are the same cast root.
    return new LayoutCustomerToastBinding((LinearLayout) rootView, toastLayoutRoot);
  }
}
