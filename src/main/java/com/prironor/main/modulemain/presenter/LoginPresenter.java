/*
 * Checks the typed account and password, sends them with the machine code to the login service,
 * and on success caches the returned user merged with the local inputs. The steps run in a fixed
 * order: read input, reject blanks, show a progress dialog, request, then in onNext dismiss the
 * dialog, save the user, refresh config, open the main page and close the login screen. Failures
 * go to BaseObserver's own handling.
 */
package com.prironor.main.modulemain.presenter;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.response.BaseResponse;
import com.prironor.main.core.http.rx.BaseObserver;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.core.util.X;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulebase.ArouterUtil;
import com.prironor.main.modulebase.cache.SharedPreferencesUser;
import com.prironor.main.modulebase.entity.bean.UserBean;
import com.prironor.main.modulemain.api.MainService;
import com.prironor.main.modulemain.contract.LoginContract;

/**
 * @Description: 登录Presenter层
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    private LoginContract.View mView;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
    }

    @Override
    public void tmsLogin() {
        // The observer below captures this object, so the password, save flag and machine code
        // written after success come from this same input.
        UserBean input = mView.getUserInput();
        // Each empty check returns before the dialog opens, so a blank account or password never
        // reaches the network.
        if (TextUtils.isEmpty(input.getLoginCode())) {
            ToastUtil.showToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(input.getLoginPassword())) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        DialogUtil.createProgressDialog(mView.getContext(), "温馨提示", "正在登录...");
        // The request passes through the shared scheduler helper and then the response-result
        // handler before onNext sees it.
        addSubscribe(RetrofitUtil.init().create(MainService.class)
                .login(input.getLoginCode(), input.getLoginPassword(), input.getMachineCode())
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribeWith(new BaseObserver<BaseResponse<UserBean>>(mView) {
                    @Override
                    public void onNext(BaseResponse<UserBean> userBaseResponse) {
                        DialogUtil.dismissDialog();
                        // 服务端返回的用户信息（含token、部门等），保留界面输入的密码、记住密码及机器码
                        UserBean user = userBaseResponse.getRows();
                        // The server reply is overwritten with the typed password, the
                        // remember-password flag and the machine code before saving, so the cached
                        // user holds both server and local values.
                        user.setLoginPassword(input.getLoginPassword());
                        user.setSavePassword(input.isSavePassword());
                        user.setMachineCode(input.getMachineCode());
                        // The user is saved before updateConfigData and navigation, so anything
                        // they trigger can already read the new user from the cache.
                        SharedPreferencesUser.getInstance().saveUser(X.app(), user);
                        mView.updateConfigData();
                        ARouter.getInstance().build(ArouterUtil.MAIN_MAIN).navigation();
                        // Closing the login screen after navigation removes it from the back stack
                        // behind the home page.
                        mView.finishThis();
                    }
                }));
    }
}
