/*
 * Holds typed references to the views of the dialog_wallet_select_list layout, whose top element
 * is a CardView. The inflate methods inflate that layout and hand its root to bind. bind looks up
 * thirteen required children by id in a fixed order and either builds the binding through the
 * private constructor or throws naming the first missing id. All fields are final and set once, so
 * the binding keeps pointing at the views found when bind ran.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alrovik.partner1.R;

public final class DialogWalletSelectListBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts its argument to CardView, so this layout's root must
   * stay a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etFees;

  @NonNull
  public final EditText etNotes;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ProgressBar progressImage;

  /**
   * Only the RecyclerView object is bound here; nothing in this class gives it an adapter or
   * layout manager, so the caller must set those before it shows items.
   */
  @NonNull
  public final RecyclerView rvWalletList;

  @NonNull
  public final TextView txtAvailableBalance;

  @NonNull
  public final TextView txtFees;

  @NonNull
  public final TextView txtNotes;

  @NonNull
  public final TextView txtRemainningAmount;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTrasfer;

  private DialogWalletSelectListBinding(@NonNull CardView rootView,
      @NonNull MaterialButton btnSubmit, @NonNull EditText etAmount, @NonNull EditText etFees,
      @NonNull EditText etNotes, @NonNull ImageView imgClose, @NonNull ProgressBar progressImage,
      @NonNull RecyclerView rvWalletList, @NonNull TextView txtAvailableBalance,
      @NonNull TextView txtFees, @NonNull TextView txtNotes, @NonNull TextView txtRemainningAmount,
      @NonNull TextView txtTitle, @NonNull TextView txtTrasfer) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etAmount = etAmount;
    this.etFees = etFees;
    this.etNotes = etNotes;
    this.imgClose = imgClose;
    this.progressImage = progressImage;
    this.rvWalletList = rvWalletList;
    this.txtAvailableBalance = txtAvailableBalance;
    this.txtFees = txtFees;
    this.txtNotes = txtNotes;
    this.txtRemainningAmount = txtRemainningAmount;
    this.txtTitle = txtTitle;
    this.txtTrasfer = txtTrasfer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWalletSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWalletSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's CardView, while a
    // non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_wallet_select_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here; when attaching,
      // the root is added before bind, so it stays in the parent even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWalletSelectListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block with id still set to the id it tried, skipping
    // the return; a miss on etFees, for example, leaves id equal to R.id.etFees and the later ten
    // ids unchecked.
    missingId: {
      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etAmount;
      // The generic lookup is cast to EditText by this assignment, so a view with this id but
      // another class throws ClassCastException rather than breaking out.
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etFees;
      EditText etFees = ViewBindings.findChildViewById(rootView, id);
      if (etFees == null) {
        break missingId;
      }

      id = R.id.etNotes;
      EditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.progress_image;
      ProgressBar progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      id = R.id.rvWalletList;
      RecyclerView rvWalletList = ViewBindings.findChildViewById(rootView, id);
      if (rvWalletList == null) {
        break missingId;
      }

      id = R.id.txt_available_balance;
      TextView txtAvailableBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtAvailableBalance == null) {
        break missingId;
      }

      id = R.id.txtFees;
      TextView txtFees = ViewBindings.findChildViewById(rootView, id);
      if (txtFees == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      TextView txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txtRemainningAmount;
      TextView txtRemainningAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtRemainningAmount == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_trasfer;
      TextView txtTrasfer = ViewBindings.findChildViewById(rootView, id);
      if (txtTrasfer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the CardView cast of rootView is the
      // last check and throws ClassCastException if the root is another class.
      return new DialogWalletSelectListBinding((CardView) rootView, btnSubmit, etAmount, etFees,
          etNotes, imgClose, progressImage, rvWalletList, txtAvailableBalance, txtFees, txtNotes,
          txtRemainningAmount, txtTitle, txtTrasfer);
    }
    // Resolves id, still set to the failed lookup, to its full resource name, which the next line
    // adds to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
