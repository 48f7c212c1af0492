/*
 * Drives one download-progress notification built from a custom RemoteViews layout whose title,
 * percent text and progress bar are rewritten on each update. showProgress must run first: it
 * creates the NotificationManager and Notification that updateStatus and updateResult reuse. Every
 * call posts under id 10000, so each one replaces the previous notification rather than adding
 * another. The same RemoteViews instance is changed in place and stays attached as the content
 * view.
 */
package com.fenmevik.branch.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.fenmevik.branch.R;

/**
 * 显示通知
 */
public class DownloadNotification {
    private Context context;
    private NotificationManager nm;
    private Notification notification;
    private PendingIntent pi;

    /**
     * Created once in the constructor and shared by all three methods, so text set by one call
     * stays until another call overwrites it.
     */
    private RemoteViews remoteViews = null;

    public DownloadNotification(Context context) {
        this.context = context;
        remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.view_update_apk_notification);
    }

    public void showProgress(String title, int progress) {
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        // Auto-cancel removes the notification when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        remoteViews.setTextViewText(R.id.tv_notification_title, title);
        remoteViews.setTextViewText(R.id.tv_notification_percent,  progress + "%");
        // The maximum is fixed at 100, so progress is expected as a 0 to 100 percent; false keeps
        // the bar determinate.
        remoteViews.setProgressBar(R.id.pb_notification_progress, 100, progress, false);
        notification.contentView = remoteViews;
        notification.icon = R.mipmap.ic_launcher;
        Intent i2apk = new Intent(Intent.ACTION_VIEW);
        pi = PendingIntent.getActivity(context, 0, i2apk, 0);
        notification.tickerText = "正在下载..";
        notification.contentIntent = pi;
        nm.notify(10000, notification);
    }

    public void updateStatus(int progress, String title, String tickerText) {
        notification.tickerText = tickerText;
        remoteViews.setTextViewText(R.id.tv_notification_title, title);
        remoteViews.setTextViewText(R.id.tv_notification_percent,  progress + "%");
        remoteViews.setProgressBar(R.id.pb_notification_progress, 100, progress, false);
        nm.notify(10000, notification);
    }

    public void updateResult(int progress, String title, Intent intent) {
        // Only an exact 100 swaps in the caller's intent as the tap action; any other value keeps
        // the in-progress ticker text.
        if (progress == 100) {
            notification.tickerText = "下载已完成...";
            remoteViews.setTextViewText(R.id.tv_notification_title, title);
            remoteViews.setTextViewText(R.id.tv_notification_percent,  progress + "%");
            remoteViews.setProgressBar(R.id.pb_notification_progress, 100, progress, false);
            pi = PendingIntent.getActivity(context, 0, intent, 0);
            notification.contentIntent = pi;
        } else {
            notification.tickerText = "正在下载..";
            remoteViews.setTextViewText(R.id.tv_notification_title, title);
            remoteViews.setTextViewText(R.id.tv_notification_percent,  progress + "%");
            remoteViews.setProgressBar(R.id.pb_notification_progress, 100, progress, false);
            pi = PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW), 0);
        }
        nm.notify(10000, notification);
    }
}
