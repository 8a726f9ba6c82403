/*
 * Shows BaaS transaction records as rows whose direction is decided by the sign of amount alone.
 * Each bind parses the amount, then uses that one outgoing flag for the To/From label, the party
 * named, the minus sign and the colour. notifyList replaces the list and the wallet flag together
 * and redraws every row.
 */
package com.alrovik.partner1.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.partner1.MyApp
import com.alrovik.partner1.R
import com.alrovik.partner1.common.CommonFunctions
import com.alrovik.partner1.interfaces.RecyclerViewItemClickListener
import com.alrovik.partner1.models.CaxTonTransactionListModel
import com.alrovik.partner1.utils.toNonNullString
import com.alrovik.partner1.utils.toTitleCase

/**
 * Lists BaaS transactions as item_baas_transaction rows: amounts are in pence, negative (red, "To"
 * the recipient) is outgoing, positive (green, "From" the sender) incoming. A tap hands the row's
 * transaction to the listener.
 */
class BassTransactionAdapter(
    private var transactionList: ArrayList<CaxTonTransactionListModel>,
    private var isFromUbsidiWallet: Boolean = false,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<BassTransactionAdapter.ViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    fun notifyList(transactionList: ArrayList<CaxTonTransactionListModel>, isFromUbsidiWallet: Boolean = false) {
        this.transactionList = transactionList
        this.isFromUbsidiWallet = isFromUbsidiWallet
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDescription: TextView = itemView.findViewById(R.id.tvDescription)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val txtFrom: TextView = itemView.findViewById(R.id.txtFrom)
        val tvFromAccount: TextView = itemView.findViewById(R.id.tvFromAccount)
        val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        val tvAmount: TextView = itemView.findViewById(R.id.tvAmount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_baas_transaction, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val transaction = transactionList[position]
        // A null or empty amount reads as 0; "-1250" parses to -1250.0.
        val pence = transaction.amount.toNonNullString().ifEmpty { "0" }.toDouble()
        // Zero is not below zero, so a zero amount shows as incoming: green, From, and no minus.
        val outgoing = pence < 0
        holder.tvDescription.text = toTitleCase(transaction.description)
        // created_at is reformatted with the pattern dd MMM, yyyy by
        // CommonFunctions.formatTimestamp1.
        holder.tvDate.text = CommonFunctions.formatTimestamp1(transaction.created_at.toNonNullString(), "dd MMM, yyyy")
        holder.txtFrom.text = if (outgoing) "To" else "From"
        // Outgoing rows name the recipient through to_user, which may be null; incoming rows show
        // from_user as given.
        holder.tvFromAccount.text = if (outgoing) transaction.to_user?.name.toNonNullString() else transaction.from_user.toNonNullString()
        holder.tvStatus.text = toTitleCase(transaction.status)
        // The sign is drawn apart from the absolute value in major units: -1250 pence becomes "-",
        // then the currency symbol, then df.format(12.5).
        holder.tvAmount.text = (if (outgoing) "-" else "") + MyApp.getInstance().currencySymbol + MyApp.df.format(Math.abs(pence) / 100)
        holder.tvAmount.setTextColor(ContextCompat.getColor(holder.tvAmount.context, if (outgoing) R.color.red_ else R.color.green))
        holder.itemView.setOnClickListener { listener.onItemClick(position, transaction) }
    }

    override fun getItemCount(): Int = transactionList.size
}
