/*
 * Downloads an update file to path/fileName for the update library. download calls onBefore on the
 * calling thread, runs the request on OkHttp's worker threads and streams the body to the file.
 * Every progress, completion and error callback is posted to the main thread through one Handler.
 * The OkHttpClient is static and shared by all instances.
 */
package com.prironor.main.core.util.apk;

import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the APK with OkHttp on its own thread; the callback runs on the main thread.
 */
public class UpdateAppHttpUtil implements HttpManager {

    /**
     * One shared client reuses its connection pool and dispatcher threads for every download.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        // onBefore runs synchronously on the caller's thread, before the request is queued.
        callback.onBefore();
        final File file = new File(path, fileName);
        CLIENT.newCall(new Request.Builder().url(url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early returns
                // below.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status is reported together with its HTTP code, such as 404.
                    if (!response.isSuccessful() || body == null) {
                        postError(callback, "下载失败：" + response.code());
                        return;
                    }
                    File dir = file.getParentFile();
                    // mkdirs is tried only when the directory is missing. If creation fails, an
                    // error is reported instead of letting FileOutputStream throw.
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        postError(callback, "无法创建目录：" + dir.getAbsolutePath());
                        return;
                    }
                    // contentLength is -1 when the server sends no length, which is why progress
                    // is reported only while total is positive.
                    final long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            if (total > 0) {
                                // Progress is a fraction from 0 to 1: 4096 of 16384 bytes gives
                                // 0.25. One main-thread post is queued for each chunk read, up to
                                // 8 KB per chunk.
                                final float progress = done / (float) total;
                                mMainHandler.post(() -> callback.onProgress(progress, total));
                            }
                        }
                    }
                    final long size = done;
                    mMainHandler.post(() -> {
                        // The final progress of 1.0 uses the byte count actually read when no
                        // length was known. onResponse then hands over the finished file.
                        callback.onProgress(1f, total > 0 ? total : size);
                        callback.onResponse(file);
                    });
                } catch (IOException e) {
                    // Read or write failures in mid-stream go to onError. The partly written file
                    // stays at the path.
                    postError(callback, e.getMessage());
                }
            }
        });
    }

    private void postError(final FileCallback callback, final String error) {
        mMainHandler.post(() -> callback.onError(error));
    }

}
