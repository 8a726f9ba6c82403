/*
 * Lists financial accounts as cards showing holder name, account number, routing number and
 * status, with the card stroke colour picked from the status. Taps on the card, the fund-transfer
 * text and the view-balance text go to the optional BassClickListener with the row position and
 * model. The share icon opens the system share chooser with the bank details as plain text. The
 * list is held by reference and replaced wholesale through notifyList, which redraws every row.
 */
package com.alrovik.partner1.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.alrovik.partner1.R
import com.alrovik.partner1.common.Validators
import com.alrovik.partner1.interfaces.BassClickListener
import com.alrovik.partner1.models.FinancialAccountModel
import com.alrovik.partner1.utils.toNonNullString
import com.alrovik.partner1.utils.toTitleCase

class FinancialAccountsAdapter(private var bankList: ArrayList<FinancialAccountModel>,  private val bassClickListener: BassClickListener?) :
    RecyclerView.Adapter<FinancialAccountsAdapter.FinancialAccountsAdapterViewHolder>() {

    /**
     * Keeps the caller's list object rather than a copy, so later edits to that list appear on the
     * next rebind. notifyDataSetChanged rebinds all rows and gives no per-item animation.
     */
    fun notifyList(bankList: ArrayList<FinancialAccountModel>) {
        this.bankList = bankList
        notifyDataSetChanged()
    }


    /**
     * Returns the same list object the adapter draws from, not a snapshot.
     */
    val currentList: List<FinancialAccountModel>
        get() = bankList

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FinancialAccountsAdapterViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_financial_account_only,
                parent,
                false
            )
        return FinancialAccountsAdapterViewHolder(v)
    }

    override fun onBindViewHolder(holder: FinancialAccountsAdapterViewHolder, position: Int) {
        val bankModel: FinancialAccountModel = bankList[position]

        // Uses the same label rule as the spinner: "Holder(Savings)" when a nickname exists, else
        // just the holder name.
        if(!Validators.isNullOrEmpty(bankModel.metadata?.nickname)){
            holder.tvAccountHolderName.text = "${bankModel.financial_addresses?.account_holder_name.toNonNullString()}(${bankModel.metadata?.nickname})"}
        else{
            holder.tvAccountHolderName.text = "${bankModel.financial_addresses?.account_holder_name.toNonNullString()}"
        }

        // The routing_number value is what the sort code field displays.
        holder.tvAccountNumber.text = bankModel.financial_addresses?.account_number
        holder.tvSortCode.text = bankModel.financial_addresses?.routing_number

        // Only the "active" test lowercases the status, so "ACTIVE" gets a green stroke.
        // "archived" and "failed" must match exactly: "Archived" or "FAILED" fall through to the
        // blue default, as does a null or empty status.
        if (!Validators.isNullOrEmpty(bankModel.financial_addresses?.status)
            && bankModel.financial_addresses?.status?.lowercase() == "active"){


            holder.cardStatus.setStrokeColor(
                ContextCompat.getColor(
                    holder.tvAccountHolderName.context,
                    R.color.green
                )
            )


        } else if (!Validators.isNullOrEmpty(bankModel.financial_addresses?.status)
            && bankModel.financial_addresses?.status == "archived"){


            holder.cardStatus.setStrokeColor(
                ContextCompat.getColor(
                    holder.tvAccountHolderName.context,
                    R.color.chip_orange_color
                )
            )


        } else if (!Validators.isNullOrEmpty(bankModel.financial_addresses?.status)
            && bankModel.financial_addresses?.status == "failed"){


            holder.cardStatus.setStrokeColor(
                ContextCompat.getColor(
                    holder.tvAccountHolderName.context,
                    R.color.red
                )
            )


        } else{


            holder.cardStatus.setStrokeColor(
                ContextCompat.getColor(
                    holder.tvAccountHolderName.context,
                    R.color.holo_blue_light
                )
            )


        }

        // The status text is set separately from the colour, so a status that gets the blue
        // default still shows its own title-cased text.
        holder.tvStatus.setText(toTitleCase(bankModel.financial_addresses?.status))

        // Rebinds every row before passing the tap on. The position handed to the listener is the
        // one captured when this row was bound.
        holder.itemView.rootView.setOnClickListener {
            notifyDataSetChanged()
            bassClickListener?.onItemClick(position, bankModel)
        }

        // Set to visible on every bind, so the fund-transfer text shows in every row whatever the
        // layout's default visibility.
        holder.txtFundTransfer.visibility = View.VISIBLE
        holder.txtFundTransfer.setOnClickListener {
            bassClickListener?.onFundTransferItemClick(
                position,
                bankModel
            )
        }
        holder.txtViewBalance.setOnClickListener {
            bassClickListener?.onViewBalanceItemClick(
                position,
                bankModel
            )
        }


        // Built during binding from the model bound to this row, as four lines: holder name,
        // account number, routing number labelled as sort code, and swift code.
        val shareAndCopyText = "Account holder name: ${bankModel.financial_addresses?.account_holder_name.toNonNullString()}\n" +
                "Account number: ${bankModel.financial_addresses?.account_number.toNonNullString()}\n" +
                "Sort code: ${bankModel.financial_addresses?.routing_number.toNonNullString()}\n" +
                "Swift code: ${bankModel.financial_addresses?.swift_code.toNonNullString()}"
        holder.imgShare.visibility = View.VISIBLE
        holder.imgShare.setOnClickListener {
            val context = holder.txtViewBalance.context
            shareBankDetail(shareAndCopyText, context)
        }

    }

    override fun getItemCount(): Int {
        return bankList.size
    }

    /**
     * Looks each child view up once, when the holder is created, so binding only sets values on
     * cached references.
     */
    class FinancialAccountsAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val txtViewBalance: TextView = itemView.findViewById(R.id.txtViewBalance)
        val txtFundTransfer: TextView = itemView.findViewById(R.id.txtFundTransfer)
        val tvAccountHolderName: TextView = itemView.findViewById(R.id.tvAccountHolderName)
        val tvAccountNumber: TextView = itemView.findViewById(R.id.tvAccountNumber)
        val tvSortCode: TextView = itemView.findViewById(R.id.tvSortCode)
        val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        val cardStatus: MaterialCardView = itemView.findViewById(R.id.cardStatus)
        val imgShare: ImageView = itemView.findViewById(R.id.imgShare)

    }

    /**
     * Wraps an ACTION_SEND plain-text intent in a chooser titled with the share_using string. The
     * context comes from a row view.
     */
    private fun shareBankDetail(shareAndCopyText: String, context: Context) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareAndCopyText)
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_using)))

    }
}
