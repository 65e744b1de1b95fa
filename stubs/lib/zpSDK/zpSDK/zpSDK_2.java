// Stand-in for the Zicox printer SDK's zpSDK_2 (zpSDK.zpSDK): a bonded Bluetooth printer that keeps, as text, every
// command it was sent (draws in millimetres, page print, mark-label feed).
package zpSDK.zpSDK;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class zpSDK_2 {

    public enum BARCODE_TYPE {BARCODE_CODE128, BARCODE_CODE39, BARCODE_CODE93}

    public enum BARCODE2D_TYPE {BARCODE2D_QRCODE}

    /** Every command the printer received, one line each, in order (read by tests). */
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<>());
    public static boolean TextPosWinStyle;
    public static String ErrorMessage = "";
    /** Address of the open printer, or null. */
    private static String openedAddress;
    private static boolean pageCreated;

    /** Opens the printer when the address is a bonded device of the enabled Bluetooth adapter. */
    public static boolean OpenPrinter(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        openedAddress = null;
        if (adapter != null && adapter.isEnabled()) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (device.getAddress().equals(address)) {
                    openedAddress = address;
                }
            }
        }
        ErrorMessage = openedAddress == null ? "打印机连接失败" : "";
        return send("OPEN " + address);
    }

    public static void zp_close() {
        openedAddress = null;
    }

    public static boolean zp_page_create(double width, double height) {
        pageCreated = send("PAGE " + width + " " + height);
        return pageCreated;
    }

    public static void zp_page_clear() {
        send("CLEAR");
    }

    public static void zp_page_free() {
        pageCreated = false;
    }

    public static boolean zp_page_print(boolean rotate) {
        return pageCreated && send("PRINT " + rotate);
    }

    public static void zp_printer_status_detect() {
        send("STATUS");
    }

    /** 0 when the printer is ready. */
    public static int zp_printer_status_get(int timeout) {
        return openedAddress == null ? -1 : 0;
    }

    /** true when the printer is not ready. */
    public static boolean zp_printer_check_error() {
        return openedAddress == null;
    }

    public static void zp_goto_mark_label(int maxFeed) {
        send("MARK " + maxFeed);
    }

    public static void zp_draw_text_ex(double x, double y, String text, String fontName, double fontSize, int rotate,
                                       boolean bold, boolean italic, boolean underline) {
        send("TEXT " + x + " " + y + " " + fontName + " " + fontSize + " " + rotate + (bold ? " B " : " ") + text);
    }

    public static void zp_draw_bitmap(Bitmap bitmap, double x, double y) {
        send("BITMAP " + x + " " + y + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public static void zp_draw_barcode2d(double x, double y, String data, BARCODE2D_TYPE type, int version, int size, int rotate) {
        send("QRCODE " + x + " " + y + " " + size + " " + rotate + " " + data);
    }

    public static void zp_draw_barcode(double x, double y, String data, BARCODE_TYPE type, double height, int lineWidth, int rotate) {
        send("BARCODE " + type + " " + x + " " + y + " " + height + " " + lineWidth + " " + rotate + " " + data);
    }

    public static void zp_draw_line(double x0, double y0, double x1, double y1, int width) {
        send("LINE " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
    }

    /** Keeps the command when the printer is open. */
    private static boolean send(String command) {
        if (openedAddress == null) {
            ErrorMessage = "打印机未连接";
            return false;
        }
        SENT.add(command);
        return true;
    }
}
