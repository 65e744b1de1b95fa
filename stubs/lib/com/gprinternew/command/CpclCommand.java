// Stand-in for the Gprinter SDK's CpclCommand (com.gprinternew.command): builds a CPCL page as bytes (GB2312 text).
package com.gprinternew.command;

import java.nio.charset.Charset;
import java.util.Vector;

/**
 * Declares three fonts, one barcode type and one ratio, where the Gprinter SDK's enums offer many
 * more.
 */
public class CpclCommand {

    public enum BOLD {OFF, ON}

    public enum TEXT_FONT {
        FONT_0(0), FONT_3(3), FONT_4(4);
        private final int value;

        TEXT_FONT(int value) {
            this.value = value;
        }
    }

    public enum COMMAND {BARCODE, VBARCODE}

    public enum CPCLBARCODETYPE {
        CODE128("128");
        private final String value;

        CPCLBARCODETYPE(String value) {
            this.value = value;
        }
    }

    public enum BARCODERATIO {Point0}

    private final Vector<Byte> command = new Vector<>();

    private void add(String line) {
        for (byte b : (line + "\r\n").getBytes(Charset.forName("GB2312"))) {
            command.add(b);
        }
    }

    public void addInitializePrinter(int height, int qty) {
        add("! 0 200 200 " + height + " " + qty);
    }

    public void addSetbold(BOLD bold) {
        add("SETBOLD " + bold.ordinal());
    }

    public void addSetmag(int width, int height) {
        add("SETMAG " + width + " " + height);
    }

    public void addText(TEXT_FONT font, int x, int y, String text) {
        add("TEXT " + font.value + " 0 " + x + " " + y + " " + text);
    }

    public void addBQrcode(int x, int y, int model, int unit, String data) {
        add("B QR " + x + " " + y + " M " + model + " U " + unit);
        add("MA," + data);
        add("ENDQR");
    }

    public void addBarcode(COMMAND barcode, CPCLBARCODETYPE type, int width, BARCODERATIO ratio, int height, int x, int y, String data) {
        add(barcode + " " + type.value + " " + width + " " + ratio.ordinal() + " " + height + " " + x + " " + y + " " + data);
    }

    public void addLine(int x0, int y0, int x1, int y1, int width) {
        add("LINE " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
    }

    public void addPrint() {
        add("PRINT");
    }

    public void addBeep(int length) {
        add("BEEP " + length);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
