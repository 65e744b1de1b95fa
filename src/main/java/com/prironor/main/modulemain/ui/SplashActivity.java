/*
 * Startup screen that requests runtime permissions, then asks the update presenter for the server
 * version and routes to LoginActivity. Permissions are requested in initView. Only when all are
 * granted does the version check run, and a refusal exits the app. showUpDateDialog chooses
 * between a mandatory update, which downloads the APK and opens the login screen from the download
 * callback, and a one-second delay before opening it. The back key is consumed and exits the app.
 */
package com.prironor.main.modulemain.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

import com.prironor.main.core.Config;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.MobileUtil;
import com.prironor.main.core.util.apk.UploadApkUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulemain.R;
import com.prironor.main.modulemain.contract.SplashContract;
import com.prironor.main.modulemain.contract.UpdateContract;
import com.prironor.main.modulemain.entity.bean.CheckUpdateBean;
import com.prironor.main.modulemain.presenter.SplashPresenter;
import com.prironor.main.modulemain.presenter.UpdatePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class SplashActivity extends BaseActivity implements SplashContract.View, UpdateContract.View {

    private UpdateContract.Presenter mUpdatePresenter;


    @Override
    protected void initPresenter() {
        mPresenter = new SplashPresenter(this);
        // Unlike LoginActivity, the version check is not started here; it waits for the permission
        // result in initView.
        mUpdatePresenter = new UpdatePresenter(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.main_activity_splash;
    }

    @Override
    protected void initView() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The subscription is added to compositeDisposable so it is disposed with the activity.
        // granted is a single result for the whole set, so one denied permission counts as a
        // refusal.
        compositeDisposable.add(rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        mUpdatePresenter.checkUpDateVersion();
                    } else {
                        ToastUtil.showToast("未授权");
                        exitApp();
                    }
                }));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first down event of a press, so holding the key
        // calls exitApp only once.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            exitApp();
        }
        // Always returns true for back, so the default back handling never runs; other keys go to
        // super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showUpDateDialog(CheckUpdateBean checkUpdateBean) {
        // The download path needs all three conditions: a bean, a version code different from the
        // local one, and updateMust equal to "1" after judgmentTxtValue. A null bean or an
        // optional update goes to the delayed path instead.
        if(null != checkUpdateBean && !checkUpdateBean.getVersionCode().equals(MobileUtil.getLocalVersionCode(this))
                && CommonUtil.judgmentTxtValue(checkUpdateBean.getUpdateMust()).equals("1")) {
            String url;
            if(checkUpdateBean.getApkUrl().contains("{IP}")){
                url = checkUpdateBean.getApkUrl().replace("{IP}", Config.baseIp);
            } else {
                url = Config.baseIp + checkUpdateBean.getApkUrl();
            }
            // LoginActivity opens only when the download utility invokes this callback, so the
            // splash stays up until then.
            UploadApkUtil.upLoadAPK(this, url, (msg) -> {
                startActivity(new Intent(getBaseContext(), LoginActivity.class));
                finish();
            });
        }else {
            // The Handler is created on the calling thread's looper and waits 1000 ms before
            // opening the login screen and finishing.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                startActivity(new Intent(getBaseContext(), LoginActivity.class));
                finish();
            }, 1000);
        }
    }
}
