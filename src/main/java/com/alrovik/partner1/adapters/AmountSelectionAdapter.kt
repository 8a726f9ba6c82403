/*
 * Backs a digit-entry grid in which each AppIntroModel item is drawn as a number card, a "00" key
 * or a delete key. onCreateViewHolder picks one of two row layouts by screenHeight, and
 * onBindViewHolder shows only the view for the item's kind. Each tap on any of those views is
 * reported to onItemClicked with the item and its position.
 */
package com.alrovik.partner1.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.partner1.R
import com.alrovik.partner1.models.AppIntroModel

class AmountSelectionAdapter(
    context: Context?,
    val amountSelectionList: List<AppIntroModel>,
    var screenHeight: Int = 0,
    var onItemClicked: (AppIntroModel, Int) -> Unit
) : RecyclerView.Adapter<AmountSelectionAdapter.ViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var constDouble00: ConstraintLayout = itemView.findViewById(R.id.const_double_00)
        var constDelete: ConstraintLayout = itemView.findViewById(R.id.const_delete)
        var cardNumber: CardView = itemView.findViewById(R.id.card_number)
        var txtDoubleZero: TextView = itemView.findViewById(R.id.txt_double_zero)
        var txtCard: TextView = itemView.findViewById(R.id.txt_card)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Heights up to 2100, including the default 0, use the medium layout. For example, 1920
        // picks raw_amount_selection_medium and 2400 picks raw_amount_selection.
        val view = mInflater.inflate(
            if (screenHeight <= 2100) {
                R.layout.raw_amount_selection_medium
            } else {
                R.layout.raw_amount_selection
            }, parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // isDoubleZero is checked first, so an item with both flags shows as "00". Every branch
        // sets all three visibilities because holders are recycled. Without that, a reused holder
        // would keep the previous item's key visible.
        if (amountSelectionList[position].isDoubleZero) {
            holder.constDouble00.visibility = View.VISIBLE
            holder.constDelete.visibility = View.GONE
            holder.cardNumber.visibility = View.GONE
            holder.txtDoubleZero.text = "00"
        } else if (amountSelectionList[position].isDelete) {
            holder.constDouble00.visibility = View.GONE
            holder.constDelete.visibility = View.VISIBLE
            holder.cardNumber.visibility = View.GONE
        } else {
            // txtCard is only filled in this branch. In the other branches the card is hidden, so
            // its old text does not show.
            holder.txtCard.text = amountSelectionList[position].number.toString()
            holder.constDouble00.visibility = View.GONE
            holder.constDelete.visibility = View.GONE
            holder.cardNumber.visibility = View.VISIBLE
        }

        // All three listeners are replaced on each bind and capture this bind's position. Only the
        // visible view can receive the tap.
        holder.cardNumber.setOnClickListener {
            onItemClicked(amountSelectionList[position], position)
        }
        holder.constDouble00.setOnClickListener {
            onItemClicked(amountSelectionList[position], position)
        }
        holder.constDelete.setOnClickListener {
            onItemClicked(amountSelectionList[position], position)
        }
    }

    override fun getItemCount(): Int = amountSelectionList.size
}
