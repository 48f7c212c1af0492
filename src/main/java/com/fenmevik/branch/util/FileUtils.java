/*
 * File helpers: JPEG encoding of a bitmap, recursive delete and size, human-readable sizes, and
 * app directory and extension lookups.
 */
package com.fenmevik.branch.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes at quality 100 into an in-memory buffer and returns the whole buffer.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles gives null for plain files and for missing paths, so recursion stops there;
        // children are deleted first because a directory must be empty before it can be removed.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void deleteFileByUri(Uri uri) {
        if (uri != null && uri.getPath() != null) {
            deleteFile(uri.getPath());
        }
    }

    /**
     * 文件或目录的总大小，不存在时为0
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // A null listing marks a plain file, whose length is its size.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFileSize(child);
        }
        return size;
    }

    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        // Each step divides by the next power of 1024 and keeps two decimals; 500 gives "500B" and
        // 1536 gives "1.50KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 在目录下新建文件（目录不存在时先创建）
     */
    public static File createFile(String dir, String name) {
        File directory = new File(dir);
        // The mkdirs result is not checked; only the File object is returned, and no file is
        // created on disk.
        directory.mkdirs();
        return new File(directory, name);
    }

    /**
     * 应用的外部文件目录，以分隔符结尾
     */
    public static String getAppDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            // Falls back to internal storage when there is no external files directory.
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 不带点的扩展名，没有时为空
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // A dot that appears before the last separator belongs to a directory name; "a.b/c" gives
        // "" and "x/f.tar.gz" gives "gz".
        return dot < 0 || dot < path.lastIndexOf(File.separatorChar) ? "" : path.substring(dot + 1);
    }
}
