/*
 * Drives a banking screen. One request to the financial-account endpoint fills five sections:
 * financial accounts, payees, transactions, scheduled payments and bank accounts. Successful
 * deletes, transfers, scheduled payments and new payees then call that same load again. Dialogs
 * built on demand handle balances, payee details with normal and archived beneficiaries, adding
 * payees and bank accounts, fund transfers and scheduled payments. Each request goes through
 * AndroidNetworking and uses the same error rule: 401 or 403 logs the merchant out, and other
 * codes show a message. Several fields keep views of the most recently built dialog, so that
 * request callbacks can update that dialog after the request ends.
 */
package com.alrovik.partner1.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.lottie.LottieAnimationView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.androidnetworking.interfaces.ParsedRequestListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.alrovik.partner1.MyApp
import com.alrovik.partner1.R
import com.alrovik.partner1.activities.BassBeneficiaryListActivity
import com.alrovik.partner1.activities.BassPayeeListActivity
import com.alrovik.partner1.activities.BassSchedulePaymentListActivity
import com.alrovik.partner1.activities.BassTransctionListActivity
import com.alrovik.partner1.adapters.BankAccountSpinnerAdapter
import com.alrovik.partner1.adapters.BankAccountsAdapter
import com.alrovik.partner1.adapters.BassTransactionAdapter
import com.alrovik.partner1.adapters.FinancialAccountSpinnerAdapter
import com.alrovik.partner1.adapters.FinancialAccountsAdapter
import com.alrovik.partner1.adapters.MyPayeeSpinnerAdapter
import com.alrovik.partner1.adapters.MyPayessListAdapter
import com.alrovik.partner1.adapters.SchedulePaymentListAdapter
import com.alrovik.partner1.base.BaseFragment
import com.alrovik.partner1.common.Validators
import com.alrovik.partner1.interfaces.BassClickListener
import com.alrovik.partner1.interfaces.MoneyTextWatcher1
import com.alrovik.partner1.models.ApiError
import com.alrovik.partner1.models.BankDetail
import com.alrovik.partner1.models.CaxTonTransactionListModel
import com.alrovik.partner1.models.FeeCalculateModel
import com.alrovik.partner1.models.FinancialAccountBankModel
import com.alrovik.partner1.models.FinancialAccountModel
import com.alrovik.partner1.models.MerchantBusinesses
import com.alrovik.partner1.models.MyPayeModel
import com.alrovik.partner1.models.SchedulePaymentModel
import com.alrovik.partner1.models.WalletListModel
import com.alrovik.partner1.network.ApiEndPoints
import com.alrovik.partner1.utils.calculateFee
import com.alrovik.partner1.utils.showViewTransactions
import com.alrovik.partner1.utils.toNonNullString
import com.alrovik.partner1.utils.ToastUtils

import java.util.Calendar
import java.util.Locale
import java.util.Objects

import me.relex.circleindicator.CircleIndicator2

import org.json.JSONObject

/**
 * Fragment that owns the screen's lists and all of its dialogs. The adapters are created once in
 * initViews, and later requests replace their contents through notifyList. Each dialog is built
 * fresh every time it opens. Fields that point into a dialog are overwritten by the next dialog of
 * the same kind, so callbacks always act on the newest one.
 */
class BASSBanking : BaseFragment() {

    private lateinit var cardBankAccount: CardView
    private lateinit var txtAddPayee: TextView
    private lateinit var bankAccountsAdapter: BankAccountsAdapter
    private lateinit var rvBankAccountNumber: RecyclerView
    /**
     * Adapter for the beneficiary list inside the payee details dialog. It is rebuilt on every
     * showPayeeDetails call and stays null until the first one, so filterList reaches it through
     * safe calls.
     */
    private var payeeBankAdapter: BankAccountsAdapter? = null
    private lateinit var myPayessListAdapter: MyPayessListAdapter
    private lateinit var rvMyPayess: RecyclerView
    private lateinit var txtViewAllTransactions: TextView
    private lateinit var txtViewAllBeneficiary: TextView
    private lateinit var cardTransactions: CardView
    /**
     * Nullable, and every access uses a safe call. Both response paths of fetchBankAccounts clear
     * its spinner.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private lateinit var bassTransactionAdapter: BassTransactionAdapter
    private lateinit var rvTransactions: RecyclerView
    private lateinit var cardViewTransactions: CardView
    private lateinit var txtNoData: TextView
    private lateinit var cardPayee: CardView
    /**
     * Empty-state text inside the payee details dialog. filterList sets its message to say whether
     * the normal or the archived tab is empty.
     */
    private var txtNoDataPayeeView: TextView? = null
    private lateinit var txtViewAllPayee: TextView
    private lateinit var indicator: CircleIndicator2
    private lateinit var financialAccountsAdapter: FinancialAccountsAdapter
    private lateinit var cardFinancialAccounts: CardView
    /**
     * Points at the list in the payee details dialog opened last. filterList hides it when the
     * selected tab has nothing to show.
     */
    private var rvBeneficairesList: RecyclerView? = null
    private lateinit var rvFinancialAccounts: RecyclerView
    private lateinit var schedulePaymentListAdapter: SchedulePaymentListAdapter
    private lateinit var cardSchedulePayments: CardView
    private lateinit var rvSchedulePayments: RecyclerView
    private lateinit var txtAddSchedulePayments: TextView
    private lateinit var txtNoDataSchedulePayments: TextView
    private lateinit var txtViewAllSchedulePayments: TextView
    private lateinit var txtAddBankAccount: TextView

    /**
     * Form section for the first stage of the add-payee dialog. Its visibility decides whether
     * Save creates a payee or adds bank details, and addRecipientsApi hides it once a payee is
     * created.
     */
    private var constAddPayee: ConstraintLayout? = null

