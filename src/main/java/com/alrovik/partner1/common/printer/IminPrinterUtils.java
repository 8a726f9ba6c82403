/*
 * Prints a receipt on an IminPrinterDevice opened with the given context. The optional logo goes
 * first, then ReceiptFormatter's lines sized for 48 columns, one printText call each.
 */
package com.alrovik.partner1.common.printer;

import android.content.Context;
import android.graphics.Bitmap;

import devicestubs.IminPrinterDevice;

/** Prints receipts on the iMin terminal's built-in 80 mm printer. */
public class IminPrinterUtils {

    /**
     * 48 columns, as on the other 80 mm printers; the 58 mm helpers use 32.
     */
    private static final int LINE_WIDTH = 48;
    private final IminPrinterDevice printer;

    public IminPrinterUtils(Context context) {
        printer = new IminPrinterDevice(context);
    }

    public void printMotoReceipt(Bitmap logo, String copyTitle, String headerA, String headerB, String address,
                                 String amount, String mainContent, String date, String please,
                                 String footerA, String footerB) {
        // Without a logo, the receipt starts at its title line.
        if (logo != null)
            printer.printBitmap(logo);
        for (String line : ReceiptFormatter.lines(LINE_WIDTH, copyTitle, headerA, headerB, address, amount,
                mainContent, date, please, footerA, footerB))
            printer.printText(line);
    }
}
