package com.baidu.dict.internal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.baidu.dict.arabic.R;
import com.baidu.rp.lib.util.Logger;

import java.io.File;

final class DownloadProgressHandler extends Handler {

    int downloadedBytes;
    boolean finished;
    final MainActivity activity;

    DownloadProgressHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    // 0: total file length, 1: bytes done so far, 2: refresh the notification and install when complete,
    // 3: the download failed
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // The total from "fileLen" is kept in notificationId; below it is both the percent
                // divisor and the progress bar maximum.
                activity.notificationId = message.getData().getInt("fileLen");
                break;
            case 1:
                downloadedBytes = message.getData().getInt("done");
                // Only the first progress message starts the message-2 refresh cycle. The finished
                // flag stops more cycles from stacking up.
                if (!finished) {
                    activity.downloadHandler.sendEmptyMessage(2);
                    finished = true;
                }
                break;
            case 2:
                // The percent is a whole number: 512000 of 1024000 bytes gives "50%".
                activity.pendingMessage = (new StringBuilder()).append((int) ((float) downloadedBytes / activity.notificationId * 100F)).append("%").toString();
                activity.downloadNotification.contentView.setTextViewText(com.baidu.dict.arabic.R.id.tv_notice, (new StringBuilder()).append(activity.getResources().getString(com.baidu.dict.arabic.R.string.downloading)).append("\uFF1A").append(activity.pendingMessage).toString());
                Logger.debug((new StringBuilder("percent:")).append(activity.pendingMessage).toString());
                activity.downloadNotification.contentView.setProgressBar(com.baidu.dict.arabic.R.id.pb_notice, activity.notificationId, downloadedBytes, false);
                activity.notificationManager.notify(0, activity.downloadNotification);
                // Install starts only when done equals the total exactly. finished is reset so a
                // later download can restart the cycle.
                if (downloadedBytes == activity.notificationId) {
                    finished = false;
                    MainActivity.downloading = false;
                    activity.mainHandler.removeMessages(2);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setDataAndType(Uri.fromFile(new File((new StringBuilder()).append(MainActivity.downloadDir).append("/").append(MainActivity.apkFileName).toString())), "application/vnd.android.package-archive");
                    activity.startActivity(intent);
                    activity.notificationManager.cancel(0);
                    break;
                }
                // Not complete yet, so the notification refreshes again in one second.
                activity.downloadHandler.sendEmptyMessageDelayed(2, 1000L);
                break;
            case 3:
                // The download failed: the refresh cycle stops and the notification goes.
                finished = false;
                MainActivity.downloading = false;
                removeMessages(2);
                activity.notificationManager.cancel(0);
                break;
            default:
                break;
        }
    }
}
