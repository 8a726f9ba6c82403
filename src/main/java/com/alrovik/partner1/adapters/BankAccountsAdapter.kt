/*
 * Binds a list of BankDetail records to reusable account cards in a RecyclerView. The card layout
 * carries action icons that onCreateViewHolder hides once per created view, and each bind fills in
 * text only. notifyList swaps the whole backing list and redraws every row.
 */
package com.alrovik.partner1.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.partner1.R
import com.alrovik.partner1.interfaces.RecyclerViewItemClickListener
import com.alrovik.partner1.models.BankDetail
import com.alrovik.partner1.utils.toNonNullString
import com.alrovik.partner1.utils.toTitleCase

/**
 * Lists bank accounts (beneficiaries) as item_financial_accounts cards without their action icons.
 * A tap hands the row's account to the listener.
 */
class BankAccountsAdapter(
    private var bankList: ArrayList<BankDetail>,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<BankAccountsAdapter.ViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    fun notifyList(bankList: ArrayList<BankDetail>) {
        // The new list is kept as passed, not copied, so later changes to it show only after
        // another notify.
        this.bankList = bankList
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBankName: TextView = itemView.findViewById(R.id.tvBankName)
        val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        val tvAccountHolderName: TextView = itemView.findViewById(R.id.tvAccountHolderName)
        val tvAccountNumber: TextView = itemView.findViewById(R.id.tvAccountNumber)
        val tvSortCode: TextView = itemView.findViewById(R.id.tvSortCode)
        val tvVerifyStatus: TextView = itemView.findViewById(R.id.tvVerifyStatus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_financial_accounts, parent, false)
        // Hidden once per inflated view; binding never shows them again, so recycled rows keep
        // them hidden.
        for (id in intArrayOf(R.id.imgViewBalance, R.id.imgFundTransfer, R.id.imgShare, R.id.imgDownload, R.id.imgDelete))
            view.findViewById<View>(id).visibility = View.GONE
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bankDetail = bankList[position]
        // The title is fixed text; the bank's name is not taken from the record.
        holder.tvBankName.text = "Bank account"
        holder.tvStatus.text = if (bankDetail.archived) "Archived" else "Active"
        holder.tvAccountHolderName.text = bankDetail.account_holder_name.toNonNullString()
        // Only last4 is shown, behind a fixed mask; a last4 of 1234 reads Account: XXXX1234.
        holder.tvAccountNumber.text = "Account: XXXX${bankDetail.last4.toNonNullString()}"
        holder.tvSortCode.text = "Sort code: ${bankDetail.sort_code.toNonNullString()}"
        // The verification status comes from status through toTitleCase, separately from the
        // Archived/Active flag above.
        holder.tvVerifyStatus.text = toTitleCase(bankDetail.status)
        holder.itemView.setOnClickListener { listener.onItemClick(position, bankDetail) }
    }

    override fun getItemCount(): Int = bankList.size
}
