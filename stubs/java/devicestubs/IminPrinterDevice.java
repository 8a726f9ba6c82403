// Stand-in for the iMin terminal's printer SDK (vendor SDK, not to be had here): keeps in `printed` the lines handed to it.
package devicestubs;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class IminPrinterDevice {

    public static final List<String> printed = new ArrayList<>();

    public IminPrinterDevice(Context context) {
    }

    public void printText(String text) {
        printed.add(text);
    }

    public void printBitmap(Bitmap bitmap) {
        printed.add("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
    }
}
