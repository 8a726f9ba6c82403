/*
 * Keeps the bound SunmiPrinterService in a static field, so every AidlUtil instance and
 * SunmiPrinter share one connection.
 */
package com.alrovik.partner1.common.printer;

import android.content.Context;

import devicestubs.SunmiPrinterService;

/** Holds the connection to the device's built-in printer service. */
public class AidlUtil {

    private static SunmiPrinterService printerService;

    public AidlUtil() {
    }

    public boolean isConnect() {
        return printerService != null;
    }

    public void connectPrinterService(Context context) {
        // Binds through the application context, not the calling screen. Calling this again
        // replaces the stored service.
        printerService = SunmiPrinterService.bind(context.getApplicationContext());
    }

    static SunmiPrinterService getPrinterService() {
        return printerService;
    }
}
