package com.alrovik.partner1.activities

import android.view.View
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref

class BassPayeeListActivityLambda19(
    private val dropdown: AutoCompleteTextView,
    private val input1: TextInputEditText,
    private val input2: TextInputEditText,
    private val layout1: TextInputLayout,
    private val layout2: TextInputLayout,
    private val layout3: TextInputLayout,
    private val layout4: TextInputLayout,
    private val list: List<*>,
    private val ref: Ref.ObjectRef<*>,
    private val activity: BassPayeeListActivity,
    private val ref2: Ref.ObjectRef<*>,
    private val text: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Arguments go in declaration order with the clicked view last. Several fields share a
        // type (the four layouts, two inputs, two refs), so a reordering would still compile but
        // swap values.
        BassPayeeListActivity.lambda19Click(
            dropdown,
            input1,
            input2,
            layout1,
            layout2,
            layout3,
            layout4,
            list,
            ref,
            activity,
            ref2,
            text,
            view
        )
    }
}
