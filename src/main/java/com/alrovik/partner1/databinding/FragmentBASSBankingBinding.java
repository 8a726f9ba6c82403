/*
 * Inflates or wraps one layout and resolves each of its required child views into a typed, public
 * final field, so callers reach views without their own lookups. Both inflate overloads lead to
 * bind, which fetches the views one by one under the root and builds the object only after all of
 * them are found. The first lookup that fails stops the search, and bind throws a
 * NullPointerException that names that id's resource entry. The root is kept privately and
 * returned by getRoot. The root also appears again as constMain.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrovik.partner1.R;

import me.relex.circleindicator.CircleIndicator2;

/**
 * Instances can only come from the static factories because the constructor is private, and every
 * field is final, so the set of views is fixed once bind returns.
 */
public final class FragmentBASSBankingBinding implements ViewBinding {
  /**
   * Holds the root passed to bind, which is the same object inflate produced; getRoot returns it
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierBanking;

  @NonNull
  public final Barrier barrierSchedulePayments;

  @NonNull
  public final CardView cardBankAccount;

  @NonNull
  public final CardView cardFinancialAccounts;

  @NonNull
  public final CardView cardPayee;

  @NonNull
  public final CardView cardSchedulePayments;

  @NonNull
  public final CardView cardTransactions;

  @NonNull
  public final CardView cardViewTransactions;

  /**
   * Not looked up by id: bind casts the root itself to ConstraintLayout and stores it here, so
   * constMain and getRoot() return the same view.
   */
  @NonNull
  public final ConstraintLayout constMain;

  @NonNull
  public final ConstraintLayout constViewTransactions;

  /**
   * The indicator view type comes from the me.relex circleindicator library, so that library must
   * be on the classpath for this layout to inflate.
   */
  @NonNull
  public final CircleIndicator2 indicator;

  /**
   * Only the view is resolved here; nothing in this class sets a layout manager or adapter on any
   * of the RecyclerView fields, so the caller must do that.
   */
  @NonNull
  public final RecyclerView rvBankAccountNumber;

  @NonNull
  public final RecyclerView rvFinancialAccounts;

  @NonNull
  public final RecyclerView rvPayee;

  @NonNull
  public final RecyclerView rvSchedulePayments;

  @NonNull
  public final RecyclerView rvTransactions;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView txtAddBankAccount;

  @NonNull
  public final TextView txtAddPayee;

  @NonNull
  public final TextView txtAddSchedulePayments;

  @NonNull
  public final TextView txtBankAccount;

  @NonNull
  public final TextView txtFinancialAccounts;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtNoDataSchedulePayments;

  @NonNull
  public final TextView txtPayee;

  @NonNull
  public final TextView txtSchedulePayments;

  @NonNull
  public final TextView txtTransactions;

  @NonNull
  public final TextView txtViewAllBeneficiary;

  @NonNull
  public final TextView txtViewAllPayee;

  @NonNull
  public final TextView txtViewAllSchedulePayments;

  @NonNull
  public final TextView txtViewAllTransactions;

  @NonNull
  public final TextView txtViewTransactions;

