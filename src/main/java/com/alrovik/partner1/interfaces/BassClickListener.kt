/*
 * Three separate callbacks for one account row. Each gets the row's adapter position and its
 * FinancialAccountModel, which may be null, so every implementer must handle all three and check
 * for null.
 */
package com.alrovik.partner1.interfaces

import com.alrovik.partner1.models.FinancialAccountModel

/**
 * The actions on a financial account card: the card itself, its fund transfer and its balance.
 */
interface BassClickListener {
    fun onItemClick(position: Int, data: FinancialAccountModel?)
    fun onFundTransferItemClick(position: Int, data: FinancialAccountModel?)
    fun onViewBalanceItemClick(position: Int, data: FinancialAccountModel?)
}
