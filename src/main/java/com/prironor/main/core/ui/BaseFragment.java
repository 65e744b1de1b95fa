package com.prironor.main.core.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prironor.main.core.presenter.IBasePresenter;

/**
 * Subclasses supply onCreateView. Once the view exists: initPresenter, attachView, initView and,
 * when initView returns true, initEventAndData. loadFragment runs on the first onResume after
 * that, i.e. when the fragment is first shown.
 */
public abstract class BaseFragment<T extends IBasePresenter> extends Fragment implements IBaseView {

    protected T mPresenter;

    private boolean mLoaded;

    protected abstract void initPresenter();

    protected abstract boolean initView(View view);

    protected abstract void initEventAndData();

    protected abstract void loadFragment();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        if (initView(view)) {
            initEventAndData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mLoaded) {
            mLoaded = true;
            loadFragment();
        }
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mLoaded = false;
        super.onDestroyView();
    }

    /**
     * The fragment does not own the screen; subclasses close their activity themselves.
     */
    @Override
    public void finishThis() {
    }

}
