// Stand-in for com.jerry.libocr.FileUtil (the OCR camera module): where the camera saves its picture.
package com.jerry.libocr;

import android.content.Context;

import java.io.File;

public class FileUtil {
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
