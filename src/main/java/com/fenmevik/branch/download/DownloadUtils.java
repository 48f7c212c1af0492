/*
 * Helpers for checking and fetching updates: the installed version code, the size a server reports
 * for a URL, directory creation and a close that ignores errors.
 */
package com.fenmevik.branch.download;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUtils {

    /**
     * 已安装的版本号
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 is returned when the package lookup fails, so callers get a number instead of an
            // exception.
            return 0;
        }
    }

    /**
     * 服务器给出的文件大小
     */
    public static long getContentLength(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // A HEAD request fetches only headers; getContentLength gives -1 when the server sends
            // no length, and the connection is released in every case.
            connection.setRequestMethod("HEAD");
            return connection.getContentLength();
        } finally {
            connection.disconnect();
        }
    }

    public static void prepareDirectory(File dir) {
        dir.mkdirs();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
