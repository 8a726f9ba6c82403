/*
 * Packs everything the fund-transfer save needs into one click listener and hands it, with the
 * tapped view, to BassPayeeListActivity.saveFundTransfer on every click. The form widgets and
 * their layouts are held by reference, so the save reads the text that is current at tap time. The
 * two selected ids sit in Ref.ObjectRef boxes that the creator can keep updating, while accountId
 * is a plain String fixed when the listener is built.
 */
package com.alrovik.partner1.activities

import android.view.View
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref

class FundTransferSaveClickListener(
    private val bankAccountDropdown: AutoCompleteTextView,
    private val amountInput: TextInputEditText,
    private val descriptionInput: TextInputEditText,
    private val financialAccountLayout: TextInputLayout,
    private val bankAccountLayout: TextInputLayout,
    private val amountLayout: TextInputLayout,
    private val descriptionLayout: TextInputLayout,
    private val financialAccounts: List<*>,
    private val selectedFinancialAccountId: Ref.ObjectRef<*>,
    private val activity: BassPayeeListActivity,
    private val selectedBankAccountId: Ref.ObjectRef<*>,
    private val accountId: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Arguments go in declaration order with the clicked view last. Several fields share a
        // type (the four layouts, two inputs, two refs), so a reordering would still compile but
        // swap values.
        BassPayeeListActivity.saveFundTransfer(
            bankAccountDropdown,
            amountInput,
            descriptionInput,
            financialAccountLayout,
            bankAccountLayout,
            amountLayout,
            descriptionLayout,
            financialAccounts,
            selectedFinancialAccountId,
            activity,
            selectedBankAccountId,
            accountId,
            view
        )
    }
}
