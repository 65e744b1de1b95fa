/*
 * Adds nothing to BasePrintContent; it only passes the printer to the base constructor.
 */
package com.prironor.main.moduleprint.printpooler.core;

/**
 * SuperBluePrint 的打印内容：按单据编码的模板打印
 */
public class SuperBluePrintContent extends BasePrintContent {

    public SuperBluePrintContent(IPrinter printer) {
        super(printer);
    }
}
