/*
 * Resumable HTTP download split into parts. The worker started by download sizes the file,
 * preallocates it, and loads or creates one DownloadInfo per part. It then starts one thread per
 * part and joins them all. Each part writes its own byte range through its own RandomAccessFile
 * and saves its record as it goes, while progress adds every part's bytes to the shared done
 * counter under the instance lock.
 */
package com.baidu.dict.internal.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.DownloadInfoDao;
import com.baidu.dict.internal.data.model.DownloadInfo;
import com.baidu.rp.lib.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into dir/fileName in threadCount parts, each on its own thread. Each part's
 * progress is kept in DOWNLOAD_INFO (by url and part), so a download that stopped goes on where it
 * stopped; the records are dropped once all the bytes are in. The handler is told what=0 with
 * "fileLen" (the total bytes) once, then what=1 with "done" (all the bytes in so far) as they come;
 * what=3 if the download failed.
 */
public class ApkDownloader {

    /**
     * A part saves its record after this many bytes, so a crash costs at most this much refetching
     * per part.
     */
    private static final int SAVE_EVERY = 64 * 1024;

    private final Handler handler;
    private final DownloadInfoDao downloadInfoDao;
    private int done;

    public ApkDownloader(Context context, Handler handler) {
        this.handler = handler;
        this.downloadInfoDao = DaoMaster.getSessionInstance(context).getDownloadInfoDao();
    }

    public void download(final String url, final String dir, final String fileName, final int threadCount) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Math.max turns a thread count of 0 or less into 1, so the block size never
                    // divides by zero.
                    downloadAll(url, new File(dir, fileName), Math.max(1, threadCount));
                } catch (IOException e) {
                    Logger.error("download failed: " + e);
                    handler.sendEmptyMessage(3);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }, "apk-download").start();
    }

    private void downloadAll(final String url, final File file, int threads)
            throws IOException, InterruptedException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // getContentLength gives -1 when the server sends no length. In that case nothing is
        // written and the handler gets what=3.
        final int total = conn.getContentLength();
        conn.disconnect();
        if (total <= 0) {
            throw new IOException("no length for " + url);
        }
        file.getParentFile().mkdirs();
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(total);
        out.close();
        send(0, "fileLen", total);

        // Ceiling division makes the blocks cover every byte; for example, total 10 and threads 3
        // give block 4 and the ranges 0-3, 4-7 and 8-9.
        int block = (total + threads - 1) / threads;
        DownloadInfo[] infos = new DownloadInfo[threads];
        for (int i = 0; i < threads; i++) {
            infos[i] = downloadInfoDao.getInfo(url, i);
            if (infos[i] == null) {
                infos[i] = new DownloadInfo(null, url, i, 0, total);
                downloadInfoDao.insert(infos[i]);
            } else if (infos[i].getTotal_num() == null || infos[i].getTotal_num() != total) {
                // the file changed since: its part starts again
                infos[i].setDone(0);
                infos[i].setTotal_num(total);
                downloadInfoDao.update(infos[i]);
            }
            // Starts the shared sum at the bytes already saved, so progress after a resume counts
            // on from there.
            done += infos[i].getDone();
        }
        Thread[] parts = new Thread[threads];
        // A one-slot array carries a part's exception out of its thread, and the joins below make
        // it visible here. Only one stored exception is rethrown.
        final IOException[] failure = new IOException[1];
        for (int i = 0; i < threads; i++) {
            final int start = i * block;
            // The end is inclusive, and min keeps the last block inside the file; for example,
            // start 8, block 4 and total 10 give 9.
            final int end = Math.min(total, start + block) - 1;
            final DownloadInfo part = infos[i];
            parts[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        downloadPart(url, file, start, end, part);
                    } catch (IOException e) {
                        failure[0] = e;
                    }
                }
            }, "apk-download-" + i);
            parts[i].start();
        }
        for (Thread part : parts) {
            part.join();
        }
        if (failure[0] != null) {
            throw failure[0];
        }
        // Reached only when every part finished without an exception; a failed run keeps its
        // records for the next try.
        downloadInfoDao.deleteAll(url, total);
    }

    /** Fetches bytes start..end of the file, from where this part stopped. */
    private void downloadPart(String url, File file, int start, int end, DownloadInfo info) throws IOException {
        // done counts the bytes of this part only, so the resume offset is start plus done. An
        // offset past end means the part is complete.
        int from = start + info.getDone();
        if (from > end) {
            return;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestProperty("Range", "bytes=" + from + "-" + end);
        InputStream in = conn.getInputStream();
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        try {
            // A 200 reply ignores the Range header and begins at byte 0. skip may move fewer bytes
            // than asked, hence the loop.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                // the server sent the whole file: skip to this part
                for (long skip = from; skip > 0; ) {
                    long n = in.skip(skip);
                    if (n <= 0) {
                        throw new IOException("short file " + url);
                    }
                    skip -= n;
                }
            }
            out.seek(from);
            byte[] buffer = new byte[8192];
            int unsaved = 0;
            while (from <= end) {
                // Reads no more than the range has left, so a whole-file reply never spills into
                // the next part.
                int n = in.read(buffer, 0, Math.min(buffer.length, end - from + 1));
                if (n < 0) {
                    throw new IOException("short file " + url);
                }
                out.write(buffer, 0, n);
                from += n;
                unsaved += n;
                info.setDone(info.getDone() + n);
                // The from > end test saves once more at the range's end, so a finished part is
                // always on record.
                if (unsaved >= SAVE_EVERY || from > end) {
                    downloadInfoDao.update(info);
                    unsaved = 0;
                }
                progress(n);
            }
        } finally {
            out.close();
            in.close();
            conn.disconnect();
        }
    }

    /** Adds bytes in and tells the new sum, in order across the parts. */
    private synchronized void progress(int n) {
        // Being synchronized keeps the addition and its message together, so the reported totals
        // rise in order while several parts report.
        done += n;
        send(1, "done", done);
    }

    private void send(int what, String key, int value) {
        Message message = handler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putInt(key, value);
        message.setData(data);
        handler.sendMessage(message);
    }
}
