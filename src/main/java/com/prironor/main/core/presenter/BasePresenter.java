/*
 * Holds the attached view and collects Rx subscriptions for one presenter lifetime.
 */
package com.prironor.main.core.presenter;

import com.prironor.main.core.ui.IBaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Subscriptions added through addSubscribe are cleared when the view detaches.
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    /**
     * Null before attachView and after detachView.
     */
    private V mBaseView;

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        mBaseView = view;
    }

    @Override
    public void detachView() {
        mBaseView = null;
        // clear() disposes the current subscriptions but keeps the container usable, so a view
        // attached again can add new ones.
        mCompositeDisposable.clear();
    }

    protected void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

}
