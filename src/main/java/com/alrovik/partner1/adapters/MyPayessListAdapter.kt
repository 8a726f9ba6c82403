/*
 * Binds payees into name-and-email rows with three tap targets, each reporting the payee to its
 * own listener. currentList exposes the very list the rows read, so a caller can edit one entry
 * and notify a single row. notifyList, by contrast, swaps the list and rebinds everything. Name
 * and email go through toNonNullString before reaching the views.
 */
package com.alrovik.partner1.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.partner1.R
import com.alrovik.partner1.interfaces.RecyclerViewItemClickListener
import com.alrovik.partner1.models.MyPayeModel
import com.alrovik.partner1.utils.toNonNullString

/**
 * Lists payees by name and email. A row tap, its fund-transfer icon and its delete icon each hand
 * the row's payee to their own listener.
 */
class MyPayessListAdapter(
    private var payeeList: ArrayList<MyPayeModel>,
    private val onItemClick: RecyclerViewItemClickListener,
    private val onFundTransferClick: RecyclerViewItemClickListener,
    private val onDeleteClick: RecyclerViewItemClickListener
) : RecyclerView.Adapter<MyPayessListAdapter.ViewHolder>() {

    /**
     * The live list the rows are bound from: a caller may replace an item and notify its row.
     */
    val currentList: ArrayList<MyPayeModel>
        get() = payeeList

    /**
     * Suppresses lint's notifyDataSetChanged warning; the whole list changes here, so every row is
     * rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyList(payeeList: ArrayList<MyPayeModel>) {
        this.payeeList = payeeList
        notifyDataSetChanged()
    }

    /**
     * Each view is looked up once when the holder is created, so binds only set text and
     * listeners.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtPayeeName: TextView = itemView.findViewById(R.id.txtPayeeName)
        val txtPayeeEmail: TextView = itemView.findViewById(R.id.txtPayeeEmail)
        val imgFundTransfer: ImageView = itemView.findViewById(R.id.imgFundTransfer)
        val imgDelete: ImageView = itemView.findViewById(R.id.imgDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_payee, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val payee = payeeList[position]
        holder.txtPayeeName.text = payee.display_name.toNonNullString()
        holder.txtPayeeEmail.text = payee.contact_email.toNonNullString()
        // All three callbacks receive the position as it stood when this row was bound, along with
        // the payee bound here.
        holder.itemView.setOnClickListener { onItemClick.onItemClick(position, payee) }
        holder.imgFundTransfer.setOnClickListener { onFundTransferClick.onItemClick(position, payee) }
        holder.imgDelete.setOnClickListener { onDeleteClick.onItemClick(position, payee) }
    }

    /**
     * Reads payeeList each time, so after notifyList the count follows the new list.
     */
    override fun getItemCount(): Int = payeeList.size
}
