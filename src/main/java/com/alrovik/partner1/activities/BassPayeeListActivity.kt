/*
 * Loads the payees from the BaaS recipients endpoint for the business's baas_id. It fetches them
 * again after a submitted search, a cleared search box or a completed delete. The transfer and
 * export dialogs hand their mutable state to the click listener objects through holders:
 * Ref.ObjectRef for the chosen account ids and AtomicReference for the export dates. The companion
 * functions take those holders as parameters. The date pickers also write the activity's
 * fromCalendar and toCalendar. Every failed request goes through showError, which dismisses the
 * progress dialog before it reports anything.
 */
package com.alrovik.partner1.activities

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alrovik.partner1.MyApp
import com.alrovik.partner1.R
import com.alrovik.partner1.adapters.BankAccountSpinnerAdapter
import com.alrovik.partner1.adapters.FinancialAccountSpinnerAdapter
import com.alrovik.partner1.adapters.MyPayessListAdapter
import com.alrovik.partner1.base.BaseActivity
import com.alrovik.partner1.common.CommonFunctions
import com.alrovik.partner1.interfaces.MoneyTextWatcher1
import com.alrovik.partner1.models.ApiError
import com.alrovik.partner1.models.BankDetail
import com.alrovik.partner1.models.CaxTonTransactionListModel
import com.alrovik.partner1.models.FinancialAccountBankModel
import com.alrovik.partner1.models.FinancialAccountModel
import com.alrovik.partner1.models.MyPayeModel
import com.alrovik.partner1.models.WalletListModel
import com.alrovik.partner1.network.ApiEndPoints
import com.alrovik.partner1.utils.ToastUtils
import com.alrovik.partner1.utils.calculateFee
import com.alrovik.partner1.utils.toNonNullString
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

/**
 * All the business's payees, with search. A payee's transfer icon opens the fund transfer dialog
 * (its source accounts are the financial accounts handed over as JSON in "account_list"); its
 * delete icon asks first. Export counts the BaaS transactions of the chosen period and, when there
 * are any, opens their export in the browser.
 */
class BassPayeeListActivity : BaseActivity() {

    private lateinit var rvPayees: RecyclerView
    private lateinit var txtNoCard: TextView
    private lateinit var payeeAdapter: MyPayessListAdapter
    /**
     * Decoded once in initViews. It is empty when the extra is missing, and it decides both the
     * transfer source and whether the financial account field is shown.
     */
    private var financialAccountList: List<FinancialAccountModel> = ArrayList()
    /**
     * Sent as the query on every fetch; an empty value lists every payee.
     */
    private var searchText = ""
    /**
     * Kept so that a successful export can close the dialog from inside its network callback.
     */
    private var exportDialog: Dialog? = null
    /**
     * Kept so that fundTransfer can close the form once the server accepts the transfer.
     */
    private var dialogFundTransfer: Dialog? = null

    // The export dialog's range; its pickers reach back to minDate. US calendars count weeks from
    // Sunday whatever the device locale, so "This week" runs Sunday to Saturday.
    val fromCalendar: Calendar = Calendar.getInstance(Locale.US)
    /**
     * Written by the This week preset and by the date pickers. Each picker also reads the opposite
     * calendar so it can rewrite the other end of the range.
     */
    val toCalendar: Calendar = Calendar.getInstance(Locale.US)
    /**
     * About 2000 days, roughly five and a half years, before the activity was created; this is the
     * earliest day the export pickers offer.
     */
    val minDate: Calendar = Calendar.getInstance().apply { add(Calendar.DATE, -2000) }

    override fun setXML() {
        super.setXML()
        setContentView(R.layout.activity_cax_ton_transaction_list)
    }

