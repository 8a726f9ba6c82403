/*
 * Binds the item_financial_accounts layout, whose root is a CardView, to typed final fields for
 * its twelve required children, which include five ImageViews and six TextViews. The two inflate
 * overloads inflate the layout and then delegate to bind, which is also the entry point for a view
 * that was inflated elsewhere. bind resolves the children one at a time in a fixed order and
 * builds the binding only after all of them are found. The first child that cannot be found stops
 * the sequence and raises a NullPointerException carrying that child's resource name.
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

import com.alrovik.partner1.R;

public final class ItemFinancialAccountsBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; bind casts it to CardView before it is
   * stored here.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Barrier barrierStart;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgDownload;

  @NonNull
  public final ImageView imgFundTransfer;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView imgViewBalance;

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
  public final TextView tvVerifyStatus;

  private ItemFinancialAccountsBinding(@NonNull CardView rootView, @NonNull Barrier barrierStart,
      @NonNull ImageView imgDelete, @NonNull ImageView imgDownload,
      @NonNull ImageView imgFundTransfer, @NonNull ImageView imgShare,
      @NonNull ImageView imgViewBalance, @NonNull TextView tvAccountHolderName,
      @NonNull TextView tvAccountNumber, @NonNull TextView tvBankName, @NonNull TextView tvSortCode,
      @NonNull TextView tvStatus, @NonNull TextView tvVerifyStatus) {
    this.rootView = rootView;
    this.barrierStart = barrierStart;
    this.imgDelete = imgDelete;
    this.imgDownload = imgDownload;
    this.imgFundTransfer = imgFundTransfer;
    this.imgShare = imgShare;
    this.imgViewBalance = imgViewBalance;
    this.tvAccountHolderName = tvAccountHolderName;
    this.tvAccountNumber = tvAccountNumber;
    this.tvBankName = tvBankName;
    this.tvSortCode = tvSortCode;
    this.tvStatus = tvStatus;
    this.tvVerifyStatus = tvVerifyStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates without a parent and without attaching, leaving the caller
   * to add getRoot() to a container.
   */
  @NonNull
  public static ItemFinancialAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, the inflater uses it only to generate LayoutParams for the root,
   * because attachToRoot is always false here. A null parent combined with attachToParent true
   * fails at addView with a NullPointerException.
   */
  @NonNull
  public static ItemFinancialAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_financial_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinancialAccountsBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path can report which ID was being searched when
    // binding stopped.
    int id;
    // A break from any of the twelve checks leaves this block before the constructor call; for
    // example, a layout lacking imgShare stops after four successful lookups with id equal to
    // R.id.imgShare.
    missingId: {
      id = R.id.barrierStart;
      // Returns null if no view under rootView has this ID; rootView itself is not matched.
      Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierStart == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgDownload;
      ImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
        break missingId;
      }

      id = R.id.imgFundTransfer;
      ImageView imgFundTransfer = ViewBindings.findChildViewById(rootView, id);
      if (imgFundTransfer == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.imgViewBalance;
      ImageView imgViewBalance = ViewBindings.findChildViewById(rootView, id);
      if (imgViewBalance == null) {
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

      id = R.id.tvVerifyStatus;
      TextView tvVerifyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyStatus == null) {
        break missingId;
      }

      // The CardView cast assumes the layout root type; a different root view type throws
      // ClassCastException here even when all twelve children were found.
      return new ItemFinancialAccountsBinding((CardView) rootView, barrierStart, imgDelete,
          imgDownload, imgFundTransfer, imgShare, imgViewBalance, tvAccountHolderName,
          tvAccountNumber, tvBankName, tvSortCode, tvStatus, tvVerifyStatus);
    }
    // Converts the integer ID into its full resource name so the exception text is readable, for
    // example one ending in id/tvVerifyStatus when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
