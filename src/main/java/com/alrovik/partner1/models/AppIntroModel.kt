package com.alrovik.partner1.models

/**
 * One key of the amount keypad: a digit key showing number, or the double-zero or delete key when
 * its flag is set. Every field has a default, so a key can be built with named arguments only.
 */
data class AppIntroModel(
    val number: Int = 0,
    val isDoubleZero: Boolean = false,
    val isDelete: Boolean = false
)
