/*
 * Decoding always runs off the main thread, either on a new Thread for a file path or on an OkHttp
 * worker for a URL. setBitmap then moves the result to the main thread through one shared Handler.
 * Failures are dropped: a failed request only prints its stack trace, and bytes that don't decode
 * leave the ImageView unchanged.
 */
package com.prironor.main.core.util.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads an image from an http(s) URL or a local file path into an ImageView: the bytes are read off
 * the main thread and the bitmap is set on it.
 */
public class ImgLoader {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void bindImg(Context context, final String url, final ImageView imageView) {
        // An empty URL or a missing view returns without touching the view, so any earlier image
        // stays.
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            new Thread(() -> setBitmap(imageView, BitmapFactory.decodeFile(url))).start();
            return;
        }
        CLIENT.newCall(new Request.Builder().url(url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        // bytes() reads the whole body into memory before decoding.
                        byte[] bytes = body.bytes();
                        setBitmap(imageView, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                    }
                }
            }
        });
    }

    private static void setBitmap(final ImageView imageView, final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The bitmap has to be set on the main thread, so each decoded result is posted there
        // rather than set on the worker thread.
        MAIN_HANDLER.post(() -> imageView.setImageBitmap(bitmap));
    }

}
