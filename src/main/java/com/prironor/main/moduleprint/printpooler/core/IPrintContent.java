/*
 * Prints one item of type T, passing any failure to the caller.
 */
package com.prironor.main.moduleprint.printpooler.core;

/**
 * 一种单据的打印内容
 */
public interface IPrintContent<T> {

    void print(T item) throws Exception;
}
