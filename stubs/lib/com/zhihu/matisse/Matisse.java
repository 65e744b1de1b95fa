// Stand-in for Matisse (com.zhihu.matisse): image picking through the device's picker, results as file paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the picked paths from the intent's clip data or data URI, resolving content URIs through
 * MediaStore's DATA column, while Matisse itself returns them as a string-list extra.
 */
public final class Matisse {
    private static Context sContext;

    private Matisse() {
    }

    public static SelectionCreator from(Activity activity) {
        sContext = activity.getApplicationContext();
        return new SelectionCreator(activity);
    }

    /** The file paths of the images picked, as returned to onActivityResult. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addPath(paths, clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            addPath(paths, data.getData());
        }
        return paths;
    }

    private static void addPath(List<String> paths, Uri uri) {
        if (uri == null) {
            return;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            paths.add(uri.getPath());
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && sContext != null) {
            try (Cursor cursor = sContext.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    paths.add(cursor.getString(0));
                }
            }
        }
    }
}
