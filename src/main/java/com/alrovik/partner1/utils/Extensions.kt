/*
 * Top-level helpers used across screens: they fit window insets on newer Android versions, tidy
 * nullable and oddly cased text, compute an outgoing fee from a business's commission settings,
 * and show one transaction in a popup dialog. showViewTransactions calls toTitleCase and
 * toNonNullString to clean the text it displays. None of the functions keeps any state between
 * calls.
 */
package com.alrovik.partner1.utils

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.alrovik.partner1.MyApp
import com.alrovik.partner1.R
import com.alrovik.partner1.common.CommonFunctions
import com.alrovik.partner1.common.Validators
import com.alrovik.partner1.models.CaxTonTransactionListModel
import com.alrovik.partner1.models.MerchantBusinesses
import com.alrovik.partner1.network.ApiEndPoints
import java.util.Locale
import kotlin.text.Regex

/**
 * On API level 35 and above the window draws behind the system bars, so the root view is padded by
 * the system bar insets to keep content clear of them. Below 35 nothing is changed.
 */
fun disabledEdgeToEdge(rootView: View?, window: Window?) {
    if (Build.VERSION.SDK_INT >= 35) {
        window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }

        window?.let {
            // True asks for dark status bar icons, which suit a light background behind them.
            WindowInsetsControllerCompat(it, window.decorView).isAppearanceLightStatusBars = true
        }

        rootView?.let { root ->
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Left and right padding are set to 0, which replaces any horizontal padding the
                // root had. Returning the insets passes them on to child views.
                v.setPadding(0, systemBarsInsets.top, 0, systemBarsInsets.bottom)
                insets
            }
        }
    }
}

/**
 * Null, empty, or the literal text "null" in any letter case becomes an empty string. Anything
 * else, including whitespace, is returned unchanged.
 */
fun String?.toNonNullString(): String {
    return if (this.isNullOrEmpty() || this.equals("null",true)) "" else this
}

/**
 * Builds a full-screen dialog from dialog_view_transaction, fills it from the transaction, then
 * sizes the window and shows it. Each call creates a new dialog, and only the close icon dismisses
 * it, because touches outside are ignored.
 */
