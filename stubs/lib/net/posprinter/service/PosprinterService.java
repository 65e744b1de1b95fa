// Stand-in for the Xprinter POS SDK's PosprinterService (net.posprinter): a Bluetooth printer that keeps what it was sent.
package net.posprinter.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.TaskCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PosprinterService extends Service {
    /** Every command the connected printer received, in order (read by tests). */
    public static final List<byte[]> SENT = Collections.synchronizedList(new ArrayList<>());
    /** Address of the connected printer, or null. */
    public static volatile String connectedAddress;

    private final IBinder mBinder = new MyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class MyBinder extends Binder implements IMyBinder {

        /** Connects when the address is a bonded device of the enabled Bluetooth adapter. */
        @Override
        public void ConnectBtPort(String bluetoothAddress, TaskCallback callback) {
            // The library opens a Bluetooth connection to the printer, but this stub only checks
            // that the address is among the adapter's bonded devices and never connects.
            boolean bonded = false;
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null && adapter.isEnabled() && adapter.getBondedDevices() != null) {
                    for (BluetoothDevice device : adapter.getBondedDevices()) {
                        if (device.getAddress().equals(bluetoothAddress)) {
                            bonded = true;
                        }
                    }
                }
            } catch (SecurityException e) {
                bonded = false;
            }
            connectedAddress = bonded ? bluetoothAddress : null;
            post(bonded ? callback::OnSucceed : callback::OnFailed);
        }

        @Override
        public void WriteSendData(TaskCallback callback, ProcessData processData) {
            // Nothing reaches a printer here; the commands are only copied into SENT.
            List<byte[]> data = connectedAddress == null ? null : processData.processDataBeforeSend();
            if (data == null) {
                post(callback::OnFailed);
                return;
            }
            for (byte[] command : data) {
                SENT.add(command.clone());
            }
            post(callback::OnSucceed);
        }
    }
}
