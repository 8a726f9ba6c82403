/*
 * Binds the dialog_dd_mandate_customer layout, whose root is a CardView, to 34 typed child fields.
 * inflate builds the tree from that layout and passes the root to bind; bind looks up each child
 * by id in a fixed order and, only when all 34 are found, hands them to the private constructor,
 * which stores them in final fields. Callers receive either a complete binding or a
 * NullPointerException naming the first absent id. Three fields have names that differ from their
 * ids (imgClose, progressImage and txtTitle use img_close, progress_image and txt_title), so the
 * exception text shows the id form, not the field name.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrovik.partner1.R;

public final class DialogDdMandateCustomerBinding implements ViewBinding {
  /**
   * Root CardView returned by getRoot; unlike every other field it is not looked up but cast from
   * the view passed to bind.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed as ConstraintLayout, so bind throws ClassCastException if the view with id constBottom
   * or constSummary has a different class.
   */
  @NonNull
  public final ConstraintLayout constBottom;

  @NonNull
  public final ConstraintLayout constSummary;

  /**
   * Looked up under id img_close.
   */
  @NonNull
  public final ImageView imgClose;

  /**
   * Looked up under id progress_image.
   */
  @NonNull
  public final ProgressBar progressImage;

  /**
   * This class sets no adapter or layout manager on rvPayments or rvSubscription; any such setup
   * is left to the caller.
   */
  @NonNull
  public final RecyclerView rvPayments;

  @NonNull
  public final RecyclerView rvSubscription;

  /**
   * This class never sets text on any TextView; content comes from the layout or from whoever
   * holds the binding.
   */
  @NonNull
  public final TextView txtAccountNumber;

  @NonNull
  public final TextView txtAccountNumberValue;

  @NonNull
  public final TextView txtBankDetails;

  @NonNull
  public final TextView txtCreated;

  @NonNull
  public final TextView txtCreatedValue;

  @NonNull
  public final TextView txtCustomerName;

  @NonNull
  public final TextView txtCustomerNameValue;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtEmailValue;

  @NonNull
  public final TextView txtOneOfPayment;

  @NonNull
  public final TextView txtPayments;

  @NonNull
  public final TextView txtPhone;

  @NonNull
  public final TextView txtPhoneValue;

  @NonNull
  public final TextView txtSortCode;

  @NonNull
  public final TextView txtSortCodeValue;

  @NonNull
  public final TextView txtSubscription;

  @NonNull
  public final TextView txtSubscriptionTitle;

  /**
   * Looked up under id txt_title.
   */
  @NonNull
  public final TextView txtTitle;

  /**
   * This field and the nine after it are typed only as View, so any class passes the lookup, but
   * callers need a cast to use subclass methods.
   */
  @NonNull
  public final View viewAccountNumber;

  @NonNull
  public final View viewAmountToPayListValue;

  /**
   * Looked up under the same spelling, R.id.viewAvaialbleBalance; viewAvaialbleBalance1 is a
   * separate id with its own lookup.
   */
  @NonNull
  public final View viewAvaialbleBalance;

  @NonNull
  public final View viewAvaialbleBalance1;

  @NonNull
  public final View viewBankDetails;

  @NonNull
  public final View viewName;

  @NonNull
  public final View viewPaymentFeesBottom;

  @NonNull
  public final View viewPayments;

  @NonNull
  public final View viewSortCode;

  @NonNull
  public final View viewSubscription;

  /**
   * Takes 35 arguments in the order bind passes them; since 18 are TextViews and 10 are Views,
   * swapping two of the same type still compiles and binds the wrong view to a field.
   */
  private DialogDdMandateCustomerBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout constBottom, @NonNull ConstraintLayout constSummary,
      @NonNull ImageView imgClose, @NonNull ProgressBar progressImage,
      @NonNull RecyclerView rvPayments, @NonNull RecyclerView rvSubscription,
      @NonNull TextView txtAccountNumber, @NonNull TextView txtAccountNumberValue,
      @NonNull TextView txtBankDetails, @NonNull TextView txtCreated,
      @NonNull TextView txtCreatedValue, @NonNull TextView txtCustomerName,
      @NonNull TextView txtCustomerNameValue, @NonNull TextView txtEmail,
      @NonNull TextView txtEmailValue, @NonNull TextView txtOneOfPayment,
      @NonNull TextView txtPayments, @NonNull TextView txtPhone, @NonNull TextView txtPhoneValue,
      @NonNull TextView txtSortCode, @NonNull TextView txtSortCodeValue,
      @NonNull TextView txtSubscription, @NonNull TextView txtSubscriptionTitle,
      @NonNull TextView txtTitle, @NonNull View viewAccountNumber,
      @NonNull View viewAmountToPayListValue, @NonNull View viewAvaialbleBalance,
      @NonNull View viewAvaialbleBalance1, @NonNull View viewBankDetails, @NonNull View viewName,
      @NonNull View viewPaymentFeesBottom, @NonNull View viewPayments, @NonNull View viewSortCode,
      @NonNull View viewSubscription) {
    this.rootView = rootView;
    this.constBottom = constBottom;
    this.constSummary = constSummary;
    this.imgClose = imgClose;
    this.progressImage = progressImage;
    this.rvPayments = rvPayments;
    this.rvSubscription = rvSubscription;
    this.txtAccountNumber = txtAccountNumber;
    this.txtAccountNumberValue = txtAccountNumberValue;
    this.txtBankDetails = txtBankDetails;
    this.txtCreated = txtCreated;
    this.txtCreatedValue = txtCreatedValue;
    this.txtCustomerName = txtCustomerName;
    this.txtCustomerNameValue = txtCustomerNameValue;
    this.txtEmail = txtEmail;
    this.txtEmailValue = txtEmailValue;
    this.txtOneOfPayment = txtOneOfPayment;
    this.txtPayments = txtPayments;
    this.txtPhone = txtPhone;
    this.txtPhoneValue = txtPhoneValue;
    this.txtSortCode = txtSortCode;
    this.txtSortCodeValue = txtSortCodeValue;
    this.txtSubscription = txtSubscription;
    this.txtSubscriptionTitle = txtSubscriptionTitle;
    this.txtTitle = txtTitle;
    this.viewAccountNumber = viewAccountNumber;
    this.viewAmountToPayListValue = viewAmountToPayListValue;
    this.viewAvaialbleBalance = viewAvaialbleBalance;
    this.viewAvaialbleBalance1 = viewAvaialbleBalance1;
    this.viewBankDetails = viewBankDetails;
    this.viewName = viewName;
    this.viewPaymentFeesBottom = viewPaymentFeesBottom;
    this.viewPayments = viewPayments;
    this.viewSortCode = viewSortCode;
    this.viewSubscription = viewSubscription;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDdMandateCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-derived layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDdMandateCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that inflate returns the CardView layout root, not the parent,
    // which is what bind casts; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_dd_mandate_customer, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDdMandateCustomerBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, which after a break is the one that failed.
    int id;
    // Any break skips the constructor call and reaches the exception below; checks run in listed
    // order, so with several views missing only the first in that order is reported.
    missingId: {
      id = R.id.constBottom;
      // A view with this id but of another class throws ClassCastException at this assignment,
      // before the null check runs.
      ConstraintLayout constBottom = ViewBindings.findChildViewById(rootView, id);
      if (constBottom == null) {
        break missingId;
      }

      id = R.id.constSummary;
      ConstraintLayout constSummary = ViewBindings.findChildViewById(rootView, id);
      if (constSummary == null) {
        break missingId;
      }

      // A missing close image is reported as img_close, not imgClose.
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // A missing progress bar is reported as progress_image.
      id = R.id.progress_image;
      ProgressBar progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      id = R.id.rvPayments;
      RecyclerView rvPayments = ViewBindings.findChildViewById(rootView, id);
      if (rvPayments == null) {
        break missingId;
      }

      id = R.id.rvSubscription;
      RecyclerView rvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscription == null) {
        break missingId;
      }

      id = R.id.txtAccountNumber;
      TextView txtAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountNumber == null) {
        break missingId;
      }

      id = R.id.txtAccountNumberValue;
      TextView txtAccountNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountNumberValue == null) {
        break missingId;
      }

      id = R.id.txtBankDetails;
      TextView txtBankDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtBankDetails == null) {
        break missingId;
      }

      id = R.id.txtCreated;
      TextView txtCreated = ViewBindings.findChildViewById(rootView, id);
      if (txtCreated == null) {
        break missingId;
      }

      id = R.id.txtCreatedValue;
      TextView txtCreatedValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCreatedValue == null) {
        break missingId;
      }

      id = R.id.txtCustomerName;
      TextView txtCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerName == null) {
        break missingId;
      }

      id = R.id.txtCustomerNameValue;
      TextView txtCustomerNameValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerNameValue == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtEmailValue;
      TextView txtEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailValue == null) {
        break missingId;
      }

      id = R.id.txtOneOfPayment;
      TextView txtOneOfPayment = ViewBindings.findChildViewById(rootView, id);
      if (txtOneOfPayment == null) {
        break missingId;
      }

      id = R.id.txtPayments;
      TextView txtPayments = ViewBindings.findChildViewById(rootView, id);
      if (txtPayments == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtPhoneValue;
      TextView txtPhoneValue = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneValue == null) {
        break missingId;
      }

      id = R.id.txtSortCode;
      TextView txtSortCode = ViewBindings.findChildViewById(rootView, id);
      if (txtSortCode == null) {
        break missingId;
      }

      id = R.id.txtSortCodeValue;
      TextView txtSortCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSortCodeValue == null) {
        break missingId;
      }

      id = R.id.txtSubscription;
      TextView txtSubscription = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscription == null) {
        break missingId;
      }

      id = R.id.txtSubscriptionTitle;
      TextView txtSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionTitle == null) {
        break missingId;
      }

      // A missing title is reported as txt_title.
      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // From here on the lookups expect a plain View, so they check only that the id exists, not
      // its class.
      id = R.id.viewAccountNumber;
      View viewAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewAccountNumber == null) {
        break missingId;
      }

      id = R.id.viewAmountToPayListValue;
      View viewAmountToPayListValue = ViewBindings.findChildViewById(rootView, id);
      if (viewAmountToPayListValue == null) {
        break missingId;
      }

      id = R.id.viewAvaialbleBalance;
      View viewAvaialbleBalance = ViewBindings.findChildViewById(rootView, id);
      if (viewAvaialbleBalance == null) {
        break missingId;
      }

      // Checked after viewAvaialbleBalance; if both are missing, the message names
      // viewAvaialbleBalance.
      id = R.id.viewAvaialbleBalance1;
      View viewAvaialbleBalance1 = ViewBindings.findChildViewById(rootView, id);
      if (viewAvaialbleBalance1 == null) {
        break missingId;
      }

      id = R.id.viewBankDetails;
      View viewBankDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewBankDetails == null) {
        break missingId;
      }

      id = R.id.viewName;
      View viewName = ViewBindings.findChildViewById(rootView, id);
      if (viewName == null) {
        break missingId;
      }

      id = R.id.viewPaymentFeesBottom;
      View viewPaymentFeesBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentFeesBottom == null) {
        break missingId;
      }

      id = R.id.viewPayments;
      View viewPayments = ViewBindings.findChildViewById(rootView, id);
      if (viewPayments == null) {
        break missingId;
      }

      id = R.id.viewSortCode;
      View viewSortCode = ViewBindings.findChildViewById(rootView, id);
      if (viewSortCode == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 34 children were found.
      id = R.id.viewSubscription;
      View viewSubscription = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscription == null) {
        break missingId;
      }

      // The CardView cast runs only now, after all lookups, so a wrong root type shows up as
      // ClassCastException even when every child exists.
      return new DialogDdMandateCustomerBinding((CardView) rootView, constBottom, constSummary,
          imgClose, progressImage, rvPayments, rvSubscription, txtAccountNumber,
          txtAccountNumberValue, txtBankDetails, txtCreated, txtCreatedValue, txtCustomerName,
          txtCustomerNameValue, txtEmail, txtEmailValue, txtOneOfPayment, txtPayments, txtPhone,
          txtPhoneValue, txtSortCode, txtSortCodeValue, txtSubscription, txtSubscriptionTitle,
          txtTitle, viewAccountNumber, viewAmountToPayListValue, viewAvaialbleBalance,
          viewAvaialbleBalance1, viewBankDetails, viewName, viewPaymentFeesBottom, viewPayments,
          viewSortCode, viewSubscription);
    }
    // getResourceName turns the int id into its full resource name ending in id/<entry>, for
    // example id/constBottom when the very first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
