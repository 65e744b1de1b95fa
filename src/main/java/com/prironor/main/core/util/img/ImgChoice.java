/*
 * Opens Matisse's picker for images only and lets the user choose up to maxCount of them. The
 * chosen paths come back to the activity under the given requestCode.
 */
package com.prironor.main.core.util.img;

import android.app.Activity;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

/**
 * 选择图片，结果在 onActivityResult(requestCode) 中由 Matisse.obtainPathResult 取得
 */
public class ImgChoice {

    public static void choosePic(Activity activity, int maxCount, int requestCode) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .maxSelectable(maxCount)
                .forResult(requestCode);
    }

}
