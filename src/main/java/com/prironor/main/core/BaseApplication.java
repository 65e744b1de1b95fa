package com.prironor.main.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prironor.main.core.util.X;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    private final List<Activity> mActivityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // 内存分析进程，不做初始化
            return;
        }
        X.init(this);
        ARouter.init(this);
    }

    /**
     * LeakCanary 1.6.3 is built on the support library, which this build does not carry: once
     * installed, its heap-dump thread dies with NoClassDefFoundError
     * (android.support.v4.content.ContextCompat) at the first retained object. So it is not
     * installed, and the watcher handed out is RefWatcher.DISABLED, whose watch does nothing.
     */
    public static RefWatcher getRefWatcher(Context context) {
        return RefWatcher.DISABLED;
    }

    public void addActivity(Activity activity) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * 关闭所有页面，退出程序
     */
    public void appExit() {
        List<Activity> activities = new ArrayList<>(mActivityList);
        mActivityList.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

}
