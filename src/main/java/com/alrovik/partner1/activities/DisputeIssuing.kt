/*
 * Presents a form for raising a dispute against one card transaction. The user picks one of six
 * dispute types, the matching section of the layout is shown, and the save button checks that
 * section's fields before sending them. Picks from the RecyclerView adapters and the evidence
 * spinner are kept in fields such as selectedDisputeType, selectedProductType, returnStatus,
 * policyCompliace and selectedEvidenceType, and the save handler reads them. Date pickers write
 * yyyy-MM-dd strings into TextViews, and those TextViews hold the values that get checked and
 * sent. Picked images go into one of two File fields, chosen by the activated state of the upload
 * cards. On a valid save the fields are packed into a DisputeIssuingModel and posted as a
 * multipart upload with any picked files, after which the screen closes or shows an error
 * snackbar.
 */
package com.alrovik.partner1.activities

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toFile
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.alrovik.partner1.MyApp
import com.alrovik.partner1.R
import com.alrovik.partner1.adapters.DisputeSelectionAdapter
import com.alrovik.partner1.adapters.TransactionReasonAdapter
import com.alrovik.partner1.common.CommonFunctions
import com.alrovik.partner1.common.Validators
import com.alrovik.partner1.models.ApiError
import com.alrovik.partner1.models.DisputeIssuingModel
import com.alrovik.partner1.models.DisputeSelectionModel
import com.alrovik.partner1.models.IssuingAuthorizationModel
import com.alrovik.partner1.models.TransactionReasonModel
import com.alrovik.partner1.network.ApiEndPoints
import com.alrovik.partner1.utils.Constants
import com.alrovik.partner1.utils.ToastUtils
import java.io.File
import java.util.Calendar
import org.json.JSONObject

/**
 * Starts with the Fraudulent type selected. The transaction to dispute arrives as JSON in the
 * issuing_authorization_model extra and the card id in the cardId extra, and initViews reads both
 * once.
 */
class DisputeIssuing : AppCompatActivity() {
    /**
     * Created in initViews with a loading message. It is shown just before the upload starts and
     * dismissed in both the success and the error callback.
     */
    protected var progressDialog: AlertDialog? = null
    /**
     * Shared by all date pickers: each picker opens on this calendar's date and writes the picked
     * day back into it, so a picker usually opens on the last date chosen in any picker. The
     * received-date and return-date pickers replace it with today before opening.
     */
    private var calendar: Calendar = Calendar.getInstance()

    private lateinit var rvDisputeSelection: RecyclerView
    private lateinit var rvProductType: RecyclerView
    private lateinit var policyComplianceAdapter: DisputeSelectionAdapter
    private lateinit var rvPolicyCompliance: RecyclerView
    private lateinit var txtSave: TextView
    private lateinit var imgBack: ImageView
    private lateinit var rvReturnStatus: RecyclerView
    private lateinit var productTypeAdapter: DisputeSelectionAdapter
    private lateinit var disputeReturnStatusAdapter: DisputeSelectionAdapter
    private lateinit var disputeReturnStatusPreviouslyCancelledAdapter: DisputeSelectionAdapter
    private lateinit var rvPreviousCancelledReturnStatus: RecyclerView
    private lateinit var disputeSelectionAdapter: DisputeSelectionAdapter

    /**
     * Position of the chosen entry in prepareDisputeInfoList, from 0 for Fraudulent to 5 for
     * Other. The product-type handler checks it against 3, the Not as described entry.
     */
    private var mainSelectedDisputeIndex = 0
    /**
     * Key string of the chosen dispute type. The save handler compares it with the same string
     * resources used as keys in prepareDisputeInfoList, so a key and its branch must change
     * together.
     */
    private lateinit var selectedDisputeType: String;
    /**
     * Key of the chosen product type, merchandise or service. In the Not as described branch it
     * decides whether return fields or cancellation fields are checked and sent.
     */
    private lateinit var selectedProductType: String
    /**
     * Id of the evidence type picked in the spinner. It stays empty while the placeholder entry is
     * picked, and it also becomes the multipart part name of the duplicate-charge file.
     */
    private var selectedEvidenceType = ""
    /**
     * Key of the return-status pick, set to the successful key in initReturnStatusAdapter. Two
     * separate lists, in the Not as described and Previously Cancelled sections, write into this
     * one field.
     */
    private var returnStatus = ""
    private lateinit var cardUploadFile: CardView
    private lateinit var cardUploadFileDuplicateCharge: CardView
    private lateinit var spinnerProofOfOriginal: Spinner
    private lateinit var constDuplicateCharge: ConstraintLayout
    private lateinit var constNotReceived: ConstraintLayout
    private lateinit var constNotAsDescribed: ConstraintLayout
    private lateinit var constPreviousCancelled: ConstraintLayout
    private lateinit var constOthers: ConstraintLayout
    private lateinit var etExplanation: EditText
    private lateinit var etDescription: EditText
    private lateinit var etProductDescription: EditText
    private lateinit var etTransactionId: EditText
    private lateinit var etReturnDescription: EditText
    private lateinit var etOthersDescription: EditText
    private lateinit var etCancellation: EditText
    private lateinit var tvDate: TextView
    private lateinit var tvFileName: TextView
    private lateinit var tvUploadFileDuplicateCharge: TextView
    private lateinit var tvAttemptedReturnDateValue: TextView
    private lateinit var tvCancellationDateValue: TextView
    private lateinit var tvExpectedDateTitle: TextView
    private lateinit var tvDateNotAsDescribed: TextView
    private lateinit var tvReturnDate: TextView
    private lateinit var tvTransactionId: TextView
    private lateinit var tvReturnDateValue: TextView
    private lateinit var tvReturnDescription: TextView
    private lateinit var tvReturnStatus: TextView
    private lateinit var tvProductType: TextView
    private lateinit var llCancellationDate: LinearLayout
    private lateinit var llDate: LinearLayout
    private lateinit var llExpectedDate: LinearLayout
    private lateinit var llReceivedDate: LinearLayout
    private lateinit var llReturnDate: LinearLayout
    private lateinit var llAttemptedReturnDate: LinearLayout
    /**
     * Rebuilt on every valid save from the current form and read by disputeUploadApi, which must
     * only run after this has been assigned.
     */
    private lateinit var disputeIssuingModel: DisputeIssuingModel
    /**
     * Image picked through cardUploadFile. It is sent as additional_documentation whenever set,
     * and it stays set until another image picked through that card replaces it.
     */
    private var additionalFile: File? = null
    /**
     * Image picked through cardUploadFileDuplicateCharge. Its presence satisfies the Duplicate
     * Charge file check, and it is uploaded under the selectedEvidenceType current at upload time.
     */
    private var duplicateFile: File? = null

