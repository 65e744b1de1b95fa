/*
 * Base activity that runs a fixed setup order in onCreate. The presenter is created and attached,
 * the window is prepared, the layout from initLayout is inflated, the optional toolbar is wired
 * up, and then initView and initEvent run. Each instance registers itself with the application
 * object and binds the printer service, storing the connected binder in a static field that every
 * activity shares. onDestroy undoes these steps: it detaches the presenter, unbinds the service,
 * unregisters the activity, calls DialogUtil.dismissDialog and hands the instance to the leak
 * watcher.
 */
package com.prironor.main.core.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.prironor.libdialog.DialogUtil;
import com.prironor.main.core.BaseApplication;
import com.prironor.main.core.R;
import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.util.CleanLeakUtil;

import io.reactivex.disposables.CompositeDisposable;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.service.PosprinterService;

/**
 * T is the presenter type. Subclasses assign mPresenter inside initPresenter, because onCreate
 * attaches it right after that call and skips attaching while it is still null.
 */
public abstract class BaseActivity<T extends IBasePresenter> extends AppCompatActivity implements IBaseView {
    /**
     * These toolbar views stay null until getToolbar finds R.id.toolbar in the layout. In layouts
     * without one, the title and option setters do nothing.
     */
    protected Toolbar mToolbar;
    protected TextView mToolbarTitle;
    protected TextView mToolbarOptionTv;
    protected ImageView mToolbarOptionIv;
    private BaseApplication mBaseApplication;

    protected abstract int initLayout();

    protected abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initEvent();

    public T mPresenter;

    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected ImmersionBar mImmersionBar;

    /**
     * Because this field is static, every activity's connection writes to it. It is null until the
     * first onServiceConnected callback arrives.
     */
    public static IMyBinder binder;
    private ServiceConnection mSerconnection ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached before the layout and initView, so view setup can
        // already use it.
        initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // 取消窗口背景
        getWindow().setBackgroundDrawable(null);
        // 默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The layout has to be set before getToolbar and initView, because both look up views by
        // id.
        setContentView(initLayout());
        initStatusBar(R.color.color_navigation);
        getToolbar();
        initView();
        initEvent();

        mBaseApplication = (BaseApplication) getApplication();
        mBaseApplication.addActivity(this);

        // Binding is asynchronous, so binder is assigned in a later callback and is not yet set
        // while initView or initEvent run.
        mSerconnection = new ServiceConnection() {//创建一个serviceConnection
            @Override
            public void onServiceDisconnected(ComponentName name) {}
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder = (IMyBinder) service;
            }
        };
        Intent intent=new Intent(this, PosprinterService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. onDestroy unbinds with this
        // same connection object.
        bindService(intent, mSerconnection, Context.BIND_AUTO_CREATE);
    }

    private void initStatusBar(int color) {
        // Only API 19 and 20 match this check. On other versions mImmersionBar stays null, which
        // onDestroy checks for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.fitsSystemWindows(true)
                    .statusBarColor(color)
                    .init();
        }
    }

    public void getToolbar() {
        // Once a toolbar is found, further calls do nothing. If the layout has none, each call
        // searches again.
        if (mToolbar == null) {
            mToolbar = findViewById(R.id.toolbar);
            if (mToolbar != null) {
                Drawable drawable = mToolbar.getNavigationIcon();
                if(drawable != null){
                    // The navigation icon is tinted white here; setBackIconVisible later tints it
                    // black.
                    drawable.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
                }
                mToolbarTitle = findViewById(R.id.toolbar_titleTv);
                mToolbarOptionTv = findViewById(R.id.toolbar_optionTv);
                mToolbarOptionIv = findViewById(R.id.toolbar_optionIv);
                // The toolbar must be installed as the action bar before initActionBar reads
                // getSupportActionBar. Its title is then blanked so only the custom title TextView
                // shows text.
                setSupportActionBar(mToolbar);
                initActionBar();
                navigationListener();
            }
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
    }

    // 设置Toolbar标题
    protected void setToolbarTitle(String title) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        }
    }

    // 设置Toolbar最右侧下拉按钮显示内容
    protected void setToolbarOptionTv(String optionTv) {
        if (mToolbarOptionTv != null) {
            mToolbarOptionTv.setText(optionTv);
        }
    }

    protected void navigationListener() {
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(v -> {
                finish();
            });
        }
    }

    /**
     * Passing false installs an empty listener, so tapping the navigation icon no longer finishes
     * the activity.
     */
    protected void navigationListener(boolean enable) {
        if (mToolbar != null) {
            if (enable) {
                navigationListener();
            } else {
                mToolbar.setNavigationOnClickListener(v -> {

                });
            }
        }
    }

    /**
     * With true the icon is opaque black and a tap finishes the activity. With false the icon gets
     * alpha 0 and taps are ignored, so the button is invisible and inert.
     */
    protected void setBackIconVisible(boolean alpha) {
        if (mToolbar != null) {
            Drawable backIcon = mToolbar.getNavigationIcon();
            if (backIcon != null) {
                if (alpha) {
                    backIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                    backIcon.setAlpha(255);
                } else {
                    backIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                    backIcon.setAlpha(0);
                }
            }
        }
        navigationListener(alpha);
    }

    @Override
    public void finishThis() {
        finish();
    }

    @Override
    public Context getContext() {
        // This returns the activity itself, not the application context.
        return BaseActivity.this;
    }

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
            mImmersionBar = null;
        }

        // The service is unbound before super.onDestroy, using the connection created in onCreate.
        unbindService(mSerconnection);
        super.onDestroy();
        mBaseApplication.removeActivity(this);
        DialogUtil.dismissDialog();
        // 监测内存泄漏
        BaseApplication.getRefWatcher(getContext()).watch(this);
        CleanLeakUtil.fixInputMethodManagerLeak(this);
    }

    protected void exitApp() {
        mBaseApplication.appExit();
    }

}
