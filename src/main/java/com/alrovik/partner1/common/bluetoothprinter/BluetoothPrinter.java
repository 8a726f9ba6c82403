/*
 * Prints a receipt on the BluetoothPrinterDevice currently held in its static connected field,
 * looked up again for every receipt. The optional logo goes first as a bitmap, then
 * ReceiptFormatter's lines at 48 columns, one printText call each. The class keeps no state of its
 * own.
 */
package com.alrovik.partner1.common.bluetoothprinter;

import android.content.Context;
import android.graphics.Bitmap;

import com.alrovik.partner1.common.printer.ReceiptFormatter;

import devicestubs.BluetoothPrinterDevice;

/** Prints receipts on the connected 80 mm bluetooth printer (KP-80). */
public class BluetoothPrinter {

    /**
     * Wider than the 32 columns of the 58 mm helpers, so text is centred on 48 columns.
     */
    private static final int LINE_WIDTH = 48;

    public BluetoothPrinter(Context context) {
    }

    public BluetoothPrinterDevice getConnectedPrinter() {
        return BluetoothPrinterDevice.connected;
    }

    public void printMotoReceipt(Bitmap logo, String copyTitle, String headerA, String headerB, String address,
                                 String amount, String mainContent, String date, String please,
                                 String footerA, String footerB) {
        BluetoothPrinterDevice printer = getConnectedPrinter();
        // With no connected printer the receipt is dropped. Nothing is printed or logged, and the
        // caller is not told.
        if (printer == null)
            return;
        if (logo != null)
            printer.printBitmap(logo);
        for (String line : ReceiptFormatter.lines(LINE_WIDTH, copyTitle, headerA, headerB, address, amount,
                mainContent, date, please, footerA, footerB))
            printer.printText(line);
    }
}
