package com.alrovik.partner1.models

/** A spinner choice: the id sent to the server and the name shown. */
class TransactionReasonModel(val id: String, val name: String)
