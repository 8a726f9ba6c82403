// Stand-in for the built-in printer service of Sunmi terminals (vendor AIDL service, not to be had here): keeps in `printed` the lines handed to it.
package devicestubs;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class SunmiPrinterService {

    public static final List<String> printed = new ArrayList<>();

    public static SunmiPrinterService bind(Context context) {
        return new SunmiPrinterService();
    }

    public void printText(String text) {
        printed.add(text);
    }

    public void printBitmap(Bitmap bitmap) {
        printed.add("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
    }
}