  private FragmentBASSBankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBanking, @NonNull Barrier barrierSchedulePayments,
      @NonNull CardView cardBankAccount, @NonNull CardView cardFinancialAccounts,
      @NonNull CardView cardPayee, @NonNull CardView cardSchedulePayments,
      @NonNull CardView cardTransactions, @NonNull CardView cardViewTransactions,
      @NonNull ConstraintLayout constMain, @NonNull ConstraintLayout constViewTransactions,
      @NonNull CircleIndicator2 indicator, @NonNull RecyclerView rvBankAccountNumber,
      @NonNull RecyclerView rvFinancialAccounts, @NonNull RecyclerView rvPayee,
      @NonNull RecyclerView rvSchedulePayments, @NonNull RecyclerView rvTransactions,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView txtAddBankAccount,
      @NonNull TextView txtAddPayee, @NonNull TextView txtAddSchedulePayments,
      @NonNull TextView txtBankAccount, @NonNull TextView txtFinancialAccounts,
      @NonNull TextView txtNoData, @NonNull TextView txtNoDataSchedulePayments,
      @NonNull TextView txtPayee, @NonNull TextView txtSchedulePayments,
      @NonNull TextView txtTransactions, @NonNull TextView txtViewAllBeneficiary,
      @NonNull TextView txtViewAllPayee, @NonNull TextView txtViewAllSchedulePayments,
      @NonNull TextView txtViewAllTransactions, @NonNull TextView txtViewTransactions) {
    // The assignments copy the arguments one-to-one; the parameter order must match the call in
    // bind exactly, since several neighbouring parameters share a type and a swap would still
    // compile.
    this.rootView = rootView;
    this.barrierBanking = barrierBanking;
    this.barrierSchedulePayments = barrierSchedulePayments;
    this.cardBankAccount = cardBankAccount;
    this.cardFinancialAccounts = cardFinancialAccounts;
    this.cardPayee = cardPayee;
    this.cardSchedulePayments = cardSchedulePayments;
    this.cardTransactions = cardTransactions;
    this.cardViewTransactions = cardViewTransactions;
    this.constMain = constMain;
    this.constViewTransactions = constViewTransactions;
    this.indicator = indicator;
    this.rvBankAccountNumber = rvBankAccountNumber;
    this.rvFinancialAccounts = rvFinancialAccounts;
    this.rvPayee = rvPayee;
    this.rvSchedulePayments = rvSchedulePayments;
    this.rvTransactions = rvTransactions;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtAddBankAccount = txtAddBankAccount;
    this.txtAddPayee = txtAddPayee;
    this.txtAddSchedulePayments = txtAddSchedulePayments;
    this.txtBankAccount = txtBankAccount;
    this.txtFinancialAccounts = txtFinancialAccounts;
    this.txtNoData = txtNoData;
    this.txtNoDataSchedulePayments = txtNoDataSchedulePayments;
    this.txtPayee = txtPayee;
    this.txtSchedulePayments = txtSchedulePayments;
    this.txtTransactions = txtTransactions;
    this.txtViewAllBeneficiary = txtViewAllBeneficiary;
    this.txtViewAllPayee = txtViewAllPayee;
    this.txtViewAllSchedulePayments = txtViewAllSchedulePayments;
    this.txtViewAllTransactions = txtViewAllTransactions;
    this.txtViewTransactions = txtViewTransactions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root instead of doing a new lookup, so repeated calls are cheap and
    // always give the same instance.
    return rootView;
  }

  @NonNull
  public static FragmentBASSBankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to build LayoutParams for the root; any
    // layout_ attributes on the layout's root element then have no effect until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBASSBankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asked to attach, because
    // LayoutInflater returns the parent rather than the new view when it attaches itself, and bind
    // needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_b_a_s_s_banking, parent, false);
    // If attachToParent is true, parent must be non-null; with a null parent the addView call
    // below throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The result is checked exactly as bind checks a view inflated elsewhere, so a layout that
    // lacks a required id fails here as well.
    return bind(root);
  }

  /**
   * Accepts any view, but it is only valid for a root that is a ConstraintLayout and holds all the
   * required ids. The ids are checked in a fixed order before the cast below, so a wrong root may
   * fail first with the missing-id exception and only later with ClassCastException.
   */
  @NonNull
  public static FragmentBASSBankingBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup just failed, for the error message below.
    int id;
    // Each failed lookup leaves this labelled block through break, which skips the return and
    // falls through to the throw. The checks run in a fixed order and stop at the first miss, so
    // if txtNoData and txtPayee were both absent, only txtNoData would be reported.
    missingId: {
      id = R.id.barrierBanking;
      // findChildViewById searches the views under rootView and returns null when the id is
      // absent; the result is assigned without an explicit cast, so a view of the wrong type under
      // this id would fail with ClassCastException here.
      Barrier barrierBanking = ViewBindings.findChildViewById(rootView, id);
      if (barrierBanking == null) {
        break missingId;
      }

      id = R.id.barrierSchedulePayments;
      Barrier barrierSchedulePayments = ViewBindings.findChildViewById(rootView, id);
      if (barrierSchedulePayments == null) {
        break missingId;
      }

      id = R.id.cardBankAccount;
      CardView cardBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (cardBankAccount == null) {
        break missingId;
      }

      id = R.id.cardFinancialAccounts;
      CardView cardFinancialAccounts = ViewBindings.findChildViewById(rootView, id);
      if (cardFinancialAccounts == null) {
        break missingId;
      }

      id = R.id.cardPayee;
      CardView cardPayee = ViewBindings.findChildViewById(rootView, id);
      if (cardPayee == null) {
        break missingId;
      }

      id = R.id.cardSchedulePayments;
      CardView cardSchedulePayments = ViewBindings.findChildViewById(rootView, id);
      if (cardSchedulePayments == null) {
        break missingId;
      }

      id = R.id.cardTransactions;
      CardView cardTransactions = ViewBindings.findChildViewById(rootView, id);
      if (cardTransactions == null) {
        break missingId;
      }

      id = R.id.cardViewTransactions;
      CardView cardViewTransactions = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTransactions == null) {
        break missingId;
      }

      // No id lookup for this field: the root itself is used, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout. No null check is needed because
      // rootView is the method's own argument.
      ConstraintLayout constMain = (ConstraintLayout) rootView;

      id = R.id.constViewTransactions;
      // Although this is also a ConstraintLayout, it is a separate view found by id under the
      // root, not the root used for constMain.
      ConstraintLayout constViewTransactions = ViewBindings.findChildViewById(rootView, id);
      if (constViewTransactions == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator2 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.rvBankAccountNumber;
      RecyclerView rvBankAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (rvBankAccountNumber == null) {
        break missingId;
      }

      id = R.id.rvFinancialAccounts;
      RecyclerView rvFinancialAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvFinancialAccounts == null) {
        break missingId;
      }

      id = R.id.rvPayee;
      RecyclerView rvPayee = ViewBindings.findChildViewById(rootView, id);
      if (rvPayee == null) {
        break missingId;
      }

      id = R.id.rvSchedulePayments;
      RecyclerView rvSchedulePayments = ViewBindings.findChildViewById(rootView, id);
      if (rvSchedulePayments == null) {
        break missingId;
      }

      id = R.id.rvTransactions;
      RecyclerView rvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvTransactions == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.txtAddBankAccount;
      TextView txtAddBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtAddBankAccount == null) {
        break missingId;
      }

      id = R.id.txtAddPayee;
      TextView txtAddPayee = ViewBindings.findChildViewById(rootView, id);
      if (txtAddPayee == null) {
        break missingId;
      }

      id = R.id.txtAddSchedulePayments;
      TextView txtAddSchedulePayments = ViewBindings.findChildViewById(rootView, id);
      if (txtAddSchedulePayments == null) {
        break missingId;
      }

      id = R.id.txtBankAccount;
      TextView txtBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtBankAccount == null) {
        break missingId;
      }

      id = R.id.txtFinancialAccounts;
      TextView txtFinancialAccounts = ViewBindings.findChildViewById(rootView, id);
      if (txtFinancialAccounts == null) {
        break missingId;
      }

      id = R.id.txtNoData;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txtNoDataSchedulePayments;
      TextView txtNoDataSchedulePayments = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDataSchedulePayments == null) {
        break missingId;
      }

      id = R.id.txtPayee;
      TextView txtPayee = ViewBindings.findChildViewById(rootView, id);
      if (txtPayee == null) {
        break missingId;
      }

      id = R.id.txtSchedulePayments;
      TextView txtSchedulePayments = ViewBindings.findChildViewById(rootView, id);
      if (txtSchedulePayments == null) {
        break missingId;
      }

      id = R.id.txtTransactions;
      TextView txtTransactions = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactions == null) {
        break missingId;
      }

      id = R.id.txtViewAllBeneficiary;
      TextView txtViewAllBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (txtViewAllBeneficiary == null) {
        break missingId;
      }

      id = R.id.txtViewAllPayee;
      TextView txtViewAllPayee = ViewBindings.findChildViewById(rootView, id);
      if (txtViewAllPayee == null) {
        break missingId;
      }

      id = R.id.txtViewAllSchedulePayments;
      TextView txtViewAllSchedulePayments = ViewBindings.findChildViewById(rootView, id);
      if (txtViewAllSchedulePayments == null) {
        break missingId;
      }

      id = R.id.txtViewAllTransactions;
      TextView txtViewAllTransactions = ViewBindings.findChildViewById(rootView, id);
      if (txtViewAllTransactions == null) {
        break missingId;
      }

      id = R.id.txtViewTransactions;
      TextView txtViewTransactions = ViewBindings.findChildViewById(rootView, id);
      if (txtViewTransactions == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same object as constMain, so
      // the first and tenth arguments are identical.
      return new FragmentBASSBankingBinding((ConstraintLayout) rootView, barrierBanking,
          barrierSchedulePayments, cardBankAccount, cardFinancialAccounts, cardPayee,
          cardSchedulePayments, cardTransactions, cardViewTransactions, constMain,
          constViewTransactions, indicator, rvBankAccountNumber, rvFinancialAccounts, rvPayee,
          rvSchedulePayments, rvTransactions, swipeRefreshLayout, txtAddBankAccount, txtAddPayee,
          txtAddSchedulePayments, txtBankAccount, txtFinancialAccounts, txtNoData,
          txtNoDataSchedulePayments, txtPayee, txtSchedulePayments, txtTransactions,
          txtViewAllBeneficiary, txtViewAllPayee, txtViewAllSchedulePayments,
          txtViewAllTransactions, txtViewTransactions);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry, so the message names the exact missing view, for example one
    // ending in id/txtPayee.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, which keeps the @NonNull promise on
    // every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
