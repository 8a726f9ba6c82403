package com.alrovik.partner1.models

/**
 * A scheduled payout from a financial account to a bank account. amount is in pounds as scheduled
 * (e.g. "100.50"); status is pending, processing, failed, cancelled or success.
 */
data class SchedulePaymentModel(
    val id: String? = null,
    val financial_account: FinancialAccountModel? = null,
    val bank_account: BankDetail? = null,
    val arrival_date: String? = null,
    val status: String? = null,
    val amount: String? = null
)
