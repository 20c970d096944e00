/*
 * Single shared instance that starts book downloads and remembers the ones in progress, keyed by
 * file name. An install records a BookInfo for the file, then starts a BookDownloader thread that
 * is given this installer. The static helpers post progress notifications and build intents for
 * the installer message screen. The package-visible context, start time and byte counters are
 * shared state. Each install replaces context and resets startTime to 0, so these fields follow
 * the most recent install.
 */
package com.obtevio.bible_le.book;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.obtevio.bible_le.R;

import java.util.HashMap;
import java.util.Map;

public class BookInstaller {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BookInstaller instance = null;
    Context context = null;
    final Map downloads = new HashMap();
    long startTime = 0;
    long bytesDone = 0;
    long bytesTotal = 0;

    private BookInstaller() {
    }

    public static BookInstaller getInstance() {
        if (instance == null) {
            synchronized (BookInstaller.class) {
                if (instance == null) {
                    instance = new BookInstaller();
                }
            }
        }
        return instance;
    }

    static void showProgress(BookInstaller installer, int notificationId, String book, String text, int max, int progress) {
        new DownloadNotificationThread(installer, max, progress, text, book, notificationId).run();
    }

    static Intent createDetailIntent(String book, String summary, String detail) {
        Intent intent = new Intent("com.obtevio.intent.action.INSTALLERMESSAGE");
        intent.putExtra("book", book);
        intent.putExtra("summary", summary);
        intent.putExtra("detail", detail);
        return intent;
    }

    /**
     * What Notification.setLatestEventInfo did before Android removed it: the title, text and
     * click action of a notification.
     */
    public static void setLatestEventInfo(Notification notification, Context context, CharSequence title, CharSequence text, PendingIntent intent) {
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        notification.contentIntent = intent;
    }

    public final BookInfo getDownload(String str) {
        return (BookInfo) this.downloads.get(str);
    }

    public final void install(Context context, CatalogueEntry bookInfo2, Handler handler) {
        installWithDetails(context, bookInfo2, handler, null, null, null, null);
    }

    public final void installWithDetails(Context context, CatalogueEntry bookInfo2, Handler handler, String str, String str2, String str3, String str4) {
        this.context = context;
        this.startTime = 0;
        Toast.makeText(context, context.getResources().getString(R.string.download_started).replaceFirst("%s", bookInfo2.getName()), 1).show();
        // The download is registered before the thread starts, so isDownloading reports true as
        // soon as this method returns. A second install with the same file name replaces the
        // earlier BookInfo.
        this.downloads.put(bookInfo2.getFileName(), new BookInfo(bookInfo2.getName(), bookInfo2.getSize()));
        // The four optional strings reach BookDownloader in the order str4, str2, str3, str.
        new BookDownloader(this, bookInfo2, str4, str2, str3, str, context, handler).start();
    }

    public final boolean isDownloading(String str) {
        return this.downloads.containsKey(str);
    }

    public final String[] getDownloadingBooks() {
        return this.downloads.size() > 0 ? (String[]) this.downloads.keySet().toArray(new String[0]) : new String[0];
    }
}
