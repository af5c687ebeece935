/*
 * Turns progress messages into a notification that refreshes once a second and, when the download
 * completes, opens the package installer. Messages 0 and 1 only record numbers. The first message
 * 1 starts a what=2 chain that schedules itself, and the refreshing flag keeps later progress
 * messages from starting a second chain. The total is stored on the fragment, so message 0 must
 * arrive before a refresh can compute a sensible percent.
 */
package com.baidu.dict.internal.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.baidu.dict.arabic.R;

import java.io.File;

/**
 * The tab's download progress, from ApkDownloader: what=0 gives the total ("fileLen", kept in
 * fileLength), what=1 the bytes so far ("done"). The first progress starts a refresh (what=2) of
 * notification 1110 every second; when all the bytes are in it offers the apk to the installer.
 */
final class DownloadHandler extends Handler {

    final AppSettingsFragment fragment;
    /**
     * Holds the latest byte count. The next refresh reads it instead of it being drawn at once, so
     * several progress messages between two refreshes become one update.
     */
    int done;
    /**
     * True while a what=2 chain is scheduled; it goes back to false only when the download
     * completes.
     */
    boolean refreshing;

    DownloadHandler(AppSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                fragment.fileLength = message.getData().getInt("fileLen");
                break;
            case 1:
                done = message.getData().getInt("done");
                if (!refreshing) {
                    refreshing = true;
                    sendEmptyMessage(2);
                }
                break;
            case 2:
                // Float division keeps the fraction: 512 done of 2048 gives 0.25, and times 100
                // that is 25. Integer division would give 0 until the very end.
                int percent = (int) ((float) done / fragment.fileLength * 100F);
                fragment.notification.contentView.setTextViewText(R.id.tv_notice,
                        fragment.getString(R.string.downloading) + "\uFF1A" + percent + "%");
                fragment.notification.contentView.setProgressBar(R.id.pb_notice, fragment.fileLength, done, false);
                fragment.notificationManager.notify(1110, fragment.notification);
                // Completion needs an exact match. It cancels the same id 1110 that notify used,
                // and the break skips the delayed send, which ends the chain.
                if (done == fragment.fileLength) {
                    refreshing = false;
                    AppSettingsFragment.isDownloading = false;
                    fragment.notificationManager.cancel(1110);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(AppSettingsFragment.downloadPath + "/"
                            + AppSettingsFragment.apkFileName)), "application/vnd.android.package-archive");
                    fragment.getActivity().startActivity(intent);
                    break;
                }
                // Schedules the next refresh one second later; the chain goes on for as long as
                // done differs from fileLength.
                sendEmptyMessageDelayed(2, 1000L);
                break;
            default:
                break;
        }
    }
}
