package com.prironor.main.moduleprint.printpooler.printer;

/**
 * HM/BMAU 打印机：CPCL，指令同佳博打印机
 */
public class HMToJBCpcPrinter extends JBCpcPrinter {
}
