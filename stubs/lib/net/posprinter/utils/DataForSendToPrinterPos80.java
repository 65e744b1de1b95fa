// Stand-in for the Xprinter POS SDK's DataForSendToPrinterPos80 (net.posprinter): ESC/POS commands for 80 mm printers.
package net.posprinter.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.StandardCharsets;

public class DataForSendToPrinterPos80 {
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;

    /** ESC @ */
    public static byte[] initializePrinter() {
        return new byte[]{ESC, '@'};
    }

    /** LF */
    public static byte[] printAndFeedLine() {
        return new byte[]{0x0A};
    }

    /** ESC d n */
    public static byte[] printAndFeedForward(int n) {
        return new byte[]{ESC, 'd', (byte) n};
    }

    /** GS V m */
    public static byte[] selectCutPagerModerAndCutPager(int m) {
        return new byte[]{GS, 'V', (byte) m};
    }

    /** ESC $ nL nH */
    public static byte[] setAbsolutePrintPosition(int m, int n) {
        return new byte[]{ESC, '$', (byte) m, (byte) n};
    }

    /** ESC E n */
    public static byte[] selectOrCancelBoldModel(int n) {
        return new byte[]{ESC, 'E', (byte) n};
    }

    /** GS ! n */
    public static byte[] selectCharacterSize(int n) {
        return new byte[]{GS, '!', (byte) n};
    }

    /** ESC a n */
    public static byte[] selectAlignment(int n) {
        return new byte[]{ESC, 'a', (byte) n};
    }

    /** GS w n */
    public static byte[] setBarcodeWidth(int n) {
        return new byte[]{GS, 'w', (byte) n};
    }

    /** GS h n */
    public static byte[] setBarcodeHeight(int n) {
        return new byte[]{GS, 'h', (byte) n};
    }

    /** GS k m n d1...dn */
    public static byte[] printBarcode(int m, int n, String content) {
        byte[] data = content.getBytes(StandardCharsets.US_ASCII);
        byte[] command = new byte[4 + data.length];
        command[0] = GS;
        command[1] = 'k';
        command[2] = (byte) m;
        command[3] = (byte) n;
        System.arraycopy(data, 0, command, 4, data.length);
        return command;
    }

    /** GS v 0 m xL xH yL yH d1...dk: the bitmap, at most pagewidth dots wide, from the left edge. */
    public static byte[] printRasterBmp(int m, Bitmap bitmap, BitmapToByteData.BmpType bmpType,
                                        BitmapToByteData.AlignType alignType, int pagewidth) {
        int width = Math.min(bitmap.getWidth(), pagewidth);
        int height = bitmap.getHeight();
        int rowBytes = (width + 7) / 8;
        byte[] command = new byte[8 + rowBytes * height];
        command[0] = GS;
        command[1] = 'v';
        command[2] = '0';
        command[3] = (byte) m;
        command[4] = (byte) (rowBytes & 0xFF);
        command[5] = (byte) (rowBytes >> 8);
        command[6] = (byte) (height & 0xFF);
        command[7] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                int grey = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
                if (Color.alpha(pixel) > 127 && grey < 128) {
                    command[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return command;
    }
}
