// Stand-in for the Gprinter SDK's BluetoothPort (com.gprinternew.io): a bonded Bluetooth printer that keeps every
// byte written to it.
package com.gprinternew.io;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

public class BluetoothPort {
    /** Every byte the printers received, in order (read by tests). */
    public static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();

    private final String mAddress;
    private boolean mOpen;

    public BluetoothPort(String address) {
        mAddress = address;
    }

    /** Opens when the address is a bonded device of the enabled Bluetooth adapter. */
    public boolean openPort() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        mOpen = false;
        if (adapter != null && adapter.isEnabled()) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                mOpen |= device.getAddress().equals(mAddress);
            }
        }
        return mOpen;
    }

    public void closePort() {
        mOpen = false;
    }

    public void writeDataImmediately(Vector<Byte> data) throws IOException {
        if (!mOpen) {
            throw new IOException("端口未打开");
        }
        synchronized (SENT) {
            for (Byte b : data) {
                SENT.write(b);
            }
        }
    }
}
