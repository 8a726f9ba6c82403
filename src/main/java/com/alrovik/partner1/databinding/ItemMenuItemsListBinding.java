/*
 * Binds the item_menu_items_list layout, whose root is a LinearLayout, to typed final fields,
 * including a SwipeRevealLayout and a SwitchCompat. inflate inflates the layout and forwards the
 * root to bind. bind finds all eight children in declaration order and passes them to the private
 * constructor. If any child is absent, bind throws a NullPointerException naming that child's ID
 * instead of returning a partly filled binding.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrovik.partner1.R;
import com.alrovik.partner1.utils.SwipeRevealLayout;

public final class ItemMenuItemsListBinding implements ViewBinding {
  /**
   * The LinearLayout root handed out by getRoot; bind casts it from the incoming View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final SwitchCompat switchActiveInActive;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvEditDelete;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubName;

  private ItemMenuItemsListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llMenu, @NonNull SwipeRevealLayout swipeRevealLayout,
      @NonNull SwitchCompat switchActiveInActive, @NonNull TextView tvCategoryName,
      @NonNull TextView tvEditDelete, @NonNull TextView tvStatus, @NonNull TextView tvSubName) {
    this.rootView = rootView;
    this.llDelete = llDelete;
    this.llMenu = llMenu;
    this.swipeRevealLayout = swipeRevealLayout;
    this.switchActiveInActive = switchActiveInActive;
    this.tvCategoryName = tvCategoryName;
    this.tvEditDelete = tvEditDelete;
    this.tvStatus = tvStatus;
    this.tvSubName = tvSubName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached from any parent, so parent-dependent layout attributes on the root are not
   * applied and the caller must attach getRoot() itself.
   */
  @NonNull
  public static ItemMenuItemsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call, so a given parent only supplies
   * LayoutParams, and attaching is done separately by addView when requested; attachToParent true
   * with a null parent throws at addView.
   */
  @NonNull
  public static ItemMenuItemsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_items_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuItemsListBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the throw below can name the view that stopped
    // binding.
    int id;
    // Leaving this block by break skips the constructor; for example, if llMenu is missing, id is
    // R.id.llMenu and swipeRevealLayout and later views are never searched.
    missingId: {
      id = R.id.llDelete;
      // findChildViewById looks only below rootView and yields null when no descendant has the ID.
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.swipeRevealLayout;
      SwipeRevealLayout swipeRevealLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRevealLayout == null) {
        break missingId;
      }

      id = R.id.switchActiveInActive;
      SwitchCompat switchActiveInActive = ViewBindings.findChildViewById(rootView, id);
      if (switchActiveInActive == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tvEditDelete;
      TextView tvEditDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvEditDelete == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSubName;
      TextView tvSubName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubName == null) {
        break missingId;
      }

      // Runs only when all eight children were found; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new ItemMenuItemsListBinding((LinearLayout) rootView, llDelete, llMenu,
          swipeRevealLayout, switchActiveInActive, tvCategoryName, tvEditDelete, tvStatus,
          tvSubName);
    }
    // Expands the ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
