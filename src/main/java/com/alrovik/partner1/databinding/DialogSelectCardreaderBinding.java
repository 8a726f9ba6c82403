/*
 * Wraps the dialog_select_cardreader layout in a holder exposing its two buttons, the
 * rvCardReaders list and tvTitle. Both inflate methods pass the inflated view to bind, which finds
 * the four views by id and calls the private constructor only when all of them exist. If any view
 * is absent, bind throws with the resource name of the first missing one.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alrovik.partner1.R;

public final class DialogSelectCardreaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final RecyclerView rvCardReaders;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance is produced by bind once all four lookups have returned views.
   */
  private DialogSelectCardreaderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnConfirm,
      @NonNull RecyclerView rvCardReaders, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.rvCardReaders = rvCardReaders;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCardreaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the view to parent afterwards when asked, so the binding's
   * root is the LinearLayout itself. parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static DialogSelectCardreaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_cardreader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCardreaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The four lookups run in order. The first null result leaves the block with id set to that
    // view's id, so for example a missing btnConfirm stops the search before rvCardReaders.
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

      id = R.id.rvCardReaders;
      RecyclerView rvCardReaders = ViewBindings.findChildViewById(rootView, id);
      if (rvCardReaders == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast comes after all four lookups. A root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error.
      return new DialogSelectCardreaderBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          rvCardReaders, tvTitle);
    }
    // Turns the recorded numeric id into its resource name so the exception message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
