package com.alrovik.partner1.models

/**
 * A dispute of a card transaction as DisputeIssuing sends it: each property is a multipart field
 * of its own name (null ones are left out), so it stays flat.
 */
data class DisputeIssuingModel(
    val txn_id: String,
    val card_id: String,
    val additional_information: String?,
    val expected_receive_date: String?,
    val type: String,
    val explaination: String?,
    val return_date: String?,
    val cancellation_date: String?,
    val cancellation_reason: String?,
    val product_description_if_known: String?,
    val received_date: String?,
    val return_description: String?,
    val product_description: String?,
    val isPolicyCompliant: Boolean?,
    val productType: String?,
    val returnStatus: String?,
    val proof_of_original_transaction_id: String?,
    val proof_of_original_evidence_type: String?
)
