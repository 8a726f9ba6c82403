/*
 * Prints one receipt through the printer service that AidlUtil holds. The logo bitmap goes first
 * when one is given, then each text line that ReceiptFormatter builds from the receipt fields,
 * with one printText call per line. Without a connected service it logs an error and prints
 * nothing.
 */
package com.alrovik.partner1.common.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import devicestubs.SunmiPrinterService;

/** Prints receipts on the device's built-in 58 mm printer through the service AidlUtil connected. */
public class SunmiPrinter {

    /**
     * Characters per printed line; ReceiptFormatter lays out every line for this width.
     */
    private static final int LINE_WIDTH = 32;

    public SunmiPrinter(Context context) {
    }

    public void printMotoReceiptAidlUtil(Bitmap logo, String copyTitle, String headerA, String headerB, String address,
                                         String amount, String mainContent, String date, String please,
                                         String footerA, String footerB) {
        SunmiPrinterService service = AidlUtil.getPrinterService();
        if (service == null) {
            Log.e("SunmiPrinter", "Printer service not connected");
            return;
        }
        if (logo != null)
            service.printBitmap(logo);
        for (String line : ReceiptFormatter.lines(LINE_WIDTH, copyTitle, headerA, headerB, address, amount,
                mainContent, date, please, footerA, footerB))
            service.printText(line);
    }
}
