/*
 * A presenter's lifecycle contract: attachView binds a view and detachView releases it.
 */
package com.prironor.main.core.presenter;

public interface IBasePresenter<V> {

    void attachView(V view);

    void detachView();

}
