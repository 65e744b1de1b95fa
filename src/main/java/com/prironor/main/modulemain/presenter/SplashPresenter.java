/*
 * Splash-screen presenter that keeps its view, offers a network-type check, and can build a
 * default OkHttpClient.
 */
package com.prironor.main.modulemain.presenter;

import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.modulemain.contract.SplashContract;

import okhttp3.OkHttpClient;

public class SplashPresenter extends BasePresenter implements SplashContract.Presenter {

    private SplashContract.View mView;

    private static int mCount = 0;
    private static boolean isOk = false;

    public SplashPresenter(SplashContract.View view) {
        mView = view;
    }

    @Override
    public void checkNetworkType() {
    }

    /**
     * Each call makes a fresh client from a default OkHttpClient's builder, with no settings
     * changed.
     */
    private static OkHttpClient getClient() {
        return new OkHttpClient().newBuilder()
                .build();
    }
}
