/*
 * Binds the item_sub_addon_price layout, a LinearLayout holding a MaterialButton, an
 * AppCompatEditText and a TextView, to typed final fields. inflate creates the layout and
 * delegates to bind. bind requires all three children and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alrovik.partner1.R;

public final class ItemSubAddonPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final AppCompatEditText etPrice;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ItemSubAddonPriceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAdd, @NonNull AppCompatEditText etPrice,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.etPrice = etPrice;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubAddonPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies LayoutParams, since the inflater is told not to attach;
   * attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static ItemSubAddonPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sub_addon_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubAddonPriceBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id still holding the failed ID; for example, a
    // missing etPrice leaves id as R.id.etPrice, and tvPrice is never searched.
    missingId: {
      id = R.id.btnAdd;
      MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.etPrice;
      AppCompatEditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the root view has a different type.
      return new ItemSubAddonPriceBinding((LinearLayout) rootView, btnAdd, etPrice, tvPrice);
    }
    // Turns the numeric ID into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
