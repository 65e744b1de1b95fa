package com.prironor.main.moduleprint.printpooler.printer;

/**
 * HD100/XD100 打印机：CPCL，指令同佳博打印机
 */
public class HD100Printer extends JBCpcPrinter {
}
