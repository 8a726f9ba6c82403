// Stand-in for the CS20/CS30 terminal's printer SDK (vendor SDK, not to be had here): keeps in `printed` the lines handed to it.
package devicestubs;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Cs20PrinterDevice {

    public static final List<String> printed = new ArrayList<>();

    public void printText(String text) {
        printed.add(text);
    }

    public void printBitmap(Bitmap bitmap) {
        printed.add("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
    }
}
