/*
 * Runs one APK download in the background as a started service, resumes a partial file when
 * possible, and hands the result to the installer. onStartCommand copies the URL, directory and
 * file name from the intent into fields, then starts a DownloadTask that reads them on a worker
 * thread. The task reports through the notification and through EventBus: each new whole percent
 * is posted as an Integer, and on success the file path is posted as a String followed by 100.
 * Success and failure both end with stopSelf.
 */
package com.fenmevik.branch.download;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class DownloadService extends Service {
    private static final boolean DEBUG = true;

    public static final String EXTRA_SOFTINFO = "SOFTINFO";
    public static final String EXTRA_DOWNLOAD_URL = "DownloadUrl";
    public static final String EXTRA_DOWNLOAD_DIR_PATH = "DownloadDirPath";
    public static final String EXTRA_DOWNLOAD_FILE_NAME = "DownloadFileName";

    private DownloadNotification notifier;
    private String downloadUrl;
    private String downloadDir;
    private String fileName;

    /**
     * A null intent carries no extras, so nothing is started; each non-null start replaces the
     * notifier and launches another task that reads the fields just set.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (DEBUG) Log.d("updater", "DownloadService    onStartCommand");
        if (intent != null) {
            readExtras(intent);
            notifier = new DownloadNotification(this);
            new DownloadTask().execute();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void readExtras(Intent intent) {
        downloadDir = intent.getStringExtra(EXTRA_DOWNLOAD_DIR_PATH);
        downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        fileName = intent.getStringExtra(EXTRA_DOWNLOAD_FILE_NAME);
    }

    /**
     * Posted as a bare Integer, so subscribers receive it by parameter type; the String path below
     * is matched the same way.
     */
    private void postProgressEvent(Integer percent) {
        EventBus.getDefault().post(percent);
    }

    private void postPathEvent(String path) {
        EventBus.getDefault().post(path);
    }

    /**
     * Stored in default SharedPreferences under total_size with apply, which writes
     * asynchronously; getTotalSize returns 0 when nothing has been stored.
     */
    public void setTotalSize(long total) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("total_size", total);
        editor.apply();
    }

    public long getTotalSize() {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return sharedPreferences.getLong("total_size", 0);
    }

    public void setTotalProgress(int progress) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .edit().putInt("total_progress", progress)
                .apply();
    }

    public int getTotalProgress() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getInt("total_progress", 0);
    }

    /**
     * The result is the absolute path of the finished file, or null when the copy loop sees a
     * cancellation.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {

        protected String doInBackground(String... params) {
            String cacheFileName = null;
            FileOutputStream fos = null;
            InputStream is = null;
            RandomAccessFile isAccess = null;
            try {
                URL url = new URL(downloadUrl);
                // The server-reported length decides the three cases below: a missing or oversized
                // cache file means a fresh download, an equal size means the file is already
                // complete, and a smaller file is resumed.
                long size = DownloadUtils.getContentLength(url);
                setTotalSize(size);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setConnectTimeout(5*1000);//设置连接超时时间
                httpURLConnection.setReadTimeout(10 * 1000);//设置读超时时间
                httpURLConnection.setRequestMethod("GET");
                File tmpDownloadDir = new File(downloadDir);
                if (!tmpDownloadDir.exists())
                    tmpDownloadDir.mkdirs();
                File cacheFile = new File(downloadDir, fileName);
                long cacheFileSize = cacheFile.length();
                // Fresh download: FileOutputStream truncates any existing oversized file before
                // writing.
                if ((!cacheFile.exists()) || (cacheFileSize > size)) {
                    httpURLConnection.connect();
                    is = httpURLConnection.getInputStream();
                    long currentDownloaded = 0;
                    int lastPercent = 0;
                    DownloadUtils.prepareDirectory(new File(downloadDir));
                    fos = new FileOutputStream(cacheFile);
                    byte[] array = new byte[1024 * 60];
                    int len = is.read(array, 0, array.length);
                    while (len>0) {
                        if (isCancelled())
                            return null;
                        fos.write(array, 0, len);
                        currentDownloaded += len;
                        // Integer percent of the total, published only when it rises; for example,
                        // 61,440 bytes of a 2,000,000-byte file gives 6,144,000 / 2,000,000 = 3.
                        int currentPercent = (int) (currentDownloaded * 100 / size);
                        if (currentPercent - lastPercent > 0) {
                            publishProgress(currentPercent);
                            lastPercent = currentPercent;
                        }
                        len = is.read(array, 0, array.length);
                    }
                    fos.flush();
                    cacheFileName = cacheFile.getAbsolutePath();
                    return cacheFileName;
                }
                // A complete cached file is returned without connecting, so no bytes are
                // transferred.
                if (cacheFileSize == size) {
                    cacheFileName = cacheFile.getAbsolutePath();
                    return cacheFileName;
                }

                //begin --- resume from the previous download
                httpURLConnection.setRequestProperty("RANGE",
                        "bytes=" + cacheFileSize + "-");
                // The Range header has to be set before connect, so the request starts at the
                // cached length; for example, 500,000 cached bytes asks for bytes=500000-.
                httpURLConnection.connect();
                is = httpURLConnection.getInputStream();
                // Mode rws writes content and metadata synchronously, so each chunk reaches the
                // disk before the next read.
                isAccess = new RandomAccessFile(cacheFile, "rws");
                // A server that ignores the range sends the whole file, which then starts over.
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    cacheFileSize = 0;
                    isAccess.setLength(0);
                }
                int lastPercent = 0;
                byte[] array = new byte[1024 * 60];
                // Writing continues after the bytes already on disk, or at 0 when the server sent
                // the whole file again.
                isAccess.seek(cacheFileSize);
                int len = is.read(array, 0, array.length);
                // Counting from the cached length keeps the percent relative to the whole file, so
                // resuming from half the file first publishes values near 50, not near 0.
                long currentDownloaded = cacheFileSize;
                while (len > 0) {
                    if (isCancelled())
                        return null;
                    isAccess.write(array, 0, len);
                    currentDownloaded += len;
                    int percent = (int) (currentDownloaded * 100 / size);
                    if (percent - lastPercent > 0)
                        publishProgress(percent);
                    else
                        percent = lastPercent;
                    len = is.read(array, 0, array.length);
                    lastPercent = percent;
                }
                isAccess.close();
                cacheFileName = cacheFile.getAbsolutePath();
            } catch (MalformedURLException e) {
                //this URL is bad
                Log.d("updater", e.getMessage());
                // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute.
                cancel(true);
            } catch (IOException e) {
                Log.d("updater", e.getMessage());
                cancel(true);
            } finally {
                // Every stream is closed here whichever branch returned; isAccess may already have
                // been closed by the resume path.
                DownloadUtils.closeQuietly(is);
                DownloadUtils.closeQuietly(fos);
                try {
                    if (isAccess != null) isAccess.close();
                } catch (IOException e1) {
                    Log.d("updater", e1.getMessage());
                }
            }
            return cacheFileName;
        }

        /**
         * Runs on the main thread for each published percent; 100 switches the notification to the
         * install-prompt text.
         */
        protected void onProgressUpdate(Integer... progress) {
            if (DEBUG) Log.d("updater", "the current percent of downloaded:" + progress[0]);
            super.onProgressUpdate(progress);
            if (progress[0] == 100)
                notifier.updateStatus(progress[0], "下载完成，请点击安装", "下载完成");
            else
                notifier.updateStatus(progress[0], "正在下载，请稍后....", "下载中");
            postProgressEvent(progress[0]);
        }

        /**
         * A failed download ends here: the notification says so and the service stops.
         */
        protected void onCancelled() {
            notifier.updateStatus(0, "下载失败", "下载失败");
            stopSelf();
        }

        /**
         * Has to run before any updateStatus call, because it creates the Notification that later
         * updates change.
         */
        protected void onPreExecute() {
            notifier.showProgress("准备下载....", 0);
            super.onPreExecute();
        }

        protected void onPostExecute(String path) {
            postPathEvent(path);
            postProgressEvent(100);
            // The file URI with the APK MIME type opens the package installer; NEW_TASK is
            // required because the activity is started from a service context.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notifier.updateResult(100, "下载完成，请点击安装", intent);
            // The installer is launched at once and is also attached to the notification tap.
            startActivity(intent);
            stopSelf();
            super.onPostExecute(path);
        }
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public void onCreate() {
        if (DEBUG) Log.d("updater", "DownloadService    onCreate");
        super.onCreate();
    }

    public void onDestroy() {
        if (DEBUG) Log.d("updater", "DownloadService    onDestroy");
        super.onDestroy();
    }

}
