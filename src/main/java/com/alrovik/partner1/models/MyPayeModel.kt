package com.alrovik.partner1.models

/**
 * A payee (BaaS recipient) with its bank accounts, active and archived.
 */
data class MyPayeModel(
    val id: String? = null,
    val display_name: String? = null,
    val contact_email: String? = null,
    val phone: String? = null,
    val bank_accounts: ArrayList<BankDetail>? = null
) {
    // The text an AutoCompleteTextView writes into its field when this payee is picked.
    override fun toString(): String = display_name ?: ""
}
