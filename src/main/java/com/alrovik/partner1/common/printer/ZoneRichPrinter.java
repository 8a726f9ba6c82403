/*
 * Builds the whole receipt as one byte array on the calling thread. A single-thread executor then
 * opens a TCP connection to the host and port set by connectPrinter and writes the bytes.
 * connectPrinter must run before printing. Receipts are sent one at a time in call order, and a
 * failed send is only logged.
 */
package com.alrovik.partner1.common.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Prints receipts on an 80 mm network (IP) printer: ESC/POS bytes sent over TCP, port 9100 unless the address gives one. */
public class ZoneRichPrinter {

    private static final String TAG = "ZoneRichPrinter";
    private static final int LINE_WIDTH = 48;
    /**
     * The widest image sent, in dots; wider logos are scaled down to it with their aspect ratio
     * kept.
     */
    private static final int MAX_IMAGE_DOTS = 576;
    private static final int DEFAULT_PORT = 9100;
    /**
     * Socket connect timeout in milliseconds.
     */
    private static final int CONNECT_TIMEOUT = 5000;

    /**
     * A single daemon thread keeps receipts in strict order, and its pending work does not block
     * the JVM from exiting.
     */
    private final ExecutorService printQueue = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });
    private String host;
    private int port = DEFAULT_PORT;

    public ZoneRichPrinter(Context context) {
    }

    public void connectPrinter(String ip) {
        host = ip.trim();
        port = DEFAULT_PORT;
        int colon = host.lastIndexOf(':');
        // Splits off an optional trailing port: "printer:9101" gives host "printer" and port 9101.
        // "printer" or "printer:" keeps 9100, and since colon must be above 0, ":9101" is not
        // split.
        if (colon > 0 && host.substring(colon + 1).matches("\\d+")) {
            port = Integer.parseInt(host.substring(colon + 1));
            host = host.substring(0, colon);
        }
    }

    public void printMotoReceipt(Bitmap logo, String copyTitle, String headerA, String headerB, String address,
                                 String amount, String mainContent, String date, String please,
                                 String footerA, String footerB) {
        ByteArrayOutputStream receipt = new ByteArrayOutputStream();
        // ESC @ resets the printer's settings before anything is printed.
        receipt.write(0x1B);
        receipt.write('@');
        if (logo != null)
            writeImage(receipt, logo);
        for (String line : ReceiptFormatter.lines(LINE_WIDTH, copyTitle, headerA, headerB, address, amount,
                mainContent, date, please, footerA, footerB)) {
            for (char c : line.toCharArray())
                receipt.write(c < 0x80 ? c : c == '£' ? 0x9C : '?');
            receipt.write('\n');
        }
        // GS V feeds the paper and cuts it, so each receipt ends separated.
        receipt.write(0x1D);
        receipt.write('V');
        receipt.write(66);
        receipt.write(4);
        final byte[] bytes = receipt.toByteArray();
        // Copied here so the queued task uses this call's address, even if connectPrinter runs
        // again before the receipt is sent.
        final String printerHost = host;
        final int printerPort = port;
        printQueue.execute(() -> {
            // A new connection is opened per receipt and closed by try-with-resources after the
            // flush.
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(printerHost, printerPort), CONNECT_TIMEOUT);
                OutputStream out = socket.getOutputStream();
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                // Connect and write failures are only logged; the caller has already returned and
                // gets no result.
                Log.e(TAG, "Printing to " + printerHost + ":" + printerPort + " failed", e);
            }
        });
    }

    private static void writeImage(ByteArrayOutputStream out, Bitmap logo) {
        // A 1152x200 logo, for example, becomes 576x100; integer division rounds the height down.
        Bitmap image = logo.getWidth() <= MAX_IMAGE_DOTS ? logo
                : Bitmap.createScaledBitmap(logo, MAX_IMAGE_DOTS, logo.getHeight() * MAX_IMAGE_DOTS / logo.getWidth(), true);
        int width = image.getWidth();
        int height = image.getHeight();
        // Each row packs 8 pixels per byte, rounded up. A 570-dot row needs 72 bytes, and the last
        // byte uses only 2 bits.
        int rowBytes = (width + 7) / 8;
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        // ESC a 1 centres the image. GS v 0 in mode 0 then announces a raster of rowBytes by
        // height, each sent as low byte then high byte.
        out.write(new byte[]{0x1B, 'a', 1, 0x1D, 'v', '0', 0,
                (byte) rowBytes, (byte) (rowBytes >> 8), (byte) height, (byte) (height >> 8)}, 0, 11);
        for (int y = 0; y < height; y++) {
            for (int xByte = 0; xByte < rowBytes; xByte++) {
                int bits = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = xByte * 8 + bit;
                    if (x < width) {
                        int pixel = pixels[y * width + x];
                        // A pixel prints black when mostly opaque and its RGB sum is under 384,
                        // that is, darker than mid grey. Transparent pixels stay blank, and the
                        // leftmost pixel of each byte is its high bit.
                        if (Color.alpha(pixel) > 127 && Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 384)
                            bits |= 0x80 >> bit;
                    }
                }
                out.write(bits);
            }
        }
        // ESC a 0 restores left alignment for the text that follows.
        out.write(new byte[]{0x1B, 'a', 0}, 0, 3);
    }
}
