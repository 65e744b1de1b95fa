// Stand-in for a bonded Bluetooth printer's RFCOMM link: each socket the app asks a device for is a new one that
// connects and hands all it is sent to the label printer's record (Robolectric's own shadow shares one socket that
// cannot reopen once closed and whose buffer holds 1 KB). Registered in robolectric.properties.
package com.prironor.stub.phone;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.util.UUID;

@Implements(BluetoothDevice.class)
public class ShadowPrinterDevice extends ShadowBluetoothDevice {
    /** Where the printer's bytes go: the label printer record of the running Host. */
    static volatile ByteArrayOutputStream received = new ByteArrayOutputStream();

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        ByteArrayOutputStream sink = received;
        shadowOf(socket).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(int b) {
                sink.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                sink.write(b, off, len);
            }
        });
        return socket;
    }
}
