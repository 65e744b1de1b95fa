/*
 * Sends TSPL commands over Bluetooth SPP to a bonded printer. openport connects; setup,
 * clearbuffer, barcode and printlabel each build one command string; and the sendcommand overloads
 * write and flush it at once as GB2312 bytes. Every command needs a successful openport first,
 * otherwise sendcommand throws IOException.
 */
package com.prironor.main.moduleprint.tsc;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * TSPL 蓝牙打印：每条指令立即写给已配对打印机的 RFCOMM 连接。坐标单位为点，纸张尺寸单位为毫米。
 */
public class TSCSDK {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final Charset GB2312 = Charset.forName("GB2312");

    private BluetoothSocket mSocket;
    private OutputStream mOutputStream;

    /**
     * 连接已配对的打印机
     *
     * @return "1" 成功，"-1" 失败
     */
    public String openport(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing or disabled adapter fails before any device search.
        if (adapter == null || !adapter.isEnabled()) {
            return "-1";
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            // Exact string match against the bonded device's address.
            if (device.getAddress().equals(mac)) {
                try {
                    mSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    mSocket.connect();
                    mOutputStream = mSocket.getOutputStream();
                    return "1";
                } catch (IOException e) {
                    // Resets socket and stream, so later commands fail with the not-connected
                    // IOException.
                    closeport();
                    return "-1";
                }
            }
        }
        return "-1";
    }

    public void closeport() {
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException ignored) {
            // 已断开
        }
        // Set to null even if close threw, so a later openport starts with no socket.
        mSocket = null;
        mOutputStream = null;
    }

    /**
     * @param sensor         0 间隙，其他黑标
     * @param sensorDistance 间隙/黑标高度(毫米)，连续纸为0
     * @param sensorOffset   间隙/黑标偏移(毫米)
     */
    public void setup(int width, int height, int speed, int density, int sensor, int sensorDistance, int sensorOffset) throws IOException {
        // E.g. setup(76, 130, 10, 5, 0, 3, 3) sends SIZE 76 mm, 130 mm, then SPEED 10, DENSITY 5
        // and GAP 3 mm, 3 mm in one write.
        sendcommand("SIZE " + width + " mm, " + height + " mm\r\n"
                + "SPEED " + speed + "\r\n"
                + "DENSITY " + density + "\r\n"
                + (sensor == 0 ? "GAP " : "BLINE ") + sensorDistance + " mm, " + sensorOffset + " mm\r\n");
    }

    public void clearbuffer() throws IOException {
        sendcommand("CLS\r\n");
    }

    public void printlabel(int quantity, int copy) throws IOException {
        // quantity sets how many labels are printed and copy how many copies of each.
        sendcommand("PRINT " + quantity + "," + copy + "\r\n");
    }

    public void barcode(int x, int y, String type, int height, int humanReadable, int rotation, int narrow, int wide, String content) throws IOException {
        // Type and content are wrapped in double quotes; coordinates and height are in dots.
        sendcommand("BARCODE " + x + "," + y + ",\"" + type + "\"," + height + "," + humanReadable + "," + rotation + ","
                + narrow + "," + wide + ",\"" + content + "\"\r\n");
    }

    public void sendcommand(String command) throws IOException {
        sendcommand(command.getBytes(GB2312));
    }

    public void sendcommand(byte[] command) throws IOException {
        if (mOutputStream == null) {
            throw new IOException("打印机未连接");
        }
        mOutputStream.write(command);
        // Flushed after each command so it reaches the printer at once.
        mOutputStream.flush();
    }
}
