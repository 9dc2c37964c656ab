package com.tang.project.utils;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for the maker's file helpers (app-specific storage, no permission needed). */
public class FileUtils {

    /** The app's picture folder, ending with a separator. */
    public static String getCachePicPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Copies src to dst (creating its folder); false when dst exists and !overwrite, or on failure. */
    public static boolean copyFiles(File src, File dst, boolean overwrite) {
        if (dst.exists() && !overwrite) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A path under the app's external cache folder (internal cache if none); its folder is created. */
    public static String getExternalStorageCachePath(String relativePath) {
        File base = Utils.getApp().getExternalCacheDir();
        if (base == null) {
            base = Utils.getApp().getCacheDir();
        }
        File file = new File(base, relativePath);
        file.getParentFile().mkdirs();
        return file.getAbsolutePath();
    }
}
