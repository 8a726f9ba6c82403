/*
 * Binds the three views of the fragment_payment_type_selection layout to typed final fields. The
 * inflate overloads inflate the layout without attaching it, add it to the parent only when asked,
 * and hand the root to bind. bind looks up the views in a fixed order and throws, naming the first
 * absent one; otherwise it builds the binding around a root cast to ConstraintLayout.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrovik.partner1.R;

public final class FragmentPaymentTypeSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtAmount;

  @NonNull
  public final ImageView imgClose;

  /**
   * Like the other fields, it is final and set once by bind to the view found under the root.
   */
  @NonNull
  public final RecyclerView rvSelection;

  private FragmentPaymentTypeSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtAmount, @NonNull ImageView imgClose, @NonNull RecyclerView rvSelection) {
    this.rootView = rootView;
    this.edtAmount = edtAmount;
    this.imgClose = imgClose;
    this.rvSelection = rvSelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentTypeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentTypeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which is what bind expects; if
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_payment_type_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentTypeSelectionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // For example, if imgClose is absent, the block exits with id equal to R.id.imgClose,
    // rvSelection is never searched for, and the error names imgClose.
    missingId: {
      id = R.id.edt_amount;
      EditText edtAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtAmount == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rvSelection;
      RecyclerView rvSelection = ViewBindings.findChildViewById(rootView, id);
      if (rvSelection == null) {
        break missingId;
      }

      // Runs only when all three lookups succeeded; a root that is not a ConstraintLayout fails at
      // this cast.
      return new FragmentPaymentTypeSelectionBinding((ConstraintLayout) rootView, edtAmount,
          imgClose, rvSelection);
    }
    // Converts the id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
