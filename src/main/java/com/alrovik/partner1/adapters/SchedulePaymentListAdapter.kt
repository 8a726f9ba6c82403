/*
 * Shows a list of SchedulePaymentModel entries as rows of the item_baas_transaction layout in a
 * RecyclerView, with each row carrying the payee names, arrival date, bank account holder, a
 * colour-coded status and a signed pound amount. The adapter holds one list field. notifyList
 * swaps that field and redraws all rows, and getCurrentList hands the same list back. Taps on a
 * row and on its delete icon go, with the bound position and model, to two optional listeners, and
 * a null listener makes that tap do nothing.
 */
package com.alrovik.partner1.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alrovik.partner1.MyApp
import com.alrovik.partner1.R
import com.alrovik.partner1.common.CommonFunctions
import com.alrovik.partner1.common.Validators
import com.alrovik.partner1.interfaces.RecyclerViewItemClickListener
import com.alrovik.partner1.models.SchedulePaymentModel
import com.alrovik.partner1.utils.toNonNullString
import com.alrovik.partner1.utils.toTitleCase

import java.util.ArrayList

class SchedulePaymentListAdapter(
    private var schedulePaymentList: ArrayList<SchedulePaymentModel>,
    private val recyclerViewItemClickListener: RecyclerViewItemClickListener?,
    private val deleteItemClickListener: RecyclerViewItemClickListener?
) : RecyclerView.Adapter<SchedulePaymentListAdapter.SchedulePaymentViewHolder>() {

    /**
     * Stores the given list reference itself and rebinds every row, so item count and binding both
     * switch to the new list at once.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyList(schedulePaymentList: ArrayList<SchedulePaymentModel>) {
        this.schedulePaymentList = schedulePaymentList
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, so changes made to it by callers do not reach the screen until
     * notifyList or another notify call.
     */
    fun getCurrentList(): ArrayList<SchedulePaymentModel> = schedulePaymentList

    /**
     * Looks up each child view once when the row is inflated, so binds on recycled rows reuse
     * these references.
     */
    class SchedulePaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgDelete: ImageView = itemView.findViewById(R.id.imgDelete)
        val tvCategory: TextView = itemView.findViewById(R.id.tvCategory)
        val tvDescription: TextView = itemView.findViewById(R.id.tvDescription)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val tvFromAccount: TextView = itemView.findViewById(R.id.tvFromAccount)
        val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        val tvAmount: TextView = itemView.findViewById(R.id.tvAmount)
        val txtFrom: TextView = itemView.findViewById(R.id.txtFrom)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchedulePaymentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_baas_transaction, parent, false)
        return SchedulePaymentViewHolder(view)
    }

    override fun onBindViewHolder(holder: SchedulePaymentViewHolder, position: Int) {
        val model = schedulePaymentList[position]
        // Set on every bind, so each row shows this label whatever the layout's default text is.
        holder.txtFrom.text = "To"

        // Builds "holder name / nickname". When either value is missing it turns into whatever
        // toNonNullString returns, and the slash is still written.
        holder.tvDescription.text = "${
            model.financial_account?.financial_addresses?.account_holder_name.toNonNullString()
        } / ${
            model.financial_account?.metadata?.nickname.toNonNullString()
        }"

        // Both branches set visibility because recycled rows may carry a previous row's state. An
        // empty date hides the field and does not format a blank value.
        if (model.arrival_date.toNonNullString() != "") {
            holder.tvDate.visibility = View.VISIBLE
            holder.tvDate.text = CommonFunctions.formatTimestamp1(
                model.arrival_date.toNonNullString(),
                "dd MMM, yyyy"
            )
        } else {
            holder.tvDate.visibility = View.GONE
        }

        // The same recycle-safe show or hide rule applies to the bank account holder name.
        if (model.bank_account?.account_holder_name.toNonNullString() != "") {
            holder.tvFromAccount.visibility = View.VISIBLE
            holder.tvFromAccount.text =
                model.bank_account?.account_holder_name.toNonNullString()
        } else {
            holder.tvFromAccount.visibility = View.GONE
        }

        holder.tvStatus.text = toTitleCase(model.status)
        val status = model.status.toNonNullString()
        // Matching ignores case: "Processing" gets the _ffedd5 tint with _c2410c text, while
        // "FAILED" or "Cancelled" get red, "success" gets green, and empty or any other value gets
        // grey.
        when {
            !Validators.isNullOrEmpty(status) && (status.lowercase() == "pending" || status.lowercase() == "processing") -> {
                holder.tvStatus.backgroundTintList =
                    ContextCompat.getColorStateList(holder.tvStatus.context, R.color._ffedd5)
                holder.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        holder.tvStatus.context,
                        R.color._c2410c
                    )
                )
            }

            !Validators.isNullOrEmpty(status) && (status.lowercase() == "failed" || status.lowercase() == "cancelled") -> {
                holder.tvStatus.backgroundTintList =
                    ContextCompat.getColorStateList(holder.tvStatus.context, R.color.red)
                holder.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        holder.tvStatus.context,
                        R.color.white
                    )
                )
            }

            !Validators.isNullOrEmpty(status) && status.lowercase() == "success" -> {
                holder.tvStatus.backgroundTintList =
                    ContextCompat.getColorStateList(holder.tvStatus.context, R.color.green)
                holder.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        holder.tvStatus.context,
                        R.color.white
                    )
                )
            }

            else -> {
                holder.tvStatus.backgroundTintList =
                    ContextCompat.getColorStateList(holder.tvStatus.context, R.color.grey)
                holder.tvStatus.setTextColor(
                    ContextCompat.getColor(
                        holder.tvStatus.context,
                        R.color.white
                    )
                )
            }
        }

        // Sign handling works like this: "-12.5" parses to -12.5, which is at most zero, so the
        // minus is stripped and the text becomes "-£" plus df-formatted 12.5. "0" or "-0" strips
        // to 0.0 and shows "£0.00".
        if (!Validators.isNullOrEmpty(model.amount)) {
            val amount = model.amount.toNonNullString().toDouble()
            if (amount <= 0) {
                val amountVal = model.amount.toNonNullString().replace("-", "").toDouble()
                if (amountVal == 0.0)
                    holder.tvAmount.text = "£0.00"
                else
                    holder.tvAmount.text = "-£" + MyApp.df.format(amountVal.toFloat()).toString()
            } else {
                holder.tvAmount.text =
                    "£" + MyApp.df.format(amount.toFloat()).toString()
            }
        } else {
            holder.tvAmount.text = "£0.00"
        }

        // Every bind resets these three visibilities, so the category is always hidden and the
        // status and delete icon always show.
        holder.tvCategory.visibility = View.GONE
        // Always show delete image
        holder.imgDelete.visibility = View.VISIBLE
        holder.tvStatus.visibility = View.VISIBLE

        // Rebinds all rows first and then passes the listener the position captured at bind time
        // along with that row's model.
        holder.itemView.rootView.setOnClickListener {
            notifyDataSetChanged()
            recyclerViewItemClickListener?.onItemClick(position, model)
        }

        // Delete only informs the listener. The adapter does not drop the item itself, so the
        // caller has to change the list and notify.
        holder.imgDelete.setOnClickListener {
            deleteItemClickListener?.onItemClick(position, model)
        }
    }

    /**
     * Counts the list currently held, which notifyList may have replaced.
     */
    override fun getItemCount(): Int = schedulePaymentList.size
}