    override fun initViews() {
        super.initViews()
        // Gson returns null for a null extra, and the elvis operator turns that into an empty
        // list.
        financialAccountList = Gson().fromJson<ArrayList<FinancialAccountModel>>(
            intent.getStringExtra("account_list"), object : TypeToken<ArrayList<FinancialAccountModel>>() {}.type
        ) ?: ArrayList()
        findViewById<TextView>(R.id.txtTitle).text = getString(R.string.payees_list)
        // Payees have no date range: only the export asks for one.
        findViewById<View>(R.id.cvCalender).visibility = View.GONE
        txtNoCard = findViewById(R.id.txt_no_card)
        rvPayees = findViewById(R.id.rv_transaction_list)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<View>(R.id.txtExport).setOnClickListener { showExportFilterSelection() }
        findViewById<View>(R.id.imgExport).setOnClickListener { showExportFilterSelection() }
        // The adapter takes three callbacks: the first does nothing, the second opens a transfer
        // and the third asks before deleting.
        payeeAdapter = MyPayessListAdapter(ArrayList(), { _, _ -> }, { _, data ->
            data as MyPayeModel
            // With a single financial account it is the source; otherwise the dialog asks.
            val accountId = if (financialAccountList.size == 1) financialAccountList[0].id.toNonNullString() else ""
            // Archived bank accounts are left out. A payee with no list gets an empty one, which
            // leaves the bank field blank.
            showFundTransferDialog(accountId, data.bank_accounts?.filter { !it.archived } ?: ArrayList())
        }, { _, data ->
            deleteConfirmationDialog(data as MyPayeModel)
        })
        rvPayees.adapter = payeeAdapter
        fetchPayeeList()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_card, menu)
        val searchView = menu.findItem(R.id.action_search)?.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchText = query
                fetchPayeeList()
                // Returning false lets the SearchView also run its own default handling of the
                // submit.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Clearing the box shows every payee again; typing alone does not fetch.
                if (newText.isEmpty()) {
                    // Reset before fetching so the request carries an empty query.
                    searchText = ""
                    fetchPayeeList()
                }
                return false
            }
        })
        searchView.setSearchableInfo((getSystemService(Context.SEARCH_SERVICE) as SearchManager).getSearchableInfo(componentName))
        return super.onCreateOptionsMenu(menu)
    }

    private fun fetchPayeeList() {
        progressDialog.show()
        // Sends nopaginate=1 with the current searchText. The parsed list goes to the adapter in a
        // single call.
        AndroidNetworking.get(ApiEndPoints.BAAS_RECIPIENTS + merchantBusinesses.baas_id)
            .addQueryParameter("nopaginate", "1")
            .addQueryParameter("query", searchText)
            .build()
            .getAsObjectList(MyPayeModel::class.java, object : ParsedRequestListener<ArrayList<MyPayeModel>> {
                override fun onResponse(response: ArrayList<MyPayeModel>) {
                    progressDialog.dismiss()
                    payeeAdapter.notifyList(response)
                    txtNoCard.text = "No payees found"
                    // The empty text and the list swap visibility, so exactly one of them shows at
                    // a time.
                    txtNoCard.visibility = if (response.isEmpty()) View.VISIBLE else View.GONE
                    rvPayees.visibility = if (response.isEmpty()) View.GONE else View.VISIBLE
                }

                override fun onError(anError: ANError) {
                    showError(anError)
                }
            })
    }

    /**
     * As the other screens answer a failed request: 401/403 end the sessions, other codes above
     * 200 show the server's message.
     */
    private fun showError(anError: ANError) {
        progressDialog.dismiss()
        // Both sessions are cleared here, but no login screen is opened.
        if (anError.errorCode == 401 || anError.errorCode == 403) {
            myApp.myPreferences.logoutMerchant()
            myApp.myPreferences.logout()
            ToastUtils.makeLongToast(this, "Session expired")
        } else if (anError.errorCode > 200) {
            ToastUtils.makeSnackToast(this, anError.getErrorAsObject(ApiError::class.java)?.message)
        } else {
            // Codes of 200 or below, such as 0 when no response arrived, get the generic text.
            ToastUtils.makeSnackToast(this, "Something went wrong!!")
        }
    }

    private fun deleteConfirmationDialog(payee: MyPayeModel) {
        // Reuses the logout dialog layout, with its animation hidden and its second line kept
        // invisible so the spacing stays the same.
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_logout, null)
        view.findViewById<LottieAnimationView>(R.id.animation_view).visibility = View.GONE
        view.findViewById<TextView>(R.id.tvInfo1).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.tvInfo).text = "Are you sure you want to delete?"
        view.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            alertDialog.dismiss()
            progressDialog.show()
            // Deletes by payee id under the recipients path. On success the list is fetched again,
            // so the removed payee disappears.
            AndroidNetworking.delete(ApiEndPoints.BAAS_RECIPIENTS + payee.id).build()
                .getAsObject(WalletListModel::class.java, object : ParsedRequestListener<WalletListModel> {
                    override fun onResponse(response: WalletListModel?) {
                        progressDialog.dismiss()
                        fetchPayeeList()
                    }

                    override fun onError(anError: ANError) {
                        showError(anError)
                    }
                })
        }
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener { alertDialog.dismiss() }
        alertDialog.setView(view)
        // Not cancelable, so only Confirm or Cancel can close it.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * The fund transfer form, as on the banking screen: the payee's active bank accounts, the
     * financial accounts to pay from, the amount with the business's fee and the total.
     */
    private fun showFundTransferDialog(accountId: String, bankAccounts: List<BankDetail>) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_fund_transfer, null)
        val txtOurFeesValue = dialogView.findViewById<TextView>(R.id.txtOurFeesValue)
        val txtTotalAmountValue = dialogView.findViewById<TextView>(R.id.txtTotalAmountValue)
        val spinnerFinancialAccount = dialogView.findViewById<AutoCompleteTextView>(R.id.spinnerFinancialAccount)
        val spinnerBankAccount = dialogView.findViewById<AutoCompleteTextView>(R.id.spinnerBankAccount)
        val tillFinancialAccount = dialogView.findViewById<TextInputLayout>(R.id.tillFinancialAccount)
        val etAmount = dialogView.findViewById<TextInputEditText>(R.id.etAmount)
        // Mutable holders that the save listener reads when clicked, so picks made after it was
        // created still reach it.
        val selectedFinancialAccountId = Ref.ObjectRef<String>().apply { element = "" }
        val selectedBankAccountId = Ref.ObjectRef<String>().apply { element = "" }
        val symbol = myApp.currencySymbol
        txtOurFeesValue.text = "${symbol}0.00"
        txtTotalAmountValue.text = "${symbol}0.00"
        // The money watcher is added first, so it runs before the fee watcher on each change.
        etAmount.addTextChangedListener(MoneyTextWatcher1(etAmount))
        etAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Commas are stripped before parsing, so "1,250.50" becomes 1250.5. Text that does
                // not parse counts as 0.
                val amount = s.toString().replace(",", "").toFloatOrNull() ?: 0f
                val fee = calculateFee(merchantBusinesses, amount)
                txtOurFeesValue.text = "$symbol${MyApp.df.format(fee)}"
                // The total is the amount plus the fee, and both are shown with two decimals
                // through MyApp.df.
                txtTotalAmountValue.text = "$symbol${MyApp.df.format(amount + fee)}"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        spinnerBankAccount.setAdapter(BankAccountSpinnerAdapter(this, bankAccounts))
        // Stores the picked account's id, because the field's text is only its display form.
        spinnerBankAccount.setOnItemClickListener { parent, _, position, _ ->
            selectedBankAccountId.element = (parent.getItemAtPosition(position) as BankDetail).id
        }
        // The first active bank account is preselected, so a payee with one account needs no pick.
        if (bankAccounts.isNotEmpty()) {
            spinnerBankAccount.setText(bankAccounts[0].toString(), false)
            selectedBankAccountId.element = bankAccounts[0].id
        }
        // With no financial accounts the field is never made visible and its id stays empty, so
        // the save uses accountId.
        if (financialAccountList.isNotEmpty()) {
            tillFinancialAccount.visibility = View.VISIBLE
            spinnerFinancialAccount.setAdapter(FinancialAccountSpinnerAdapter(this, financialAccountList))
            spinnerFinancialAccount.setOnItemClickListener { parent, _, position, _ ->
                selectedFinancialAccountId.element = (parent.getItemAtPosition(position) as FinancialAccountModel).id.toNonNullString()
            }
            // Passing false as the filter flag shows the name without opening the suggestion list.
            spinnerFinancialAccount.setText(financialAccountList[0].toString(), false)
            selectedFinancialAccountId.element = financialAccountList[0].id.toNonNullString()
        }
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        dialog.window?.apply {
            // Full screen with a resizing soft input mode, so the keyboard shrinks the form
            // instead of covering it.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        // Only a successful transfer closes it. A failed one leaves the form open with its values
        // for another try.
        dialogFundTransfer = dialog
        dialogView.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        dialogView.findViewById<Button>(R.id.btnSave).setOnClickListener(
            FundTransferSaveClickListener(
                spinnerBankAccount, etAmount, dialogView.findViewById(R.id.etDescription),
                tillFinancialAccount, dialogView.findViewById(R.id.tilBankAccount),
                dialogView.findViewById(R.id.tilAmount), dialogView.findViewById(R.id.tilDescription),
                financialAccountList, selectedFinancialAccountId, this, selectedBankAccountId, accountId
            )
        )
        dialog.show()
    }

    /**
     * Posts a transfer from the financial account to the bank account; the amount is in pounds.
     */
    fun fundTransfer(bankAccountId: String, amount: String, description: String, accountId: String) {
        progressDialog.show()
        // The source financial account id goes into the path after the business's baas_id and
        // "/transfer/"; the payee's bank account goes in the body.
        AndroidNetworking.post(ApiEndPoints.BASS_FINANCIAL_ACCOUNT + merchantBusinesses.baas_id + "/transfer/" + accountId)
            .addBodyParameter("bank_account_id", bankAccountId)
            .addBodyParameter("description", description)
            .addBodyParameter("amount", amount)
            .build()
            .getAsObject(FinancialAccountBankModel::class.java, object : ParsedRequestListener<FinancialAccountBankModel> {
                override fun onResponse(response: FinancialAccountBankModel?) {
                    progressDialog.dismiss()
                    ToastUtils.makeToast(this@BassPayeeListActivity, "Fund transfer successful")
                    // Only a successful response closes the form.
                    dialogFundTransfer?.dismiss()
                }

                override fun onError(anError: ANError) {
                    showError(anError)
                }
            })
    }

    /**
     * The export period: "This week" (preselected) or a custom range picked from and to.
     */
    private fun showExportFilterSelection() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_export_filter)
        dialog.setCanceledOnTouchOutside(false)
        exportDialog = dialog
        // Hides the longer presets of the shared filter layout, so only This week and Custom
        // remain.
        for (id in intArrayOf(R.id.rdCurrentMonth, R.id.rdLastMonth, R.id.rdLast3Months, R.id.rdLast6Months))
            dialog.findViewById<View>(id).visibility = View.GONE
        dialog.findViewById<RadioButton>(R.id.rdThisWeek).isChecked = true
        val cvCalender = dialog.findViewById<CardView>(R.id.cvCalender)
        val fromDate = AtomicReference("")
        val toDate = AtomicReference("")
        // For example, on a Wednesday the 10th, From becomes Sunday the 7th and To becomes
        // Saturday the 13th, because both calendars use US weeks.
        val setThisWeek = {
            fromCalendar.time = Calendar.getInstance().time
            fromCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            toCalendar.time = Calendar.getInstance().time
            toCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
            fromDate.set(CommonFunctions.formatMiliToDesireFormat(fromCalendar.timeInMillis, "yyyy-MM-dd"))
            toDate.set(CommonFunctions.formatMiliToDesireFormat(toCalendar.timeInMillis, "yyyy-MM-dd"))
        }
        // Fills both dates before the dialog shows, so exporting straight away uses this week.
        setThisWeek()
        dialog.findViewById<RadioGroup>(R.id.rdTimePeriods).setOnCheckedChangeListener { _, checkedId ->
            // Custom keeps this week's range until a date is picked.
            cvCalender.visibility = if (checkedId == R.id.rdCustom) View.VISIBLE else View.GONE
            if (checkedId == R.id.rdThisWeek) setThisWeek()
        }
        // Taken once when the dialog opens; it is the pickers' starting day and their latest
        // allowed day.
        val today = Calendar.getInstance()
        // Both rows get the same listener class; the text view each one is given decides which end
        // it edits.
        dialog.findViewById<RelativeLayout>(R.id.llFromDate11).setOnClickListener(
            ExportRangeDateClickListener(this, today, fromDate, dialog.findViewById(R.id.tvFromDate), toDate)
        )
        dialog.findViewById<RelativeLayout>(R.id.llToDate11).setOnClickListener(
            ExportRangeDateClickListener(this, today, toDate, dialog.findViewById(R.id.tvToDate), fromDate)
        )
        // The dates are read when the button is clicked, so the latest pick or preset is used.
        dialog.findViewById<MaterialButton>(R.id.btnExportAsExcel).setOnClickListener { downloadReport(fromDate.get(), toDate.get(), "excel") }
        dialog.findViewById<MaterialButton>(R.id.btnExportAsPdf).setOnClickListener { downloadReport(fromDate.get(), toDate.get(), "pdf") }
        dialog.findViewById<ImageView>(R.id.img_close).setOnClickListener { dialog.dismiss() }
        val window = dialog.window!!
        val wlp = window.attributes
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        wlp.windowAnimations = R.style.DialogAnimation
        window.attributes = wlp
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Counts the period's transactions first, so an empty period shows a message instead of an
     * empty file.
     */
    private fun downloadReport(fromDate: String, toDate: String, format: String) {
        // Both the count request and the export URL below use the same range and the same business
        // id.
        progressDialog.show()
        val baasId = merchantBusinesses.baas_id
        AndroidNetworking.get(ApiEndPoints.BASS_TRANSACTIONS + baasId + "/count")
            .addQueryParameter("from_date", fromDate)
            .addQueryParameter("to_date", toDate)
            .addQueryParameter("business_id", merchantBusinesses.id)
            .build()
            .getAsObject(CaxTonTransactionListModel::class.java, object : ParsedRequestListener<CaxTonTransactionListModel> {
                override fun onResponse(response: CaxTonTransactionListModel) {
                    progressDialog.dismiss()
                    // A zero count, for example a week with no activity, leads to a message
                    // instead of an export.
                    if (response.no_of_transactions > 0) {
                        // Built by hand with both dates in yyyy-MM-dd, then opened through
                        // ACTION_VIEW.
                        val url = ApiEndPoints.BASS_TRANSACTIONS + baasId + "/export/?from_date=" + fromDate + "&to_date=" + toDate +
                                "&business_id=" + merchantBusinesses.id + "&format=" + format
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        exportDialog?.dismiss()
                    } else {
                        // The dialog stays open so another period can be chosen.
                        ToastUtils.makeLongToast(this@BassPayeeListActivity, "Transactions not found")
                    }
                }

                override fun onError(anError: ANError) {
                    showError(anError)
                }
            })
    }

    companion object {

        /**
         * A custom-range row of the export dialog: picks the day of the row's end (From or To,
         * told by its text view) up to today, shows it, and stores both ends as yyyy-MM-dd in the
         * row's reference and the other end's.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun pickExportRangeDate(
            activity: BassPayeeListActivity, today: Calendar, pickedDate: AtomicReference<*>,
            dateView: TextView, otherDate: AtomicReference<*>, view: View
        ) {
            // The text view's id tells which end is edited: tvFromDate means From, and any other
            // view means To.
            val isFrom = dateView.id == R.id.tvFromDate
            val picked = if (isFrom) activity.fromCalendar else activity.toCalendar
            val other = if (isFrom) activity.toCalendar else activity.fromCalendar
            val picker = DatePickerDialog(activity, { _, year, month, day ->
                picked.set(year, month, day)
                // The calendar keeps its time of day and takes DatePicker's zero-based month
                // unchanged. The row shows the day as dd/MM/yyyy, and both references get
                // yyyy-MM-dd.
                dateView.text = (if (isFrom) "From: " else "To: ") + CommonFunctions.formatMiliToDesireFormat(picked.timeInMillis, "dd/MM/yyyy")
                (pickedDate as AtomicReference<String>).set(CommonFunctions.formatMiliToDesireFormat(picked.timeInMillis, "yyyy-MM-dd"))
                (otherDate as AtomicReference<String>).set(CommonFunctions.formatMiliToDesireFormat(other.timeInMillis, "yyyy-MM-dd"))
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
            // Limits the picks to the range from minDate up to today. When only From is picked, To
            // keeps this week's Saturday or the last To that was picked.
            picker.datePicker.minDate = activity.minDate.timeInMillis
            picker.datePicker.maxDate = today.timeInMillis
            picker.show()
        }

        /**
         * The fund transfer's Save: checks every field at once (source account when there is a
         * choice, bank account, an amount above zero, description), then transfers from the picked
         * financial account, or accountId when none was picked.
         */
        @JvmStatic
        fun saveFundTransfer(
            bankAccountDropdown: AutoCompleteTextView, amountInput: TextInputEditText, descriptionInput: TextInputEditText,
            financialAccountLayout: TextInputLayout, bankAccountLayout: TextInputLayout, amountLayout: TextInputLayout,
            descriptionLayout: TextInputLayout, financialAccounts: List<*>, selectedFinancialAccountId: Ref.ObjectRef<*>,
            activity: BassPayeeListActivity, selectedBankAccountId: Ref.ObjectRef<*>, accountId: String, view: View
        ) {
            // The holder starts as an empty string and is only ever set to id strings, so this
            // cast holds.
            val financialAccountId = selectedFinancialAccountId.element as String
            // Commas are removed, so "1,250.00" is sent as "1250.00".
            val amount = amountInput.text.toString().trim().replace(",", "")
            val description = descriptionInput.text.toString().trim()
            // All errors are cleared first, so a field that has been corrected loses its old
            // message.
            financialAccountLayout.error = null
            bankAccountLayout.error = null
            amountLayout.error = null
            descriptionLayout.error = null
            // Every check runs, so all problem fields are flagged together instead of one at a
            // time.
            var isValid = true
            // A source is required only when there are accounts to choose from.
            if (financialAccounts.isNotEmpty() && financialAccountId.isEmpty()) {
                financialAccountLayout.error = "Please select a financial account"
                isValid = false
            }
            // Checks the field's text, not the stored selectedBankAccountId.
            if (bankAccountDropdown.text.toString().trim().isEmpty()) {
                bankAccountLayout.error = "Please select a bank account"
                isValid = false
            }
            if (amount.isEmpty()) {
                amountLayout.error = "Please enter amount"
                isValid = false
            } else if ((amount.toDoubleOrNull() ?: 0.0) <= 0) {
                amountLayout.error = "Enter a valid amount"
                isValid = false
            }
            if (description.isEmpty()) {
                descriptionLayout.error = "Please enter description"
                isValid = false
            }
            if (isValid) {
                // Uses accountId only when no financial account was picked.
                activity.fundTransfer(selectedBankAccountId.element as String, amount, description, financialAccountId.ifEmpty { accountId })
            }
        }
    }
}
