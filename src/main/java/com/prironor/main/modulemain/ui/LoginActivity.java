/*
 * Login screen that restores a remembered account, passes the button tap to the login presenter,
 * and also acts as the view for a second, update presenter. The update check starts as soon as the
 * presenters are built. If the server's version code differs from the local one, a dialog offers
 * to download the new APK. The login presenter reads credentials through getUserInput, which also
 * stores them, and updateConfigData fans out to the update presenter's refresh calls. Back must be
 * pressed twice within two seconds to exit.
 */
package com.prironor.main.modulemain.ui;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prironor.main.core.Config;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.MobileUtil;
import com.prironor.main.core.util.X;
import com.prironor.main.core.util.apk.UploadApkUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulebase.cache.SharedPreferencesUser;
import com.prironor.main.modulebase.entity.bean.UserBean;
import com.prironor.main.modulemain.R;
import com.prironor.main.modulemain.contract.LoginContract;
import com.prironor.main.modulemain.contract.UpdateContract;
import com.prironor.main.modulemain.dialog.UpdataDialog;
import com.prironor.main.modulemain.entity.bean.CheckUpdateBean;
import com.prironor.main.modulemain.presenter.LoginPresenter;
import com.prironor.main.modulemain.presenter.UpdatePresenter;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, UpdateContract.View {


    private EditText mLoginAccountTv;
    private EditText mLoginPwdTv;
    private CheckBox mLoginRememberPwdCbx;
    private Button mLoginBtn;
    /**
     * Second presenter alongside the inherited mPresenter, so this screen serves both
     * LoginContract and UpdateContract callbacks.
     */
    private UpdateContract.Presenter mUpdatePresenter;

    /**
     * 第一次按返回的时间，为0说明返回按钮没有被按过
     */
    private long firstTime = 0;

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter(this);
        mUpdatePresenter = new UpdatePresenter(this);
        // The version check runs here, before the views are bound, so its result may reach
        // showUpDateDialog at any point after startup.
        mUpdatePresenter.checkUpDateVersion();
    }

    @Override
    protected int initLayout() {
        return R.layout.main_activity_login;
    }

    @Override
    protected void initView() {
        setToolbarTitle(getString(R.string.main_login_title_bar));
        mLoginAccountTv = findViewById(R.id.login_account_edit);
        mLoginPwdTv = findViewById(R.id.login_pwd_edit);
        mLoginRememberPwdCbx = findViewById(R.id.login_remember_pwd_cbx);
        mLoginBtn = findViewById(R.id.login_btn);
        TextView loginVersionTv = findViewById(R.id.login_vrsion_tv);
        loginVersionTv.setText("版本号:V"+MobileUtil.getLocalVersionName(getContext()));

        // Fields are filled only when the stored user chose to save the password; otherwise the
        // form starts empty.
        UserBean userBean = SharedPreferencesUser.getInstance().getUser(this);
        if(userBean != null && userBean.isSavePassword()){
            mLoginAccountTv.setText(userBean.getLoginCode());
            mLoginPwdTv.setText(userBean.getLoginPassword());
            mLoginRememberPwdCbx.setChecked(userBean.isSavePassword());
        }
    }

    @Override
    protected void initEvent() {
        // The presenter does not receive the values directly; it calls back into getUserInput to
        // read them.
        mLoginBtn.setOnClickListener((view) -> mPresenter.tmsLogin());
    }

    @Override
    public UserBean getUserInput() {
        // Builds a fresh UserBean from the form and the device's machine code, then saves it as
        // the stored user on every call. The account, password and remember flag are therefore
        // persisted before the login result is known, and initView restores them next time only if
        // the flag was checked.
        UserBean userBean = new UserBean();
        userBean.setLoginCode(mLoginAccountTv.getText().toString());
        userBean.setLoginPassword(mLoginPwdTv.getText().toString());
        userBean.setSavePassword(mLoginRememberPwdCbx.isChecked());
        userBean.setMachineCode(MobileUtil.getIemiNo(this));
        SharedPreferencesUser.getInstance().saveUser(X.app(), userBean);
        return userBean;
    }

    @Override
    public void showUpDateDialog(CheckUpdateBean checkUpdateBean) {
        // Any difference in version code triggers the dialog, including a server code lower than
        // the local one, because equals is used rather than an ordering. A null bean shows
        // nothing.
        if(checkUpdateBean != null && !checkUpdateBean.getVersionCode().equals(MobileUtil.getLocalVersionCode(this))) {
            UpdataDialog updataDialog = new UpdataDialog(LoginActivity.this, R.style.dialog, checkUpdateBean.getRemark(),
                    checkUpdateBean.getVersionCode(), false, (dialog, confirm) -> {
                if (confirm) {
                    dialog.dismiss();
                    String url;
                    // If the APK URL holds the {IP} placeholder, it is replaced with
                    // Config.baseIp. Otherwise baseIp is prefixed, so "/files/app.apk" becomes
                    // baseIp + "/files/app.apk".
                    if(checkUpdateBean.getApkUrl().contains("{IP}")){
                        url = checkUpdateBean.getApkUrl().replace("{IP}", Config.baseIp);
                    } else {
                        url = Config.baseIp + checkUpdateBean.getApkUrl();
                    }
                    UploadApkUtil.upLoadAPK(LoginActivity.this, url);
                }
            });
            updataDialog.show();
        }
    }

    /**
     * Sends every refresh request to the update presenter one after another. Each is a separate
     * call, and nothing here waits for one to finish before the next starts.
     */
    @Override
    public void updateConfigData() {
        mUpdatePresenter.selectPrintTemplateConfigSystem();
        mUpdatePresenter.updateConfigSystem();
        mUpdatePresenter.updateDepartment(false);
        mUpdatePresenter.updateDriver(false);
        mUpdatePresenter.updateTruck(false);
        mUpdatePresenter.updateDictionary();
        mUpdatePresenter.updateUser();
        mUpdatePresenter.updateOrganizeFrameworkBook();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the release is acted on. Trace: firstTime 0, a press at 10000 ms gives a gap
            // above 2000, so the toast shows and firstTime becomes 10000. A press at 11500 ms
            // gives 1500, so exitApp runs and the event then falls through to super.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                long secondTime = System.currentTimeMillis();
                //如果两次按键时间间隔大于2000毫秒，则不退出
                if (secondTime - firstTime > 2000) {
                    ToastUtil.showToast("再按一次退出程序");
                    //更新firstTime
                    firstTime = secondTime;
                    return true;
                } else {
                    //两次按键小于2秒时，退出应用
                    exitApp();
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

}
