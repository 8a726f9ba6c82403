/*
 * Every property is nullable with a default, so a partial answer still builds. The nested Metadata
 * and FinancialAddresses classes follow the answer's own nesting. toString turns an account into
 * the label that is shown and written in when the account is picked.
 */
package com.alrovik.partner1.models

/**
 * One of the business's BaaS financial accounts: its nickname and its UK bank details
 * (routing_number is the sort code). status is "active", "archived" or "failed".
 */
data class FinancialAccountModel(
    val id: String? = null,
    val metadata: Metadata? = null,
    val financial_addresses: FinancialAddresses? = null
) {
    data class Metadata(val nickname: String? = null)

    data class FinancialAddresses(
        val account_holder_name: String? = null,
        val account_number: String? = null,
        val routing_number: String? = null,
        val swift_code: String? = null,
        val status: String? = null
    )

    // The text an AutoCompleteTextView writes into its field when this account is picked.
    override fun toString(): String {
        val holder = financial_addresses?.account_holder_name ?: ""
        /**
         * Holder "H" with nickname "Main account" gives "H(Main account)". A null or blank
         * nickname gives the holder alone. A missing holder leaves an empty prefix before the
         * parenthesis.
         */
        return if (metadata?.nickname.isNullOrBlank()) holder else "$holder(${metadata?.nickname})"
    }
}
