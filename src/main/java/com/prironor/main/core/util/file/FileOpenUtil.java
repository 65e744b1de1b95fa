/*
 * Opens a file in another app and gives the Luban compressor an output folder in the cache.
 * openFile works out the MIME type from the file's extension and wraps the file in a content URI
 * through this app's FileProvider authority. It then grants the receiving activity read access to
 * that URI.
 */
package com.prironor.main.core.util.file;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.prironor.main.core.util.X;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.core.util.provider.ProviderUtil;

import java.io.File;

public class FileOpenUtil {

    /**
     * 用手机上能打开此类文件的应用打开文件
     */
    public static void openFile(Context context, File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        try {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths. That case, like having no app for the type, ends in a toast.
            Uri uri = FileProvider.getUriForFile(context, ProviderUtil.authority(context), file);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, type == null ? "*/*" : type)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            ToastUtil.showToast("无法打开此文件");
        }
    }

    /**
     * 图片压缩(Luban)的输出目录
     */
    public static String getLubanPath() {
        File dir = new File(X.app().getCacheDir(), "luban");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

}
