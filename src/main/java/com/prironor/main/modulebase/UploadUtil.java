/*
 * Turns a mixed list of Files and Bitmaps into multipart "file" parts, posts them in one
 * CommonService.uploadFile call, and reports the server's id list to the callback. The callback is
 * called once, with an empty list when nothing was uploadable, the server gave no rows, or the
 * request failed.
 */
package com.prironor.main.modulebase;

import android.graphics.Bitmap;

import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.http.rx.RxObservableUtil;
import com.prironor.main.modulebase.api.CommonService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads pictures through CommonService.uploadFile and hands back the ids the server returns.
 */
public class UploadUtil {

    /**
     * 图片上传
     *
     * @param files    File 或 Bitmap 列表，每个元素作为一个 "file" 部分上传
     * @param callback 返回服务端的文件ID列表；上传失败时为空列表
     */
    public static void postMultiFile(List<?> files, GetUploadId callback) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        MediaType image = MediaType.parse("image/*");
        for (int i = 0; i < files.size(); i++) {
            Object item = files.get(i);
            // Elements that are neither File nor Bitmap are skipped silently, but they still
            // advance the index used in Bitmap names.
            if (item instanceof File) {
                File file = (File) item;
                parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                        RequestBody.create(image, file)));
            } else if (item instanceof Bitmap) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ((Bitmap) item).compress(Bitmap.CompressFormat.JPEG, 100, out);
                // Bitmaps are JPEG-encoded at quality 100 in memory and named by time and list
                // index, e.g. <millis>_2.jpg for the third element, so parts from one call don't
                // share a name.
                parts.add(MultipartBody.Part.createFormData("file",
                        System.currentTimeMillis() + "_" + i + ".jpg",
                        RequestBody.create(image, out.toByteArray())));
            }
        }
        if (parts.isEmpty()) {
            // Returning here keeps the server from receiving an upload with no parts.
            callback.returnUploadId(new ArrayList<>());
            return;
        }
        RetrofitUtil.init().create(CommonService.class)
                .uploadFile(parts)
                .compose(RxObservableUtil.rxSchedulerHelper())
                .compose(RxObservableUtil.handleResponseResult())
                .subscribe(response -> callback.returnUploadId(
                        response.getRows() != null ? response.getRows() : new ArrayList<>()),
                        throwable -> callback.returnUploadId(new ArrayList<>()));
    }

    /**
     * Receives the uploaded file ids.
     */
    public interface GetUploadId {
        void returnUploadId(List<String> list);
    }
}
