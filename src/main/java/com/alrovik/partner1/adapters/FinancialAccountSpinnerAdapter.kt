/*
 * Feeds a spinner of financial accounts, drawing both the closed spinner and each drop-down entry
 * with the item_dropdown layout. The label is the account holder name, with the nickname appended
 * in parentheses when the metadata has one.
 */
package com.alrovik.partner1.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.alrovik.partner1.R
import com.alrovik.partner1.common.Validators
import com.alrovik.partner1.models.FinancialAccountModel
import com.alrovik.partner1.utils.toNonNullString

class FinancialAccountSpinnerAdapter(
    context: Context,
    private val accounts: List<FinancialAccountModel>
) : ArrayAdapter<FinancialAccountModel>(context, 0, accounts) {

    /**
     * Reuses convertView when the spinner supplies one and inflates only when it is null. That is
     * why the non-null assertion below holds.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dropdown, parent, false)
        }

        val item = accounts[position]

        val text = view!!.findViewById<TextView>(R.id.text1)

        // For a holder "Holder" with nickname "Savings", the label is "Holder(Savings)", with no
        // space. A null or empty nickname leaves just the holder name.
        if(!Validators.isNullOrEmpty(item.metadata?.nickname)){
            text.text = "${item.financial_addresses?.account_holder_name.toNonNullString()}(${item.metadata?.nickname})"
        }else{
            text.text = "${item.financial_addresses?.account_holder_name.toNonNullString()}"
        }

        return view
    }

    /**
     * Builds the same label as getView, so the closed spinner shows exactly the text of the entry
     * picked.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dropdown, parent, false)
        }

        val item = accounts[position]

        val text = view!!.findViewById<TextView>(R.id.text1)
        if(!Validators.isNullOrEmpty(item.metadata?.nickname)){
            text.text = "${item.financial_addresses?.account_holder_name.toNonNullString()}(${item.metadata?.nickname})"
        }else{
            text.text = "${item.financial_addresses?.account_holder_name.toNonNullString()}"
        }


        return view
    }
}