fun showViewTransactions(
    transaction: CaxTonTransactionListModel,
    context: Context,
    baas_id: String
) {
    val dialog = Dialog(context)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog_view_transaction)
    dialog.setCanceledOnTouchOutside(false)
    val window: Window = dialog.window!!
    val wlp: WindowManager.LayoutParams = window.attributes
    val cardDownloadReceipt = dialog.findViewById<CardView>(R.id.cardDownloadReceipt)
    val tvFromAccount = dialog.findViewById<TextView>(R.id.tvFromAccount)
    val tvToValue = dialog.findViewById<TextView>(R.id.tvToValue)
    val txtSortCodeValue = dialog.findViewById<TextView>(R.id.txtSortCodeValue)
    val txtAccountNumberValue = dialog.findViewById<TextView>(R.id.txtAccountNumberValue)
    val txtDescriptionValue = dialog.findViewById<TextView>(R.id.txtDescriptionValue)
    val txtTitle = dialog.findViewById<TextView>(R.id.txtTitle)
    val txtPaymentType = dialog.findViewById<TextView>(R.id.txtPaymentType)
    val txtStatusValue = dialog.findViewById<TextView>(R.id.txtStatusValue)
    val txtDateValue = dialog.findViewById<TextView>(R.id.txtDateValue)
    val txtTransactionIdValue = dialog.findViewById<TextView>(R.id.txtTransactionIdValue)
    val imgClose = dialog.findViewById<ImageView>(R.id.img_close)
    val imgTransaction = dialog.findViewById<ImageView>(R.id.img_transaction)
    imgClose.setOnClickListener {
        dialog.dismiss()
    }
    cardDownloadReceipt.setOnClickListener {
        // The receipt URL is BASS_TRANSACTIONS + baas_id + "/receipt/" + transaction id, and it is
        // handed to whatever app handles ACTION_VIEW.
        val url = ApiEndPoints.BASS_TRANSACTIONS + baas_id + "/receipt/" + transaction.id
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    // With a recipient, any empty field keeps the text the layout already had. Without one, all
    // three recipient fields are cleared.
    if (transaction.to_user != null) {
        if (!Validators.isNullOrEmpty(transaction.to_user.bank_account)) {
            txtAccountNumberValue.setText(transaction.to_user.bank_account)
        }
        if (!Validators.isNullOrEmpty(transaction.to_user.sort_code)) {
            txtSortCodeValue.setText(transaction.to_user.sort_code)
        }
        tvToValue.visibility = View.VISIBLE
        if (!Validators.isNullOrEmpty(transaction.to_user.name))
            tvToValue.setText(transaction.to_user.name)
    } else {
        tvToValue.setText("")
        txtSortCodeValue.setText("")
        txtAccountNumberValue.setText("")
    }
    if (!Validators.isNullOrEmpty(transaction.from_user)) {
        tvFromAccount.setText(transaction.from_user)
    }
    if (!Validators.isNullOrEmpty(transaction.amount)) {
        // Zero or negative amounts are shown as outgoing, in red, and positive amounts as
        // incoming, in green. Amounts are divided by 100, so they are treated as minor units.
        if (transaction.amount.toDouble() <= 0) {
            // Stripping "-" gives the size of the amount. For example, "-1250" becomes 1250.0, and
            // 1250 / 100 = 12.5 is passed to MyApp.df after the "-£" prefix.
            val amount = transaction.amount.replace("-", "").toDouble()
            imgTransaction.setImageResource(R.drawable.ic_outrgoing_payment)
            txtPaymentType.setTextColor(ContextCompat.getColor(context, R.color.red_))
            txtTitle.setTextColor(ContextCompat.getColor(context, R.color.red_))
            if (amount == 0.0) {
                txtTitle.setText(
                    "\u00a30.00"
                )
            } else {
                txtTitle.setText(
                    "-\u00a3" + MyApp.df.format(
                        (amount / 100).toFloat()
                    )
                )
            }

        } else {
            val amount = transaction.amount.toDouble()
            imgTransaction.setImageResource(R.drawable.arrow_bottom_right_1)
            txtPaymentType.setTextColor(ContextCompat.getColor(context, R.color.green))
            txtTitle.setTextColor(ContextCompat.getColor(context, R.color.green))
            txtTitle.setText("\u00a3" + MyApp.df.format((amount / 100).toFloat()))
        }
    } else {
        txtTitle.setText("\u00a30.00")
    }
    // created_at is parsed with six fractional-second digits and shown as day-month-year with a
    // 12-hour clock.
    txtDateValue.text = CommonFunctions.formatUnknownDateTime(
        transaction.created_at,
        "yyyy-MM-dd'T'HH:mm:ss.SSSSSS",
        "dd-MM-yyyy hh:mm a"
    )
    txtTransactionIdValue.text = transaction.s_bank_transaction_id
    txtStatusValue.text = toTitleCase(transaction.status)
    txtDescriptionValue.text = toTitleCase(transaction.description.toNonNullString())
    // The background is transparent so that only the layout's own drawn shape is visible over the
    // full-screen window.
    window.setGravity(Gravity.CENTER)
    wlp.height = WindowManager.LayoutParams.MATCH_PARENT
    wlp.width = WindowManager.LayoutParams.MATCH_PARENT
    wlp.gravity = Gravity.CENTER
    wlp.windowAnimations = R.style.DialogAnimation
    window.attributes = wlp
    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.show()

}

/**
 * Trims the input, lowercases it, and capitalises the first letter after each separator. For
 * example, "  PENDING\tREVIEW " becomes "Pending Review". Null or blank input returns "".
 */
fun toTitleCase(input: String?): String {

    if (input == null) return ""
    // Trim the string first.
    if (input.trim { it <= ' ' }.isEmpty()) return ""
    // Then lowercase the entire string
    val lowercasedStr = input.trim { it <= ' ' }.lowercase(Locale.getDefault())
    val builder = StringBuilder()
    var nextTitleCase = true
    // Capitalize the first character of each word, turning separators into spaces
    for (c in lowercasedStr.toCharArray()) {
        // Space characters, tabs and newlines all become a single space and mark the next letter
        // for capitalisation. Other characters are copied as they are.
        if (Character.isSpaceChar(c) || c == '\t' || c == '\n') {
            builder.append(' ')
            nextTitleCase = true
        } else if (nextTitleCase) {
            builder.append(Character.toTitleCase(c))
            nextTitleCase = false
        } else {
            builder.append(c)
        }
    }
    // Runs of separators have already each become spaces, so this collapses them into one. For
    // example, "a  b" becomes "a b".
    return builder.toString().replace(Regex("\\s+"), " ") // Replace multiple spaces with single space
}

/**
 * Returns 0 unless baas_out_fee is positive and a fee type is set. A "percentage" type takes that
 * percent of amount, so 200 at 1.5 gives 3.0. Any other type returns baas_out_fee as a flat fee,
 * whatever the amount.
 */
fun calculateFee(baasBusiness: MerchantBusinesses, amount: Float): Float {
    var fee = 0f
    val baasOutFee = baasBusiness.business_commissions.baas_out_fee
    val baasOutFeeType = baasBusiness.business_commissions.baas_out_fee_type
    if (baasOutFee > 0 && !Validators.isNullOrEmpty(baasOutFeeType)) {
        if (baasOutFeeType == "percentage") {
            fee = amount * baasOutFee / 100
        } else {
            fee = baasOutFee
        }
    }
    return fee
}
