/*
 * Shows dispute options as radio-style rows, each with a title and a sub-info line, and passes
 * each tap to onItemClicked with the tapped model and its position. Which row is selected comes
 * only from each model's isSelected flag, which this adapter reads while binding and never writes.
 * So the radio icon moves only if the caller changes the flags and refreshes the adapter.
 */
package com.alrovik.partner1.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.partner1.R
import com.alrovik.partner1.models.DisputeSelectionModel

class DisputeSelectionAdapter(context: Context?, val disputeHeaderList: List<DisputeSelectionModel>, private var onItemClicked: (DisputeSelectionModel, Int) -> Unit) : RecyclerView.Adapter<DisputeSelectionAdapter.ViewHolder>() {
    /**
     * Built once from the constructor context. The parameter type allows null, but
     * LayoutInflater.from reads a system service from the context, so a real context is needed
     * here.
     */
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.raw_dispute_counter_info_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * The tap listener captures position at bind time. The callback gets whatever model sits at
     * that index of disputeHeaderList.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.rootView.setOnClickListener {
            onItemClicked(disputeHeaderList[position], position)
        }
        // Both branches set an image because a recycled holder still shows the icon from the row
        // it last displayed.
        if (disputeHeaderList[position].isSelected) {
            holder.imgSelect.setImageResource(R.drawable.ic_round_radio_selected_color_primary)
        } else {
            holder.imgSelect.setImageResource(R.drawable.ic_round_radio)
        }
        Log.e("titletitle","title ${disputeHeaderList[position].title}")
        holder.txtTitle.text = disputeHeaderList[position].title
        holder.txtSubInfo.text = disputeHeaderList[position].subtTitle

    }

    override fun getItemCount(): Int {
        return disputeHeaderList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var imgSelect: ImageView = itemView.findViewById(R.id.img_select)
        var txtTitle: TextView = itemView.findViewById(R.id.txtTitle)
        var txtSubInfo: TextView = itemView.findViewById(R.id.txtSubInfo)

        init {
            itemView.setOnClickListener(this)
        }
        override fun onClick(view: View) {
        }
    }

}
