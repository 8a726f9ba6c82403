/*
 * Prints a receipt on a Cs20PrinterDevice created together with the helper. The logo bitmap goes
 * first if given, then ReceiptFormatter's 32-column lines, each sent with printText.
 */
package com.alrovik.partner1.common.printer;

import android.graphics.Bitmap;

import devicestubs.Cs20PrinterDevice;

/** Prints receipts on the CS20/CS30 terminal's built-in 58 mm printer. */
public class CS20PrintHelper {

    /**
     * Column count used to centre text and to draw the dash rules.
     */
    private static final int LINE_WIDTH = 32;
    private final Cs20PrinterDevice printer = new Cs20PrinterDevice();

    public CS20PrintHelper() {
    }

    public void printMotoReceipt(Bitmap logo, String copyTitle, String headerA, String headerB, String address,
                                 String amount, String mainContent, String date, String please,
                                 String footerA, String footerB) {
        // A null logo skips only the image.
        if (logo != null)
            printer.printBitmap(logo);
        for (String line : ReceiptFormatter.lines(LINE_WIDTH, copyTitle, headerA, headerB, address, amount,
                mainContent, date, please, footerA, footerB))
            printer.printText(line);
    }
}
