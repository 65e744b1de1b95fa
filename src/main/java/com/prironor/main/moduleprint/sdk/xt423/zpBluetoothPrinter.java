/*
 * Builds a CPCL page in memory and sends it over Bluetooth SPP. connect opens an RFCOMM socket to
 * a bonded device, pageSetup sets the size and empties the buffer, the draw methods append
 * commands, and print wraps the buffer in a page header and writes it as GB2312 bytes. print
 * leaves the buffer as it is, so pageSetup must come before each new page or the previous commands
 * are sent again.
 */
package com.prironor.main.moduleprint.sdk.xt423;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * CPCL 蓝牙打印：pageSetup 开始一页，draw* 加入指令，print 把整页指令写给已配对打印机的 RFCOMM 连接。
 * 坐标和尺寸单位为点(203dpi，8点/毫米)。
 */
public class zpBluetoothPrinter {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Encoding for the whole page, so Chinese text reaches the printer as GB2312 bytes.
     */
    private static final Charset GB2312 = Charset.forName("GB2312");
    private static final String CRLF = "\r\n";

    private final Context mContext;
    private BluetoothSocket mSocket;
    private OutputStream mOutputStream;
    private int mPageWidth;
    private int mPageHeight;
    private final StringBuilder mPage = new StringBuilder();

    public zpBluetoothPrinter(Context context) {
        mContext = context;
    }

    /**
     * 连接已配对的打印机
     */
    public boolean connect(String mac) {
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // No Bluetooth service, no adapter, or adapter switched off: fail without searching.
        if (manager == null || manager.getAdapter() == null || !manager.getAdapter().isEnabled()) {
            return false;
        }
        for (BluetoothDevice device : manager.getAdapter().getBondedDevices()) {
            // Only bonded devices are searched, and the MAC must equal the reported address
            // exactly, letter case included.
            if (device.getAddress().equals(mac)) {
                try {
                    mSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    mSocket.connect();
                    mOutputStream = mSocket.getOutputStream();
                    return true;
                } catch (IOException e) {
                    // Closes the half-open socket, so mSocket and mOutputStream are null after a
                    // failed connect.
                    disconnect();
                    return false;
                }
            }
        }
        return false;
    }

    public void disconnect() {
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException ignored) {
            // 已断开
        }
        // Cleared even when close throws, so print then reports the printer as not connected.
        mSocket = null;
        mOutputStream = null;
    }

    public void pageSetup(int width, int height) {
        mPageWidth = width;
        mPageHeight = height;
        mPage.setLength(0);
    }

    /**
     * @param fontSize 1-11，大于3时放大一倍
     * @param rotate   0-3，逆时针 0/90/180/270 度
     * @param italic   CPCL 无斜体，忽略
     */
    public void drawText(int x, int y, String text, int fontSize, int rotate, int bold, boolean italic, boolean underline) {
        String[] commands = {"TEXT", "TEXT90", "TEXT180", "TEXT270"};
        int mag = fontSize > 3 ? 2 : 1;
        // Each text writes its own SETBOLD and SETMAG so the previous text's settings do not carry
        // over, and underline is switched on and off around this text only. Font 24 size 0 is
        // fixed, and rotate % 4 maps e.g. 5 to TEXT90.
        mPage.append("SETBOLD ").append(bold).append(CRLF)
                .append("SETMAG ").append(mag).append(' ').append(mag).append(CRLF)
                .append(underline ? "UNDERLINE ON" + CRLF : "")
                .append(commands[rotate % 4]).append(" 24 0 ").append(x).append(' ').append(y).append(' ').append(text).append(CRLF)
                .append(underline ? "UNDERLINE OFF" + CRLF : "");
    }

    /**
     * @param rotate 0 横向，其他纵向
     * @param model  QR 模型序号，1 为 model 2
     * @param level  纠错等级 0-3 (L/M/Q/H)
     */
    public void drawQrCode(int x, int y, String data, int rotate, int model, int level) {
        // E.g. model 1, level 3 emits "B QR x y M 2 U 6", then "HA,data", then ENDQR; level picks
        // its letter from "LMQH".
        mPage.append(rotate == 0 ? "B" : "VB").append(" QR ").append(x).append(' ').append(y)
                .append(" M ").append(model + 1).append(" U 6").append(CRLF)
                .append("LMQH".charAt(level)).append("A,").append(data).append(CRLF)
                .append("ENDQR").append(CRLF);
    }

    /**
     * @param type      1 为 CODE128，其他为 CODE39
     * @param lineWidth 窄条宽度(点)
     * @param height    条码高度(点)
     */
    public void drawBarCode(int x, int y, String data, int type, boolean rotate, int lineWidth, int height) {
        // E.g. type 1, lineWidth 2, height 50 at 10,20 gives "BARCODE 128 2 1 50 10 20 data",
        // where the 1 is the ratio field.
        mPage.append(rotate ? "VBARCODE " : "BARCODE ").append(type == 1 ? "128" : "39").append(' ')
                .append(lineWidth).append(" 1 ").append(height).append(' ').append(x).append(' ').append(y).append(' ')
                .append(data).append(CRLF);
    }

    /**
     * CPCL 只有实线，fullLine 为 false 时也按实线打印
     */
    public void drawLine(int lineWidth, int x0, int y0, int x1, int y1, boolean fullLine) {
        mPage.append("LINE ").append(x0).append(' ').append(y0).append(' ').append(x1).append(' ').append(y1)
                .append(' ').append(lineWidth).append(CRLF);
    }

    /**
     * 打印当前页
     *
     * @param offset 整页横向偏移(点)
     * @param skip   1 标签纸：打印后走到下一张标签；0 连续纸
     */
    public void print(int offset, int skip) throws IOException {
        if (mOutputStream == null) {
            throw new IOException("打印机未连接");
        }
        // Header fields: horizontal offset, the 200 200 resolution pair, page height from
        // pageSetup and quantity 1; width and height are 0 until pageSetup runs. FORM feeds to the
        // next label only when skip is 1.
        String command = "! " + offset + " 200 200 " + mPageHeight + " 1" + CRLF
                + "PAGE-WIDTH " + mPageWidth + CRLF
                + mPage
                + (skip == 1 ? "FORM" + CRLF : "")
                + "PRINT" + CRLF;
        mOutputStream.write(command.getBytes(GB2312));
        mOutputStream.flush();
    }
}
