// Stand-in for Luban (top.zibin.luban): compresses pictures into JPEG files in a target folder, scaling large ones down.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    /** Longest side, in pixels, a compressed picture keeps at most twice of. */
    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mTargetDir;
        private final List<String> mPaths = new ArrayList<>();

        Builder(Context context) {
            mContext = context;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder load(List<String> paths) {
            mPaths.addAll(paths);
            return this;
        }

        /** The compressed files, in the order of the paths given. */
        public List<File> get() throws IOException {
            File dir = new File(mTargetDir != null ? mTargetDir : mContext.getCacheDir().getAbsolutePath());
            List<File> files = new ArrayList<>();
            for (String path : mPaths) {
                files.add(compress(path, new File(dir, System.currentTimeMillis() + "_" + files.size() + ".jpg")));
            }
            return files;
        }

        /**
         * Every picture is re-encoded here, halving its size until the long side is at most 2560
         * pixels. The library's Luban picks its sample size by its own rule, applies JPEG EXIF
         * rotation and by default leaves files under 100 KB uncompressed.
         */
        private static File compress(String path, File target) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (longSide / options.inSampleSize > MAX_SIDE * 2) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("not a picture: " + path);
            }
            try (FileOutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
