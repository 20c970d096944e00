/*
 * Builds a status bar notification with a custom progress layout and posts it under the caller's
 * notification id. Tapping it opens InstallerView. The text serves both as the ticker and as the
 * label beside the bar.
 */
package com.obtevio.bible_le.book;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.obtevio.bible_le.R;
import com.obtevio.bible_le.book.bible.InstallerView;

/**
 * Posts one progress notification, showing the single max/progress snapshot taken at
 * construction. Its run is called on the downloader's thread, so no update is posted after the
 * downloader cancels the notification.
 */
final class DownloadNotificationThread extends Thread {
    private BookInstaller installer;
    private final int max;
    private final int progress;
    private final String text;
    private final String book;
    private final int notificationId;

    DownloadNotificationThread(BookInstaller bookInstaller, int max, int progress, String text, String book, int notificationId) {
        this.installer = bookInstaller;
        this.max = max;
        this.progress = progress;
        this.text = text;
        this.book = book;
        this.notificationId = notificationId;
    }

    @Override
    public final void run() {
        RemoteViews remoteViews = new RemoteViews("com.obtevio.bible_le", R.layout.status_bar_update);
        // false requests a determinate bar filled to progress out of max, so 250 of 1000 shows a
        // quarter.
        remoteViews.setProgressBar(R.id.progress, this.max, this.progress, false);
        remoteViews.setTextViewText(R.id.progress_text, this.text);
        Notification notification = new Notification(android.R.drawable.stat_sys_download, this.text, System.currentTimeMillis());
        // Tapping the notification also dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The click target always carries the download-complete summary and detail strings,
        // whatever progress is shown.
        Intent intent = new Intent(this.installer.context, InstallerView.class);
        intent.putExtra("book", this.book);
        intent.putExtra("summary", this.installer.context.getResources().getString(R.string.download_complete_summary));
        intent.putExtra("detail", this.installer.context.getResources().getString(R.string.download_complete_detail));
        PendingIntent activity = PendingIntent.getActivity(this.installer.context, 1, intent, 0);
        // contentView replaces the standard notification layout with the custom progress view.
        notification.contentView = remoteViews;
        notification.contentIntent = activity;
        ((NotificationManager) this.installer.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(this.notificationId, notification);
    }
}
