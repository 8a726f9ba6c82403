/*
 * Feeds a spinner of payees, showing each payee's display_name in the item_dropdown layout for
 * both the closed spinner and its drop-down list.
 */
package com.alrovik.partner1.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.alrovik.partner1.R
import com.alrovik.partner1.models.MyPayeModel
import com.alrovik.partner1.utils.toNonNullString

class MyPayeeSpinnerAdapter(
    context: Context,
    private val payees: List<MyPayeModel>
) : ArrayAdapter<MyPayeModel>(context, 0, payees) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses convertView when supplied and inflates only when it is null, which is why the
        // non-null assertion below holds.
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dropdown, parent, false)
        }

        val item = payees[position]

        val text = view!!.findViewById<TextView>(R.id.text1)
        text.text = "${item.display_name.toNonNullString()}"

        return view
    }

    /**
     * Gives the same label as getView, so the closed spinner matches the chosen entry.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dropdown, parent, false)
        }

        val item = payees[position]

        val text = view!!.findViewById<TextView>(R.id.text1)
        text.text = "${item.display_name.toNonNullString()}"

        return view
    }
}
