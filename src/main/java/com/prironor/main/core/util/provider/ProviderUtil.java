/*
 * Builds the FileProvider authority from the package name plus ".fileprovider", so package x.y
 * gives "x.y.fileprovider".
 */
package com.prironor.main.core.util.provider;

import android.content.Context;

/**
 * FileProvider的authority，须与AndroidManifest中provider的android:authorities一致
 */
public class ProviderUtil {

    public static String authority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

}
