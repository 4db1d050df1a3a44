package com.sc.qianlian.tumi.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Local file paths of picked images, the folder compressed images go to, and small text files in
 * the app's private storage.
 */
public class FileUtils {

    /**
     * The file path behind a file:// or content:// Uri. Content the media store gives no path for
     * is copied into the cache, and that copy's path is returned; null when nothing can be read.
     */
    public static String getFilePath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && !TextUtils.isEmpty(cursor.getString(index)) && new File(cursor.getString(index)).exists()) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // no path column: fall back to a copy
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToCache(uri, context);
    }

    /**
     * As getFilePath(Uri, Context) for a Uri given as text; text without a scheme is taken as a
     * path already.
     */
    public static String getFilePath(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            return url;
        }
        return getFilePath(uri, context);
    }

    /**
     * Folder that compressed images are written to.
     */
    public static String getPath() {
        File dir = x.app().getExternalCacheDir();
        if (dir == null) {
            dir = x.app().getCacheDir();
        }
        File path = new File(dir, "compress");
        if (!path.exists()) {
            path.mkdirs();
        }
        return path.getAbsolutePath();
    }

    public static String readFile(Context context, String fileName) throws IOException {
        InputStream in = new FileInputStream(new File(context.getFilesDir(), fileName));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static void writeFile(Context context, String fileName, String content) throws IOException {
        OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName));
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    private static String copyToCache(Uri uri, Context context) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            String name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
            File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
