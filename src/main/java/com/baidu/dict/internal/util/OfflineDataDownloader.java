package com.baidu.dict.internal.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.dict.internal.data.model.OfflineData;
import com.baidu.dict.internal.db.DatabaseHelper;
import com.baidu.dict.internal.download.ApkDownloader;

import java.io.File;

/**
 * Downloads the offline dictionary package that getupdate (type offline_package) offers, with
 * ApkDownloader (so a stopped download goes on from DOWNLOAD_INFO), into a part file that becomes
 * the offline dictionary once all its bytes are in. AppSettings tells a download is running.
 */
public class OfflineDataDownloader extends Handler {

    /** Told the bytes in so far of the total, then whether the package is in. */
    public interface DownloadListener {
        void onProgress(int done, int total);

        void onFinish(boolean success);
    }

    private static final String FILE_NAME = "offline_dict.dat";

    private final Context context;
    private final OfflineData data;
    private final DownloadListener listener;
    private int total;

    public OfflineDataDownloader(Context context, OfflineData data, DownloadListener listener) {
        this.context = context.getApplicationContext();
        this.data = data;
        this.listener = listener;
    }

    /** Where the offline dictionary is kept once downloaded. */
    public static File getTargetFile(Context context) {
        return new File(DatabaseHelper.getDatabaseDir(context), FILE_NAME);
    }

    public void start() {
        AppSettings.getInstance(context).setDownloading(true);
        File target = getTargetFile(context);
        new ApkDownloader(context, this).download(data.getUrl(), target.getParent(), FILE_NAME + ".part", 1);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                total = message.getData().getInt("fileLen");
                break;
            case 1:
                int done = message.getData().getInt("done");
                listener.onProgress(done, total);
                if (done == total) {
                    File target = getTargetFile(context);
                    boolean success = new File(target.getPath() + ".part").renameTo(target);
                    AppSettings.getInstance(context).setDownloading(false);
                    listener.onFinish(success);
                }
                break;
            case 3:
                AppSettings.getInstance(context).setDownloading(false);
                listener.onFinish(false);
                break;
            default:
                break;
        }
    }
}
