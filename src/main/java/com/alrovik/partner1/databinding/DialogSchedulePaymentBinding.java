/*
 * Wraps the dialog_schedule_payment layout, whose root is a ConstraintLayout, in a holder exposing
 * eighteen child views: buttons, text inputs with their TextInputLayout containers, two
 * auto-complete account pickers and several text views. Both inflate methods end in bind, and bind
 * is the only caller of the private constructor. bind checks every id in a fixed order and builds
 * the holder only when all eighteen views exist; the first missing one is reported by resource
 * name in a NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alrovik.partner1.R;

public final class DialogSchedulePaymentBinding implements ViewBinding {
  /**
   * Unlike the other dialog bindings, this root is a ConstraintLayout; getRoot returns it with
   * that type, and bind casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The generic lookup result is cast when it is assigned to these typed locals. If the layout
   * changes a view's class to one that is not a Button, bind fails with ClassCastException.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  /**
   * The four TextInputEditText fields are bound individually; entered values are read from these
   * views on demand, and this holder keeps no copy of them.
   */
  @NonNull
  public final TextInputEditText etAmount;

  @NonNull
  public final TextInputEditText etDate;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final TextInputEditText etFess;

  @NonNull
  public final LinearLayout llBottomButtons;

  /**
   * The account pickers are AutoCompleteTextView, so their choices come from an adapter set on the
   * view, and the chosen entry appears as the field's text.
   */
  @NonNull
  public final AutoCompleteTextView spinnerBankAccount;

  @NonNull
  public final AutoCompleteTextView spinnerFinancialAccount;

  /**
   * The TextInputLayout fields are bound separately from the edit texts. Error text and hints set
   * on a container are independent of the text in the field bound next to it.
   */
  @NonNull
  public final TextInputLayout tilAmount;

  @NonNull
  public final TextInputLayout tilBankAccount;

  @NonNull
  public final TextInputLayout tilDate;

  @NonNull
  public final TextInputLayout tilDescription;

  /**
   * tillFess and tillFinancialAccount must match their R.id names exactly, because bind looks them
   * up through R.id.tillFess and R.id.tillFinancialAccount.
   */
  @NonNull
  public final TextInputLayout tillFess;

  @NonNull
  public final TextInputLayout tillFinancialAccount;

  /**
   * tvFeesWarning, tvTitle and txtTotalAmountValue hold no state here; their text is whatever
   * callers set on the views.
   */
  @NonNull
  public final TextView tvFeesWarning;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtTotalAmountValue;

  private DialogSchedulePaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnSave, @NonNull TextInputEditText etAmount,
      @NonNull TextInputEditText etDate, @NonNull TextInputEditText etDescription,
      @NonNull TextInputEditText etFess, @NonNull LinearLayout llBottomButtons,
      @NonNull AutoCompleteTextView spinnerBankAccount,
      @NonNull AutoCompleteTextView spinnerFinancialAccount, @NonNull TextInputLayout tilAmount,
      @NonNull TextInputLayout tilBankAccount, @NonNull TextInputLayout tilDate,
      @NonNull TextInputLayout tilDescription, @NonNull TextInputLayout tillFess,
      @NonNull TextInputLayout tillFinancialAccount, @NonNull TextView tvFeesWarning,
      @NonNull TextView tvTitle, @NonNull TextView txtTotalAmountValue) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etAmount = etAmount;
    this.etDate = etDate;
    this.etDescription = etDescription;
    this.etFess = etFess;
    this.llBottomButtons = llBottomButtons;
    this.spinnerBankAccount = spinnerBankAccount;
    this.spinnerFinancialAccount = spinnerFinancialAccount;
    this.tilAmount = tilAmount;
    this.tilBankAccount = tilBankAccount;
    this.tilDate = tilDate;
    this.tilDescription = tilDescription;
    this.tillFess = tillFess;
    this.tillFinancialAccount = tillFinancialAccount;
    this.tvFeesWarning = tvFeesWarning;
    this.tvTitle = tvTitle;
    this.txtTotalAmountValue = txtTotalAmountValue;
  }

  /**
   * Returns the ConstraintLayout stored at construction; the same instance is returned on each
   * call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the root's layout parameters are not resolved against
   * a container.
   */
  @NonNull
  public static DialogSchedulePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and then optionally adds the view to parent, so the binding's root is
   * the ConstraintLayout rather than parent. A true attachToParent requires a non-null parent, or
   * addView throws.
   */
  @NonNull
  public static DialogSchedulePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_schedule_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSchedulePaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The eighteen lookups run in a fixed order. Any null result leaves the block early with id
    // naming that view, so later views are neither searched nor reported.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etAmount;
      TextInputEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etDate;
      TextInputEditText etDate = ViewBindings.findChildViewById(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.etDescription;
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etFess;
      TextInputEditText etFess = ViewBindings.findChildViewById(rootView, id);
      if (etFess == null) {
        break missingId;
      }

      id = R.id.llBottomButtons;
      LinearLayout llBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (llBottomButtons == null) {
        break missingId;
      }

      id = R.id.spinnerBankAccount;
      AutoCompleteTextView spinnerBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBankAccount == null) {
        break missingId;
      }

      id = R.id.spinnerFinancialAccount;
      AutoCompleteTextView spinnerFinancialAccount = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFinancialAccount == null) {
        break missingId;
      }

      id = R.id.tilAmount;
      TextInputLayout tilAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilAmount == null) {
        break missingId;
      }

      id = R.id.tilBankAccount;
      TextInputLayout tilBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (tilBankAccount == null) {
        break missingId;
      }

      id = R.id.tilDate;
      TextInputLayout tilDate = ViewBindings.findChildViewById(rootView, id);
      if (tilDate == null) {
        break missingId;
      }

      id = R.id.tilDescription;
      TextInputLayout tilDescription = ViewBindings.findChildViewById(rootView, id);
      if (tilDescription == null) {
        break missingId;
      }

      id = R.id.tillFess;
      TextInputLayout tillFess = ViewBindings.findChildViewById(rootView, id);
      if (tillFess == null) {
        break missingId;
      }

      id = R.id.tillFinancialAccount;
      TextInputLayout tillFinancialAccount = ViewBindings.findChildViewById(rootView, id);
      if (tillFinancialAccount == null) {
        break missingId;
      }

      id = R.id.tvFeesWarning;
      TextView tvFeesWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvFeesWarning == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtTotalAmountValue;
      TextView txtTotalAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalAmountValue == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast throws ClassCastException if the inflated
      // root is not a ConstraintLayout.
      return new DialogSchedulePaymentBinding((ConstraintLayout) rootView, btnCancel, btnSave,
          etAmount, etDate, etDescription, etFess, llBottomButtons, spinnerBankAccount,
          spinnerFinancialAccount, tilAmount, tilBankAccount, tilDate, tilDescription, tillFess,
          tillFinancialAccount, tvFeesWarning, tvTitle, txtTotalAmountValue);
    }
    // Converts the id recorded by the failed lookup, for example tilDate's, into its
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view, so fixing one absent id may reveal the next
    // one on a later run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
