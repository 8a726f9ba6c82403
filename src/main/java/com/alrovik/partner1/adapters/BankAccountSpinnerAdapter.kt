/*
 * Fills a spinner with bank accounts. Both the closed spinner and its dropdown rows inflate
 * item_dropdown and show the holder name with the last four digits behind "XXXX". The 0 resource
 * id passed to ArrayAdapter is never used, because both view methods inflate their own layout.
 */
package com.alrovik.partner1.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.alrovik.partner1.R
import com.alrovik.partner1.models.BankDetail
import com.alrovik.partner1.utils.toNonNullString

class BankAccountSpinnerAdapter(
    context: Context, private val accounts: List<BankDetail>
) : ArrayAdapter<BankDetail>(context, 0, accounts) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is reused, and the layout is only inflated when none is given.
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.item_dropdown, parent, false)
        val account = accounts[position]
        val text1 = view.findViewById<TextView>(R.id.text1)
        // For example, a holder name "A" with last4 "1234" shows "A • XXXX1234".
        text1.text = "${account.account_holder_name.toNonNullString()} • XXXX${account.last4}"
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.item_dropdown, parent, false)
        val account = accounts[position]
        val text1 = view.findViewById<TextView>(R.id.text1)
        // Unlike getView, the holder name is inserted here without toNonNullString.
        text1.text = "${account.account_holder_name} • XXXX${account.last4}"
        return view
    }
}
