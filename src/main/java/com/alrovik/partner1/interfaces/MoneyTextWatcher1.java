/*
 * Reformats an amount field after each edit. Commas are stripped, the whole part is regrouped with
 * DecimalFormat, and at most two typed decimals are added back. The text is replaced only when it
 * differs from what is showing, and the watcher is unhooked meanwhile so the replacement does not
 * trigger it again.
 */
package com.alrovik.partner1.interfaces;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/** Formats an amount field as money while typing: grouping commas, up to two decimals. */
public class MoneyTextWatcher1 implements TextWatcher {
    private final EditText editText;
    /**
     * Only the whole part passes through this pattern, so its decimal places never appear;
     * "1234567" becomes "1,234,567".
     */
    private final DecimalFormat format = new DecimalFormat("#,##0.##");

    public MoneyTextWatcher1(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String plain = editable.toString().replace(",", "");
        // Empty text or a lone dot is left as typed, so the user can begin an amount with ".".
        if (plain.isEmpty() || plain.equals(".")) return;
        int dot = plain.indexOf('.');
        String decimals = dot < 0 ? null : plain.substring(dot + 1);
        // Extra decimals are cut, not rounded: "12.345" becomes "12.34", while "12." keeps an
        // empty decimal part and stays "12.", so typing can continue.
        if (decimals != null && decimals.length() > 2) decimals = decimals.substring(0, 2);
        String formatted;
        try {
            // Text BigDecimal cannot parse, such as the empty whole part of ".5" or a letter, is
            // left as typed.
            formatted = format.format(new BigDecimal(dot < 0 ? plain : plain.substring(0, dot)));
        } catch (NumberFormatException e) {
            return;
        }
        if (decimals != null) formatted += "." + decimals;
        if (!formatted.equals(editable.toString())) {
            // Removing the watcher first stops setText from calling afterTextChanged again. The
            // cursor is then moved to the end, since setText moves it.
            editText.removeTextChangedListener(this);
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            editText.addTextChangedListener(this);
        }
    }
}
