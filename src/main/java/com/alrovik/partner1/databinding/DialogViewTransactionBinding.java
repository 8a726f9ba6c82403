/*
 * Holds typed references to the views of the dialog_view_transaction layout, so callers can reach
 * them without doing their own lookups. Both inflate methods inflate that layout and pass its root
 * to bind. bind finds each required child by id in a fixed order. It then either builds the
 * binding through the private constructor or throws an exception naming the first id it could not
 * find. Every field is final, so the object keeps pointing at the views that existed when bind
 * ran, and getRoot hands back the top ConstraintLayout for placing on screen.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrovik.partner1.R;

/**
 * Implements ViewBinding, whose only required method is getRoot; the rest of the class is the view
 * fields and the three static factories. An instance cannot be made with new from outside, so
 * anyone holding one got it from bind, and every field points at a view that was present.
 */
public final class DialogViewTransactionBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot; bind casts the passed
   * root to ConstraintLayout, so a layout whose top element is another class fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and non-null, set once from the matching lookup in bind; a
   * caller may change a view's content but cannot change which view a field refers to.
   */
  @NonNull
  public final CardView cardDownloadReceipt;

  @NonNull
  public final CardView cardReceipt;

  @NonNull
  public final CardView cardRefund;

  @NonNull
  public final ConstraintLayout constFrom;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgFromAccount;

  @NonNull
  public final ImageView imgToAccount;

  @NonNull
  public final ImageView imgTransaction;

  @NonNull
  public final TextView labelPrint;

  @NonNull
  public final TextView labelReceipt;

  @NonNull
  public final ProgressBar progressTrasnaction;

  @NonNull
  public final TextView tvFromAccount;

  @NonNull
  public final TextView tvToValue;

  @NonNull
  public final TextView txtAccountNumber;

  @NonNull
  public final TextView txtAccountNumberValue;

  @NonNull
  public final TextView txtCardPresentDetail;

  @NonNull
  public final TextView txtCountry;

  @NonNull
  public final TextView txtCountryValue;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDateValue;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtDescriptionValue;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtEmailTitle;

  @NonNull
  public final TextView txtFrom;

  @NonNull
  public final TextView txtPaymentMethodValue;

  @NonNull
  public final TextView txtPaymentType;

  @NonNull
  public final TextView txtRefund;

  @NonNull
  public final TextView txtSortCode;

  @NonNull
  public final TextView txtSortCodeValue;

  @NonNull
  public final TextView txtSource;

  @NonNull
  public final TextView txtSourceValue;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtStatusValue;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtToTitle;

  @NonNull
  public final TextView txtTransactionId;

  @NonNull
  public final TextView txtTransactionIdValue;

  /**
   * Typed as plain View, so its lookup in bind accepts any view class with this id, and a caller
   * needs its own cast for anything beyond View's methods.
   */
  @NonNull
  public final View viewCountry;

  /**
   * Private, and called only from bind after all thirty-nine child lookups succeeded, so no
   * argument is null here and the assignments just store them.
   */
  private DialogViewTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardDownloadReceipt, @NonNull CardView cardReceipt,
      @NonNull CardView cardRefund, @NonNull ConstraintLayout constFrom, @NonNull ImageView imgClose,
      @NonNull ImageView imgFromAccount, @NonNull ImageView imgToAccount,
      @NonNull ImageView imgTransaction, @NonNull TextView labelPrint, @NonNull TextView labelReceipt,
      @NonNull ProgressBar progressTrasnaction, @NonNull TextView tvFromAccount,
      @NonNull TextView tvToValue, @NonNull TextView txtAccountNumber,
      @NonNull TextView txtAccountNumberValue, @NonNull TextView txtCardPresentDetail,
      @NonNull TextView txtCountry, @NonNull TextView txtCountryValue, @NonNull TextView txtDate,
      @NonNull TextView txtDateValue, @NonNull TextView txtDescription,
      @NonNull TextView txtDescriptionValue, @NonNull TextView txtEmail,
      @NonNull TextView txtEmailTitle, @NonNull TextView txtFrom,
      @NonNull TextView txtPaymentMethodValue, @NonNull TextView txtPaymentType,
      @NonNull TextView txtRefund, @NonNull TextView txtSortCode,
      @NonNull TextView txtSortCodeValue, @NonNull TextView txtSource,
      @NonNull TextView txtSourceValue, @NonNull TextView txtStatus,
      @NonNull TextView txtStatusValue, @NonNull TextView txtTitle, @NonNull TextView txtToTitle,
      @NonNull TextView txtTransactionId, @NonNull TextView txtTransactionIdValue,
      @NonNull View viewCountry) {
    this.rootView = rootView;
    this.cardDownloadReceipt = cardDownloadReceipt;
    this.cardReceipt = cardReceipt;
    this.cardRefund = cardRefund;
    this.constFrom = constFrom;
    this.imgClose = imgClose;
    this.imgFromAccount = imgFromAccount;
    this.imgToAccount = imgToAccount;
    this.imgTransaction = imgTransaction;
    this.labelPrint = labelPrint;
    this.labelReceipt = labelReceipt;
    this.progressTrasnaction = progressTrasnaction;
    this.tvFromAccount = tvFromAccount;
    this.tvToValue = tvToValue;
    this.txtAccountNumber = txtAccountNumber;
    this.txtAccountNumberValue = txtAccountNumberValue;
    this.txtCardPresentDetail = txtCardPresentDetail;
    this.txtCountry = txtCountry;
    this.txtCountryValue = txtCountryValue;
    this.txtDate = txtDate;
    this.txtDateValue = txtDateValue;
    this.txtDescription = txtDescription;
    this.txtDescriptionValue = txtDescriptionValue;
    this.txtEmail = txtEmail;
    this.txtEmailTitle = txtEmailTitle;
    this.txtFrom = txtFrom;
    this.txtPaymentMethodValue = txtPaymentMethodValue;
    this.txtPaymentType = txtPaymentType;
    this.txtRefund = txtRefund;
    this.txtSortCode = txtSortCode;
    this.txtSortCodeValue = txtSortCodeValue;
    this.txtSource = txtSource;
    this.txtSourceValue = txtSourceValue;
    this.txtStatus = txtStatus;
    this.txtStatusValue = txtStatusValue;
    this.txtTitle = txtTitle;
    this.txtToTitle = txtToTitle;
    this.txtTransactionId = txtTransactionId;
    this.txtTransactionIdValue = txtTransactionIdValue;
    this.viewCountry = viewCountry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout reference that was passed to bind, so adding it to or
    // removing it from a window affects the views every field refers to.
    return rootView;
  }

  @NonNull
  public static DialogViewTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent;
    // use the three-argument form when the parent's params matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot, even when the caller asked to attach, so inflate
    // returns the layout's own root rather than the parent; a given parent still supplies layout
    // params for that root.
    View root = inflater.inflate(R.layout.dialog_view_transaction, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand after inflation; with attachToParent true the parent must
      // be non-null, or this call throws NullPointerException before bind runs.
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a layout missing any required id fails here with the
    // exception thrown at the end of bind; if attachToParent was true, the root is already in the
    // parent when that happens.
    return bind(root);
  }

  /**
   * Can also be called directly on a view inflated elsewhere; rootView must be a ConstraintLayout
   * whose subtree holds every required id, each with a class matching its field.
   */
  @NonNull
  public static DialogViewTransactionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the return to the code after the block,
    // with id still holding the id that failed; only a full pass reaches the return.
    missingId: {
      id = R.id.cardDownloadReceipt;
      // findChildViewById returns a generic type, so the assignment casts to CardView; a view with
      // this id but another class throws ClassCastException here instead of producing null.
      CardView cardDownloadReceipt = ViewBindings.findChildViewById(rootView, id);
      if (cardDownloadReceipt == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first miss. If card_receipt were absent, id
      // would be R.id.card_receipt at the break and the later ids would never be checked. The
      // message would then name card_receipt even if other views were missing too.
      id = R.id.card_receipt;
      CardView cardReceipt = ViewBindings.findChildViewById(rootView, id);
      if (cardReceipt == null) {
        break missingId;
      }

      id = R.id.card_refund;
      CardView cardRefund = ViewBindings.findChildViewById(rootView, id);
      if (cardRefund == null) {
        break missingId;
      }

      id = R.id.constFrom;
      ConstraintLayout constFrom = ViewBindings.findChildViewById(rootView, id);
      if (constFrom == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgFromAccount;
      ImageView imgFromAccount = ViewBindings.findChildViewById(rootView, id);
      if (imgFromAccount == null) {
        break missingId;
      }

      id = R.id.imgToAccount;
      ImageView imgToAccount = ViewBindings.findChildViewById(rootView, id);
      if (imgToAccount == null) {
        break missingId;
      }

      id = R.id.img_transaction;
      ImageView imgTransaction = ViewBindings.findChildViewById(rootView, id);
      if (imgTransaction == null) {
        break missingId;
      }

      id = R.id.label_print;
      TextView labelPrint = ViewBindings.findChildViewById(rootView, id);
      if (labelPrint == null) {
        break missingId;
      }

      id = R.id.label_receipt;
      TextView labelReceipt = ViewBindings.findChildViewById(rootView, id);
      if (labelReceipt == null) {
        break missingId;
      }

      id = R.id.progress_trasnaction;
      ProgressBar progressTrasnaction = ViewBindings.findChildViewById(rootView, id);
      if (progressTrasnaction == null) {
        break missingId;
      }

      id = R.id.tvFromAccount;
      TextView tvFromAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvFromAccount == null) {
        break missingId;
      }

      id = R.id.tvToValue;
      TextView tvToValue = ViewBindings.findChildViewById(rootView, id);
      if (tvToValue == null) {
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

      id = R.id.txtCardPresentDetail;
      TextView txtCardPresentDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtCardPresentDetail == null) {
        break missingId;
      }

      id = R.id.txtCountry;
      TextView txtCountry = ViewBindings.findChildViewById(rootView, id);
      if (txtCountry == null) {
        break missingId;
      }

      id = R.id.txtCountryValue;
      TextView txtCountryValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCountryValue == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDateValue;
      TextView txtDateValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDateValue == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtDescriptionValue;
      TextView txtDescriptionValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionValue == null) {
        break missingId;
      }

      id = R.id.txt_email;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txt_email_title;
      TextView txtEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailTitle == null) {
        break missingId;
      }

      id = R.id.txtFrom;
      TextView txtFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtFrom == null) {
        break missingId;
      }

      id = R.id.txt_payment_method_value;
      TextView txtPaymentMethodValue = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentMethodValue == null) {
        break missingId;
      }

      id = R.id.txtPaymentType;
      TextView txtPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentType == null) {
        break missingId;
      }

      id = R.id.txt_refund;
      TextView txtRefund = ViewBindings.findChildViewById(rootView, id);
      if (txtRefund == null) {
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

      id = R.id.txtSource;
      TextView txtSource = ViewBindings.findChildViewById(rootView, id);
      if (txtSource == null) {
        break missingId;
      }

      id = R.id.txtSourceValue;
      TextView txtSourceValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSourceValue == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtStatusValue;
      TextView txtStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusValue == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtToTitle;
      TextView txtToTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToTitle == null) {
        break missingId;
      }

      id = R.id.txtTransactionId;
      TextView txtTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionId == null) {
        break missingId;
      }

      id = R.id.txtTransactionIdValue;
      TextView txtTransactionIdValue = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionIdValue == null) {
        break missingId;
      }

      id = R.id.viewCountry;
      View viewCountry = ViewBindings.findChildViewById(rootView, id);
      if (viewCountry == null) {
        break missingId;
      }

      // Reached only when all thirty-nine lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout, a check made only after all the child lookups.
      return new DialogViewTransactionBinding((ConstraintLayout) rootView, cardDownloadReceipt,
          cardReceipt, cardRefund, constFrom, imgClose, imgFromAccount, imgToAccount,
          imgTransaction, labelPrint, labelReceipt, progressTrasnaction, tvFromAccount, tvToValue,
          txtAccountNumber, txtAccountNumberValue, txtCardPresentDetail, txtCountry,
          txtCountryValue, txtDate, txtDateValue, txtDescription, txtDescriptionValue, txtEmail,
          txtEmailTitle, txtFrom, txtPaymentMethodValue, txtPaymentType, txtRefund, txtSortCode,
          txtSortCodeValue, txtSource, txtSourceValue, txtStatus, txtStatusValue, txtTitle,
          txtToTitle, txtTransactionId, txtTransactionIdValue, viewCountry);
    }
    // getResourceName turns the numeric id into its full resource name, in package:type/entry
    // form, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the name appended, so a caller that catches it can see
    // which required view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
