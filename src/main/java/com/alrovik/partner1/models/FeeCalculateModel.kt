package com.alrovik.partner1.models

/**
 * The server's fee for a transfer, in pounds.
 */
data class FeeCalculateModel(val fees: String? = null)
