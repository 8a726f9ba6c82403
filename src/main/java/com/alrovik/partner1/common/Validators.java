/*
 * Text checks for form input. Blank text counts as empty, and emails are matched after trimming.
 */
package com.alrovik.partner1.common;

import android.util.Patterns;

public class Validators {

    // True for null, empty or blank text.
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isEmail(String text) {
        // Null returns false instead of throwing.
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }
}
