/*
 * Sends a receipt to a ZcsPrinterDevice opened with the given context. The optional logo goes
 * first as a bitmap, then each line ReceiptFormatter lays out for 32 columns, one printText call
 * per line.
 */
package com.alrovik.partner1.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.alrovik.partner1.common.printer.ReceiptFormatter;

import devicestubs.ZcsPrinterDevice;

/** Prints receipts on the ZCS terminal's built-in 58 mm printer. */
public class ZcsPrintHelper {

    /**
     * Characters per printed line; ReceiptFormatter centres text and sizes its dash rules from
     * this.
     */
    private static final int LINE_WIDTH = 32;
    private final ZcsPrinterDevice printer;

    public ZcsPrintHelper(Context context) {
        printer = new ZcsPrinterDevice(context);
    }

    public void printMotoReceipt(Bitmap logo, String copyTitle, String headerA, String headerB, String address,
                                 String amount, String mainContent, String date, String please,
                                 String footerA, String footerB) {
        // A null logo skips only the image; the text still prints.
        if (logo != null)
            printer.printBitmap(logo);
        for (String line : ReceiptFormatter.lines(LINE_WIDTH, copyTitle, headerA, headerB, address, amount,
                mainContent, date, please, footerA, footerB))
            printer.printText(line);
    }
}
