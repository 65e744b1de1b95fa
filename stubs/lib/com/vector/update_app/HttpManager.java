// Stand-in for update_app's HttpManager: the app supplies the file download.
package com.vector.update_app;

import java.io.File;

public interface HttpManager {
    /**
     * Downloads url into path/fileName, reporting through callback.
     */
    void download(String url, String path, String fileName, FileCallback callback);

    interface FileCallback {
        /** @param progress 0..1 */
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        void onBefore();
    }
}
