/*
 * A single callback whose Object result each dialog defines; the dialogs here pass a String or
 * null.
 */
package com.alrovik.partner1.interfaces;

/**
 * Gets a dialog's result when it closes, e.g. the typed password, "confirm" or "cancel".
 */
public interface DialogDismissListener {
    void onDialogDismiss(Object result);
}
