/*
 * Home screen after login. It copies the saved printer settings into PrintConfig statics, shows
 * permission-filtered menu groups, and fills a strip of full-width images from server addresses.
 * initEvent uses mPresenter and mMenuAdapter, so it must run after initPresenter and initView. The
 * presenter's scanner is started in onResume and released in onPause. A second back press within
 * 2000 ms exits the app.
 */
package com.prironor.main.modulemain.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.img.ImgLoader;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.util.scan.ScanManager;
import com.prironor.main.modulebase.ArouterUtil;
import com.prironor.main.modulebase.entity.bean.HomeMenuPerissionBean;
import com.prironor.main.modulemain.R;
import com.prironor.main.modulemain.adapter.MainHomeAdapter;
import com.prironor.main.modulemain.contract.MainHomeContract;
import com.prironor.main.modulemain.entity.bean.HomeMenuChildBean;
import com.prironor.main.modulemain.presenter.MainHomePresenter;
import com.prironor.main.modulemain.ui.activity.PrintSettingActivity;
import com.prironor.main.moduleprint.entity.bean.PrintConfig;
import com.prironor.main.moduleprint.entity.bean.Printer;
import com.prironor.main.moduleprint.utils.SharedPreferencesPrinter;

import java.util.List;

/**
 * 首页：按权限显示的功能菜单及顶部图片
 */
@Route(path = ArouterUtil.MAIN_MAIN)
public class MainMenuActivity extends BaseActivity<MainHomePresenter> implements MainHomeContract.View {

    private RecyclerView mMenuRecycler;
    private LinearLayout mBannerLayout;
    private MainHomeAdapter mMenuAdapter;

    /**
     * 第一次按返回的时间，为0说明返回按钮没有被按过
     */
    private long firstTime = 0;

    @Override
    protected void initPresenter() {
        // onReceive is empty, so any scan broadcast delivered while this page is visible is
        // dropped.
        ScanManager scanManager = new ScanManager();
        // 首页不处理扫描结果，扫描器只在本页可见期间占用
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        mPresenter = new MainHomePresenter(this, scanManager, receiver);
    }

    @Override
    protected int initLayout() {
        return R.layout.main_activity_main_menu;
    }

    @Override
    protected void initView() {
        setToolbarTitle("首页");
        // 首页是登录后的第一页，不显示返回
        setBackIconVisible(false);
        setToolbarOptionTv("打印设置");
        // 载入保存的打印机设置
        Printer printer = SharedPreferencesPrinter.getInstance().getPrint(this);
        // The Bluetooth flag chooses the address pair. When it is on, both the order and label
        // addresses come from the Bluetooth fields; otherwise both come from the Wi-Fi fields,
        // even when Wi-Fi is also off.
        PrintConfig.IS_BLUE_ENABLE = printer.isBlueEnable();
        PrintConfig.IS_WIFI_ENABLE = printer.isWifiEnabel();
        PrintConfig.ADDRESS_ORDER = printer.isBlueEnable() ? printer.getBlueOrderAddress() : printer.getWifiOrderAddress();
        PrintConfig.ADDRESS_LABEL = printer.isBlueEnable() ? printer.getBlueLabelAddress() : printer.getWifiLabelAddress();
        PrintConfig.FORWARD_BACK = printer.isForwardBack();
        mBannerLayout = findViewById(R.id.main_menu_banner_layout);
        mMenuRecycler = findViewById(R.id.main_menu_recycler);
        // Vertical list of menu groups. Clicks on child entries arrive through the adapter's child
        // listener set in initEvent.
        mMenuRecycler.setLayoutManager(new LinearLayoutManager(this));
        mMenuAdapter = new MainHomeAdapter(mMenuRecycler);
        mMenuRecycler.setAdapter(mMenuAdapter);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.toolbar_optionTv).setOnClickListener(v -> startActivity(new Intent(this, PrintSettingActivity.class)));
        // position selects the group and childPosition the entry within its child list. The
        // entry's path is the route, and its code goes along as the "code" extra.
        mMenuAdapter.setOnChildItemClickListener((parent, itemView, position, childPosition) -> {
            HomeMenuChildBean child = mMenuAdapter.getItem(position).getMenuChildBeanList().get(childPosition);
            ARouter.getInstance().build(child.getPath())
                    .withString("code", child.getCode())
                    .navigation(this);
        });
        // Both loads start only after the adapter and its listener exist, so results can be bound
        // as soon as they arrive.
        mPresenter.getMenuListData();
        mPresenter.selectSystemImageUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startScan runs after super.onResume, and endScan runs before super.onPause, so the
        // scanner is held only while the page is in front.
        mPresenter.startScan();
    }

    @Override
    protected void onPause() {
        mPresenter.endScan();
        super.onPause();
    }

    @Override
    public void showMenuList(List<HomeMenuPerissionBean> list) {
        // 权限列表必须先于数据设置，绑定时按权限过滤菜单
        mMenuAdapter.setMenuPerissionBeanList(list);
        // The menu groups come from the presenter's own list; the argument only supplies the
        // permissions used to filter them.
        mMenuAdapter.setData(mPresenter.getHomeMenuBeans());
    }

    @Override
    public void showSystemImageUrl(List<String> urlList) {
        // Old images are removed first, so repeated calls replace the strip instead of appending
        // to it. Each image is as wide as the screen, fills the strip's height and is
        // centre-cropped.
        mBannerLayout.removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels;
        for (String url : urlList) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mBannerLayout.addView(imageView, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            ImgLoader.bindImg(this, url, imageView);
        }
    }

    /**
     * Example: firstTime is 0 and the key is pressed at 10000 ms. The gap of 10000 is over 2000,
     * so the hint shows, firstTime becomes 10000 and the event is consumed. A press at 11500 gives
     * a gap of 1500, so exitApp runs and the event then falls through to super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                long secondTime = System.currentTimeMillis();
                //如果两次按键时间间隔大于2000毫秒，则不退出
                if (secondTime - firstTime > 2000) {
                    ToastUtil.showToast("再按一次退出程序");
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
