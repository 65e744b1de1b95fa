/*
 * Prints one item together with a list of same-typed rows.
 */
package com.prironor.main.moduleprint.printpooler.core;

import java.util.List;

public interface IPrintListContent<T> {

    void print(T printMap, List<T> printListMap) throws Exception;
}
