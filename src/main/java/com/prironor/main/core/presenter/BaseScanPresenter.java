package com.prironor.main.core.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.KeyEvent;

import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.core.util.scan.ScanManager;

/**
 * Presenter of a screen that takes barcodes from the hardware scanner. The scanner broadcasts each
 * decoded code; startScan (onResume) listens for it and endScan (onPause) stops listening. The code
 * is put into the ScanManager before the screen's receiver runs, and that receiver reads it from
 * there.
 */
public class BaseScanPresenter<V extends IBaseView> extends BasePresenter<V> {

    /**
     * 扫描头解码广播
     */
    public static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";
    public static final String SCAN_EXTRA_BARCODE = "barcode_string";

    private final Context mScanContext;
    private final ScanManager mScanManager;
    private final BroadcastReceiver mScanFinishReceiver;
    private boolean mRegistered;

    private final BroadcastReceiver mDecodeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String barcode = intent.getStringExtra(SCAN_EXTRA_BARCODE);
            if (barcode == null) {
                return;
            }
            mScanManager.setScanResult(barcode.trim());
            if (mScanFinishReceiver != null) {
                mScanFinishReceiver.onReceive(context, intent);
            }
        }
    };

    public BaseScanPresenter(Context context, ScanManager scanManager, BroadcastReceiver receiver) {
        mScanContext = context;
        mScanManager = scanManager;
        mScanFinishReceiver = receiver;
    }

    public void startScan() {
        if (mRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter(SCAN_ACTION);
        // The scanner is another app, so the receiver has to be exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mScanContext.registerReceiver(mDecodeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mScanContext.registerReceiver(mDecodeReceiver, filter);
        }
        mRegistered = true;
    }

    public void endScan() {
        if (!mRegistered) {
            return;
        }
        mScanContext.unregisterReceiver(mDecodeReceiver);
        mRegistered = false;
    }

    /**
     * The scanner sends its codes by broadcast by itself, so no key is consumed here.
     *
     * @return true when the key was consumed
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
