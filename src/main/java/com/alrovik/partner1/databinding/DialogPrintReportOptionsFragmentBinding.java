/*
 * Wraps the dialog_print_report_options_fragment layout in a typed holder whose public fields
 * point at its buttons, cards, radio controls, lists and text views. Callers either inflate the
 * layout through one of the two inflate methods or pass an already inflated view to bind. Both
 * routes end in bind, which looks up every child view by id and only then calls the private
 * constructor. A holder therefore exists only when all seventeen views were found, and it stores
 * references to the live views in that tree.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alrovik.partner1.R;

/**
 * All fields are final and set once in the constructor, so a holder stays tied to the single view
 * tree that was passed to bind.
 */
public final class DialogPrintReportOptionsFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers receive the LinearLayout type rather than
   * a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnCancel/btnConfirm and btnCancelPrint/btnConfirmPrint are distinct views, each found by its
   * own id, so a listener set on one button does not reach its counterpart in the other pair.
   */
  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnCancelPrint;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final MaterialButton btnConfirmPrint;

  @NonNull
  public final ConstraintLayout constViewReport;

  @NonNull
  public final CardView cvPrintFilterSelection;

  @NonNull
  public final CardView cvViewReport;

  /**
   * The three date radio buttons and rgDateRange are bound as separate fields; which option is
   * checked is read from the views at run time and is not stored in this holder.
   */
  @NonNull
  public final RadioButton rb3days;

  @NonNull
  public final RadioButton rbToday;

  @NonNull
  public final RadioButton rbYesterday;

  @NonNull
  public final RadioGroup rgDateRange;

  @NonNull
  public final RecyclerView rvFilters;

  @NonNull
  public final RecyclerView rvReportList;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalTitle;

  /**
   * Private, so the only way to obtain a holder is through bind, which passes only non-null views.
   */
  private DialogPrintReportOptionsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnCancelPrint,
      @NonNull MaterialButton btnConfirm, @NonNull MaterialButton btnConfirmPrint,
      @NonNull ConstraintLayout constViewReport, @NonNull CardView cvPrintFilterSelection,
      @NonNull CardView cvViewReport, @NonNull RadioButton rb3days, @NonNull RadioButton rbToday,
      @NonNull RadioButton rbYesterday, @NonNull RadioGroup rgDateRange,
      @NonNull RecyclerView rvFilters, @NonNull RecyclerView rvReportList, @NonNull TextView tvDate,
      @NonNull TextView tvInfo, @NonNull TextView tvTitle, @NonNull TextView tvTotalTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCancelPrint = btnCancelPrint;
    this.btnConfirm = btnConfirm;
    this.btnConfirmPrint = btnConfirmPrint;
    this.constViewReport = constViewReport;
    this.cvPrintFilterSelection = cvPrintFilterSelection;
    this.cvViewReport = cvViewReport;
    this.rb3days = rb3days;
    this.rbToday = rbToday;
    this.rbYesterday = rbYesterday;
    this.rgDateRange = rgDateRange;
    this.rvFilters = rvFilters;
    this.rvReportList = rvReportList;
    this.tvDate = tvDate;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
    this.tvTotalTitle = tvTotalTitle;
  }

  /**
   * Returns the same root instance on every call; for a holder built by inflate, this is the view
   * the caller must add to the screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is created without a container and its layout
   * parameters are not resolved against any parent.
   */
  @NonNull
  public static DialogPrintReportOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false and attaches afterwards by hand, so the returned
   * root is the layout's own LinearLayout rather than the parent. When attachToParent is true,
   * parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static DialogPrintReportOptionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_print_report_options_fragment, parent, false);
    // The view is appended as the parent's last child, keeping the layout parameters that were
    // built from parent during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrintReportOptionsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order inside this labeled block. The first null result jumps past
    // the return with id still set to that view's id, so only the first absent view is reported
    // even when several are missing.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCancelPrint;
      MaterialButton btnCancelPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPrint == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnConfirmPrint;
      MaterialButton btnConfirmPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPrint == null) {
        break missingId;
      }

      id = R.id.constViewReport;
      ConstraintLayout constViewReport = ViewBindings.findChildViewById(rootView, id);
      if (constViewReport == null) {
        break missingId;
      }

      id = R.id.cvPrintFilterSelection;
      CardView cvPrintFilterSelection = ViewBindings.findChildViewById(rootView, id);
      if (cvPrintFilterSelection == null) {
        break missingId;
      }

      id = R.id.cvViewReport;
      CardView cvViewReport = ViewBindings.findChildViewById(rootView, id);
      if (cvViewReport == null) {
        break missingId;
      }

      id = R.id.rb3days;
      RadioButton rb3days = ViewBindings.findChildViewById(rootView, id);
      if (rb3days == null) {
        break missingId;
      }

      id = R.id.rbToday;
      RadioButton rbToday = ViewBindings.findChildViewById(rootView, id);
      if (rbToday == null) {
        break missingId;
      }

      id = R.id.rbYesterday;
      RadioButton rbYesterday = ViewBindings.findChildViewById(rootView, id);
      if (rbYesterday == null) {
        break missingId;
      }

      id = R.id.rgDateRange;
      RadioGroup rgDateRange = ViewBindings.findChildViewById(rootView, id);
      if (rgDateRange == null) {
        break missingId;
      }

      id = R.id.rvFilters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.rvReportList;
      RecyclerView rvReportList = ViewBindings.findChildViewById(rootView, id);
      if (rvReportList == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalTitle;
      TextView tvTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTitle == null) {
        break missingId;
      }

      // The cast runs only after all seventeen lookups succeed. A root that is not a LinearLayout
      // therefore fails here with ClassCastException instead of the missing-view error.
      return new DialogPrintReportOptionsFragmentBinding((LinearLayout) rootView, btnCancel,
          btnCancelPrint, btnConfirm, btnConfirmPrint, constViewReport, cvPrintFilterSelection,
          cvViewReport, rb3days, rbToday, rbYesterday, rgDateRange, rvFilters, rvReportList, tvDate,
          tvInfo, tvTitle, tvTotalTitle);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/name, for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout that lacks only tvTotalTitle passes sixteen lookups, breaks out on the
    // last one, and fails with that id's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
