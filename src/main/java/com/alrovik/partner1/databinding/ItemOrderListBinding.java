/*
 * Binds the item_order_list layout, whose root is a LinearLayout, to typed final fields for twelve
 * required children: two Chips, a MaterialCardView, an AppCompatImageView and eight TextViews.
 * inflate creates the hierarchy and calls bind, and bind can also wrap a view that was already
 * inflated. bind looks up each child by ID in the order the fields are declared and calls the
 * private constructor once all of them are present. A missing child makes bind throw a
 * NullPointerException with that child's resource name, and no binding object is returned.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.alrovik.partner1.R;

public final class ItemOrderListBinding implements ViewBinding {
  /**
   * LinearLayout root returned by getRoot; bind casts it from the View it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip Chip;

  @NonNull
  public final Chip chipRtc;

  @NonNull
  public final MaterialCardView cvOrder;

  @NonNull
  public final AppCompatImageView ivPrint;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderTypeForDelay;

  @NonNull
  public final TextView tvPreparationTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvView;

  private ItemOrderListBinding(@NonNull LinearLayout rootView, @NonNull Chip Chip,
      @NonNull Chip chipRtc, @NonNull MaterialCardView cvOrder, @NonNull AppCompatImageView ivPrint,
      @NonNull TextView tvAddress, @NonNull TextView tvName, @NonNull TextView tvOrderId,
      @NonNull TextView tvOrderStatus, @NonNull TextView tvOrderTypeForDelay,
      @NonNull TextView tvPreparationTime, @NonNull TextView tvTime, @NonNull TextView tvView) {
    this.rootView = rootView;
    this.Chip = Chip;
    this.chipRtc = chipRtc;
    this.cvOrder = cvOrder;
    this.ivPrint = ivPrint;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvOrderId = tvOrderId;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderTypeForDelay = tvOrderTypeForDelay;
    this.tvPreparationTime = tvPreparationTime;
    this.tvTime = tvTime;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root is not attached and its parent-dependent layout
   * attributes are not resolved.
   */
  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only provides LayoutParams, because the inflater call never attaches;
   * addView attaches afterwards if attachToParent is true. A null parent in that case throws a
   * NullPointerException.
   */
  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderListBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup so the failure path knows which view was missing.
    int id;
    // Each null result breaks here, bypassing the constructor; for example, if Chip and chipRtc
    // are found but cvOrder is not, id is R.id.cvOrder and the remaining nine lookups are skipped.
    missingId: {
      id = R.id.Chip;
      // findChildViewById searches the descendants of rootView and returns null when the ID is not
      // found among them.
      Chip Chip = ViewBindings.findChildViewById(rootView, id);
      if (Chip == null) {
        break missingId;
      }

      id = R.id.chipRtc;
      Chip chipRtc = ViewBindings.findChildViewById(rootView, id);
      if (chipRtc == null) {
        break missingId;
      }

      id = R.id.cvOrder;
      MaterialCardView cvOrder = ViewBindings.findChildViewById(rootView, id);
      if (cvOrder == null) {
        break missingId;
      }

      id = R.id.ivPrint;
      AppCompatImageView ivPrint = ViewBindings.findChildViewById(rootView, id);
      if (ivPrint == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvOrderTypeForDelay;
      TextView tvOrderTypeForDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTypeForDelay == null) {
        break missingId;
      }

      id = R.id.tvPreparationTime;
      TextView tvPreparationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPreparationTime == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvView;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // Reached only with all twelve children non-null; the LinearLayout cast throws
      // ClassCastException if the root has a different type.
      return new ItemOrderListBinding((LinearLayout) rootView, Chip, chipRtc, cvOrder, ivPrint,
          tvAddress, tvName, tvOrderId, tvOrderStatus, tvOrderTypeForDelay, tvPreparationTime,
          tvTime, tvView);
    }
    // Resolves the integer ID to its full resource name, giving a message such as one ending in
    // id/tvOrderTypeForDelay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