    /**
     * Kept so that fundTransfer can close the dialog from its success callback, after the request
     * has finished.
     */
    private var dialogFundTransfer: Dialog? = null
    /**
     * Kept so that schedulePaymentApiCall can close the schedule dialog once the server accepts
     * the payment.
     */
    private var dialogScheduleTransfer: Dialog? = null
    private lateinit var constMain: ConstraintLayout
    /**
     * The fund transfer and schedule payment dialogs both overwrite this field and the two fields
     * below it, so feeCalculate updates whichever of those dialogs was built last.
     */
    private var tvFeesWarning: TextView? = null
    private var tillFess: TextInputLayout? = null
    private var etFess: TextInputEditText? = null
    /**
     * Business record from the last successful fetchBankAccounts, which also stores it in
     * preferences. The fund transfer amount watcher needs it to compute fees; while it is null the
     * fee and total stay at 0.00.
     */
    private var bassBusiness: MerchantBusinesses? = null
    private var viewBalanceDialog: AlertDialog? = null
    /**
     * Dialog from showBankDetailsDialog. addBankAccountAPi dismisses it on success, together with
     * addPayeeDialog, because either dialog may have started the request.
     */
    private var addBankAccountDialog: AlertDialog? = null
    /**
     * Add-payee dialog, kept so that a bank account added in its second stage closes it.
     */
    private var addPayeeDialog: Dialog? = null
    /**
     * Title of the add-payee dialog. addRecipientsApi changes it when the dialog moves from payee
     * details to bank details.
     */
    private var txtTitle: TextView? = null
    private var llBankDetails: LinearLayout? = null
    /**
     * The two tabs of the payee details dialog. setSelected marks exactly one of them as selected,
     * and filterList reads the archived tab's state to pick a list.
     */
    private var tvArchived: TextView? = null
    private var tvNormal: TextView? = null
    /**
     * Non-archived bank accounts of the payee shown last. It is refilled from scratch by
     * showPayeeDetails and by notifyPayeeBankAccountsList.
     */
    var normalList = ArrayList<BankDetail>()
    /**
     * Archived bank accounts of the same payee, split from bank_accounts on the archived flag at
     * the same moment as normalList.
     */
    var archiavedList = ArrayList<BankDetail>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_b_a_s_s_banking, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(view: View) {
        // Runs the base setup first, then binds views, builds every adapter and starts the first
        // load. The adapters must exist before fetchBankAccounts returns, because its callback
        // fills them.
        super.initViews(view)
        swipeRefreshLayout = requireView().findViewById(R.id.swipeRefreshLayout)
        indicator = requireView().findViewById(R.id.indicator)
        cardBankAccount = requireView().findViewById(R.id.cardBankAccount)
        cardTransactions = requireView().findViewById(R.id.cardTransactions)
        cardPayee = requireView().findViewById(R.id.cardPayee)
        cardFinancialAccounts = requireView().findViewById(R.id.cardFinancialAccounts)
        cardSchedulePayments = requireView().findViewById(R.id.cardSchedulePayments)
        rvFinancialAccounts = requireView().findViewById(R.id.rvFinancialAccounts)
        rvBankAccountNumber = requireView().findViewById(R.id.rvBankAccountNumber)
        rvSchedulePayments = requireView().findViewById(R.id.rvSchedulePayments)
        rvMyPayess = requireView().findViewById(R.id.rvPayee)
        rvTransactions = requireView().findViewById(R.id.rvTransactions)

        cardViewTransactions = requireView().findViewById(R.id.cardViewTransactions)
        // The whole transactions card and its "view all" link open the same transaction list
        // screen.
        cardViewTransactions.setOnClickListener {
            startActivity(Intent(requireContext(), BassTransctionListActivity::class.java))
        }
        txtAddPayee = requireView().findViewById(R.id.txtAddPayee)
        txtNoData = requireView().findViewById(R.id.txtNoData)
        txtViewAllTransactions = requireView().findViewById(R.id.txtViewAllTransactions)
        txtViewAllBeneficiary = requireView().findViewById(R.id.txtViewAllBeneficiary)
        txtViewAllPayee = requireView().findViewById(R.id.txtViewAllPayee)
        txtAddSchedulePayments = requireView().findViewById(R.id.txtAddSchedulePayments)
        txtNoDataSchedulePayments = requireView().findViewById(R.id.txtNoDataSchedulePayments)
        txtViewAllSchedulePayments = requireView().findViewById(R.id.txtViewAllSchedulePayments)
        txtAddBankAccount = requireView().findViewById(R.id.txtAddBankAccount)

        constMain = requireView().findViewById(R.id.constMain)

        // Builds the add-payee dialog, which creates the payee first and collects bank details
        // second.
        txtAddPayee.setOnClickListener {
            showPayeeDialog(requireContext())
        }

        // Passes an empty account id with the schedule flag set. The schedule dialog then picks
        // the source from its own list of financial accounts, not from this id.
        txtAddSchedulePayments.setOnClickListener {
            fetchTransferBankAccounts("", true)
        }

        txtViewAllBeneficiary.setOnClickListener {
            startActivity(Intent(requireContext(), BassBeneficiaryListActivity::class.java))
        }
        txtViewAllPayee.setOnClickListener {
            val intent = Intent(requireContext(), BassPayeeListActivity::class.java)
            // Serialises the adapter's current financial accounts with Gson and passes them as the
            // "account_list" extra, so the payee list screen can offer the same source accounts.
            intent.putExtra("account_list", Gson().toJson(financialAccountsAdapter.currentList))
            startActivity(intent)
        }
        txtViewAllTransactions.setOnClickListener {
            startActivity(Intent(requireContext(), BassTransctionListActivity::class.java))
        }
        txtViewAllSchedulePayments.setOnClickListener {
            startActivity(Intent(requireContext(), BassSchedulePaymentListActivity::class.java))
        }
        txtAddBankAccount.setOnClickListener {
            showBankDetailsDialog(requireContext())
        }
        // Item clicks are ignored. The fund transfer and view balance actions both set
        // businessNameForViewBalance before starting their requests.
        financialAccountsAdapter = FinancialAccountsAdapter(ArrayList(), object : BassClickListener {
            override fun onItemClick(position: Int, data: FinancialAccountModel?) {}

            override fun onFundTransferItemClick(position: Int, data: FinancialAccountModel?) {
                // Fund transfer from an account card first loads the business's bank accounts.
                // fetchTransferBankAccounts then opens the transfer dialog with this card's id as
                // the source and no source picker.
                businessNameForViewBalance = data?.metadata?.nickname.toNonNullString()
                fetchTransferBankAccounts(data?.id.toNonNullString(), false)
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onViewBalanceItemClick(
                position: Int, data: FinancialAccountModel?,
            ) {
                // The cast and the id!! below both need a non-null account with a non-null id,
                // otherwise they throw.
                data as FinancialAccountModel
                // A blank nickname leaves the title without one.
                businessNameForViewBalance = ""
                // The nickname is used only when it is non-empty. For example, a nickname "Ops"
                // gives the title "View Balance (Ops)", while a blank one gives "View Balance ()".
                data.metadata?.let {
                    if (!Validators.isNullOrEmpty(it.nickname)) {
                        businessNameForViewBalance = it.nickname!!
                    }
                }

                // The balance request builds its dialog from the JSON it gets back, and that
                // dialog reads businessNameForViewBalance set above.
                viewFinancialAccountsBalance(data.id!!)
            }
        })
        // Account cards scroll sideways. fetchBankAccounts later adds page snapping and the dot
        // indicator.
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvFinancialAccounts.layoutManager = layoutManager
        rvFinancialAccounts.adapter = financialAccountsAdapter
        // Bank account rows on the main screen have no click action.
        bankAccountsAdapter = BankAccountsAdapter(ArrayList()) { _, _ ->

        }
        val llm = LinearLayoutManager(requireActivity())
        rvBankAccountNumber.layoutManager = llm
        rvBankAccountNumber.adapter = bankAccountsAdapter
        myPayessListAdapter = MyPayessListAdapter(ArrayList(), { position, data ->
            data as MyPayeModel
            showPayeeDetails(data, requireContext())
        }, { position, data ->
            data as MyPayeModel
            // The source account is fixed here only when the business has exactly one financial
            // account. With two or more, the id is "" and the dialog uses its preselected or
            // picked account.
            val accountId =
                if (financialAccountsAdapter.currentList.size == 1) financialAccountsAdapter.currentList[0].id.toNonNullString() else ""
            // Only non-archived bank accounts of the payee are offered as destinations. Passing
            // the full account list turns on the dialog's source picker.
            showFundTransferDialog(
                accountId,
                data.bank_accounts?.filter { !it.archived } ?: ArrayList(), financialAccountsAdapter.currentList
            )
        }, { position, data ->
            deleteConfirmationDialog(data as MyPayeModel)
        })
        val lm = LinearLayoutManager(requireActivity())
        rvMyPayess.layoutManager = lm
        rvMyPayess.adapter = myPayessListAdapter
        // Tapping a transaction shows its details. The baas_id!! requires the merchant business to
        // have that id.
        bassTransactionAdapter =
            BassTransactionAdapter(ArrayList<CaxTonTransactionListModel>()) { position, data ->
                data as CaxTonTransactionListModel
                showViewTransactions(
                    data, requireContext(), merchantBusiness.baas_id!!
                )
            }
        val llmTransaction = LinearLayoutManager(requireActivity())
        rvTransactions.layoutManager = llmTransaction
        rvTransactions.adapter = bassTransactionAdapter


        // Tapping a scheduled payment row does nothing. Only the delete action opens a dialog,
        // which asks for confirmation first.
        schedulePaymentListAdapter = SchedulePaymentListAdapter(ArrayList(), { position, data ->

        }, { position, data ->
            deleteSchedulePaymentDialog(data as SchedulePaymentModel)
        })
        val llmSchedulePayment = LinearLayoutManager(requireActivity())
        rvSchedulePayments.layoutManager = llmSchedulePayment
        rvSchedulePayments.adapter = schedulePaymentListAdapter

        // Pull-to-refresh repeats the full load. Both the success and error callbacks stop the
        // spinner.
        swipeRefreshLayout?.setOnRefreshListener {
            fetchBankAccounts()
        }
        // First load of the screen. constMain is made visible only when this succeeds.
        fetchBankAccounts()
    }

    /**
     * Name shown in the balance dialog title. It is written just before
     * viewFinancialAccountsBalance runs and read when the dialog is built.
     */
    var businessNameForViewBalance: String = ""

    /**
     * Shows a payee's contact details and bank accounts in full-screen tabs for normal and
     * archived. Tapping an account starts verification, which reloads this payee and refreshes the
     * open tabs through the shared fields. The dialog cannot be closed by touching outside it,
     * only with the close icon.
     */
    fun showPayeeDetails(myPayee: MyPayeModel, context: Context) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_view_payee)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        val lp = window!!.attributes
        // These go into fields, not local values, so that filterList can update this dialog after
        // a verification or a new bank account comes back.
        rvBeneficairesList = dialog.findViewById(R.id.rvBeneficairesList)
        val txtFundTransfer = dialog.findViewById<TextView>(R.id.txtFundTransfer)
        tvNormal = dialog.findViewById<TextView>(R.id.tv_normal)
        tvArchived = dialog.findViewById<TextView>(R.id.tv_archived)
        txtNoDataPayeeView = dialog.findViewById(R.id.txtNoData)
        val txtAttachBeneficiary = dialog.findViewById<TextView>(R.id.txtAttachBeneficiary)
        val txtPayeeMobileValue = dialog.findViewById<TextView>(R.id.txtPayeeMobileValue)
        val txtPayeeMobile = dialog.findViewById<TextView>(R.id.txtPayeeMobile)
        val txtPayeeNameValue = dialog.findViewById<TextView>(R.id.txtPayeeNameValue)
        val txtPayeeEmailValue = dialog.findViewById<TextView>(R.id.txtPayeeEmailValue)
        val img_cross = dialog.findViewById<ImageView>(R.id.img_close)

        img_cross.setOnClickListener {
            dialog.dismiss()
        }
        // Both lists are cleared before refilling, so a payee opened earlier leaves no accounts
        // behind. A null bank_accounts gives two empty lists.
        normalList.clear()
        archiavedList.clear()
        normalList.addAll(myPayee.bank_accounts?.filter { !it.archived } ?: ArrayList())
        archiavedList.addAll(myPayee.bank_accounts?.filter { it.archived } ?: ArrayList())

        // The flag is true here, so filterList is not called. The adapter below already starts
        // with normalList, and the empty-state views keep their layout defaults.
        setSelected(tvNormal!!, true)
        // Tapping a beneficiary asks the server to verify it. The payee id goes along so that
        // fetchPayeeById can reload this payee afterwards.
        payeeBankAdapter = BankAccountsAdapter(
            normalList,
        ) { _, data ->
            val bankDetail = data as BankDetail
            callBeneficiariesVerifyApi(bankDetail.id, myPayee.id.toNonNullString())
        }

        // Tapping a tab passes false, so the list is filtered and the empty-state text updated for
        // that tab.
        this.tvNormal!!.setOnClickListener {
            setSelected(tvNormal!!, false)
        }

        this.tvArchived!!.setOnClickListener {
            setSelected(tvArchived!!, false)
        }



        // Opens the add-bank-account dialog for this payee. A non-empty id hides the payee picker
        // and becomes both the recipient and the payee to reload.
        txtAttachBeneficiary.setOnClickListener {
            showBankDetailsDialog(requireContext(), myPayee.id.toNonNullString())
        }
        txtFundTransfer.setOnClickListener {
            // Same source rule as the payee list's transfer action. An id is fixed only for a
            // single financial account.
            val accountId =
                if (financialAccountsAdapter.currentList.size == 1) financialAccountsAdapter.currentList[0].id.toNonNullString() else ""
            showFundTransferDialog(
                accountId,
                myPayee.bank_accounts?.filter { !it.archived } ?: ArrayList(), financialAccountsAdapter.currentList
            )
        }
        rvBeneficairesList?.adapter = payeeBankAdapter
        txtPayeeMobileValue.text = myPayee.phone.toNonNullString()
        txtPayeeEmailValue.text = myPayee.contact_email.toNonNullString()
        txtPayeeNameValue.text = myPayee.display_name.toNonNullString()
        // The mobile row is shown only when the phone number is non-empty. Otherwise it keeps the
        // visibility set in the layout.
        if (myPayee.phone.toNonNullString() != "") {
            txtPayeeMobileValue.visibility = TextView.VISIBLE
            txtPayeeMobile.visibility = TextView.VISIBLE
        }
        window.setGravity(Gravity.CENTER)
        // Full-screen size, centred, with the dialog animation style. The transparent background
        // lets the layout draw its own shape.
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.CENTER
        lp.windowAnimations = R.style.DialogAnimation
        window.setAttributes(lp)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Marks exactly one tab as selected by comparing each tab with the view passed in. filterList
     * runs only when isFromFirstTime is false, and a screen reader hears the tab's text followed
     * by "selected".
     */
    private fun setSelected(selected: TextView, isFromFirstTime: Boolean) {
        tvNormal?.isSelected = selected == tvNormal
        tvArchived?.isSelected = selected == tvArchived

        if (!isFromFirstTime) {
            filterList()
        }

        selected.announceForAccessibility("${selected.text} selected")
    }

