package com.alrovik.partner1.models

/**
 * The BaaS dashboard: the business with its financial accounts, payees, recent transactions,
 * pending scheduled payouts and bank accounts.
 */
data class FinancialAccountBankModel(
    val business: MerchantBusinesses? = null,
    val financial_accounts: ArrayList<FinancialAccountModel>? = null,
    val recipients: ArrayList<MyPayeModel>? = null,
    val transactions: ArrayList<CaxTonTransactionListModel>? = null,
    val payout_requests: ArrayList<SchedulePaymentModel>? = null,
    val bank_accounts: ArrayList<BankDetail>? = null
)
