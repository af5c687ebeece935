/*
 * Turns ApkDownloader's progress messages into a notification that refreshes itself, and offers
 * the downloaded apk to the package installer once it is complete. Messages 0 and 1 only store the
 * total and the current byte count in fields. The first message 1 starts a message-2 loop that
 * redraws the notification's text and progress bar and reposts itself every second until done
 * equals total. Message 3 clears the flags and cancels the notification. The handler shares the
 * activity's notification and notificationManager and MainFrameActivity's static downloading,
 * downloadPath and apkName.
 */
package com.baidu.dict.internal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.baidu.dict.arabic.R;

import java.io.File;

/**
 * The drawer screen's update download, from ApkDownloader: what=0 gives the total ("fileLen"),
 * what=1 the bytes so far ("done"). The first progress starts a refresh (what=2) of the
 * notification every second; when all the bytes are in it offers the apk to the installer.
 */
final class DownloadHandler extends Handler {

    final MainFrameActivity activity;
    int total;
    int done;
    /**
     * Ensures only one refresh loop runs; later message 1s just update done, and the running loop
     * picks up the new value on its next pass.
     */
    boolean refreshing;

    DownloadHandler(MainFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                total = message.getData().getInt("fileLen");
                break;
            case 1:
                done = message.getData().getInt("done");
                if (!refreshing) {
                    refreshing = true;
                    sendEmptyMessage(2);
                }
                break;
            case 2:
                // The float cast avoids integer division, which would give 0 until completion; for
                // example, 2,500,000 of 10,000,000 gives 0.25 * 100 = 25.
                int percent = (int) ((float) done / total * 100F);
                activity.notification.contentView.setTextViewText(R.id.tv_notice,
                        activity.getString(R.string.downloading) + "\uFF1A" + percent + "%");
                activity.notification.contentView.setProgressBar(R.id.pb_notice, total, done, false);
                activity.notificationManager.notify(0, activity.notification);
                // Only an exact match ends the loop; the break skips the one-second repost, so no
                // further refresh is scheduled after the installer opens.
                if (done == total) {
                    refreshing = false;
                    MainFrameActivity.downloading = false;
                    activity.notificationManager.cancel(0);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(MainFrameActivity.downloadPath + "/"
                            + MainFrameActivity.apkName)), "application/vnd.android.package-archive");
                    activity.startActivity(intent);
                    break;
                }
                sendEmptyMessageDelayed(2, 1000L);
                break;
            // Resets the same state as completion and removes the notification, but offers no
            // install.
            case 3:
                refreshing = false;
                MainFrameActivity.downloading = false;
                activity.notificationManager.cancel(0);
                break;
            default:
                break;
        }
    }
}
