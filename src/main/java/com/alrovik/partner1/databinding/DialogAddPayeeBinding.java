/*
 * Binds the views of the add-payee dialog layout to typed, final fields, so callers can reach each
 * input, label, radio control and button without doing their own lookups. Callers get an instance
 * from one of the inflate methods or from bind directly; the inflate methods build the view tree
 * and then hand its root to bind. bind looks up every child id in a fixed order and casts the root
 * to ConstraintLayout. It builds the object only when every lookup succeeds, so every public field
 * is non-null afterwards. If a lookup fails, it throws a NullPointerException naming the first
 * missing id instead of returning a partial binding.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alrovik.partner1.R;

/**
 * Each instance holds references to the views of one inflated tree. The fields are final, so
 * binding a different tree means calling bind or inflate again and getting a new object.
 */
public final class DialogAddPayeeBinding implements ViewBinding {
  /**
   * The top of the bound tree, returned by getRoot. bind fills it and dialogRoot from the same
   * view, so both fields point to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ConstraintLayout constAddPayee;

  /**
   * Unlike the other view fields, this one is not found by id: bind casts the root view itself and
   * stores it here, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final TextInputEditText etAccountNumber;

  @NonNull
  public final TextInputEditText etAddress1;

  @NonNull
  public final TextInputEditText etAddress2;

  @NonNull
  public final TextInputEditText etCity;

  @NonNull
  public final TextInputEditText etCompanyEmail;

  @NonNull
  public final TextInputEditText etContactEmail;

  @NonNull
  public final TextInputEditText etDisplayName;

  @NonNull
  public final TextInputEditText etGivenName;

  @NonNull
  public final TextInputEditText etHolderName;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etPostalCode;

  @NonNull
  public final TextInputEditText etRegisteredName;

  @NonNull
  public final TextInputEditText etSortCode;

  @NonNull
  public final TextInputEditText etState;

  @NonNull
  public final TextInputEditText etSurName;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final LinearLayout layoutCompany;

  @NonNull
  public final LinearLayout layoutIndividual;

  @NonNull
  public final LinearLayout llBankDetails;

  @NonNull
  public final RadioButton radioCompany;

  /**
   * bind requires this group and each radio button under its own id, as separate lookups; it does
   * not check how the buttons are nested relative to the group.
   */
  @NonNull
  public final RadioGroup radioEntityType;

  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioGroup radioGender;

  @NonNull
  public final RadioButton radioIndividual;

  @NonNull
  public final RadioButton radioMale;

  /**
   * This field is typed as an AutoCompleteTextView, not a Spinner. Its choices and its current
   * value are therefore set and read through AutoCompleteTextView methods, such as an adapter and
   * its text, not through Spinner selection calls.
   */
  @NonNull
  public final AutoCompleteTextView spinnerBankAccount;

  @NonNull
  public final TextInputLayout tilAccountNumber;

  @NonNull
  public final TextInputLayout tilAddress1;

  @NonNull
  public final TextInputLayout tilAddress2;

  @NonNull
  public final TextInputLayout tilBankAccount;

  @NonNull
  public final TextInputLayout tilCity;

  @NonNull
  public final TextInputLayout tilCompanyEmail;

  @NonNull
  public final TextInputLayout tilContactEmail;

  @NonNull
  public final TextInputLayout tilDisplayName;

  @NonNull
  public final TextInputLayout tilGivenName;

  @NonNull
  public final TextInputLayout tilHolderName;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextInputLayout tilPostalCode;

  @NonNull
  public final TextInputLayout tilRegisteredName;

  @NonNull
  public final TextInputLayout tilSortCode;

  @NonNull
  public final TextInputLayout tilState;

  @NonNull
  public final TextInputLayout tilSurName;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtRadioButtonLabel;

