package com.prironor.main.core.util.scan;

/**
 * Holds the last code decoded by the hardware scanner.
 */
public class ScanManager {

    private String mScanResult;

    public ScanManager() {
    }

    public String getScanResult() {
        return mScanResult;
    }

    public void setScanResult(String scanResult) {
        mScanResult = scanResult;
    }

}