    /**
     * Every picker callback copies the picked year, month and day into the from fields. Month
     * keeps DatePickerDialog's zero-based numbering, so the third month is stored as 2.
     */
    var fromDay: Int = 0
    var fromMonth: Int = 0
    var fromYear: Int = 0
    var toDay: Int = 0
    var toMonth: Int = 0
    var toYear: Int = 0

    private lateinit var mainNestedScrollView: NestedScrollView
    /**
     * Null until initViews parses the extra. Its transaction.txn_id becomes the first argument of
     * every DisputeIssuingModel built on save.
     */
    private var issuingAuthorizationModel: IssuingAuthorizationModel? = null
    /**
     * Key of the policy-compliance pick, set to compliant_to_policy in
     * initPolicyComplianceAdapter. Only the Previously Cancelled branch reads it, and it turns it
     * into a boolean.
     */
    private var policyCompliace = ""
    /**
     * Holds the empty string when the cardId extra is absent or empty, so the model never receives
     * null for the card id.
     */
    private var cardId = ""


    /**
     * All setup happens in initViews after the layout is inflated, because every findViewById
     * there depends on setContentView having run first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dispute_issuing)
        initViews()


    }

    private fun initViews() {
        // Reads the extra twice: the first read only tests it with Validators.isNullOrEmpty, and
        // the !! on the second read is reached only when that test passed.
        cardId =
            if (!Validators.isNullOrEmpty(intent.getStringExtra("cardId"))) intent.getStringExtra("cardId")!! else ""
        // Gson turns the JSON string from the issuing_authorization_model extra into the model
        // that the save handler takes the transaction id from.
        issuingAuthorizationModel = Gson().fromJson(
            intent.getStringExtra("issuing_authorization_model"),
            IssuingAuthorizationModel::class.java
        )
        // Built here but not shown; disputeUploadApi shows it for the length of the network call.
        progressDialog = CommonFunctions.customProgressDialog(
            this,
            "Loading..."
        )

        // These defaults match the keys of the first entries in productTypeList and
        // prepareDisputeInfoList. A save without any tap therefore goes through the Fraudulent
        // branch with merchandise as the product type.
        selectedProductType = getString(R.string.merchandise)
        selectedDisputeType = getString(R.string.fraudulent)

        // Every lateinit view is bound before the listener and adapter setup below. Those methods,
        // and the showHideViewAsPerSelection call inside prepareDisputeInfoList, touch these views
        // at once.
        spinnerProofOfOriginal = findViewById(R.id.spinnerProofOfOriginal)
        tvAttemptedReturnDateValue = findViewById(R.id.tvAttemptedReturnDateValue)
        llAttemptedReturnDate = findViewById(R.id.llAttemptedReturnDate)

        constDuplicateCharge = findViewById(R.id.constDuplicateCharge)
        constNotReceived = findViewById(R.id.constNotReceived)
        constPreviousCancelled = findViewById(R.id.constPreviousCancelled)
        constOthers = findViewById(R.id.constOthers)
        constNotAsDescribed = findViewById(R.id.constNotAsDescribed)
        cardUploadFile = findViewById(R.id.cardUploadFile)
        cardUploadFileDuplicateCharge = findViewById(R.id.cardUploadFileDuplicateCharge)
        tvDate = findViewById(R.id.tvDate)
        tvUploadFileDuplicateCharge = findViewById(R.id.tvUploadFileDuplicateCharge)
        txtSave = findViewById(R.id.txtSave)
        tvFileName = findViewById(R.id.tvFileName)
        tvExpectedDateTitle = findViewById(R.id.tvExpectedDateTitle)
        tvReturnStatus = findViewById(R.id.tvReturnStatus)
        tvTransactionId = findViewById(R.id.tvTransactionId)
        etTransactionId = findViewById(R.id.etTransactionId)
        tvDateNotAsDescribed = findViewById(R.id.tvDateNotAsDescribed)
        tvReturnDateValue = findViewById(R.id.tvReturnDateValue)
        tvReturnDate = findViewById(R.id.tvReturnDate)
        tvReturnDescription = findViewById(R.id.tvReturnDescription)
        etExplanation = findViewById(R.id.etExplanation)
        etCancellation = findViewById(R.id.etCancellation)
        etDescription = findViewById(R.id.etDescription)
        etReturnDescription = findViewById(R.id.etReturnDescription)
        etProductDescription = findViewById(R.id.etProductDescription)
        etOthersDescription = findViewById(R.id.etOthersDescription)
        tvProductType = findViewById(R.id.tvProductType)
        tvCancellationDateValue = findViewById(R.id.tvCancellationDateValue)
        llDate = findViewById(R.id.llDate)
        mainNestedScrollView = findViewById(R.id.mainNestedScrollView)
        llCancellationDate = findViewById(R.id.llCancellationDate)
        llExpectedDate = findViewById(R.id.llExpectedDate)
        llReceivedDate = findViewById(R.id.llReceivedDate)
        llReturnDate = findViewById(R.id.llReturnDate)
        imgBack = findViewById(R.id.img_back)
        rvPolicyCompliance = findViewById(R.id.rvPolicyCompliance)
        rvDisputeSelection = findViewById(R.id.rvDisputeSelection)
        rvProductType = findViewById(R.id.rvProductType)
        rvReturnStatus = findViewById(R.id.rvReturnStatus)
        rvPreviousCancelledReturnStatus = findViewById(R.id.rvPreviousCancelledReturnStatus)


        // The adapter setups must follow the view binding, because they assign adapters and toggle
        // visibilities right away. The return-status and policy setups also write the default
        // returnStatus and policyCompliace that the save handler relies on.
        setListener()
        initDisputeAdapter()
        initProductTypeAdapter()
        initPolicyComplianceAdapter()
        initReturnStatusAdapter()
        initPreviouslyCancelledReturnStatusAdapter()
        proofAdapter()


    }


    /**
     * Registers the save, back, date-picker and upload-card click handlers; nothing here runs
     * until the user taps.
     */
    private fun setListener() {
        // One branch per dispute type key. Each branch checks its required fields in a fixed order
        // and stops at the first empty one: the form scrolls to it, an EditText gets an error and
        // focus, and a date TextView gets a toast. disputeIssuingModel is rebuilt and
        // disputeUploadApi called only when every check passes, so a failed check never sends
        // anything.
        txtSave.setOnClickListener {
            var txnId = ""
            // Fraudulent needs only the explanation. The model carries the type, the explanation
            // and selectedProductType, with every other field null.
            if (selectedDisputeType == getString(R.string.fraudulent)) {
                // length() counts characters, so a field holding only spaces passes this check.
                if (etExplanation.length() == 0) {
                    mainNestedScrollView.scrollTo(0, etExplanation.y.toInt())
                    etExplanation.error = "Please enter Explanation"
                    etExplanation.requestFocus()
                } else {
                    // txnId is read from the authorization model only after validation, at the
                    // moment the model is built.
                    txnId = issuingAuthorizationModel?.transaction?.txn_id!!
                    disputeIssuingModel = DisputeIssuingModel(
                        txnId,
                        cardId,
                        additional_information = null,
                        expected_receive_date = null,
                        type = selectedDisputeType,
                        explaination = etExplanation.text.toString(),
                        return_date = null,
                        cancellation_date = null,
                        cancellation_reason = null,
                        product_description_if_known = null,
                        received_date = null,
                        return_description = null,
                        product_description = null,
                        isPolicyCompliant = null,
                        productType = selectedProductType,
                        returnStatus = null,
                        proof_of_original_transaction_id = null,
                        proof_of_original_evidence_type = null,
                    )

                    disputeUploadApi()
                }


            } else if (selectedDisputeType == getString(R.string.not_received)) {
                // Not received requires a description, an expected date in tvDate and an
                // explanation, checked in that order. The description goes out as
                // product_description.
                if (etDescription.length() == 0) {
                    mainNestedScrollView.scrollTo(0, etDescription.y.toInt())
                    etDescription.error = "Please enter description"
                    etDescription.requestFocus()
                } else if (tvDate.length() == 0) {
                    // Only the llDate picker fills tvDate, so an empty value here means no date
                    // has been picked yet.
                    mainNestedScrollView.scrollTo(0, llDate.y.toInt())
                    ToastUtils.makeToast(
                        this@DisputeIssuing, "Please enter " + getString(R.string.expected_date)
                    )
                } else if (etExplanation.length() == 0) {
                    mainNestedScrollView.scrollTo(0, etExplanation.y.toInt())
                    etExplanation.error = "Please enter Explanation"
                    etExplanation.requestFocus()
                } else {
                    // expected_receive_date takes the yyyy-MM-dd text shown in tvDate.
                    txnId = issuingAuthorizationModel?.transaction?.txn_id!!
                    disputeIssuingModel = DisputeIssuingModel(
                        txnId,
                        cardId,
                        additional_information = null,
                        expected_receive_date = tvDate.text.toString(),
                        type = selectedDisputeType,
                        explaination = etExplanation.text.toString(),
                        return_date = null,
                        cancellation_date = null,
                        cancellation_reason = null,
                        product_description_if_known = null,
                        received_date = null,
                        return_description = null,
                        product_description = etDescription.text.toString(),
                        isPolicyCompliant = null,
                        productType = selectedProductType,
                        returnStatus = null,
                        proof_of_original_transaction_id = null,
                        proof_of_original_evidence_type = null,
                    )
                    disputeUploadApi()
                }
            } else if (selectedDisputeType == getString(R.string.duplicate)) {
                // Duplicate Charge checks four things in order. It needs an evidence type other
                // than the placeholder, then a file unless the type is issuing_transaction_id,
                // then the transaction id for that type, then the explanation. For example,
                // cash_receipt with no image picked stops at the file toast.
                if (selectedEvidenceType.isEmpty()) {
                    mainNestedScrollView.scrollTo(0, spinnerProofOfOriginal.y.toInt())
                    ToastUtils.makeToast(
                        this@DisputeIssuing,
                        "Please " + getString(R.string.select_evidence_type)
                    )

                } else if (duplicateFile == null && selectedEvidenceType != "issuing_transaction_id") {
                    // Any evidence type except issuing_transaction_id needs duplicateFile, which
                    // is set only by an image picked through the duplicate-charge card.
                    mainNestedScrollView.scrollTo(0, spinnerProofOfOriginal.y.toInt())
                    ToastUtils.makeToast(
                        this@DisputeIssuing,
                        "Please " + getString(R.string.select_evidence_type) + " file"
                    )
                } else if (selectedEvidenceType == "issuing_transaction_id" && etTransactionId.length() == 0) {
                    // With issuing_transaction_id no file is needed; the typed transaction id
                    // serves as the evidence instead.
                    mainNestedScrollView.scrollTo(0, etTransactionId.y.toInt())
                    etTransactionId.error = "Please enter transaction id"
                    etTransactionId.requestFocus()

                } else if (etExplanation.length() == 0) {
                    mainNestedScrollView.scrollTo(0, etExplanation.y.toInt())
                    etExplanation.error = "Please enter Explanation"
                    etExplanation.requestFocus()
                } else {
                    txnId = issuingAuthorizationModel?.transaction?.txn_id!!
                    // productType is null here and additional_information takes etDescription. The
                    // proof fields carry the evidence type and the etTransactionId text, which is
                    // empty when a file-based type was used.
                    disputeIssuingModel = DisputeIssuingModel(
                        txnId,
                        cardId,
                        additional_information = etDescription.text.toString(),
                        expected_receive_date = null,
                        type = selectedDisputeType,
                        explaination = etExplanation.text.toString(),
                        return_date = null,
                        cancellation_date = null,
                        cancellation_reason = null,
                        product_description_if_known = null,
                        received_date = null,
                        return_description = null,
                        product_description = null,
                        isPolicyCompliant = null,
                        productType = null,
                        returnStatus = null,
                        proof_of_original_transaction_id = etTransactionId.text.toString(),
                        proof_of_original_evidence_type = selectedEvidenceType,
                    )
                    disputeUploadApi()
                }
            } else if (selectedDisputeType == getString(R.string.merchandise_not_as_described)) {
                // Not as described uses one set of views for two meanings. With merchandise,
                // tvReturnDateValue and etReturnDescription are the return date and description.
                // Otherwise the product-type handler relabels them as cancellation date and
                // reason, and this branch sends them as such.
                if (selectedProductType == getString(R.string.merchandise)) {
                    if (tvDateNotAsDescribed.length() == 0) {
                        mainNestedScrollView.scrollTo(0, llReceivedDate.y.toInt())
                        ToastUtils.makeToast(
                            this@DisputeIssuing,
                            "Please select " + getString(R.string.received_date)
                        )
                    } else if (tvReturnDateValue.length() == 0) {
                        mainNestedScrollView.scrollTo(0, llReturnDate.y.toInt())
                        // The toast names the attempted return date when returnStatus is
                        // merchant_rejected and the plain return date otherwise. This matches the
                        // label that the return-status handler sets.
                        ToastUtils.makeToast(
                            this@DisputeIssuing,
                            if (returnStatus == getString(R.string.merchant_rejected))
                                "Please select " + getString(R.string.attempted_return_date)
                            else
                                "Please select " + getString(R.string.return_date)

                        )
                    } else if (etReturnDescription.length() == 0) {
                        mainNestedScrollView.scrollTo(0, etReturnDescription.y.toInt())
                        etReturnDescription.error =
                            "Please enter " + getString(R.string.return_description)
                        etReturnDescription.requestFocus()

                    } else if (etExplanation.length() == 0) {
                        mainNestedScrollView.scrollTo(0, etExplanation.y.toInt())
                        etExplanation.error = "Please enter Explanation"
                        etExplanation.requestFocus()
                    } else {
                        txnId = issuingAuthorizationModel?.transaction?.txn_id!!
                        // Merchandise case: return_date, return_description and received_date come
                        // from the form, and returnStatus is the current return-status key.
                        disputeIssuingModel = DisputeIssuingModel(
                            txnId,
                            cardId,
                            additional_information = null,
                            expected_receive_date = null,
                            type = selectedDisputeType,
                            explaination = etExplanation.text.toString(),
                            return_date = tvReturnDateValue.text.toString(),
                            cancellation_date = null,
                            cancellation_reason = null,
                            product_description_if_known = null,
                            return_description = etReturnDescription.text.toString(),
                            received_date = tvDateNotAsDescribed.text.toString(),
                            product_description = null,
                            isPolicyCompliant = null,
                            productType = null,
                            returnStatus = returnStatus,
                            proof_of_original_transaction_id = null,
                            proof_of_original_evidence_type = null,
                        )
                        disputeUploadApi()
                    }
                } else {
                    // Service case: same checks and same views as the merchandise case; only the
                    // messages speak of cancellation date and reason.
                    if (tvDateNotAsDescribed.length() == 0) {
                        mainNestedScrollView.scrollTo(0, llReceivedDate.y.toInt())
                        ToastUtils.makeToast(
                            this@DisputeIssuing,
                            "Please select " + getString(R.string.received_date)
                        )
                    } else if (tvReturnDateValue.length() == 0) {
                        mainNestedScrollView.scrollTo(0, llReturnDate.y.toInt())
                        ToastUtils.makeToast(
                            this@DisputeIssuing,
                            "Please select " + getString(R.string.cancellation_date)
                        )

                    } else if (etReturnDescription.length() == 0) {
                        mainNestedScrollView.scrollTo(0, etReturnDescription.y.toInt())
                        etReturnDescription.error =
                            "Please enter " + getString(R.string.cancellation_reason)
                        etReturnDescription.requestFocus()
                    } else if (etExplanation.length() == 0) {
                        mainNestedScrollView.scrollTo(0, etExplanation.y.toInt())
                        etExplanation.error = "Please enter Explanation"
                        etExplanation.requestFocus()
                    } else {
                        txnId = issuingAuthorizationModel?.transaction?.txn_id!!
                        // The values from the shared views go into cancellation_date and
                        // cancellation_reason here, and returnStatus is null.
                        disputeIssuingModel = DisputeIssuingModel(
                            txnId,
                            cardId,
                            additional_information = null,
                            expected_receive_date = null,
                            type = selectedDisputeType,
                            explaination = etExplanation.text.toString(),
                            return_date = null,
                            cancellation_date = tvReturnDateValue.text.toString(),
                            cancellation_reason = etReturnDescription.text.toString(),
                            product_description_if_known = null,
                            return_description = null,
                            received_date = tvDateNotAsDescribed.text.toString(),
                            product_description = null,
                            isPolicyCompliant = null,
                            productType = null,
                            returnStatus = null,
                            proof_of_original_transaction_id = null,
                            proof_of_original_evidence_type = null,
                        )
                        disputeUploadApi()
                    }
                }

            } else if (selectedDisputeType == getString(R.string.canceled)) {
                // Previously Cancelled checks, in this order, the product description, expected
                // date, attempted return date, cancellation date, cancellation reason and
                // explanation.
                if (etProductDescription.length() == 0) {
                    mainNestedScrollView.scrollTo(0, etProductDescription.y.toInt())
                    etProductDescription.error =
                        "Please enter " + getString(R.string.product_description)
                    etProductDescription.requestFocus()
                } else if (tvExpectedDateTitle.length() == 0) {
                    // The expected-date picker writes its date straight into tvExpectedDateTitle,
                    // so that TextView's text is the value checked here and sent below.
                    mainNestedScrollView.scrollTo(0, llExpectedDate.y.toInt())
                    ToastUtils.makeToast(
                        this@DisputeIssuing,
                        "Please select " + getString(R.string.expected_date)
                    )

                } else if (tvAttemptedReturnDateValue.length() == 0) {
                    mainNestedScrollView.scrollTo(0, llReturnDate.y.toInt())
                    ToastUtils.makeToast(
                        this@DisputeIssuing,
                        "Please select " + getString(R.string.attempted_return_date)
                    )

                } else if (tvCancellationDateValue.length() == 0) {
                    mainNestedScrollView.scrollTo(0, llCancellationDate.y.toInt())
                    ToastUtils.makeToast(
                        this@DisputeIssuing,
                        "Please select " + getString(R.string.cancellation_date)
                    )

                } else if (etCancellation.length() == 0) {
                    mainNestedScrollView.scrollTo(0, etCancellation.y.toInt())
                    etCancellation.error =
                        "Please enter " + getString(R.string.cancellation_reason)
                    etCancellation.requestFocus()

                } else if (etExplanation.length() == 0) {
                    mainNestedScrollView.scrollTo(0, etExplanation.y.toInt())
                    etExplanation.error = "Please enter Explanation"
                    etExplanation.requestFocus()
                } else {
                    txnId = issuingAuthorizationModel?.transaction?.txn_id!!
                    // The widest model: dates from three pickers, both descriptions, the return
                    // status and isPolicyCompliant. isPolicyCompliant is false only when
                    // policyCompliace is no_policy, so compliant_to_policy yields true.
                    disputeIssuingModel = DisputeIssuingModel(
                        txnId,
                        cardId,
                        additional_information = null,
                        expected_receive_date = tvExpectedDateTitle.text.toString(),
                        type = selectedDisputeType,
                        explaination = etExplanation.text.toString(),
                        return_date = tvAttemptedReturnDateValue.text.toString(),
                        cancellation_date = tvCancellationDateValue.text.toString(),
                        cancellation_reason = etCancellation.text.toString(),
                        product_description_if_known = null,
                        return_description = null,
                        received_date = null,
                        product_description = etProductDescription.text.toString(),
                        isPolicyCompliant = policyCompliace != "no_policy",
                        productType = selectedProductType,
                        returnStatus = returnStatus,
                        proof_of_original_transaction_id = null,
                        proof_of_original_evidence_type = null,
                    )
                    disputeUploadApi()
                }
            } else {
                // Any key not matched above, including Other, lands here and needs a description
                // plus the explanation.
                if (etOthersDescription.length() == 0) {
                    mainNestedScrollView.scrollTo(0, etOthersDescription.y.toInt())
                    etOthersDescription.error =
                        "Please enter " + getString(R.string.product_description)
                    etOthersDescription.requestFocus()
                } else if (etExplanation.length() == 0) {
                    mainNestedScrollView.scrollTo(0, etExplanation.y.toInt())
                    etExplanation.error = "Please enter Explanation"
                    etExplanation.requestFocus()
                } else {
                    txnId = issuingAuthorizationModel?.transaction?.txn_id!!
                    disputeIssuingModel = DisputeIssuingModel(
                        txnId,
                        cardId,
                        additional_information = null,
                        expected_receive_date = null,
                        type = selectedDisputeType,
                        explaination = etExplanation.text.toString(),
                        return_date = null,
                        cancellation_date = null,
                        cancellation_reason = null,
                        product_description_if_known = null,
                        received_date = null,
                        return_description = null,
                        product_description = etOthersDescription.text.toString(),
                        isPolicyCompliant = null,
                        productType = selectedProductType,
                        returnStatus = null,
                        proof_of_original_transaction_id = null,
                        proof_of_original_evidence_type = null,
                    )
                    disputeUploadApi()
                }
            }
        }

        // Cancellation date picker. Like the other pickers, it limits the choice to today or
        // earlier and writes a yyyy-MM-dd string into its TextView.
        llCancellationDate.setOnClickListener {
            val dialog = DatePickerDialog(
                this,
                { view, year, month, day ->
                    fromDay = day
                    fromMonth = month
                    fromYear = year

                    // The dialog hands over a zero-based month, which Calendar.set also expects.
                    // Picking the fifth day of the third month sets (year, 2, 5), which formats as
                    // year-03-05.
                    calendar.set(year, month, day)
                    tvCancellationDateValue.text =
                        CommonFunctions.formatMiliToDesireFormat(calendar.timeInMillis, "yyyy-MM-dd")
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            // The limit is read at the moment of the tap, so every later day is disabled in the
            // dialog.
            dialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
            dialog.show()

        }
        // Expected date picker for the Previously Cancelled section; its result becomes
        // expected_receive_date in that branch.
        llExpectedDate.setOnClickListener {
            val dialog = DatePickerDialog(
                this,
                { view, year, month, day ->
                    fromDay = day
                    fromMonth = month
                    fromYear = year

                    calendar.set(year, month, day)
                    tvExpectedDateTitle.text =
                        CommonFunctions.formatMiliToDesireFormat(calendar.timeInMillis, "yyyy-MM-dd")
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            dialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
            dialog.show()

        }
        // Expected date picker for the Not received section; that branch checks and sends tvDate.
        llDate.setOnClickListener {
            val dialog = DatePickerDialog(
                this,
                { view, year, month, day ->
                    fromDay = day
                    fromMonth = month
                    fromYear = year

                    calendar.set(year, month, day)
                    tvDate.text =
                        CommonFunctions.formatMiliToDesireFormat(calendar.timeInMillis, "yyyy-MM-dd")
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            dialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
            dialog.show()

        }
        // Received date picker for the Not as described section. It is capped at the return date
        // when one is already set.
        llReceivedDate.setOnClickListener {
            // Starting from a fresh calendar makes this picker open on today instead of on the
            // last date picked elsewhere.
            calendar = Calendar.getInstance()
            // The received date may not be later than an already chosen return date
            var returnDate: Calendar? = null
            if (tvReturnDateValue.length() > 0) {
                returnDate = Calendar.getInstance()
                returnDate.time = CommonFunctions.convertStringDateToDate(
                    tvReturnDateValue.text.toString(),
                    "yyyy-MM-dd"
                )
            }
            val dialog = DatePickerDialog(
                this,
                { view, year, month, day ->
                    fromDay = day
                    fromMonth = month
                    fromYear = year

                    this@DisputeIssuing.calendar.set(year, month, day)
                    tvDateNotAsDescribed.text =
                        CommonFunctions.formatMiliToDesireFormat(this@DisputeIssuing.calendar.timeInMillis, "yyyy-MM-dd")
                }, this@DisputeIssuing.calendar.get(Calendar.YEAR),
                this@DisputeIssuing.calendar.get(Calendar.MONTH),
                this@DisputeIssuing.calendar.get(Calendar.DAY_OF_MONTH)
            )
            // Together with the minimum in the return-date picker, this keeps received date ≤
            // return date ≤ today. With a return date chosen, this picker cannot go past it, and a
            // return date picked afterwards cannot go before the received date.
            if (returnDate != null) {
                dialog.datePicker.maxDate = returnDate.timeInMillis
            } else {
                dialog.datePicker.maxDate = Calendar.getInstance().timeInMillis

            }
            dialog.show()

        }


        // Attempted return date picker in the Previously Cancelled section; its value is sent as
        // return_date in that branch.
        llAttemptedReturnDate.setOnClickListener {
            val dialog = DatePickerDialog(
                this,
                { view, year, month, day ->
                    fromDay = day
                    fromMonth = month
                    fromYear = year

                    calendar.set(year, month, day)
                    tvAttemptedReturnDateValue.text =
                        CommonFunctions.formatMiliToDesireFormat(calendar.timeInMillis, "yyyy-MM-dd")
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            dialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
            dialog.show()

        }

        // Return or cancellation date picker of the Not as described section. The value lands in
        // tvReturnDateValue whichever label is shown.
        llReturnDate.setOnClickListener {
            var receivedDate: Calendar? = null
            // The minimum comes from the received-date text, so it follows the stored string
            // rather than the shared calendar.
            if (tvDateNotAsDescribed.length() > 0) {
                receivedDate = Calendar.getInstance()
                receivedDate.time = CommonFunctions.convertStringDateToDate(
                    tvDateNotAsDescribed.text.toString(),
                    "yyyy-MM-dd"
                )
            }
            // Resets the shared calendar so the dialog opens on today. The local receivedDate declared
            // above is separate and only holds the received date used for the limit.
            this@DisputeIssuing.calendar = Calendar.getInstance()
            val dialog = DatePickerDialog(
                this,
                { view, year, month, day ->
                    fromDay = day
                    fromMonth = month
                    fromYear = year

                    this@DisputeIssuing.calendar.set(year, month, day)
                    tvReturnDateValue.text =
                        CommonFunctions.formatMiliToDesireFormat(this@DisputeIssuing.calendar.timeInMillis, "yyyy-MM-dd")
                }, this@DisputeIssuing.calendar.get(Calendar.YEAR),
                this@DisputeIssuing.calendar.get(Calendar.MONTH),
                this@DisputeIssuing.calendar.get(Calendar.DAY_OF_MONTH)
            )
            // The return date may not be earlier than an already chosen received date, nor later
            // than today.
            if (receivedDate != null) {
                dialog.datePicker.minDate = receivedDate.timeInMillis
            }
            dialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
            dialog.show()

        }

        // Closes the screen without saving.
        imgBack.setOnClickListener { finish() }
        // The activated flags record which card started the picker. onActivityResult reads the
        // duplicate card's flag to decide where the image goes, so both flags are set before
        // pickImage.
        cardUploadFileDuplicateCharge.setOnClickListener {
            try {
                cardUploadFile.isActivated = false
                cardUploadFileDuplicateCharge.isActivated = true
                pickImage()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Marks the additional-documentation card as the target, so the result fills tvFileName
        // and additionalFile.
        cardUploadFile.setOnClickListener {
            try {
                cardUploadFile.isActivated = true
                cardUploadFileDuplicateCharge.isActivated = false
                pickImage()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Launches the image picker with cropping, a compression limit of 1024 and a result of at most
     * 1080 by 1080. The chosen image comes back through onActivityResult under
     * Constants.CODE_IMAGE_PICKER.
     */
    private fun pickImage() {
        ImagePicker.with(this)
            .crop().compress(1024).maxResultSize(1080, 1080)
            .start(Constants.CODE_IMAGE_PICKER)
    }

    /**
     * Fills the dispute type list. A tap stores the index and key, moves the highlight and swaps
     * the visible form section.
     */
    private fun initDisputeAdapter() {
        disputeSelectionAdapter =
            DisputeSelectionAdapter(
                this@DisputeIssuing,
                prepareDisputeInfoList()
            ) { t, index ->
                mainSelectedDisputeIndex = index
                selectedDisputeType = t.key
                // The highlight is matched by title, so only the tapped entry stays selected as
                // long as titles are distinct, which the six titles are.
                for (i in 0 until disputeSelectionAdapter.disputeHeaderList.size) {
                    disputeSelectionAdapter.disputeHeaderList[i].selected =
                        disputeSelectionAdapter.disputeHeaderList[i].title == t.title
                }
                disputeSelectionAdapter.notifyDataSetChanged()
                // Passing the list index ties the layout to the order of prepareDisputeInfoList.
                showHideViewAsPerSelection(index)
            }
        rvDisputeSelection.adapter = disputeSelectionAdapter


    }

    /**
     * Resets to a base state first, with all sections hidden and the product type shown, so each
     * index only needs to turn on what it uses.
     */
    private fun showHideViewAsPerSelection(index: Int) {
        constDuplicateCharge.visibility = View.GONE
        constNotReceived.visibility = View.GONE
        constNotAsDescribed.visibility = View.GONE
        constOthers.visibility = View.GONE
        constPreviousCancelled.visibility = View.GONE
        rvProductType.visibility = View.VISIBLE
        tvProductType.visibility = View.VISIBLE

        // Index 0 (Fraudulent) and 2 (Duplicate Charge) hide the product type picker. Indexes 1, 3
        // and 4 each show their own section, and any other index, such as 5 for Other, shows the
        // Others section.
        when (index) {
            0 -> {
                rvProductType.visibility = View.GONE
                tvProductType.visibility = View.GONE

            }
            1 -> {
                constNotReceived.visibility = View.VISIBLE
            }
            2 -> {
                constDuplicateCharge.visibility = View.VISIBLE
                rvProductType.visibility = View.GONE
                tvProductType.visibility = View.GONE
            }
            3 -> {
                constNotAsDescribed.visibility = View.VISIBLE
            }
            4 -> {
                constPreviousCancelled.visibility = View.VISIBLE
            }
            else -> {
                constOthers.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Fills the policy compliance list of the Previously Cancelled section; a tap stores the
     * entry's key and moves the highlight.
     */
    private fun initPolicyComplianceAdapter() {
        // Preset to the key of the first entry, so a save without a tap counts as compliant.
        policyCompliace = "compliant_to_policy"
        policyComplianceAdapter =
            DisputeSelectionAdapter(
                this@DisputeIssuing,
                policyComplianceList()
            ) { t, position ->
                policyCompliace = t.key
                for (i in 0 until policyComplianceAdapter.disputeHeaderList.size) {
                    policyComplianceAdapter.disputeHeaderList[i].selected =
                        policyComplianceAdapter.disputeHeaderList[i].title == t.title
                }
                policyComplianceAdapter.notifyDataSetChanged()
            }
        rvPolicyCompliance.adapter = policyComplianceAdapter


    }

    /**
     * Fills the product type list. Besides storing the key, a tap relabels the shared date and
     * description views when Not as described is the current dispute type.
     */
    private fun initProductTypeAdapter() {
        productTypeAdapter =
            DisputeSelectionAdapter(
                this@DisputeIssuing,
                productTypeList()
            ) { t, position ->
                selectedProductType = t.key
                for (i in 0 until productTypeAdapter.disputeHeaderList.size) {
                    productTypeAdapter.disputeHeaderList[i].selected =
                        productTypeAdapter.disputeHeaderList[i].title == t.title
                }
                productTypeAdapter.notifyDataSetChanged()
                // Index 3 is Not as described. Position 0, Merchandise, shows the return status
                // list and return labels. Offline Services hides that list and switches the labels
                // and hint to cancellation wording. With any other dispute type only the key
                // changes.
                if (mainSelectedDisputeIndex == 3) {
                    if (position == 0) {
                        tvReturnStatus.visibility = View.VISIBLE
                        rvReturnStatus.visibility = View.VISIBLE
                        tvReturnDate.text = getString(R.string.return_date)
                        tvReturnDescription.text = getString(R.string.return_description)
                        etReturnDescription.hint = getString(R.string.return_description)
                    } else {
                        tvReturnStatus.visibility = View.GONE
                        rvReturnStatus.visibility = View.GONE
                        tvReturnDate.text = getString(R.string.cancellation_date)
                        tvReturnDescription.text = getString(R.string.cancellation_reason)
                        etReturnDescription.hint = getString(R.string.cancellation_reason)
                    }
                }

            }
        rvProductType.adapter = productTypeAdapter


    }

    /**
     * Fills the return status list; a tap stores the key and relabels tvReturnDate.
     */
    private fun initReturnStatusAdapter() {
        // Preset to the successful key of the first entry, so returnStatus is never empty at save
        // time.
        returnStatus = getString(R.string.successful)

        disputeReturnStatusAdapter =
            DisputeSelectionAdapter(
                this@DisputeIssuing,
                productReturnStatusList()
            ) { t, position ->
                returnStatus = t.key
                // Position 0 is Returned and position 1 is Rejected, following
                // productReturnStatusList.
                if (position == 0) {
                    tvReturnDate.text = getString(R.string.return_date)
                } else {
                    tvReturnDate.text = getString(R.string.attempted_return_date)
                }
                for (i in 0 until disputeReturnStatusAdapter.disputeHeaderList.size) {
                    disputeReturnStatusAdapter.disputeHeaderList[i].selected =
                        disputeReturnStatusAdapter.disputeHeaderList[i].title == t.title
                }
                disputeReturnStatusAdapter.notifyDataSetChanged()
            }
        rvReturnStatus.adapter = disputeReturnStatusAdapter


    }

    /**
     * Same two entries as the return-status list. A pick here sets returnStatus, relabels
     * tvReturnDate and moves the highlight.
     */
    private fun initPreviouslyCancelledReturnStatusAdapter() {
        disputeReturnStatusPreviouslyCancelledAdapter =
            DisputeSelectionAdapter(
                this@DisputeIssuing,
                productReturnStatusList()
            ) { t, position ->
                returnStatus = t.key
                if (position == 0) {
                    tvReturnDate.text = getString(R.string.return_date)
                } else {
                    tvReturnDate.text = getString(R.string.attempted_return_date)
                }
                for (i in 0 until disputeReturnStatusPreviouslyCancelledAdapter.disputeHeaderList.size) {
                    disputeReturnStatusPreviouslyCancelledAdapter.disputeHeaderList[i].selected =
                        disputeReturnStatusPreviouslyCancelledAdapter.disputeHeaderList[i].title == t.title
                }
                disputeReturnStatusPreviouslyCancelledAdapter.notifyDataSetChanged()
            }
        // Each list gets its own adapter and its own fresh list, so the highlights in the two
        // sections move independently even though both write returnStatus.
        rvPreviousCancelledReturnStatus.adapter = disputeReturnStatusPreviouslyCancelledAdapter


    }

    /**
     * Fills the evidence spinner and shows either the upload card or the transaction id field,
     * depending on the pick.
     */
    private fun proofAdapter() {
        val evidenceTypes = proofOfOriginal()
        val adapter = TransactionReasonAdapter(this@DisputeIssuing, evidenceTypes)
        adapter.setDropDownViewResource(R.layout.spinner_item)
        spinnerProofOfOriginal.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int, id: Long
            ) {
                // The id, not the label, is stored; the placeholder's id is the empty string.
                selectedEvidenceType = evidenceTypes[position].id
                // Position 0 is the placeholder, which hides only the upload card.
                if (position == 0) {
                    cardUploadFileDuplicateCharge.visibility = View.GONE
                } else if (position == 3) {
                    cardUploadFileDuplicateCharge.visibility = View.GONE
                    tvUploadFileDuplicateCharge.visibility = View.GONE
                    etTransactionId.visibility = View.VISIBLE
                    tvTransactionId.visibility = View.VISIBLE

                } else {
                    tvTransactionId.visibility = View.GONE
                    etTransactionId.visibility = View.GONE
                    tvUploadFileDuplicateCharge.visibility = View.VISIBLE
                    cardUploadFileDuplicateCharge.visibility = View.VISIBLE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Once the adapter is set, the spinner starts on position 0, the placeholder, and reports
        // that pick to the listener above.
        spinnerProofOfOriginal.adapter = adapter
    }


    /**
     * Sends disputeIssuingModel and any picked files as one multipart request to
     * ApiEndPoints.ISSUING_LOAD. The result arrives in the listener callbacks, which both dismiss
     * the progress dialog.
     */
    private fun disputeUploadApi() {

        try {
            progressDialog?.show()
            Log.e(
                "disputeIssuingModel",
                "path is " + ApiEndPoints.ISSUING_LOAD + " disputeIssuingModel " + Gson().toJson(disputeIssuingModel)
            )
            // The whole model object is handed to addMultipartParameter at once rather than field
            // by field.
            val androidNetworkingBuilder =
                AndroidNetworking.upload(ApiEndPoints.ISSUING_LOAD)
                    .addMultipartParameter(disputeIssuingModel)

            // The additional document goes under the fixed part name additional_documentation.
            if (additionalFile != null)
                androidNetworkingBuilder.addMultipartFile(
                    "additional_documentation",
                    additionalFile
                )
            // The duplicate-charge file takes the current evidence type as its part name. An image
            // picked while check_image is chosen goes out as check_image, and if the spinner
            // changed before saving, the new id is used.
            if (duplicateFile != null)
                androidNetworkingBuilder.addMultipartFile(
                    selectedEvidenceType,
                    duplicateFile
                )

            // build() creates the request, and getAsJSONObject sends it asynchronously and hands
            // the body back as a JSON object.
            androidNetworkingBuilder.build()
                .getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject) {
                        try {
                            progressDialog?.dismiss()
                            Log.e("anErroranError", "response " + response)

                            ToastUtils.makeToast(
                                this@DisputeIssuing,
                                "Dispute created successfully"
                            )
                            // Raises refreshOnResume in the app-wide preferences before finishing
                            // this screen.
                            MyApp.getInstance().myPreferences.refreshOnResume = true
                            finish()

                        } catch (e: JsonSyntaxException) {
                            e.printStackTrace()
                        }
                    }

                    // A 400 reply is parsed into ApiError and its message is shown in a snackbar;
                    // any other failure shows a generic message. Exceptions while parsing are
                    // caught and only logged.
                    override fun onError(anError: ANError) {
                        try {
                            anError.printStackTrace()

                            Log.e("anErroranError", "anError " + anError.errorBody)
                            progressDialog?.dismiss()
                            val errorCode = anError.errorCode
                            if (errorCode == 400) {
                                val error = anError.getErrorAsObject(ApiError::class.java)
                                val errorMessage = error.message
                                CommonFunctions.showSnackBar(
                                    this@DisputeIssuing,
                                    mainNestedScrollView,
                                    errorMessage
                                )
                            } else {
                                CommonFunctions.showSnackBar(
                                    this@DisputeIssuing,
                                    mainNestedScrollView,
                                    "Unknown Error"
                                )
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
     * Routes the image picker result: the file name is shown on the matching card and the file is
     * stored in the matching field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            when (requestCode) {
                Constants.CODE_IMAGE_PICKER -> if (data != null) {
                    // The flag set by the card listeners picks the target. When neither card has
                    // been tapped, both flags are false and the image counts as additional
                    // documentation.
                    if (!cardUploadFileDuplicateCharge.isActivated) {
                        tvFileName.text = data.data?.toFile()?.name
                        additionalFile = data.data?.toFile()
                    } else {
                        tvUploadFileDuplicateCharge.text = data.data?.toFile()?.name
                        duplicateFile = data.data?.toFile()
                    }

                    Log.e("Fileselected", "jsjss " + data.data?.toFile()?.name)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the six dispute types in the order that showHideViewAsPerSelection and the
     * product-type handler rely on: 0 Fraudulent, 1 Not Received, 2 Duplicate Charge, 3 Not as
     * described, 4 Previously Cancelled, 5 Other. Each entry's third argument is the key compared
     * in the save handler.
     */
    private fun prepareDisputeInfoList(): ArrayList<DisputeSelectionModel> {
        val list = ArrayList<DisputeSelectionModel>()
        list.add(
            DisputeSelectionModel(
                "Fraudulent",
                "Cardholder did not make this purchase. Please cancel and replace the card if you think it has been compromised.",
                getString(R.string.fraudulent),
                true
            )
        )
        list.add(
            DisputeSelectionModel(
                "Not Received",
                "Goods were never received, were delivered to the wrong location, or a service was never rendered.",
                getString(R.string.not_received)
            )
        )
        list.add(
            DisputeSelectionModel(
                "Duplicate Charge",
                "More than one charge was made for this purchase.",
                getString(R.string.duplicate)
            )
        )
        list.add(
            DisputeSelectionModel(
                "Not as described",
                "The goods or services were not to the expected standard or were different than advertised.",
                getString(R.string.merchandise_not_as_described)
            )
        )
        list.add(
            DisputeSelectionModel(
                "Previously Cancelled",
                "The goods or services were appropriately cancelled, but charges remain.",
                getString(R.string.canceled)
            )
        )
        list.add(
            DisputeSelectionModel(
                "Other",
                "The dispute is not captured by any of the other categories. Examples: merchandise received was counterfeit or the incorrect amount was charged",
                getString(R.string.other)
            )
        )
        // Shows the Fraudulent layout while the list is built, matching the default
        // selectedDisputeType.
        showHideViewAsPerSelection(0)
        return list
    }

    /**
     * Builds the two return statuses. Position 0 (successful key) and position 1
     * (merchant_rejected key) are what the handlers and the return-date toast test against.
     */
    private fun productReturnStatusList(): ArrayList<DisputeSelectionModel> {
        val list = ArrayList<DisputeSelectionModel>()
        list.add(
            DisputeSelectionModel(
                "Returned",
                "The merchant received the return.",
                getString(R.string.successful),
                true
            )
        )
        list.add(
            DisputeSelectionModel(
                "Rejected",
                "The merchant acknowledged, but did not accept the return.",
                getString(R.string.merchant_rejected)
            )
        )
        return list
    }

    /**
     * Builds the product types. Position 0 (merchandise) and position 1 (service) match the
     * position check in the product-type handler.
     */
    private fun productTypeList(): ArrayList<DisputeSelectionModel> {
        val list = ArrayList<DisputeSelectionModel>()
        list.add(
            DisputeSelectionModel(
                "Merchandise",
                "Anything that was delivered or shipped to yourself or the cardholder. For example: electronics, office supplies.",
                getString(R.string.merchandise),
                true
            )
        )
        list.add(
            DisputeSelectionModel(
                "Offline Services",
                "Labour and assistance provided on-location or remotely, digital products or events purchases. For example: flights, conferences, consulting fees, etc.",
                getString(R.string.service)
            )
        )
        return list
    }

    /**
     * The keys here are plain strings, and the save handler compares policyCompliace with
     * no_policy literally.
     */
    private fun policyComplianceList(): ArrayList<DisputeSelectionModel> {
        val list = ArrayList<DisputeSelectionModel>()
        list.add(
            DisputeSelectionModel(
                "Compliant to policy",
                "Cancellation complied with merchant's policy",
                "compliant_to_policy",
                true
            )
        )
        list.add(
            DisputeSelectionModel(
                "No Policy",
                "Merchant did not provide cancellation policy for purchase",
                "no_policy"
            )
        )
        return list
    }

    /**
     * Builds the spinner entries. Each id is used both as the evidence type value in the model and
     * as the part name of the duplicate-charge file.
     */
    private fun proofOfOriginal(): ArrayList<TransactionReasonModel> {
        val list = ArrayList<TransactionReasonModel>()
        // Placeholder with an empty id. Selecting it leaves selectedEvidenceType empty, which the
        // Duplicate Charge check rejects.
        list.add(
            TransactionReasonModel(
                "",
                getString(R.string.select_evidence_type)
            )
        )
        list.add(TransactionReasonModel("cash_receipt", "Cash receipt"))
        list.add(TransactionReasonModel("check_image", "Check image"))
        list.add(TransactionReasonModel("issuing_transaction_id", "Issuing transaction ID"))
        list.add(TransactionReasonModel("card_statement", "Card statement"))
        return list
    }

}
