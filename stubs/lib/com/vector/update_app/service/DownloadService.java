// Stand-in for update_app's DownloadService: only its download callback is used.
package com.vector.update_app.service;

import java.io.File;

public final class DownloadService {

    private DownloadService() {
    }

    public interface DownloadCallback {
        void onStart();

        /** @param progress 0..1 */
        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        /** @return true to go on with the install */
        boolean onFinish(File file);

        void onError(String msg);

        /** @return true when the app installs the file itself */
        boolean onInstallAppAndAppOnForeground(File file);
    }
}
