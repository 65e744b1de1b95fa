/*
 * This code downloads an APK through UpdateAppManager and opens the system installer on the
 * downloaded file. upLoadAPK chooses a writable target folder, tags the URL with a terminal
 * parameter, and passes a callback that drives a horizontal progress dialog. The dialog is shown
 * on start, updated with a percentage during progress, and cancelled on finish or on error. On
 * finish, installApk builds a view intent for the package file. Only errors reach the caller's
 * optional Callback.
 */
package com.prironor.main.core.util.apk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.prironor.main.core.util.provider.ProviderUtil;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;

import java.io.File;

public class UploadApkUtil {
    private static final String TAG = UploadApkUtil.class.getName();

    public static void upLoadAPK(Activity activity, String apkUrl) {
        upLoadAPK(activity, apkUrl, null);
    }

    /**
     * The call returns right away; progress, installation and errors all arrive later through the
     * download callback.
     */
    public static void upLoadAPK(final Activity activity, String apkUrl, final Callback callback) {
        UpdateAppBean updateAppBean = new UpdateAppBean();
        // The parameter is appended with "?", so apkUrl is expected to carry no query string of
        // its own.
        updateAppBean.setApkFileUrl(apkUrl + "?terminal=Android");
        String targetPath = "";
        // External storage is used when it is mounted or is built-in and not removable; otherwise
        // the app's internal cache is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {
            //路径1：storage/emulated/0/Android/data/package-name/cache
            try {
                // getExternalCacheDir can return null. The resulting exception is caught and
                // leaves targetPath empty, which triggers the public Downloads fallback below.
                targetPath = activity.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(targetPath)) {
                //路径2：公共下载目录
                targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .getAbsolutePath();
            }

        } else {
            //路径3：/data/data/package-name/cache
            targetPath = activity.getCacheDir().getAbsolutePath();
        }

        updateAppBean.setTargetPath(targetPath);
        updateAppBean.setHttpManager(new UpdateAppHttpUtil());
        UpdateAppManager.download(activity, updateAppBean, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
                HProgressDialogUtils.showHorizontalProgressDialog(activity, "下载进度", false);
                Log.d(TAG, "onStart() called");
            }

            @Override
            public void onProgress(float progress, long totalSize) {
                // progress is scaled by 100 and rounded, so 0.456 becomes 46.
                HProgressDialogUtils.setProgress(Math.round(progress * 100));
                Log.d(TAG, "onProgress() called with: progress = [" + progress + "], totalSize = [" + totalSize + "]");
            }

            @Override
            public void setMax(long totalSize) {
                Log.d(TAG, "setMax() called with: totalSize = [" + totalSize + "]");
            }

            @Override
            public boolean onFinish(File file) {
                HProgressDialogUtils.cancel(activity);
                Log.d(TAG, "onFinish() called with: file = [" + file.getAbsolutePath() + "]");

                installApk(activity, file);
                return true;
            }

            @Override
            public void onError(String msg) {
                HProgressDialogUtils.cancel(activity);
                Log.e(TAG, "onError() called with: msg = [" + msg + "]");
                // callback may be null. Success is never reported to it, only the error message.
                if (callback != null) {
                    callback.onError(msg);
                }
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                Log.d(TAG, "onInstallAppAndAppOnForeground() called with: file = [" + file + "]");
                return false;
            }
        });
    }


    /**
     * Any failure here, such as a missing provider or no installer activity, is printed and
     * dropped, so installation simply does not start.
     */
    private static void installApk(Context context, File file) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, ProviderUtil.authority(context), file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                uri = Uri.fromFile(file);
                // setFlags replaces all flags, so this branch uses NEW_TASK while the branch above
                // carries only the read grant.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
