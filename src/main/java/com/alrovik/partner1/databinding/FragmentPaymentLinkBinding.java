/*
 * Binds the views of the fragment_payment_link layout to typed final fields, reached through the
 * inflate overloads or directly through bind. bind looks up ten child views by id in a fixed order
 * and throws at the first one that is absent, naming it by its resource name. One field,
 * llMainLayout, is not looked up at all but is the root view itself, so it and getRoot refer to
 * the same object. The finished binding holds only these final references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alrovik.partner1.R;

/**
 * Every instance comes from bind, so all of its fields are non-null views found under one root.
 */
public final class FragmentPaymentLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etTip;

  @NonNull
  public final ImageView ivMoto;

  /**
   * Holds the same object as rootView, since bind assigns the cast root to it rather than
   * searching for a child.
   */
  @NonNull
  public final LinearLayout llMainLayout;

  @NonNull
  public final LinearLayout llMoto;

  @NonNull
  public final RecyclerView rvPaymentLinks;

  @NonNull
  public final TextView tvTipeTitle;

  @NonNull
  public final TextView tvViewAll;

  private FragmentPaymentLinkBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnSend, @NonNull EditText etAmount,
      @NonNull EditText etPhone, @NonNull EditText etTip, @NonNull ImageView ivMoto,
      @NonNull LinearLayout llMainLayout, @NonNull LinearLayout llMoto,
      @NonNull RecyclerView rvPaymentLinks, @NonNull TextView tvTipeTitle,
      @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
    this.etAmount = etAmount;
    this.etPhone = etPhone;
    this.etTip = etTip;
    this.ivMoto = ivMoto;
    this.llMainLayout = llMainLayout;
    this.llMoto = llMoto;
    this.rvPaymentLinks = rvPaymentLinks;
    this.tvTipeTitle = tvTipeTitle;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_payment_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentLinkBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id naming the missing view, skipping the
    // constructor.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etTip;
      EditText etTip = ViewBindings.findChildViewById(rootView, id);
      if (etTip == null) {
        break missingId;
      }

      id = R.id.ivMoto;
      ImageView ivMoto = ViewBindings.findChildViewById(rootView, id);
      if (ivMoto == null) {
        break missingId;
      }

      // Taken from rootView itself instead of searched for among its children, so no id is set and
      // no null check is needed; if the root is not a LinearLayout, this cast throws a
      // ClassCastException before the remaining lookups run.
      LinearLayout llMainLayout = (LinearLayout) rootView;

      id = R.id.llMoto;
      LinearLayout llMoto = ViewBindings.findChildViewById(rootView, id);
      if (llMoto == null) {
        break missingId;
      }

      id = R.id.rvPaymentLinks;
      RecyclerView rvPaymentLinks = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentLinks == null) {
        break missingId;
      }

      id = R.id.tvTipeTitle;
      TextView tvTipeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipeTitle == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // Reached only when all ten lookups found their views; the root is cast to LinearLayout a
      // second time, here for the private rootView field.
      return new FragmentPaymentLinkBinding((LinearLayout) rootView, btnCancel, btnSend, etAmount,
          etPhone, etTip, ivMoto, llMainLayout, llMoto, rvPaymentLinks, tvTipeTitle, tvViewAll);
    }
    // Reports the missing view by its full resource name, taken from id as the block left it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
