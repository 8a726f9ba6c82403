/*
 * Binds the views of the fragment_preorder_setreminder layout to typed final fields, reached
 * through the inflate overloads or directly through bind. bind looks up fourteen child views by id
 * in a fixed order and throws at the first one that is absent, naming it by its resource name.
 * Only when all are present does it call the private constructor with the root cast to
 * LinearLayout. The finished binding holds only these final references and never reassigns them.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.alrovik.partner1.R;

public final class FragmentPreorderSetreminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * llData and llLoading are two separate containers found under the root; the binding itself
   * never changes their visibility, so any switching between them happens in the caller.
   */
  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llLoading;

  /**
   * Each radio button is its own field, found directly under the root rather than through rgTime,
   * so its binding does not depend on where it sits in the view tree.
   */
  @NonNull
  public final MaterialRadioButton rbCustom;

  @NonNull
  public final MaterialRadioButton rbCustomHour;

  @NonNull
  public final MaterialRadioButton rbFiveHour;

  @NonNull
  public final MaterialRadioButton rbFourHour;

  @NonNull
  public final MaterialRadioButton rbOneHour;

  @NonNull
  public final MaterialRadioButton rbThreeHour;

  @NonNull
  public final MaterialRadioButton rbTwoHour;

  /**
   * Found by its own id like the buttons; the binding sets no listener on it and does not read its
   * checked state.
   */
  @NonNull
  public final RadioGroup rgTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives every view already resolved; bind is its only caller and calls it only after all
   * fourteen lookups have succeeded.
   */
  private FragmentPreorderSetreminderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnConfirm,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llData,
      @NonNull LinearLayout llLoading, @NonNull MaterialRadioButton rbCustom,
      @NonNull MaterialRadioButton rbCustomHour, @NonNull MaterialRadioButton rbFiveHour,
      @NonNull MaterialRadioButton rbFourHour, @NonNull MaterialRadioButton rbOneHour,
      @NonNull MaterialRadioButton rbThreeHour, @NonNull MaterialRadioButton rbTwoHour,
      @NonNull RadioGroup rgTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.llData = llData;
    this.llLoading = llLoading;
    this.rbCustom = rbCustom;
    this.rbCustomHour = rbCustomHour;
    this.rbFiveHour = rbFiveHour;
    this.rbFourHour = rbFourHour;
    this.rbOneHour = rbOneHour;
    this.rbThreeHour = rbThreeHour;
    this.rbTwoHour = rbTwoHour;
    this.rgTime = rgTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreorderSetreminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreorderSetreminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is always the layout root; with
    // attachToParent true, the root is added to parent by hand and parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_preorder_setreminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreorderSetreminderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The lookups run in the order below, and a missing view breaks out of this block with id
    // still naming it.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llData;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      // For example, if rbCustom is absent, every lookup before it has passed, id is left equal to
      // R.id.rbCustom, and rbCustomHour through tvTitle are never searched for.
      id = R.id.rbCustom;
      MaterialRadioButton rbCustom = ViewBindings.findChildViewById(rootView, id);
      if (rbCustom == null) {
        break missingId;
      }

      id = R.id.rbCustomHour;
      MaterialRadioButton rbCustomHour = ViewBindings.findChildViewById(rootView, id);
      if (rbCustomHour == null) {
        break missingId;
      }

      id = R.id.rbFiveHour;
      MaterialRadioButton rbFiveHour = ViewBindings.findChildViewById(rootView, id);
      if (rbFiveHour == null) {
        break missingId;
      }

      id = R.id.rbFourHour;
      MaterialRadioButton rbFourHour = ViewBindings.findChildViewById(rootView, id);
      if (rbFourHour == null) {
        break missingId;
      }

      id = R.id.rbOneHour;
      MaterialRadioButton rbOneHour = ViewBindings.findChildViewById(rootView, id);
      if (rbOneHour == null) {
        break missingId;
      }

      id = R.id.rbThreeHour;
      MaterialRadioButton rbThreeHour = ViewBindings.findChildViewById(rootView, id);
      if (rbThreeHour == null) {
        break missingId;
      }

      id = R.id.rbTwoHour;
      MaterialRadioButton rbTwoHour = ViewBindings.findChildViewById(rootView, id);
      if (rbTwoHour == null) {
        break missingId;
      }

      // Found after all seven radio buttons, so if both a button and rgTime are absent, the error
      // names the button.
      id = R.id.rgTime;
      RadioGroup rgTime = ViewBindings.findChildViewById(rootView, id);
      if (rgTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; a root that is not a LinearLayout throws a
      // ClassCastException at this cast.
      return new FragmentPreorderSetreminderBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          ivClose, llData, llLoading, rbCustom, rbCustomHour, rbFiveHour, rbFourHour, rbOneHour,
          rbThreeHour, rbTwoHour, rgTime, tvTitle);
    }
    // Turns the id left by the failed lookup into its full resource name, so the exception message
    // identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
