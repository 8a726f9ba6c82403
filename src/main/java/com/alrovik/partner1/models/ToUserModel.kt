/*
 * Holds a transfer recipient's bank account, sort code, method, name, user and fee flag, all
 * defaulting to empty or false.
 */
package com.alrovik.partner1.models

data class ToUserModel(
    val bank_account: String = "",
    val sort_code: String = "",
    val method: String = "",
    val name: String = "",
    val user: String = "",
    val is_fee: Boolean = false
)
