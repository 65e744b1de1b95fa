package com.prironor.main.moduleprint.printpooler.printer;

/**
 * JLP352/JCP351 打印机：CPCL，指令同佳博打印机
 */
public class JLP351Printer extends JBCpcPrinter {
}
