/*
 * Takes no arguments, so an implementation must already hold its print data.
 */
package com.prironor.main.moduleprint.printpooler.core;

/**
 * 打印引擎：校验打印机后把打印任务交给打印线程
 */
public interface IPrint {

    void startPrint();
}
