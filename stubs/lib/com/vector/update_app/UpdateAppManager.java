// Stand-in for update_app's UpdateAppManager: downloads the APK through the bean's HttpManager.
package com.vector.update_app;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vector.update_app.service.DownloadService;

import java.io.File;

/**
 * Calls the HttpManager directly rather than through the library's DownloadService, and never
 * installs: onFinish's answer is ignored and onInstallAppAndAppOnForeground is never called.
 */
public class UpdateAppManager {

    /**
     * Hands the download to updateAppBean's HttpManager and relays start, progress, finish and
     * error to downloadCallback. The file is named after the URL's last path segment.
     */
    public static void download(Context context, final UpdateAppBean updateAppBean, final DownloadService.DownloadCallback downloadCallback) {
        String url = updateAppBean.getApkFileUrl();
        String fileName = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = "update";
        }
        if (!fileName.endsWith(".apk")) {
            fileName = fileName + ".apk";
        }
        updateAppBean.getHttpManager().download(url, updateAppBean.getTargetPath(), fileName, new HttpManager.FileCallback() {
            private long max = -1;

            @Override
            public void onBefore() {
                if (downloadCallback != null) {
                    downloadCallback.onStart();
                }
            }

            @Override
            public void onProgress(float progress, long total) {
                if (downloadCallback != null) {
                    if (total != max) {
                        max = total;
                        downloadCallback.setMax(total);
                    }
                    downloadCallback.onProgress(progress, total);
                }
            }

            @Override
            public void onError(String error) {
                if (downloadCallback != null) {
                    downloadCallback.onError(error);
                }
            }

            @Override
            public void onResponse(File file) {
                if (downloadCallback != null) {
                    downloadCallback.onFinish(file);
                }
            }
        });
    }
}
