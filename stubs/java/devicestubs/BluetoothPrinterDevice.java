// Stand-in for a paired KP-80 bluetooth printer (no bluetooth here): set `connected` to have one; keeps in `printed` the lines handed to it.
package devicestubs;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPrinterDevice {

    public static final List<String> printed = new ArrayList<>();

    /** The connected bluetooth printer; null when none. */
    public static BluetoothPrinterDevice connected;

    public void printText(String text) {
        printed.add(text);
    }

    public void printBitmap(Bitmap bitmap) {
        printed.add("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
    }
}
