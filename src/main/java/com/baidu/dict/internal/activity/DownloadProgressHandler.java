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
    boolean refreshing;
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
                activity.downloadTotal = message.getData().getInt("fileLen");
                break;
            case 1:
                downloadedBytes = message.getData().getInt("done");
                // Only the first progress message starts the message-2 refresh cycle. The refreshing
                // flag stops more cycles from stacking up.
                if (!refreshing) {
                    activity.downloadHandler.sendEmptyMessage(2);
                    refreshing = true;
                }
                break;
            case 2:
                // The percent is a whole number: 512000 of 1024000 bytes gives "50%".
                activity.downloadPercent = (int) ((float) downloadedBytes / activity.downloadTotal * 100F) + "%";
                activity.downloadNotification.contentView.setTextViewText(com.baidu.dict.arabic.R.id.tv_notice, activity.getResources().getString(com.baidu.dict.arabic.R.string.downloading) + "\uFF1A" + activity.downloadPercent);
                Logger.debug("percent:" + activity.downloadPercent);
                activity.downloadNotification.contentView.setProgressBar(com.baidu.dict.arabic.R.id.pb_notice, activity.downloadTotal, downloadedBytes, false);
                activity.notificationManager.notify(0, activity.downloadNotification);
                // Install starts only when done equals the total exactly. refreshing is reset so a
                // later download can restart the cycle.
                if (downloadedBytes == activity.downloadTotal) {
                    refreshing = false;
                    MainActivity.downloading = false;
                    activity.mainHandler.removeMessages(2);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(MainActivity.downloadDir + "/" + MainActivity.apkFileName)), "application/vnd.android.package-archive");
                    activity.startActivity(intent);
                    activity.notificationManager.cancel(0);
                    break;
                }
                // Not complete yet, so the notification refreshes again in one second.
                activity.downloadHandler.sendEmptyMessageDelayed(2, 1000L);
                break;
            case 3:
                // The download failed: the refresh cycle stops and the notification goes.
                refreshing = false;
                MainActivity.downloading = false;
                removeMessages(2);
                activity.notificationManager.cancel(0);
                break;
            default:
                break;
        }
    }
}
