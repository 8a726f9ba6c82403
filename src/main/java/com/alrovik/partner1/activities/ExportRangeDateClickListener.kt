/*
 * Bridges a view click to the static date-picking routine on the payee list screen and passes the
 * clicked view last. The two dates are handed over as AtomicReference holders, so the routine sees
 * whatever they hold at the moment of each click, not what they held when the listener was built.
 */
package com.alrovik.partner1.activities

import android.view.View
import android.widget.TextView
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference

/**
 * Click listener that forwards its captured activity, calendar, date references and text view, plus
 * the clicked view, to BassPayeeListActivity.pickExportRangeDate.
 */
class ExportRangeDateClickListener(
    private val activity: BassPayeeListActivity,
    private val today: Calendar,
    private val pickedDate: AtomicReference<*>,
    private val dateView: TextView,
    private val otherDate: AtomicReference<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        BassPayeeListActivity.pickExportRangeDate(
            activity,
            today,
            pickedDate,
            dateView,
            otherDate,
            view
        )
    }
}
