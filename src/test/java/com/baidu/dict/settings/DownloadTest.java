/*
 * Checks that ApkDownloader resumes a two-part download from the progress saved in
 * DownloadInfoDao. A random apk of 300000 bytes is named in system properties, the target file is
 * prefilled with its first 100000 bytes, and a record says part 0 stopped there. A handler on the
 * main looper stores the total length from message 0 and each running done count from every other
 * message. The test waits until done reaches the full size, then compares the bytes and expects
 * both part records to be gone.
 */
package com.baidu.dict.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.dict.TestSupport;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.DownloadInfoDao;
import com.baidu.dict.internal.data.model.DownloadInfo;
import com.baidu.dict.internal.download.ApkDownloader;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /** A made-up apk of the given size, offered by the stand-in's getupdate as version 99. */
    static File publishApk(int size) throws Exception {
        File apk = File.createTempFile("update", ".apk");
        byte[] bytes = new byte[size];
        // A fixed seed gives the same bytes on every run.
        new Random(7).nextBytes(bytes);
        Files.write(apk.toPath(), bytes);
        System.setProperty("dict.update.ver", "99");
        System.setProperty("dict.update.apk", apk.getPath());
        return apk;
    }

    @After
    public void unpublish() {
        TestSupport.settle();
        System.clearProperty("dict.update.ver");
        System.clearProperty("dict.update.apk");
    }

    @Test
    public void resumesEachPartFromItsRecordAndEndsAtTheTotal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = publishApk(300000);
        String url = TestSupport.server() + "/update.example/nationaltrans/getupdate?file=" + apk.getName();
        File dir = new File(app.getCacheDir(), "dl");
        File out = new File(dir, "App.apk");
        dir.mkdirs();
        byte[] bytes = Files.readAllBytes(apk.toPath());
        // the first part stopped after 100000 of its 150000 bytes
        try (RandomAccessFile raf = new RandomAccessFile(out, "rw")) {
            raf.write(bytes, 0, 100000);
        }
        DownloadInfoDao dao = DaoMaster.getSessionInstance(app).getDownloadInfoDao();
        // Two parts over 300000 bytes are 150000 each; part 0's record has 100000 done and part 1
        // has no record, so it starts from its beginning.
        dao.insert(new DownloadInfo(null, url, 0, 100000, 300000));

        List<Integer> done = new ArrayList<Integer>();
        int[] total = new int[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    total[0] = msg.getData().getInt("fileLen");
                } else {
                    done.add(msg.getData().getInt("done"));
                }
            }
        };
        new ApkDownloader(app, handler).download(url, dir.getPath(), "App.apk", 2);
        TestSupport.waitFor(() -> !done.isEmpty() && done.get(done.size() - 1) == 300000);

        assertEquals(300000, total[0]);
        // The first done count is already above 100000, so counting starts from the saved bytes
        // and not from zero.
        assertTrue(done.get(0) > 100000);
        assertArrayEquals(bytes, Files.readAllBytes(out.toPath()));
        // The records are removed after the last progress message, so the test polls until part
        // 1's record is gone before checking part 0's.
        TestSupport.waitFor(() -> dao.getInfo(url, 1) == null);
        assertNull(dao.getInfo(url, 0));
    }
}
