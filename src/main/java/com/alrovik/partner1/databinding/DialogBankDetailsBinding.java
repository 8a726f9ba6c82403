/*
 * Binds the dialog_bank_details layout to typed view fields. inflate builds the tree from that
 * layout and hands its root to bind, which looks up twelve children by id in a fixed order and
 * passes them, with the root, to the private constructor. The root is stored twice, as rootView
 * for getRoot and as llBankDetails, so both fields hold the same LinearLayout. A caller either
 * gets a binding with every reference set or a NullPointerException naming the first id that could
 * not be found.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alrovik.partner1.R;

public final class DialogBankDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as llBankDetails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextInputEditText etAccountNumber;

  @NonNull
  public final TextInputEditText etHolderName;

  @NonNull
  public final TextInputEditText etSortCode;

  /**
   * Not found by a child lookup: bind casts the root itself into this field, so llBankDetails ==
   * getRoot().
   */
  @NonNull
  public final LinearLayout llBankDetails;

  /**
   * Declared as AutoCompleteTextView, so the lookup in bind throws ClassCastException if the view
   * with id spinnerBankAccount has another class.
   */
  @NonNull
  public final AutoCompleteTextView spinnerBankAccount;

  @NonNull
  public final TextInputLayout tilAccountNumber;

  @NonNull
  public final TextInputLayout tilBankAccount;

  @NonNull
  public final TextInputLayout tilHolderName;

  @NonNull
  public final TextInputLayout tilSortCode;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance; it checks nothing and relies on bind
   * having found every view.
   */
  private DialogBankDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull TextInputEditText etAccountNumber,
      @NonNull TextInputEditText etHolderName, @NonNull TextInputEditText etSortCode,
      @NonNull LinearLayout llBankDetails, @NonNull AutoCompleteTextView spinnerBankAccount,
      @NonNull TextInputLayout tilAccountNumber, @NonNull TextInputLayout tilBankAccount,
      @NonNull TextInputLayout tilHolderName, @NonNull TextInputLayout tilSortCode,
      @NonNull TextView tvError, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etAccountNumber = etAccountNumber;
    this.etHolderName = etHolderName;
    this.etSortCode = etSortCode;
    this.llBankDetails = llBankDetails;
    this.spinnerBankAccount = spinnerBankAccount;
    this.tilAccountNumber = tilAccountNumber;
    this.tilBankAccount = tilBankAccount;
    this.tilHolderName = tilHolderName;
    this.tilSortCode = tilSortCode;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBankDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBankDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root rather than the parent,
    // which bind needs; attaching is done separately, and attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_bank_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBankDetailsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still holds the id whose view was
    // not found.
    int id;
    // Any break skips the return and falls through to the exception; because checks run in this
    // order, only the first missing view is reported when several are absent.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById returns null when no view under rootView has this id; a match of another
      // class throws ClassCastException on this assignment instead.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etAccountNumber;
      TextInputEditText etAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumber == null) {
        break missingId;
      }

      id = R.id.etHolderName;
      TextInputEditText etHolderName = ViewBindings.findChildViewById(rootView, id);
      if (etHolderName == null) {
        break missingId;
      }

      id = R.id.etSortCode;
      TextInputEditText etSortCode = ViewBindings.findChildViewById(rootView, id);
      if (etSortCode == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view message.
      LinearLayout llBankDetails = (LinearLayout) rootView;

      id = R.id.spinnerBankAccount;
      AutoCompleteTextView spinnerBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBankAccount == null) {
        break missingId;
      }

      id = R.id.tilAccountNumber;
      TextInputLayout tilAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilAccountNumber == null) {
        break missingId;
      }

      id = R.id.tilBankAccount;
      TextInputLayout tilBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (tilBankAccount == null) {
        break missingId;
      }

      id = R.id.tilHolderName;
      TextInputLayout tilHolderName = ViewBindings.findChildViewById(rootView, id);
      if (tilHolderName == null) {
        break missingId;
      }

      id = R.id.tilSortCode;
      TextInputLayout tilSortCode = ViewBindings.findChildViewById(rootView, id);
      if (tilSortCode == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogBankDetailsBinding((LinearLayout) rootView, btnCancel, btnSave,
          etAccountNumber, etHolderName, etSortCode, llBankDetails, spinnerBankAccount,
          tilAccountNumber, tilBankAccount, tilHolderName, tilSortCode, tvError, tvTitle);
    }
    // getResourceName turns the int id into its full resource name ending in id/<entry>, for
    // example id/btnSave when btnSave is the first lookup to return null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