    /**
     * Shows the list for the selected tab. Empty-state text replaces the list when that list has
     * no items. Any tab other than the archived one shows normalList.
     */
    private fun filterList() {
        // tvArchived!! throws when no payee details dialog has been opened yet, for example when a
        // bank account is added from the main screen. The catch prints the exception and leaves
        // the screen as it is.
        try {
            if (tvArchived!!.isSelected) {
                this.payeeBankAdapter?.notifyList(archiavedList)


                if (archiavedList.isEmpty()) {
                    txtNoDataPayeeView?.visibility = View.VISIBLE
                    txtNoDataPayeeView?.setText("No archived beneficiaries found")
                    rvBeneficairesList?.visibility = View.GONE
                } else {
                    txtNoDataPayeeView?.visibility = View.GONE
                    rvBeneficairesList?.visibility = View.VISIBLE
                }
            } else {
                this.payeeBankAdapter?.notifyList(normalList)


                if (normalList.isEmpty()) {
                    txtNoDataPayeeView?.visibility = View.VISIBLE
                    txtNoDataPayeeView?.setText("No beneficiaries found")
                    rvBeneficairesList?.visibility = View.GONE
                } else {
                    txtNoDataPayeeView?.visibility = View.GONE
                    rvBeneficairesList?.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called by fetchPayeeById with fresh payee data. It splits the accounts again by their
     * archived flag and redraws the tab that is currently selected.
     */
    private fun notifyPayeeBankAccountsList(myPayee: MyPayeModel) {
        normalList.clear()
        archiavedList.clear()
        normalList.addAll(myPayee.bank_accounts?.filter { !it.archived } ?: ArrayList())
        archiavedList.addAll(myPayee.bank_accounts?.filter { it.archived } ?: ArrayList())
        filterList()

    }

    /**
     * Asks for confirmation before deleting a payee, reusing the logout layout with its animation
     * and title hidden. The dialog cannot be cancelled, so only the two buttons close it.
     */
    private fun deleteConfirmationDialog(myPayeModel: MyPayeModel) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        val dialogBuilder = builder.create()
        // requireNonNull throws at once if the new dialog has no window, instead of failing later.
        // The transparent background lets the inflated layout supply its own shape.
        Objects.requireNonNull(dialogBuilder.window)!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing a null parent means the dialog supplies the layout parameters once the view is
        // set.
        val dialogView = inflater.inflate(R.layout.dialog_logout, null)
        val animation_view = dialogView.findViewById<LottieAnimationView>(R.id.animation_view)
        animation_view.visibility = View.GONE
        val txtTitle = dialogView.findViewById<TextView>(R.id.tvInfo1)
        val tvInfo = dialogView.findViewById<TextView>(R.id.tvInfo)
        txtTitle.visibility = View.INVISIBLE
        tvInfo.setText("Are you sure you want to delete?")
        val btnNo = dialogView.findViewById<TextView>(R.id.tvCancel)
        val btnYes = dialogView.findViewById<TextView>(R.id.tvConfirm)
        // The dialog closes right after the request starts. Its result appears as a reloaded list
        // or an error message.
        btnYes.setOnClickListener {
            deletePayeeApiCall(myPayeModel)
            dialogBuilder.dismiss()
        }
        btnNo.setOnClickListener { dialogBuilder.dismiss() }
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(false)
        dialogBuilder.show()

    }

    /**
     * Same confirmation flow as payee deletion, but Yes deletes the scheduled payment.
     */
    private fun deleteSchedulePaymentDialog(obj: SchedulePaymentModel) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        val dialogBuilder = builder.create()
        Objects.requireNonNull(dialogBuilder.window)!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_logout, null)
        val animation_view = dialogView.findViewById<LottieAnimationView>(R.id.animation_view)
        animation_view.visibility = View.GONE
        val txtTitle = dialogView.findViewById<TextView>(R.id.tvInfo1)
        val tvInfo = dialogView.findViewById<TextView>(R.id.tvInfo)
        txtTitle.visibility = View.INVISIBLE
        tvInfo.setText("Are you sure you want to delete?")
        val btnNo = dialogView.findViewById<TextView>(R.id.tvCancel)
        val btnYes = dialogView.findViewById<TextView>(R.id.tvConfirm)
        btnYes.setOnClickListener {
            deleteBassSchedulePaymentApiCall(obj)
            dialogBuilder.dismiss()
        }
        btnNo.setOnClickListener { dialogBuilder.dismiss() }
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(false)
        dialogBuilder.show()

    }

    /**
     * Sends a DELETE to the scheduled-payment endpoint with the payment id added. The parsed body
     * is ignored, and success reloads the whole screen so the payment drops out of the list.
     */
    private fun deleteBassSchedulePaymentApiCall(bassPayment: SchedulePaymentModel) {
        try {
            progressDialog.show()
            var url = ApiEndPoints.BASS_SCHEDULE_PAYMENT + bassPayment.id
            Log.e("wallet_id", "wallet_id " + url)
            // getAsObject runs the request off the main thread. Both callbacks close the progress
            // dialog that was opened before it.
            AndroidNetworking.delete(url).build()
                .getAsObject(WalletListModel::class.java, object : ParsedRequestListener<WalletListModel> {
                    override fun onResponse(response: WalletListModel?) {
                        try {
                            progressDialog.dismiss()
                            // A full reload, not a local removal, keeps every section in line with
                            // the server.
                            fetchBankAccounts()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(anError: ANError) {
                        try {
                            progressDialog.dismiss()
                            // 401 and 403 clear the merchant and user sessions from preferences
                            // and show "Session expired". Every request in this fragment follows
                            // this rule.
                            when (anError.errorCode) {
                                401, 403 -> {
                                    myApp.myPreferences.logoutMerchant()
                                    myApp.myPreferences.logout()
                                    ToastUtils.makeLongToast(
                                        requireActivity(), "Session expired"
                                    )
                                }

                                else -> {
                                    // For codes above 200 the error body is parsed as ApiError. If
                                    // that gives no message, "Something went wrong!!" is shown.
                                    // Codes of 200 or below always get that generic text.
                                    if (anError.errorCode > 200) {
                                        val apiError = anError.getErrorAsObject(
                                            ApiError::class.java
                                        )
                                        Log.e("onError", "onError " + anError.message)
                                        ToastUtils.makeSnackToast(
                                            requireActivity(), apiError?.message ?: "Something went wrong!!"
                                        )
                                    } else {
                                        ToastUtils.makeSnackToast(
                                            requireActivity(), "Something went wrong!!"
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes a payee with a DELETE to the recipients endpoint plus the payee id. Success reloads
     * the screen, the same way schedule deletion does.
     */
    private fun deletePayeeApiCall(myPayeModel: MyPayeModel) {
        try {
            progressDialog.show()
            var url = ApiEndPoints.BAAS_RECIPIENTS + myPayeModel.id
            Log.e("wallet_id", "wallet_id " + url)
            AndroidNetworking.delete(url).build()
                .getAsObject(WalletListModel::class.java, object : ParsedRequestListener<WalletListModel> {
                    override fun onResponse(response: WalletListModel?) {
                        try {
                            progressDialog.dismiss()
                            // Reloading also refreshes the payee list that the add-bank-account
                            // spinner and the transfer dialogs read from.
                            fetchBankAccounts()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(anError: ANError) {
                        try {
                            progressDialog.dismiss()
                            when (anError.errorCode) {
                                401, 403 -> {
                                    myApp.myPreferences.logoutMerchant()
                                    myApp.myPreferences.logout()
                                    ToastUtils.makeLongToast(
                                        requireActivity(), "Session expired"
                                    )
                                }

                                else -> {
                                    if (anError.errorCode > 200) {
                                        val apiError = anError.getErrorAsObject(
                                            ApiError::class.java
                                        )
                                        Log.e("onError", "onError " + anError.message)
                                        ToastUtils.makeSnackToast(
                                            requireActivity(), apiError?.message ?: "Something went wrong!!"
                                        )
                                    } else {
                                        ToastUtils.makeSnackToast(
                                            requireActivity(), "Something went wrong!!"
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Main load, filtered by the merchant's business id. One response object fills every section.
     * The method runs on start, on pull-to-refresh and after every successful change.
     */
    private fun fetchBankAccounts() {
        try {
            progressDialog.show()
            var url = ApiEndPoints.BASS_FINANCIAL_ACCOUNT
            Log.e("urlurlurlurl", "urlurl " + url)
            // The id comes from the stored merchant business at call time, so it follows any
            // change made to preferences.
            AndroidNetworking.get(url).addQueryParameter(
                "business_id", myApp.myPreferences.merchantBusinesses.baas_id
            ).build()
                .getAsObject(FinancialAccountBankModel::class.java, object : ParsedRequestListener<FinancialAccountBankModel> {
                    override fun onResponse(response: FinancialAccountBankModel?) {
                        try {
                            // Stores the business in preferences whenever the response contains
                            // one. The fee watcher in the fund transfer dialog also reads it from
                            // this field.
                            bassBusiness = response?.business
                            bassBusiness?.let {
                                myApp.myPreferences.saveBassBusiness(it)
                            }
                            var loggedInMerchant = myApp.myPreferences.loggedInMerchant
                            swipeRefreshLayout?.isRefreshing = false
                            response?.financial_accounts?.let {
                                financialAccountsAdapter.notifyList(it)
                                // The dot indicator appears only for two or more accounts. A
                                // single account, or none, hides it.
                                if (it.size > 1) {
                                    indicator.visibility = View.VISIBLE
                                } else {
                                    indicator.visibility = View.GONE
                                }

                                // PagerSnapHelper sets the RecyclerView's fling listener, and
                                // attaching a second snap helper throws. The null check therefore
                                // wires snapping, the indicator and its data observer only on the
                                // first load, not on every refresh.
                                if (rvFinancialAccounts.onFlingListener == null) {

                                    val snapHelper = PagerSnapHelper()
                                    snapHelper.attachToRecyclerView(rvFinancialAccounts)
                                    indicator.attachToRecyclerView(rvFinancialAccounts, snapHelper)
                                    financialAccountsAdapter.registerAdapterDataObserver(indicator.adapterDataObserver)
                                }
                            }
                            // The accounts card is shown only when the response lists at least one
                            // account. This branch has no else.
                            if (response?.financial_accounts.isNullOrEmpty().not()) {
                                cardFinancialAccounts.visibility = View.VISIBLE
                            }

                            // The payee card always shows. Its content switches between the list
                            // with "view all" and the empty-state text, depending on whether there
                            // are any recipients.
                            cardPayee.visibility = View.VISIBLE
                            response?.recipients?.let {
                                myPayessListAdapter.notifyList(it)
                            }

                            // A null list and an empty list both count as no payees here.
                            if (response?.recipients.isNullOrEmpty().not()) {
                                txtNoData.visibility = View.GONE
                                rvMyPayess.visibility = View.VISIBLE
                                txtViewAllPayee.visibility = View.VISIBLE
                            } else {
                                txtViewAllPayee.visibility = View.GONE
                                txtNoData.visibility = View.VISIBLE
                                rvMyPayess.visibility = View.GONE
                            }
                            response?.transactions?.let {
                                bassTransactionAdapter.notifyList(it)
                            }

                            if (response?.transactions.isNullOrEmpty().not()) {
                                cardTransactions.visibility = View.VISIBLE
                            }

                            response?.payout_requests?.let {
                                schedulePaymentListAdapter.notifyList(it)
                            }
                            // The scheduled payments card is always visible. Like payees, it
                            // switches between the list and its own empty-state text.
                            cardSchedulePayments.visibility = View.VISIBLE

                            if (response?.payout_requests.isNullOrEmpty().not()) {
                                txtNoDataSchedulePayments.visibility = View.GONE
                                rvSchedulePayments.visibility = View.VISIBLE
                                txtViewAllSchedulePayments.visibility = View.VISIBLE
                            } else {
                                txtViewAllSchedulePayments.visibility = View.GONE
                                txtNoDataSchedulePayments.visibility = View.VISIBLE
                                rvSchedulePayments.visibility = View.GONE
                            }

                            Log.e("bank_accounts", "bank_accounts " + Gson().toJson(response?.bank_accounts))
                            response?.bank_accounts?.let {
                                bankAccountsAdapter.notifyList(it)
                            }
                            // The main content is revealed only after a successful parse. A failed
                            // first load leaves it hidden and shows only the error.
                            constMain.visibility = View.VISIBLE
                            progressDialog.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(anError: ANError) {
                        try {
                            // The refresh spinner is stopped before the error is handled, so a
                            // failed pull-to-refresh does not keep spinning.
                            swipeRefreshLayout?.isRefreshing = false
                            progressDialog.dismiss()
                            when (anError.errorCode) {
                                401, 403 -> {
                                    myApp.myPreferences.logoutMerchant()
                                    myApp.myPreferences.logout()
                                    ToastUtils.makeLongToast(
                                        requireActivity(), "Session expired"
                                    )
                                }

                                else -> {
                                    if (anError.errorCode > 200) {
                                        val apiError = anError.getErrorAsObject(
                                            ApiError::class.java
                                        )
                                        Log.e("onError", "onError " + anError.message)
                                        // In this handler a code above 200 shows a message only
                                        // when the error body parses into ApiError. Otherwise
                                        // nothing is shown.
                                        apiError?.let {
                                            ToastUtils.makeSnackToast(
                                                requireActivity(), it.message
                                            )
                                        }
                                    } else {
                                        ToastUtils.makeSnackToast(
                                            requireActivity(), "Something went wrong!!"
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads one account's balance as raw JSON, from a URL built from the business id and the
     * account id. It formats three totals and shows them in a dialog. A missing part of the nested
     * structure leaves that total at "0.00".
     */
    private fun viewFinancialAccountsBalance(accountId: String) {
        try {
            progressDialog.show()
            // The URL is the balance base, then the business id, "/balance/", and the account id.
            var url =
                ApiEndPoints.FETCH_BALANCE_BAAS + myApp.myPreferences.merchantBusinesses.baas_id + "/balance/" + accountId
            Log.e("urlurlurlurl", "urlurl " + url)
            AndroidNetworking.get(url).build()
                .getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject?) {
                        try {
                            constMain.visibility = View.VISIBLE
                            progressDialog.dismiss()
                            // If the response has no nested financial-account object, all three
                            // totals keep their default of "0.00".
                            val stripeFinancialAccount: JSONObject? = response?.let {
                                if (it.has("stripe_financial_account"))
                                    response.getJSONObject("stripe_financial_account") else null
                            }

                            // Defaults that are shown when a key is missing, so the dialog always
                            // has three values.
                            var availableBalance = "0.00"
                            var inboundPendingBalance = "0.00"
                            var outboundPendingBalance = "0.00"

                            stripeFinancialAccount?.let { it ->
                                if (it.has("balance")) {
                                    val balance = it.getJSONObject("balance")

                                    if (balance.has("available")) {
                                        val available = balance.getJSONObject("available")
                                        if (available != null && available.has("gbp")) {
                                            val gbp = available.getJSONObject("gbp")
                                            val value = gbp.getDouble("value")
                                            // A positive value is divided by 100 and shown with
                                            // two decimals, so 12345 gives "123.45". Zero or a
                                            // negative value gives "0.00". The inbound and
                                            // outbound totals below follow the same rule.
                                            availableBalance = String.format("%.2f", if (value > 0) value / 100 else 0.00)
                                        }
                                    }

                                    if (balance.has("inbound_pending")) {
                                        val inboundPending = balance.getJSONObject("inbound_pending")
                                        if (inboundPending != null && inboundPending.has("gbp")) {
                                            val gbp = inboundPending.getJSONObject("gbp")
                                            val value = gbp.getDouble("value")
                                            inboundPendingBalance = String.format("%.2f", if (value > 0) value / 100 else 0.00)
                                        }
                                    }

                                    if (balance.has("outbound_pending")) {
                                        val outboundPending = balance.getJSONObject("outbound_pending")
                                        if (outboundPending != null && outboundPending.has("gbp")) {
                                            val gbp = outboundPending.getJSONObject("gbp")
                                            val value = gbp.getDouble("value")
                                            outboundPendingBalance = String.format("%.2f", if (value > 0) value / 100 else 0.00)
                                        }
                                    }
                                }
                            }

                            // The dialog opens for any non-null response, even when none of the
                            // balance keys were present.
                            response?.let {
                                showViewBalanceDialog(
                                    availableBalance, inboundPendingBalance, outboundPendingBalance
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(anError: ANError) {
                        try {
                            progressDialog.dismiss()
                            when (anError.errorCode) {
                                401, 403 -> {
                                    myApp.myPreferences.logoutMerchant()
                                    myApp.myPreferences.logout()
                                    ToastUtils.makeLongToast(
                                        requireActivity(), "Session expired"
                                    )
                                }

                                else -> {
                                    if (anError.errorCode > 200) {
                                        val apiError = anError.getErrorAsObject(
                                            ApiError::class.java
                                        )
                                        Log.e("onError", "onError " + anError.message)
                                        apiError?.let {
                                            ToastUtils.makeSnackToast(
                                                requireActivity(), it.message
                                            )
                                        }
                                    } else {
                                        ToastUtils.makeSnackToast(
                                            requireActivity(), "Something went wrong!!"
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds a bank account to a payee. With selectedPayeeId given, the payee picker is hidden and
     * that payee is used. Otherwise the user must pick one from the payees currently loaded on the
     * screen.
     */
    fun showBankDetailsDialog(context: Context, selectedPayeeId: String = "") {
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_bank_details, null)
        val builder = AlertDialog.Builder(context).setView(dialogView).setCancelable(false)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Stored so that addBankAccountAPi can close this dialog when the account is saved.
        addBankAccountDialog = dialog

        val tilBankAccount = dialogView.findViewById<TextInputLayout>(R.id.tilBankAccount)
        val spinnerBankAccount = dialogView.findViewById<AutoCompleteTextView>(R.id.spinnerBankAccount)
        val tilHolderName = dialogView.findViewById<TextInputLayout>(R.id.tilHolderName)
        val tilAccountNumber = dialogView.findViewById<TextInputLayout>(R.id.tilAccountNumber)
        val tilSortCode = dialogView.findViewById<TextInputLayout>(R.id.tilSortCode)
        val etHolderName = dialogView.findViewById<TextInputEditText>(R.id.etHolderName)
        val etAccountNumber = dialogView.findViewById<TextInputEditText>(R.id.etAccountNumber)
        val etSortCode = dialogView.findViewById<TextInputEditText>(R.id.etSortCode)
        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancel)
        val btnSave = dialogView.findViewById<Button>(R.id.btnSave)
        var selectedPayeeID = ""
        // The picker offers the adapter's current payees, so it reflects the last
        // fetchBankAccounts response.
        val payees = myPayessListAdapter.currentList

        btnCancel.setOnClickListener { dialog.dismiss() }

        // Setup spinner with custom adapter
        val adapter = MyPayeeSpinnerAdapter(requireContext(), payees)
        spinnerBankAccount.setAdapter(adapter)
        val givenPayeeId = selectedPayeeId.toNonNullString()
        // A given payee id takes the place of a pick. Hiding the picker avoids asking for a payee
        // that is already known.
        if (givenPayeeId != "") {
            selectedPayeeID = selectedPayeeId
            tilBankAccount.visibility = View.GONE
        }
        // Picking a payee replaces any earlier choice. Typing text without picking leaves
        // selectedPayeeID unchanged.
        spinnerBankAccount.setOnItemClickListener { parent, view, position, id ->
            val selectedPayee = parent.getItemAtPosition(position) as MyPayeModel
            selectedPayeeID = selectedPayee.id.toNonNullString()
        }
        btnSave.setOnClickListener {
            tilHolderName.error = null
            tilAccountNumber.error = null
            tilSortCode.error = null
            tilBankAccount.error = null
            // Errors are cleared first. A payee is checked before the text fields, and after that
            // the first empty field gets the error and the focus, so only one field error appears
            // at a time.
            if (selectedPayeeID.isEmpty()) {
                tilBankAccount.error = "Please select a Beneficiary"
            } else {
                when {
                    etHolderName.text.isNullOrBlank() -> {
                        tilHolderName.error = "Enter account holder name"
                        tilHolderName.requestFocus()
                    }

                    etAccountNumber.text.isNullOrBlank() -> {
                        tilAccountNumber.error = "Enter account number"
                        tilAccountNumber.requestFocus()
                    }

                    etSortCode.text.isNullOrBlank() -> {
                        tilSortCode.error = "Enter sort code"
                        tilSortCode.requestFocus()
                    }

                    else -> {
                        // The last argument is the payee given or picked; it decides which payee
                        // fetchPayeeById reloads after success.
                        addBankAccountAPi(selectedPayeeID, etAccountNumber.text.toString().trim(), etSortCode.text.toString().trim(), etHolderName.text.toString().trim(), selectedPayeeID)
                    }
                }
            }
        }

        dialog.show()
    }

    /**
     * Builds and shows the balance dialog. The title uses the account nickname stored just before
     * the request, and each total gets the app's currency symbol in front, so symbol S and
     * "123.45" show as "S123.45".
     */
    fun showViewBalanceDialog(accountBalance: String, inBoundBalance: String, outBoundBalance: String) {
        val inflater = LayoutInflater.from(requireContext())
        val dialogView = inflater.inflate(R.layout.view_balance_dialog, null)

        // Get references to views
        val txtTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        val tvAvailableBalance = dialogView.findViewById<TextView>(R.id.tvAvailableBalance)
        val tvInboundPending = dialogView.findViewById<TextView>(R.id.tvInboundPending)
        val tvOutboundPending = dialogView.findViewById<TextView>(R.id.tvOutboundPending)

        val btnClose = dialogView.findViewById<Button>(R.id.btnClose)

        txtTitle.text = "View Balance (${businessNameForViewBalance})"
        tvAvailableBalance.text = "${myApp.currencySymbol}${accountBalance}"
        tvInboundPending.text = "${myApp.currencySymbol}${inBoundBalance}"
        tvOutboundPending.text = "${myApp.currencySymbol}${outBoundBalance}"

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(dialogView)
        // Unlike the other dialogs, this one can be closed with back or by touching outside, as
        // well as with Close.
        builder.setCancelable(true)

        viewBalanceDialog = builder.create()

        viewBalanceDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        btnClose.setOnClickListener {
            viewBalanceDialog?.dismiss()
        }

        viewBalanceDialog?.show()
    }

    /**
     * Builds the fund transfer dialog. bankAccounts is the list of bank accounts to pay into, and
     * financialAccountList, when given, offers a choice of source account.
     */
    @SuppressLint("MissingInflatedId")
    private fun showFundTransferDialog(
        accountId: String, bankAccounts: List<BankDetail>,
        financialAccountList: List<FinancialAccountModel> = ArrayList(),
    ) {
        // The fields that pick an account start empty and are filled by defaults or picks. Save
        // sends the transfer only when every check passes. When no source account is picked, the
        // accountId argument is the fallback.
        val inflater = LayoutInflater.from(requireContext())
        val dialogView = inflater.inflate(R.layout.dialog_fund_transfer, null)
        val txtOurFeesValue = dialogView.findViewById<TextView>(R.id.txtOurFeesValue)
        val txtTotalAmountValue = dialogView.findViewById<TextView>(R.id.txtTotalAmountValue)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        val spinnerFinancialAccount = dialogView.findViewById<AutoCompleteTextView>(R.id.spinnerFinancialAccount)
        val spinnerBankAccount = dialogView.findViewById<AutoCompleteTextView>(R.id.spinnerBankAccount)
        val tillFinancialAccount = dialogView.findViewById<TextInputLayout>(R.id.tillFinancialAccount)
        val tillBankAccount = dialogView.findViewById<TextInputLayout>(R.id.tilBankAccount)
        // Written into the shared fields so that feeCalculate can fill the fee views of this
        // dialog.
        tillFess = dialogView.findViewById<TextInputLayout>(R.id.tillFess)
        val tilAmount = dialogView.findViewById<TextInputLayout>(R.id.tilAmount)
        val tilDescription = dialogView.findViewById<TextInputLayout>(R.id.tilDescription)
        etFess = dialogView.findViewById<TextInputEditText>(R.id.etFess)
        val etAmount = dialogView.findViewById<TextInputEditText>(R.id.etAmount)
        val etDescription = dialogView.findViewById<TextInputEditText>(R.id.etDescription)
        tvFeesWarning = dialogView.findViewById<TextView>(R.id.tvFeesWarning)
        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancel)
        val btnSave = dialogView.findViewById<Button>(R.id.btnSave)
        // Holds the fee computed from the last amount edit.
        var bassFees = 0f
        var selectedFinancialAccountId = ""
        var selectedBankAccountId = ""
        txtTotalAmountValue.text = "${myApp.currencySymbol}0.00"
        txtOurFeesValue.text = "${myApp.currencySymbol}0.00"
        // Two watchers are added in this order, so for each change the fee watcher below is called
        // after MoneyTextWatcher1.
        etAmount.addTextChangedListener(MoneyTextWatcher1(etAmount))
        etAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tvFeesWarning?.visibility = View.GONE
                tillFess?.visibility = View.GONE
                // Each edit hides any fee warning from feeCalculate. With a business loaded, the
                // fee and total are recomputed locally. Without one, both stay at their last shown
                // values.
                bassBusiness?.let { business ->
                    val amount = if (!Validators.isNullOrEmpty(s.toString())) {

                        // Commas are stripped before parsing, so "1,250.50" is read as 1250.5. An
                        // empty field, or one that is not yet a number (such as "."), counts as 0.
                        s.toString().replace(",", "").toFloatOrNull() ?: 0f


                    } else 0f
                    // Both labels use MyApp.df. For example, amount 100 with a computed fee of 1.5
                    // shows the fee as 1.5 and the total as 101.5, each formatted by df and given
                    // the currency symbol.
                    bassFees = calculateFee(business, amount)
                    txtOurFeesValue.text = "${myApp.currencySymbol}${MyApp.df.format(bassFees)}"
                    txtTotalAmountValue.text = "${myApp.currencySymbol}${MyApp.df.format(amount + bassFees)}"
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        tvTitle.text = "Fund Transfer"
        val adapter = BankAccountSpinnerAdapter(requireContext(), bankAccounts)
        spinnerBankAccount.setAdapter(adapter)

        // Tracks the picked destination's id. The spinner text that Save checks changes in step
        // with it.
        spinnerBankAccount.setOnItemClickListener { parent, view, position, id ->
            val selectedAccount = parent.getItemAtPosition(position) as BankDetail
            selectedBankAccountId = selectedAccount.id
            Log.d("Selected", "ID: $selectedBankAccountId, Name: ${selectedAccount.account_holder_name}")
        }
        if (bankAccounts.isNotEmpty()) {
            // The first bank account is preselected, shown as the holder name, a bullet and XXXX
            // with its last four digits. The false argument stops AutoCompleteTextView from
            // filtering and opening its dropdown.
            spinnerBankAccount.setText("${bankAccounts[0].account_holder_name} \u2022 XXXX${bankAccounts[0].last4}", false)
            selectedBankAccountId = bankAccounts[0].id
        }
        // The source picker is shown only when a list of financial accounts is given. Callers that
        // fix the source pass none.
        if (financialAccountList.isNotEmpty()) {
            tillFinancialAccount.visibility = View.VISIBLE
            // Remove duplicates based on id
            val uniqueFinancialAccounts = financialAccountList
                .distinctBy { it.id }
                .toList()

            // Setup spinner with custom adapter
            val adapter = FinancialAccountSpinnerAdapter(requireContext(), uniqueFinancialAccounts)
            spinnerFinancialAccount.setAdapter(adapter)

            // Set item click listener
            spinnerFinancialAccount.setOnItemClickListener { parent, view, position, id ->
                val selectedAccount = parent.getItemAtPosition(position) as FinancialAccountModel
                selectedFinancialAccountId = selectedAccount.id.toNonNullString()
            }
            if (uniqueFinancialAccounts.isNotEmpty()) {

                // The first unique account is preselected and labelled "holder (nickname)" when it
                // has a nickname, otherwise just the holder. For example "Holder" with nickname
                // "Ops" gives "Holder (Ops)".
                val business = uniqueFinancialAccounts[0]
                val businessNameWithNickName =
                    if (!Validators.isNullOrEmpty(business.metadata?.nickname)) "${business.financial_addresses?.account_holder_name.toNonNullString()} (${business.metadata?.nickname})"
                    else business.financial_addresses?.account_holder_name.toNonNullString()
                spinnerFinancialAccount.setText(businessNameWithNickName, false)
                selectedFinancialAccountId = business.id.toNonNullString()
            }
        }

        // Create and show dialog
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogView)
        // Not cancellable by back or touching outside, so an amount half typed is closed only with
        // Cancel or by a successful transfer.
        dialog.setCancelable(false)

        // Style the dialog window
        dialog.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
            // ADJUST_RESIZE shrinks the full-screen window when the keyboard opens, so the lower
            // fields and buttons stay reachable.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // Store dialog reference
        dialogFundTransfer = dialog

        // Set up button click listeners
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        // Commas are removed from the amount before checking and sending, so "1,250.50" is sent as
        // "1250.50".
        btnSave.setOnClickListener {
            val bankAccount = spinnerBankAccount.text.toString().trim()
            val rawAmount = etAmount.text.toString().trim()
            val amount = rawAmount.replace(",", "")
            val description = etDescription.text.toString().trim()

            tillFinancialAccount.error = null
            tillBankAccount.error = null
            tilAmount.error = null
            tilDescription.error = null
            // Every check runs, not just until the first failure, so all invalid fields show their
            // errors at once.
            var isValid = true
            // Validation
            if (financialAccountList.isNotEmpty() && selectedFinancialAccountId.isEmpty()) {
                // This applies only when a source list was given. Because the first account is
                // preselected, the error shows only when the list gave a blank id.
                tillFinancialAccount.error = "Please select a financial account"
                isValid = false
            }
            // Checks the spinner text, not selectedBankAccountId. It is empty only when no account
            // was preselected or picked.
            if (bankAccount.isEmpty()) {
                tillBankAccount.error = "Please select a bank account"
                isValid = false
            }

            // An empty amount gets "Please enter amount". Anything that does not parse, or that is
            // zero or below, such as "0" or ".", gets "Enter a valid amount".
            if (amount.isEmpty()) {
                tilAmount.error = "Please enter amount"
                isValid = false
            }

            else if (amount.toDoubleOrNull() == null || amount.toDouble() <= 0) {
                tilAmount.error = "Enter a valid amount"
                isValid = false
            } 

            if (description.isEmpty()) {
                tilDescription.error = "Please enter description"
                isValid = false
            } 

            if (isValid) {
                // A picked or preselected source wins, and the caller's accountId is used only
                // when none is set. The amount sent has its commas removed.
                fundTransfer(selectedBankAccountId, amount, description, if (selectedFinancialAccountId.isEmpty()) accountId else selectedFinancialAccountId)
            }
        }

        // Show dialog
        dialog.show()
    }


    /**
     * Asks the server for the fee on a planned transfer. It shows a warning with the fee and the
     * amount plus fee, and fills the fee field, in the transfer or schedule dialog built last. The
     * accountId argument is not part of the request.
     */
    private fun feeCalculate(
        bankAccountId: String, amount: String, description: String, accountId: String,
    ) {
        try {
            progressDialog.show()
            var url =
                ApiEndPoints.BASS_BUSINESS_API + myApp.myPreferences.merchantBusinesses.baas_id + "/fee-calculation"
            Log.e("urlurlurlurl", "urlurl " + url)
            AndroidNetworking.post(url).addBodyParameter("bank_account_id", bankAccountId)
                .addBodyParameter("description", description).addBodyParameter("amount", amount)
                .build().getAsObject(FeeCalculateModel::class.java, object : ParsedRequestListener<FeeCalculateModel> {
                    override fun onResponse(response: FeeCalculateModel?) {
                        try {
                            // The text uses the returned fee, or 0 when it is missing. The total
                            // is amount.toFloat() plus that fee, so the amount must already be
                            // free of commas.
                            tvFeesWarning?.let {
                                it.text =
                                    "Please note that by clicking the **Fund Transfer** button, a fee of ${myApp.currencySymbol}${MyApp.df.format(response?.fees?.toFloat() ?: 0f)} will be applied, and a total of ${myApp.currencySymbol}${MyApp.df.format(amount.toFloat()  + (response?.fees?.toFloat() ?: 0f))} will be deducted from your account."

                            }
                            tvFeesWarning?.visibility = View.VISIBLE
                            tillFess?.visibility = View.VISIBLE
                            // The fee field gets the same formatted fee that the warning text
                            // shows.
                            etFess?.setText("${MyApp.df.format(response?.fees?.toFloat() ?: 0f)}")
                            progressDialog.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(anError: ANError) {
                        try {
                            progressDialog.dismiss()
                            when (anError.errorCode) {
                                401, 403 -> {
                                    myApp.myPreferences.logoutMerchant()
                                    myApp.myPreferences.logout()
                                    ToastUtils.makeLongToast(
                                        requireActivity(), "Session expired"
                                    )
                                }

                                else -> {
                                    if (anError.errorCode > 200) {
                                        val apiError = anError.getErrorAsObject(
                                            ApiError::class.java
                                        )
                                        Log.e("onError", "onError " + anError.message)
                                        apiError?.let {
                                            ToastUtils.makeSnackToast(
                                                requireActivity(), it.message
                                            )
                                        }
                                    } else {
                                        ToastUtils.makeSnackToast(
                                            requireActivity(), "Something went wrong!!"
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts the transfer to the financial-account endpoint with the business id, "/transfer/" and
     * the source account id. On success it closes the transfer dialog and reloads the screen.
     */
    private fun fundTransfer(
        bankAccountId: String, amount: String, description: String, accountId: String,
    ) {
        try {
            progressDialog.show()
            // The source account goes in the path, while destination, description and amount go as
            // form fields.
            var url =
                ApiEndPoints.BASS_FINANCIAL_ACCOUNT + myApp.myPreferences.merchantBusinesses.baas_id + "/transfer/" + accountId
            Log.e("urlurlurlurl", "urlurl " + url)
            AndroidNetworking.post(url).addBodyParameter("bank_account_id", bankAccountId)
                .addBodyParameter("description", description).addBodyParameter("amount", amount)
                .build()
                .getAsObject(FinancialAccountBankModel::class.java, object : ParsedRequestListener<FinancialAccountBankModel> {
                    override fun onResponse(response: FinancialAccountBankModel?) {
                        try {
                            ToastUtils.makeToast(
                                requireContext(), "Fund transfer successful"
                            )
                            // The dialog closes only on success. After an error it stays open with
                            // its inputs, so the user can retry.
                            dialogFundTransfer?.dismiss()
                            progressDialog.dismiss()
                            fetchBankAccounts()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(anError: ANError) {
                        try {
                            progressDialog.dismiss()
                            when (anError.errorCode) {
                                401, 403 -> {
                                    myApp.myPreferences.logoutMerchant()
                                    myApp.myPreferences.logout()
                                    ToastUtils.makeLongToast(
                                        requireActivity(), "Session expired"
                                    )
                                }

                                else -> {
                                    if (anError.errorCode > 200) {
                                        val apiError = anError.getErrorAsObject(
                                            ApiError::class.java
                                        )
                                        Log.e("onError", "onError " + anError.message)
                                        apiError?.let {
                                            ToastUtils.makeSnackToast(
                                                requireActivity(), it.message
                                            )
                                        }
                                    } else {
                                        ToastUtils.makeSnackToast(
                                            requireActivity(), "Something went wrong!!"
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts a scheduled payment for the business. The body carries the source account, business
     * id, destination, note, amount and a date in year-month-day form. On success it closes the
     * schedule dialog and reloads the screen.
     */
    private fun schedulePaymentApiCall(
        bankAccountId: String, amount: String, description: String, accountId: String,
        scheduledDate: String,
    ) {
        try {
            progressDialog.show()
            var url =
                ApiEndPoints.BASS_SCHEDULE_PAYMENT + myApp.myPreferences.merchantBusinesses.baas_id
            Log.e("urlurlurlurl", "urlurl " + url + " scheduledDate " + scheduledDate)
            // The description from the dialog is sent under the field name "note", and the
            // business id goes both in the path and in the body.
            AndroidNetworking.post(url).addBodyParameter("financial_account_id", accountId)
                .addBodyParameter("business_id", myApp.myPreferences.merchantBusinesses.baas_id)
                .addBodyParameter("bank_account_id", bankAccountId)
                .addBodyParameter("note", description).addBodyParameter("amount", amount)
                .addBodyParameter("scheduled_date", scheduledDate)
                .build()
                .getAsObject(FinancialAccountBankModel::class.java, object : ParsedRequestListener<FinancialAccountBankModel> {
                    override fun onResponse(response: FinancialAccountBankModel?) {
                        try {
                            ToastUtils.makeToast(
                                requireContext(), "Schedule payment successful"
                            )
                            // Only the schedule dialog is dismissed. The list of scheduled
                            // payments then reappears from the reload.
                            dialogScheduleTransfer?.dismiss()
                            progressDialog.dismiss()
                            fetchBankAccounts()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(anError: ANError) {
                        try {
                            progressDialog.dismiss()
                            when (anError.errorCode) {
                                401, 403 -> {
                                    myApp.myPreferences.logoutMerchant()
                                    myApp.myPreferences.logout()
                                    ToastUtils.makeLongToast(
                                        requireActivity(), "Session expired"
                                    )
                                }

                                else -> {
                                    if (anError.errorCode > 200) {
                                        val apiError = anError.getErrorAsObject(
                                            ApiError::class.java
                                        )
                                        Log.e("onError", "onError " + anError.message)
                                        apiError?.let {
                                            ToastUtils.makeSnackToast(
                                                requireActivity(), it.message
                                            )
                                        }
                                    } else {
                                        ToastUtils.makeSnackToast(
                                            requireActivity(), "Something went wrong!!"
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds a bank account to the recipient recipient_id. On success it closes whichever add dialog
     * is open and reloads the payee payeeId, which refreshes its row and the open payee details
     * tabs.
     */
    private fun addBankAccountAPi(
        recipient_id: String, account_number: String, sort_code: String,
        account_holder_name: String, payeeId: String = "",
    ) {
        try {
            progressDialog.show()
            var url =
                ApiEndPoints.ADD_BANK_ACCOUNT + myApp.myPreferences.merchantBusinesses.baas_id
            Log.e("urlurlurlurl", "urlurl " + url)
            AndroidNetworking.post(url).addBodyParameter("recipient_id", recipient_id)
                .addBodyParameter("account_number", account_number)
                .addBodyParameter("sort_code", sort_code)
                .addBodyParameter("account_holder_name", account_holder_name)
                .build()
                .getAsObject(FinancialAccountBankModel::class.java, object : ParsedRequestListener<FinancialAccountBankModel> {
                    override fun onResponse(response: FinancialAccountBankModel?) {
                        try {
                            ToastUtils.makeToast(
                                requireContext(), "Bank account added successfully"
                            )
                            // Both dialog fields are dismissed because the request can come from
                            // the add-payee dialog or from showBankDetailsDialog. Whichever was
                            // not used is either null or already dismissed.
                            addPayeeDialog?.dismiss()
                            addBankAccountDialog?.dismiss()
                            progressDialog.dismiss()
                            // Reloads a single payee instead of the whole screen, so the main
                            // sections keep their current data.
                            fetchPayeeById(payeeId)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(anError: ANError) {
                        try {
                            progressDialog.dismiss()
                            when (anError.errorCode) {
                                401, 403 -> {
                                    myApp.myPreferences.logoutMerchant()
                                    myApp.myPreferences.logout()
                                    ToastUtils.makeLongToast(
                                        requireActivity(), "Session expired"
                                    )
                                }

                                else -> {
                                    if (anError.errorCode > 200) {
                                        val apiError = anError.getErrorAsObject(
                                            ApiError::class.java
                                        )
                                        Log.e("onError", "onError " + anError.message)
                                        apiError?.let {
                                            ToastUtils.makeSnackToast(
                                                requireActivity(), it.message
                                            )
                                        }
                                    } else {
                                        ToastUtils.makeSnackToast(
                                            requireActivity(), "Something went wrong!!"
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Two-stage dialog that uses the same Save button for both stages. While constAddPayee is
     * visible, Save validates and creates an individual or company payee. After that,
     * addRecipientsApi shows the bank details section, and Save adds an account to the payee it
     * just created.
     */
    fun showPayeeDialog(context: Context) {
        val dialog = Dialog(context)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_payee, null)
        dialog.setContentView(dialogView)
        dialog.setCancelable(true)
        // Stored so that addBankAccountAPi can close this dialog after the second stage succeeds.
        addPayeeDialog = dialog

        var beneficiaryId = ""
        // These three views are stored in fields because addRecipientsApi switches the stages from
        // its own callback.
        txtTitle = dialogView.findViewById<TextView>(R.id.txtTitle)
        llBankDetails = dialogView.findViewById<LinearLayout>(R.id.llBankDetails)
        constAddPayee = dialogView.findViewById<ConstraintLayout>(R.id.constAddPayee)

        // Bank Details Input Fields
        val tilBankAccount = dialogView.findViewById<TextInputLayout>(R.id.tilBankAccount)
        val spinnerBankAccount = dialogView.findViewById<AutoCompleteTextView>(R.id.spinnerBankAccount)
        val tilHolderName = dialogView.findViewById<TextInputLayout>(R.id.tilHolderName)
        val tilAccountNumber = dialogView.findViewById<TextInputLayout>(R.id.tilAccountNumber)
        val tilSortCode = dialogView.findViewById<TextInputLayout>(R.id.tilSortCode)
        val etHolderName = dialogView.findViewById<TextInputEditText>(R.id.etHolderName)
        val etAccountNumber = dialogView.findViewById<TextInputEditText>(R.id.etAccountNumber)
        val etSortCode = dialogView.findViewById<TextInputEditText>(R.id.etSortCode)

        // Add Payee Input Fields
        val tilDisplayName = dialogView.findViewById<TextInputLayout>(R.id.tilDisplayName)
        val etGivenName = dialogView.findViewById<TextInputEditText>(R.id.etGivenName)
        val etDisplayName = dialogView.findViewById<TextInputEditText>(R.id.etDisplayName)
        val etContactEmail = dialogView.findViewById<TextInputEditText>(R.id.etContactEmail)
        val etCompanyEmail = dialogView.findViewById<TextInputEditText>(R.id.etCompanyEmail)
        val etRegisteredName = dialogView.findViewById<TextInputEditText>(R.id.etRegisteredName)
        val etPhone = dialogView.findViewById<TextInputEditText>(R.id.etPhone)
        val etAddress1 = dialogView.findViewById<TextInputEditText>(R.id.etAddress1)
        val etAddress2 = dialogView.findViewById<TextInputEditText>(R.id.etAddress2)
        val etCity = dialogView.findViewById<TextInputEditText>(R.id.etCity)
        val etState = dialogView.findViewById<TextInputEditText>(R.id.etState)
        val etPostalCode = dialogView.findViewById<TextInputEditText>(R.id.etPostalCode)
        val radioGroupEntityType = dialogView.findViewById<RadioGroup>(R.id.radioEntityType)
        val layoutIndividual = dialogView.findViewById<LinearLayout>(R.id.layoutIndividual)
        val layoutCompany = dialogView.findViewById<LinearLayout>(R.id.layoutCompany)
        val radioMale = dialogView.findViewById<RadioButton>(R.id.radioMale)

        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancel)
        val btnSave = dialogView.findViewById<Button>(R.id.btnSave)

        // Handle entity type selection
        radioGroupEntityType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Individual shows the personal fields. Any other checked id shows the company
                // fields.
                R.id.radioIndividual -> {
                    layoutIndividual.visibility = View.VISIBLE
                    layoutCompany.visibility = View.GONE
                }

                else -> {
                    layoutIndividual.visibility = View.GONE
                    layoutCompany.visibility = View.VISIBLE
                }
            }
        }

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        // Hide the beneficiary selector
        tilBankAccount.visibility = View.GONE

        // The stage is chosen from the visibility of the payee form at click time, not from a
        // separate flag.
        btnSave.setOnClickListener {

            // Only the radio group decides between individual and company. The two field layouts
            // are not checked.
            if (constAddPayee!!.visibility == View.VISIBLE) {
                // Validate Add Payee fields
                val isIndividual = radioGroupEntityType.checkedRadioButtonId == R.id.radioIndividual


                if (isIndividual) {
                    // Validate individual fields
                    val givenName = etGivenName.text.toString().trim()
                    val surname = dialogView.findViewById<TextInputEditText>(R.id.etSurName).text.toString().trim()

                    // Clear previous errors
                    dialogView.findViewById<TextInputLayout>(R.id.tilGivenName).error = null
                    dialogView.findViewById<TextInputLayout>(R.id.tilSurName).error = null
                    dialogView.findViewById<TextInputLayout>(R.id.tilContactEmail).error = null
                    etContactEmail.error = null

                    // The contact email, given name and surname are checked in that order. Save
                    // stops at the first one that is empty, so only one error shows per tap.
                    if (etContactEmail.text.toString().trim().isEmpty()) {
                        dialogView.findViewById<TextInputLayout>(R.id.tilContactEmail).error = "Contact Email is required"
                        return@setOnClickListener
                    }


                    if (givenName.isEmpty()) {
                        dialogView.findViewById<TextInputLayout>(R.id.tilGivenName).error = "Given Name is required"
                        return@setOnClickListener
                    }
                    if (surname.isEmpty()) {
                        dialogView.findViewById<TextInputLayout>(R.id.tilSurName).error = "Surname is required"
                        return@setOnClickListener
                    }

                    // Required names are always sent. Display name and contact email go only when
                    // non-blank, trimmed.
                    val hashMapRequest = HashMap<String, String>().apply {
                        put("entity_type", "individual")
                        put("given_name", givenName)
                        put("surname", surname)

                        etDisplayName.text?.let {
                            if (it.isNotBlank()) put("display_name", it.toString().trim())
                        }
                        etContactEmail.text?.let {
                            if (it.isNotBlank()) put("contact_email", it.toString().trim())
                        }
                        etGivenName.text?.let {
                            if (it.isNotBlank()) put("given_name", it.toString().trim())
                        }
                        put("country", "GB")
                        // The country is fixed to "GB". Gender is "male" when radioMale is checked
                        // and "female" otherwise, including when neither button is checked.
                        put("legal_gender", if (radioMale.isChecked) "male" else "female")
                    }

                    // The callback keeps the new payee's id in beneficiaryId, which the second
                    // stage uses as both the recipient and the payee to reload.
                    addRecipientsApi(hashMapRequest) { response ->
                        beneficiaryId = response
                    }
                } else {
                    // Validate company fields
                    etCompanyEmail.error = null
                    dialogView.findViewById<TextInputLayout>(R.id.tilCompanyEmail).error = null
                    dialogView.findViewById<TextInputLayout>(R.id.tilRegisteredName).error = null

                    // A company needs a contact email and a registered name. Each optional field
                    // below is added only when it is non-blank.
                    if (etCompanyEmail.text.toString().trim().isEmpty()) {
                        dialogView.findViewById<TextInputLayout>(R.id.tilCompanyEmail).error = "Contact Email is required"
                        return@setOnClickListener
                    }
                    if (etRegisteredName.text.toString().trim().isEmpty()) {
                        dialogView.findViewById<TextInputLayout>(R.id.tilRegisteredName).error = "Registered Name is required"
                        return@setOnClickListener
                    }

                    // Address parts go as separate fields, with line1, line2, city, state and
                    // postal_code, plus the fixed country.
                    val hashMapRequest = HashMap<String, String>().apply {
                        put("entity_type", "company")
                        etDisplayName.text?.let {
                            if (it.isNotBlank()) put("display_name", it.toString().trim())
                        }
                        etCompanyEmail.text?.let {
                            if (it.isNotBlank()) put("contact_email", it.toString().trim())
                        }
                        etRegisteredName.text?.let {
                            if (it.isNotBlank()) put("registered_name", it.toString().trim())
                        }
                        etPhone.text?.let {
                            if (it.isNotBlank()) put("phone", it.toString().trim())
                        }
                        etAddress1.text?.let {
                            if (it.isNotBlank()) put("line1", it.toString().trim())
                        }
                        etAddress2.text?.let {
                            if (it.isNotBlank()) put("line2", it.toString().trim())
                        }
                        etCity.text?.let {
                            if (it.isNotBlank()) put("city", it.toString().trim())
                        }
                        etState.text?.let {
                            if (it.isNotBlank()) put("state", it.toString().trim())
                        }
                        etPostalCode.text?.let {
                            if (it.isNotBlank()) put("postal_code", it.toString().trim())
                        }
                        put("country", "GB")
                    }

                    addRecipientsApi(hashMapRequest) { response ->
                        beneficiaryId = response
                    }
                }

            } else {
                // Validate Bank Details fields
                val accountHolderName = etHolderName.text.toString().trim()
                val accountNumber = etAccountNumber.text.toString().trim()
                val sortCode = etSortCode.text.toString().trim()

                // Clear previous errors
                tilHolderName.error = null
                tilAccountNumber.error = null
                tilSortCode.error = null

                tilBankAccount.error = null
                // beneficiaryId is set only by the addRecipientsApi callback, so bank details can
                // be sent only after stage one has succeeded during this dialog.
                if (beneficiaryId.isEmpty()) {
                    tilBankAccount.error = "Please select a Beneficiary"
                } else {
                    when {
                        accountHolderName.isEmpty() -> {
                            tilHolderName.error = "Enter account holder name"
                            tilHolderName.requestFocus()
                        }

                        accountNumber.isEmpty() -> {
                            tilAccountNumber.error = "Enter account number"
                            tilAccountNumber.requestFocus()
                        }

                        sortCode.isEmpty() -> {
                            tilSortCode.error = "Enter sort code"
                            tilSortCode.requestFocus()
                        }

                        else -> {
                            // The new payee's id is used both as the recipient and as the payee to
                            // reload after success.
                            addBankAccountAPi(beneficiaryId, accountNumber, sortCode, accountHolderName, beneficiaryId)
                        }
                    }
                }


            }
        }

        dialog.show()
        // The window size is set after show(), so the full-screen size applies once the window
        // exists.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Starts verification of one bank account. The URL is the verify base, the business id,
     * "/verify/" and the account id. On success the payee is reloaded so that its changed account
     * state shows.
     */
    private fun callBeneficiariesVerifyApi(accountId: String, myPayeeId: String) {
        try {
            progressDialog.show()
            var url =
                ApiEndPoints.VERIFY_BANK + myApp.myPreferences.merchantBusinesses.baas_id + "/verify/" + accountId
            Log.e("urlurlurlurl", "urlurl " + url + " hashMapRequest " + accountId)
            AndroidNetworking.get(url).build()
                .getAsObject(FinancialAccountBankModel::class.java, object : ParsedRequestListener<FinancialAccountBankModel> {
                    override fun onResponse(response: FinancialAccountBankModel?) {
                        try {
                            progressDialog.dismiss()
                            ToastUtils.makeToast(
                                requireContext(), "Verification initiated successfully"
                            )
                            // Reloading the payee redraws its row and the open details tabs
                            // through notifyPayeeBankAccountsList.
                            fetchPayeeById(myPayeeId)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(anError: ANError) {
                        try {
                            progressDialog.dismiss()
                            when (anError.errorCode) {
                                401, 403 -> {
                                    myApp.myPreferences.logoutMerchant()
                                    myApp.myPreferences.logout()
                                    ToastUtils.makeLongToast(
                                        requireActivity(), "Session expired"
                                    )
                                }

                                else -> {
                                    if (anError.errorCode > 200) {
                                        val apiError = anError.getErrorAsObject(
                                            ApiError::class.java
                                        )
                                        Log.e("onError", "onError " + anError.message)
                                        apiError?.let {
                                            ToastUtils.makeSnackToast(
                                                requireActivity(), it.message
                                            )
                                        }
                                    } else {
                                        ToastUtils.makeSnackToast(
                                            requireActivity(), "Something went wrong!!"
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches one payee from the recipients endpoint and updates it in place in the payee list. It
     * also re-splits its bank accounts for the payee details tabs. An id that is not in the list
     * leaves the list alone, but the tabs are still refreshed.
     */
    private fun fetchPayeeById(payId: String) {
        try {
            progressDialog.show()
            var url =
                ApiEndPoints.BAAS_RECIPIENTS + myApp.myPreferences.merchantBusinesses.baas_id + "/payee/" + payId
            Log.e("urlurlurlurl", "fetchPayeeById " + url + " hashMapRequest " + payId)
            AndroidNetworking.get(url).build()
                .getAsObject(MyPayeModel::class.java, object : ParsedRequestListener<MyPayeModel> {
                    override fun onResponse(response: MyPayeModel?) {
                        try {
                            progressDialog.dismiss()

                            response?.let {
                                val currentList = myPayessListAdapter.currentList
                                // Matches on id. With duplicate ids only the first one is
                                // replaced.
                                val index = currentList.indexOfFirst { item -> item.id == response.id }
                                if (index != -1) {
                                    // Swaps just that row and notifies only its position, instead
                                    // of replacing the whole list.
                                    currentList[index] = response
                                    myPayessListAdapter.notifyItemChanged(index)
                                }
                                // This also runs when the payee is not in the list, which fills
                                // the shared tab lists with the fetched accounts.
                                notifyPayeeBankAccountsList(it)

                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(anError: ANError) {
                        try {
                            progressDialog.dismiss()
                            when (anError.errorCode) {
                                401, 403 -> {
                                    myApp.myPreferences.logoutMerchant()
                                    myApp.myPreferences.logout()
                                    ToastUtils.makeLongToast(
                                        requireActivity(), "Session expired"
                                    )
                                }

                                else -> {
                                    if (anError.errorCode > 200) {
                                        val apiError = anError.getErrorAsObject(
                                            ApiError::class.java
                                        )
                                        Log.e("onError", "onError " + anError.message)
                                        apiError?.let {
                                            ToastUtils.makeSnackToast(
                                                requireActivity(), it.message
                                            )
                                        }
                                    } else {
                                        ToastUtils.makeSnackToast(
                                            requireActivity(), "Something went wrong!!"
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads every bank account of the business and keeps only those not archived. It then opens
     * either the schedule dialog with a source picker or the fund transfer dialog, where the given
     * accountId is the fixed source.
     */
    private fun fetchTransferBankAccounts(accountId: String, isFromSchedulePayment: Boolean = false) {

        try {
            progressDialog.show()
            val params = HashMap<String, String?>()
            params["business_id"] = myApp.myPreferences.merchantBusinesses.baas_id
            // Sends nopaginate with the value "1" together with the business id, and the response
            // is read as a plain list of BankDetail.
            params["nopaginate"] = "1"
            Log.e("paramsparamsparams", "params " + params)
            AndroidNetworking.get(ApiEndPoints.BASS_BANK_ACCOUNTS).addQueryParameter(params)
                .build().getAsObjectList(BankDetail::class.java, object : ParsedRequestListener<ArrayList<BankDetail>> {
                    override fun onResponse(response: ArrayList<BankDetail>) {
                        try {
                            progressDialog.dismiss()
                            // The schedule path passes the screen's financial accounts so the user
                            // can pick a source. The transfer path passes none and relies on
                            // accountId.
                            if (isFromSchedulePayment) {
                                showSchedulePaymentDialog(accountId, response.filter { !it.archived }, financialAccountsAdapter.currentList)
                            } else {
                                showFundTransferDialog(accountId, response.filter { !it.archived })
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(anError: ANError) {
                        try {
                            progressDialog.dismiss()
                            when (anError.errorCode) {
                                401, 403 -> {
                                    myApp.myPreferences.logoutMerchant()
                                    myApp.myPreferences.logout()
                                    ToastUtils.makeLongToast(
                                        requireContext(), "Session expired"
                                    )
                                }

                                else -> {
                                    if (anError.errorCode > 200) {
                                        val apiError =
                                            anError.getErrorAsObject(ApiError::class.java)
                                        Log.e("onError", "onError " + anError.message)
                                        ToastUtils.makeSnackToast(requireActivity(), apiError?.message ?: "Something went wrong!!")
                                    } else {
                                        ToastUtils.makeSnackToast(
                                            requireActivity(), "Something went wrong!!"
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same layout logic as the fund transfer dialog, with a date picker in place of the fee
     * preview. Save sends the year-month-day date held in scheduleDate, while the field shows
     * day-month-year.
     */
    private fun showSchedulePaymentDialog(
        accountId: String, bankAccounts: List<BankDetail>,
        financialAccountList: List<FinancialAccountModel> = ArrayList(),
    ) {
        val inflater = LayoutInflater.from(requireContext())
        val dialogView = inflater.inflate(R.layout.dialog_schedule_payment, null)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        val spinnerFinancialAccount = dialogView.findViewById<AutoCompleteTextView>(R.id.spinnerFinancialAccount)
        val spinnerBankAccount = dialogView.findViewById<AutoCompleteTextView>(R.id.spinnerBankAccount)
        val tillFinancialAccount = dialogView.findViewById<TextInputLayout>(R.id.tillFinancialAccount)
        val tillBankAccount = dialogView.findViewById<TextInputLayout>(R.id.tilBankAccount)
        tillFess = dialogView.findViewById<TextInputLayout>(R.id.tillFess)
        val tilAmount = dialogView.findViewById<TextInputLayout>(R.id.tilAmount)
        val tilDescription = dialogView.findViewById<TextInputLayout>(R.id.tilDescription)
        val tilDate = dialogView.findViewById<TextInputLayout>(R.id.tilDate)
        etFess = dialogView.findViewById<TextInputEditText>(R.id.etFess)
        val etDate = dialogView.findViewById<TextInputEditText>(R.id.etDate)
        val etAmount = dialogView.findViewById<TextInputEditText>(R.id.etAmount)
        val etDescription = dialogView.findViewById<TextInputEditText>(R.id.etDescription)
        tvFeesWarning = dialogView.findViewById<TextView>(R.id.tvFeesWarning)
        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancel)
        val btnSave = dialogView.findViewById<Button>(R.id.btnSave)
        var scheduleDate = ""
        var selectedFinancialAccountId = ""
        var selectedBankAccountId = ""
        // The amount watcher only hides the fee views and does not compute a fee.
        etAmount.addTextChangedListener(MoneyTextWatcher1(etAmount))

        etAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any edit hides a warning that feeCalculate may have shown for an earlier amount.
                tvFeesWarning?.visibility = View.GONE
                tillFess?.visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        etDate.setOnClickListener {
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            // The picker opens on today's date. Choosing one fills both the displayed text and the
            // date that will be sent.
            val datePickerDialog = DatePickerDialog(
                requireContext(), { _, selectedYear, selectedMonth, selectedDay ->
                    val formattedDspDate =
                        String.format(Locale.getDefault(), "%02d-%02d-%04d", selectedDay, selectedMonth + 1, selectedYear)
                    // The picker's month is zero-based, so one is added. Day 5 with month index 2
                    // shows "05-03-" plus the four-digit year, and sends the year plus "-03-05".
                    // Locale.US keeps the sent digits in ASCII.
                    val formattedDate =
                        String.format(Locale.US, "%04d-%02d-%02d", selectedYear, selectedMonth + 1, selectedDay)
                    scheduleDate = formattedDate
                    etDate.setText(formattedDspDate)
                }, year, month, day
            )

            // Set minimum date to tomorrow (1 day from today)
            val tomorrowCalendar = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, 1)
            }
            // Days before the moment one day from now are disabled, so today cannot be chosen.
            datePickerDialog.datePicker.minDate = tomorrowCalendar.time.time

            datePickerDialog.show()
        }

        tvTitle.text = "Schedule Payment"
        val adapter = BankAccountSpinnerAdapter(requireContext(), bankAccounts)
        spinnerBankAccount.setAdapter(adapter)
        spinnerBankAccount.setOnItemClickListener { parent, view, position, id ->
            val selectedAccount = parent.getItemAtPosition(position) as BankDetail
            selectedBankAccountId = selectedAccount.id
            Log.d("Selected", "ID: $selectedBankAccountId, Name: ${selectedAccount.account_holder_name}")
        }
        if (bankAccounts.isNotEmpty()) {
            // Preselects the first account the same way the transfer dialog does, with the holder
            // name, a bullet and the masked last four digits, without filtering.
            spinnerBankAccount.setText("${bankAccounts[0].account_holder_name} \u2022 XXXX${bankAccounts[0].last4}", false)
            selectedBankAccountId = bankAccounts[0].id
        }

        if (financialAccountList.isNotEmpty()) {
            tillFinancialAccount.visibility = View.VISIBLE
            // Remove duplicates based on id
            val uniqueFinancialAccounts = financialAccountList
                .distinctBy { it.id }
                .toList()

            // Setup spinner with custom adapter
            val adapter = FinancialAccountSpinnerAdapter(requireContext(), uniqueFinancialAccounts)
            spinnerFinancialAccount.setAdapter(adapter)

            // Set item click listener
            spinnerFinancialAccount.setOnItemClickListener { parent, view, position, id ->
                val selectedAccount = parent.getItemAtPosition(position) as FinancialAccountModel
                selectedFinancialAccountId = selectedAccount.id.toNonNullString()
            }
            if (uniqueFinancialAccounts.isNotEmpty()) {

                val business = uniqueFinancialAccounts[0]
                val businessNameWithNickName =
                    if (!Validators.isNullOrEmpty(business.metadata?.nickname)) "${business.financial_addresses?.account_holder_name.toNonNullString()} (${business.metadata?.nickname})"
                    else business.financial_addresses?.account_holder_name.toNonNullString()
                spinnerFinancialAccount.setText(businessNameWithNickName, false)
                selectedFinancialAccountId = business.id.toNonNullString()
            }
        }

        // Create and show dialog
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogView)
        dialog.setCancelable(false)

        // Style the dialog window
        dialog.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // Store dialog reference
        dialogScheduleTransfer = dialog

        // Set up button click listeners
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        btnSave.setOnClickListener {
            val bankAccount = spinnerBankAccount.text.toString().trim()
            val rawAmount = etAmount.text.toString().trim()
            val amount = rawAmount.replace(",", "")
            // Only the displayed date is checked for being empty. It is set in the same callback
            // as scheduleDate, so the two are filled together.
            val scheduleDateString = etDate.text.toString().trim().replace(",", "")
            val description = etDescription.text.toString().trim()

            tillFinancialAccount.error = null
            tillBankAccount.error = null
            tilAmount.error = null
            tilDate.error = null
            tilDescription.error = null
            var isValid = true
            // Validation
            if (financialAccountList.isNotEmpty() && selectedFinancialAccountId.isEmpty()) {
                tillFinancialAccount.error = "Please select a financial account"
                isValid = false
            }
            if (bankAccount.isEmpty()) {
                tillBankAccount.error = "Please select a bank account"
                isValid = false
            }

            if (amount.isEmpty()) {
                tilAmount.error = "Please enter amount"
                isValid = false
            } else if (amount.toDoubleOrNull() == null || amount.toDouble() <= 0) {
                tilAmount.error = "Enter a valid amount"
                isValid = false
            }

            // Like the transfer dialog, every field is checked before deciding, so all errors show
            // together.
            if (scheduleDateString.isEmpty()) {
                tilDate.error = "Please select date"
                isValid = false
            }

            if (description.isEmpty()) {
                tilDescription.error = "Please enter description"
                isValid = false
            }

            if (isValid) {
                // A picked or preselected source comes first, with accountId as the fallback. The
                // date sent is the year-month-day string.
                schedulePaymentApiCall(selectedBankAccountId, amount, description, if (selectedFinancialAccountId.isEmpty()) accountId else selectedFinancialAccountId, scheduleDate)
            }
        }

        // Show dialog
        dialog.show()
    }


    /**
     * Creates a payee from the given form fields and passes its new id to onAddPayee. It then
     * moves the add-payee dialog to its bank details stage and reloads the screen so the new payee
     * appears.
     */
    private fun addRecipientsApi(
        hashMapRequest: HashMap<String, String>, onAddPayee: (String) -> Unit = {},
    ) {
        try {
            progressDialog.show()
            var url =
                ApiEndPoints.BAAS_RECIPIENTS + myApp.myPreferences.merchantBusinesses.baas_id
            Log.e("urlurlurlurl", "urlurl " + url + " hashMapRequest " + hashMapRequest)
            // Each map entry becomes a form field of the POST body.
            AndroidNetworking.post(url).addBodyParameter(hashMapRequest).build()
                .getAsObject(MyPayeModel::class.java, object : ParsedRequestListener<MyPayeModel> {
                    override fun onResponse(response: MyPayeModel?) {
                        try {
                            ToastUtils.makeToast(
                                requireContext(), "Payee added successfully"
                            )
                            progressDialog.dismiss()
                            // The id reaches the caller before the dialog switches stages, so
                            // beneficiaryId is set before the bank details Save can run.
                            onAddPayee(response?.id.toNonNullString())
                            // These fields refer to the add-payee dialog built last. They show the
                            // bank form, hide the payee form and retitle the dialog.
                            llBankDetails?.visibility = View.VISIBLE
                            constAddPayee?.visibility = View.GONE
                            txtTitle?.text = getString(R.string.add_beneficiary__)
                            // A full reload puts the new payee into the list that the
                            // add-bank-account picker and the transfer dialogs read from.
                            fetchBankAccounts()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(anError: ANError) {
                        try {
                            progressDialog.dismiss()
                            when (anError.errorCode) {
                                401, 403 -> {
                                    myApp.myPreferences.logoutMerchant()
                                    myApp.myPreferences.logout()
                                    ToastUtils.makeLongToast(
                                        requireActivity(), "Session expired"
                                    )
                                }

                                else -> {
                                    if (anError.errorCode > 200) {
                                        val apiError = anError.getErrorAsObject(
                                            ApiError::class.java
                                        )
                                        Log.e("onError", "onError " + anError.message)
                                        apiError?.let {
                                            ToastUtils.makeSnackToast(
                                                requireActivity(), it.message
                                            )
                                        }
                                    } else {
                                        ToastUtils.makeSnackToast(
                                            requireActivity(), "Something went wrong!!"
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