  @NonNull
  public final TextView txtRadioGenderLabel;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * constructor only stores the references it is given and does no lookups or checks of its own.
   */
  private DialogAddPayeeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull ConstraintLayout constAddPayee,
      @NonNull ConstraintLayout dialogRoot, @NonNull TextInputEditText etAccountNumber,
      @NonNull TextInputEditText etAddress1, @NonNull TextInputEditText etAddress2,
      @NonNull TextInputEditText etCity, @NonNull TextInputEditText etCompanyEmail,
      @NonNull TextInputEditText etContactEmail, @NonNull TextInputEditText etDisplayName,
      @NonNull TextInputEditText etGivenName, @NonNull TextInputEditText etHolderName,
      @NonNull TextInputEditText etPhone, @NonNull TextInputEditText etPostalCode,
      @NonNull TextInputEditText etRegisteredName, @NonNull TextInputEditText etSortCode,
      @NonNull TextInputEditText etState, @NonNull TextInputEditText etSurName,
      @NonNull LinearLayout layoutButtons, @NonNull LinearLayout layoutCompany,
      @NonNull LinearLayout layoutIndividual, @NonNull LinearLayout llBankDetails,
      @NonNull RadioButton radioCompany, @NonNull RadioGroup radioEntityType,
      @NonNull RadioButton radioFemale, @NonNull RadioGroup radioGender,
      @NonNull RadioButton radioIndividual, @NonNull RadioButton radioMale,
      @NonNull AutoCompleteTextView spinnerBankAccount, @NonNull TextInputLayout tilAccountNumber,
      @NonNull TextInputLayout tilAddress1, @NonNull TextInputLayout tilAddress2,
      @NonNull TextInputLayout tilBankAccount, @NonNull TextInputLayout tilCity,
      @NonNull TextInputLayout tilCompanyEmail, @NonNull TextInputLayout tilContactEmail,
      @NonNull TextInputLayout tilDisplayName, @NonNull TextInputLayout tilGivenName,
      @NonNull TextInputLayout tilHolderName, @NonNull TextInputLayout tilPhone,
      @NonNull TextInputLayout tilPostalCode, @NonNull TextInputLayout tilRegisteredName,
      @NonNull TextInputLayout tilSortCode, @NonNull TextInputLayout tilState,
      @NonNull TextInputLayout tilSurName, @NonNull TextView tvError, @NonNull TextView tvTitle,
      @NonNull TextView txtRadioButtonLabel, @NonNull TextView txtRadioGenderLabel,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.constAddPayee = constAddPayee;
    this.dialogRoot = dialogRoot;
    this.etAccountNumber = etAccountNumber;
    this.etAddress1 = etAddress1;
    this.etAddress2 = etAddress2;
    this.etCity = etCity;
    this.etCompanyEmail = etCompanyEmail;
    this.etContactEmail = etContactEmail;
    this.etDisplayName = etDisplayName;
    this.etGivenName = etGivenName;
    this.etHolderName = etHolderName;
    this.etPhone = etPhone;
    this.etPostalCode = etPostalCode;
    this.etRegisteredName = etRegisteredName;
    this.etSortCode = etSortCode;
    this.etState = etState;
    this.etSurName = etSurName;
    this.layoutButtons = layoutButtons;
    this.layoutCompany = layoutCompany;
    this.layoutIndividual = layoutIndividual;
    this.llBankDetails = llBankDetails;
    this.radioCompany = radioCompany;
    this.radioEntityType = radioEntityType;
    this.radioFemale = radioFemale;
    this.radioGender = radioGender;
    this.radioIndividual = radioIndividual;
    this.radioMale = radioMale;
    this.spinnerBankAccount = spinnerBankAccount;
    this.tilAccountNumber = tilAccountNumber;
    this.tilAddress1 = tilAddress1;
    this.tilAddress2 = tilAddress2;
    this.tilBankAccount = tilBankAccount;
    this.tilCity = tilCity;
    this.tilCompanyEmail = tilCompanyEmail;
    this.tilContactEmail = tilContactEmail;
    this.tilDisplayName = tilDisplayName;
    this.tilGivenName = tilGivenName;
    this.tilHolderName = tilHolderName;
    this.tilPhone = tilPhone;
    this.tilPostalCode = tilPostalCode;
    this.tilRegisteredName = tilRegisteredName;
    this.tilSortCode = tilSortCode;
    this.tilState = tilState;
    this.tilSurName = tilSurName;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
    this.txtRadioButtonLabel = txtRadioButtonLabel;
    this.txtRadioGenderLabel = txtRadioGenderLabel;
    this.txtTitle = txtTitle;
  }

  /**
   * Satisfies the ViewBinding contract, so a caller can pass the root to a dialog or container as
   * its content view. The same object is returned on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no container. Because the root is inflated without a parent, its layout_
   * attributes are not turned into LayoutParams; the caller supplies params when it adds the root
   * somewhere.
   */
  @NonNull
  public static DialogAddPayeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the attach branch in the other
    // overload never runs on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the dialog layout and binds it. parent may be null only when attachToParent is false,
   * because the attach step calls parent.addView without a null check.
   */
  @NonNull
  public static DialogAddPayeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build LayoutParams that
    // fit the parent. The attach itself is left to the next step, so the inflater always returns
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_add_payee, parent, false);
    // When attachToParent is true, the root is appended as the parent's last child before binding.
    // Binding happens either way, so the returned object always wraps the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a view is missing the exception is thrown after
    // the root has already been added to parent, and the root stays attached there.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since it is cast below. A view of another type fails with
   * ClassCastException, not the missing-view error, once the first three lookups have succeeded.
   */
  @NonNull
  public static DialogAddPayeeBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // The labeled block gives failures a single exit. Any break skips the constructor call and
    // falls through to the error path, where id still holds the value from the lookup that failed.
    missingId: {
      // id is assigned before each lookup, not after, so a null result followed by a break leaves
      // the failing id in place. For example, if btnSave is absent, id equals R.id.btnSave when
      // the message is built.
      id = R.id.btnCancel;
      // findChildViewById searches below rootView and returns null, rather than throwing, when
      // nothing has the id. The result is cast to the declared type on assignment, so a view of
      // another class carrying this id surfaces as a ClassCastException here.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.constAddPayee;
      ConstraintLayout constAddPayee = ViewBindings.findChildViewById(rootView, id);
      if (constAddPayee == null) {
        break missingId;
      }

      // No lookup here: the root itself fills the dialogRoot role. Because the child search covers
      // only views below rootView, looking up the root's own id would not find it.
      ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

      // From here on the lookups follow the same pattern. Their order decides which id is reported
      // when several are missing, so reordering them changes the message but not whether bind
      // succeeds.
      id = R.id.etAccountNumber;
      TextInputEditText etAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumber == null) {
        break missingId;
      }

      id = R.id.etAddress1;
      TextInputEditText etAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (etAddress1 == null) {
        break missingId;
      }

      id = R.id.etAddress2;
      TextInputEditText etAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (etAddress2 == null) {
        break missingId;
      }

      id = R.id.etCity;
      TextInputEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etCompanyEmail;
      TextInputEditText etCompanyEmail = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyEmail == null) {
        break missingId;
      }

      id = R.id.etContactEmail;
      TextInputEditText etContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (etContactEmail == null) {
        break missingId;
      }

      id = R.id.etDisplayName;
      TextInputEditText etDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (etDisplayName == null) {
        break missingId;
      }

      id = R.id.etGivenName;
      TextInputEditText etGivenName = ViewBindings.findChildViewById(rootView, id);
      if (etGivenName == null) {
        break missingId;
      }

      id = R.id.etHolderName;
      TextInputEditText etHolderName = ViewBindings.findChildViewById(rootView, id);
      if (etHolderName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etPostalCode;
      TextInputEditText etPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (etPostalCode == null) {
        break missingId;
      }

      id = R.id.etRegisteredName;
      TextInputEditText etRegisteredName = ViewBindings.findChildViewById(rootView, id);
      if (etRegisteredName == null) {
        break missingId;
      }

      id = R.id.etSortCode;
      TextInputEditText etSortCode = ViewBindings.findChildViewById(rootView, id);
      if (etSortCode == null) {
        break missingId;
      }

      id = R.id.etState;
      TextInputEditText etState = ViewBindings.findChildViewById(rootView, id);
      if (etState == null) {
        break missingId;
      }

      id = R.id.etSurName;
      TextInputEditText etSurName = ViewBindings.findChildViewById(rootView, id);
      if (etSurName == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layoutCompany;
      LinearLayout layoutCompany = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompany == null) {
        break missingId;
      }

      id = R.id.layoutIndividual;
      LinearLayout layoutIndividual = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndividual == null) {
        break missingId;
      }

      id = R.id.llBankDetails;
      LinearLayout llBankDetails = ViewBindings.findChildViewById(rootView, id);
      if (llBankDetails == null) {
        break missingId;
      }

      id = R.id.radioCompany;
      RadioButton radioCompany = ViewBindings.findChildViewById(rootView, id);
      if (radioCompany == null) {
        break missingId;
      }

      id = R.id.radioEntityType;
      RadioGroup radioEntityType = ViewBindings.findChildViewById(rootView, id);
      if (radioEntityType == null) {
        break missingId;
      }

      id = R.id.radioFemale;
      RadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = R.id.radioGender;
      RadioGroup radioGender = ViewBindings.findChildViewById(rootView, id);
      if (radioGender == null) {
        break missingId;
      }

      id = R.id.radioIndividual;
      RadioButton radioIndividual = ViewBindings.findChildViewById(rootView, id);
      if (radioIndividual == null) {
        break missingId;
      }

      id = R.id.radioMale;
      RadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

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

      id = R.id.tilAddress1;
      TextInputLayout tilAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (tilAddress1 == null) {
        break missingId;
      }

      id = R.id.tilAddress2;
      TextInputLayout tilAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (tilAddress2 == null) {
        break missingId;
      }

      id = R.id.tilBankAccount;
      TextInputLayout tilBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (tilBankAccount == null) {
        break missingId;
      }

      id = R.id.tilCity;
      TextInputLayout tilCity = ViewBindings.findChildViewById(rootView, id);
      if (tilCity == null) {
        break missingId;
      }

      id = R.id.tilCompanyEmail;
      TextInputLayout tilCompanyEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilCompanyEmail == null) {
        break missingId;
      }

      id = R.id.tilContactEmail;
      TextInputLayout tilContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilContactEmail == null) {
        break missingId;
      }

      id = R.id.tilDisplayName;
      TextInputLayout tilDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tilDisplayName == null) {
        break missingId;
      }

      id = R.id.tilGivenName;
      TextInputLayout tilGivenName = ViewBindings.findChildViewById(rootView, id);
      if (tilGivenName == null) {
        break missingId;
      }

      id = R.id.tilHolderName;
      TextInputLayout tilHolderName = ViewBindings.findChildViewById(rootView, id);
      if (tilHolderName == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tilPostalCode;
      TextInputLayout tilPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (tilPostalCode == null) {
        break missingId;
      }

      id = R.id.tilRegisteredName;
      TextInputLayout tilRegisteredName = ViewBindings.findChildViewById(rootView, id);
      if (tilRegisteredName == null) {
        break missingId;
      }

      id = R.id.tilSortCode;
      TextInputLayout tilSortCode = ViewBindings.findChildViewById(rootView, id);
      if (tilSortCode == null) {
        break missingId;
      }

      id = R.id.tilState;
      TextInputLayout tilState = ViewBindings.findChildViewById(rootView, id);
      if (tilState == null) {
        break missingId;
      }

      id = R.id.tilSurName;
      TextInputLayout tilSurName = ViewBindings.findChildViewById(rootView, id);
      if (tilSurName == null) {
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

      id = R.id.txtRadioButtonLabel;
      TextView txtRadioButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtRadioButtonLabel == null) {
        break missingId;
      }

      id = R.id.txtRadioGenderLabel;
      TextView txtRadioGenderLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtRadioGenderLabel == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every local is non-null and the block ends in the
      // return below, so the error path can be reached only through a break.
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again for the rootView
      // parameter and also passed as dialogRoot, so the two stay the same object. Arguments are
      // matched by position, so the order here must match the constructor's parameter list
      // exactly.
      return new DialogAddPayeeBinding((ConstraintLayout) rootView, btnCancel, btnSave,
          constAddPayee, dialogRoot, etAccountNumber, etAddress1, etAddress2, etCity,
          etCompanyEmail, etContactEmail, etDisplayName, etGivenName, etHolderName, etPhone,
          etPostalCode, etRegisteredName, etSortCode, etState, etSurName, layoutButtons,
          layoutCompany, layoutIndividual, llBankDetails, radioCompany, radioEntityType, radioFemale,
          radioGender, radioIndividual, radioMale, spinnerBankAccount, tilAccountNumber, tilAddress1,
          tilAddress2, tilBankAccount, tilCity, tilCompanyEmail, tilContactEmail, tilDisplayName,
          tilGivenName, tilHolderName, tilPhone, tilPostalCode, tilRegisteredName, tilSortCode,
          tilState, tilSurName, tvError, tvTitle, txtRadioButtonLabel, txtRadioGenderLabel,
          txtTitle);
    }
    // The error message uses the full resource name in package:type/entry form, for example
    // "com.alrovik.partner1:id/etSortCode", rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown whichever view is missing, so only the message, not the
    // type, tells callers which lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
