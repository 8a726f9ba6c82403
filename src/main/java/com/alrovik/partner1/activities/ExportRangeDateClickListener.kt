package com.alrovik.partner1.activities

import android.view.View
import android.widget.TextView
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference

/**
 * Click listener that forwards its captured activity, calendar, references and text view, plus the
 * clicked view, to BassPayeeListActivity.lambda10Click.
 */
class BassPayeeListActivityLambda10(
    private val activity: BassPayeeListActivity,
    private val calendar: Calendar,
    private val reference: AtomicReference<*>,
    private val textView: TextView,
    private val reference1: AtomicReference<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        BassPayeeListActivity.lambda10Click(
            activity,
            calendar,
            reference,
            textView,
            reference1,
            view
        )
    }
}
