/*
 * isSelected only reads the mutable selected flag, which starts false and can be changed after
 * construction.
 */
package com.alrovik.partner1.models

/** A radio row of the dispute form: its title and explanation, the value it stands for (key). */
class DisputeSelectionModel(val title: String, val subtTitle: String, val key: String, var selected: Boolean = false) {
    val isSelected: Boolean
        get() = selected
}
