/*
 * Binds the item_financial_account_only layout, whose root is a CardView, to typed final fields so
 * callers reach each child view without their own lookups. Both inflate overloads inflate the
 * layout and pass the root to bind. bind looks up ten required children by ID in a fixed order and
 * calls the private constructor only when every lookup succeeds. A missing child ends binding with
 * a NullPointerException that names its ID. An instance holds nothing but references into the
 * inflated hierarchy.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alrovik.partner1.R;

public final class ItemFinancialAccountOnlyBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, exposed through getRoot; bind casts it to CardView before it is
   * stored here.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Barrier barrierStart;

  @NonNull
  public final MaterialCardView cardStatus;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final TextView tvAccountHolderName;

  @NonNull
  public final TextView tvAccountNumber;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvSortCode;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView txtFundTransfer;

  @NonNull
  public final TextView txtViewBalance;

  private ItemFinancialAccountOnlyBinding(@NonNull CardView rootView,
      @NonNull Barrier barrierStart, @NonNull MaterialCardView cardStatus,
      @NonNull ImageView imgShare, @NonNull TextView tvAccountHolderName,
      @NonNull TextView tvAccountNumber, @NonNull TextView tvBankName, @NonNull TextView tvSortCode,
      @NonNull TextView tvStatus, @NonNull TextView txtFundTransfer,
      @NonNull TextView txtViewBalance) {
    this.rootView = rootView;
    this.barrierStart = barrierStart;
    this.cardStatus = cardStatus;
    this.imgShare = imgShare;
    this.tvAccountHolderName = tvAccountHolderName;
    this.tvAccountNumber = tvAccountNumber;
    this.tvBankName = tvBankName;
    this.tvSortCode = tvSortCode;
    this.tvStatus = tvStatus;
    this.txtFundTransfer = txtFundTransfer;
    this.txtViewBalance = txtViewBalance;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the view is not attached, and layout attributes on the root that
   * need a parent to resolve are ignored by the inflater.
   */
  @NonNull
  public static ItemFinancialAccountOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attachToRoot false, so it only shapes the root's
   * LayoutParams; attaching, when requested, happens afterwards through addView. If attachToParent
   * is true and parent is null, addView throws a NullPointerException.
   */
  @NonNull
  public static ItemFinancialAccountOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_financial_account_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinancialAccountOnlyBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the first child
    // that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skips the constructor and falls through
    // to the throw; for example, if barrierStart is found but cardStatus is not, id stays
    // R.id.cardStatus and the eight later lookups never run.
    missingId: {
      id = R.id.barrierStart;
      // findChildViewById searches the views under rootView rather than rootView itself, and
      // returns null when nothing matches.
      Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierStart == null) {
        break missingId;
      }

      id = R.id.cardStatus;
      MaterialCardView cardStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardStatus == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.tvAccountHolderName;
      TextView tvAccountHolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountHolderName == null) {
        break missingId;
      }

      id = R.id.tvAccountNumber;
      TextView tvAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumber == null) {
        break missingId;
      }

      id = R.id.tvBankName;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tvSortCode;
      TextView tvSortCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSortCode == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.txtFundTransfer;
      TextView txtFundTransfer = ViewBindings.findChildViewById(rootView, id);
      if (txtFundTransfer == null) {
        break missingId;
      }

      id = R.id.txtViewBalance;
      TextView txtViewBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtViewBalance == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
      // rootView is not a CardView, even if it contains every ID.
      return new ItemFinancialAccountOnlyBinding((CardView) rootView, barrierStart, cardStatus,
          imgShare, tvAccountHolderName, tvAccountNumber, tvBankName, tvSortCode, tvStatus,
          txtFundTransfer, txtViewBalance);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so a missing
    // cardStatus gives a message ending in id/cardStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
