/*
 * Queues and removes APK downloads through the system DownloadManager; the id that download
 * returns is the handle clearCurrentTask takes and the id DownloadManager broadcasts when the
 * download completes.
 */
package com.quanetix.lowbase.versionUpdate;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Enqueues the APK with the system DownloadManager.
 */
public class DownloadManagerUtil {
    private Context mContext;

    public DownloadManagerUtil(Context context) {
        mContext = context;
    }

    /**
     * Saved as fileName in the app's external download folder; returns the download id.
     */
    public long download(String url, String fileName, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(fileName);
        request.setDescription(description);
        // The APK MIME type lets the downloaded file open with the package installer.
        request.setMimeType("application/vnd.android.package-archive");
        // The file lands in the Download subfolder of the app-specific external files directory.
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        return dm.enqueue(request);
    }

    public static void clearCurrentTask(Context context, long downloadId) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Cancels a running download, or deletes the file of a finished one.
        dm.remove(downloadId);
    }
}
