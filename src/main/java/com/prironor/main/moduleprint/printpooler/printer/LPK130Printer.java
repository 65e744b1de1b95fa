/*
 * Overrides only startPrint and replaces the template's paper type: forOrder true always sets up
 * continuous paper "29401", false sets up label paper "29402".
 */
package com.prironor.main.moduleprint.printpooler.printer;

/**
 * LPK/RWB 打印机(TSPL)：纸张类型由用途决定，打运单时按连续纸，打标签时按标签纸
 */
public class LPK130Printer extends TSCPrinter {
    private final boolean mForOrder;

    public LPK130Printer(boolean forOrder) {
        mForOrder = forOrder;
    }

    @Override
    public void startPrint(int width, int height, String paperType) throws Exception {
        super.startPrint(width, height, mForOrder ? "29401" : "29402");
    }
}
