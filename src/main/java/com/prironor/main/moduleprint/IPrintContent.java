/*
 * Prints one item of type T, throwing on failure.
 */
package com.prironor.main.moduleprint;

/**
 * 一种单据的打印内容(fst 打印)
 */
public interface IPrintContent<T> {

    void print(T item) throws Exception;
}
