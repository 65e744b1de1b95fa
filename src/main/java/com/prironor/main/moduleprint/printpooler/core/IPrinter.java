/*
 * Command set that a printer model implements; BasePrintContent calls startPrint, then the print
 * methods, then endPrint with the same paperType. Open and close take the device address, and
 * getYOffset is added to every y that BasePrintContent passes. In TSCPrinter, initPrinter must run
 * before openPrinter because it creates the SDK object.
 */
package com.prironor.main.moduleprint.printpooler.core;

import com.prironor.main.moduleprint.template.entity.ExtentConfigJson;

/**
 * 一种打印机的指令实现。坐标、尺寸为模板单位(毫米)，由打印机换算成点；
 * paperType 为 "29401"(纸张) 或 "29402"(标签纸)。
 */
public interface IPrinter {

    void initPrinter();

    boolean openPrinter(String address) throws Exception;

    void closePrinter(String address) throws Exception;

    void startPrint(int width, int height, String paperType) throws Exception;

    void endPrint(String paperType) throws Exception;

    void printTextTemplate(int x, int y, int fontSize, int bold, int rotate, int height, String text) throws Exception;

    void printTextTemplate(int x, int y, int fontSize, int bold, int rotate, ExtentConfigJson extentConfigJson, String text) throws Exception;

    void printQrCodeTemplate(int x, int y, int width, String data) throws Exception;

    void printBarCodeTemplate(int x, int y, int width, int height, int rotate, String data) throws Exception;

    void printLineTemplate(int x, int y, int lineWidth, int length, int rotate) throws Exception;

    int getYOffset();
}
