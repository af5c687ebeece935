package com.baidu.dict.internal;

import android.os.Environment;

import com.appsflyer.Installation;
import com.baidu.dict.internal.db.DictDbHelper;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.frontia.FrontiaApplication;
import com.baidu.rp.lib.base.BaseApplication;
import com.baidu.rp.lib.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs once per process before any activity, and copies the bundled databases and model file on
 * the main thread.
 */
public class DictApp extends BaseApplication {

    public static int baseWidth = 480;
    public static int baseHeight = 800;

    @Override
    public void onCreate() {
        super.onCreate();
        AppHelper.init(this);
        Logger.debug("BuildDict App starting...!----");
        Installation.id(this);
        FrontiaApplication.initFrontiaApplication(this);
        Logger.debug("BuildDict App initing...!");
        DaoMaster.initDB(getApplicationContext());
        String sdCardPath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdCardPath = Environment.getExternalStorageDirectory().toString();
        }
        // 在SD卡上待用
        if (sdCardPath != null) {
            // The doubled slash collapses to one, so this is the same ExampleDictionary folder
            // that getDbDirectory uses when the SD card is available.
            File dir = new File(sdCardPath + "//ExampleDictionary");
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
        ImageLoaderConfiguration conf = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(conf);// 全局初始化此配置

        // Each copy is skipped when its target already exists (for the databases, also while the
        // stored state, read once for both, is valid). Both databases are tried, and the state is
        // marked valid only when both are in place.
        boolean isDbStateValid = DbStateManager.getInstance(this).isValid();
        // copy db from assets to app directory
        if (copyDictDb("dict.db", isDbStateValid) & copyDictDb("koraninfo.db", isDbStateValid)) {
            DbStateManager.getInstance(this).markValid();
        }
        copyAppScModel();// copy sc model file from assets to app directory
    }

    /**
     * copy sc model file from assets to app directory
     * 
     * @return true is succ,false is failed
     */
    private boolean copyAppScModel() {
        // Always kept in the internal databases folder, whatever the SD card state, unlike the
        // dictionary databases.
        File appScModelFile = getDatabasePath("app_sc.bin");
        if (!appScModelFile.exists()) {
            try {
                // An existing file is never replaced; the method returns true without copying.
                InputStream in = getResources().getAssets().open("model/app_sc.bin");
                appScModelFile.createNewFile();
                copyStream(in, appScModelFile);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * copy db from assets to app directory
     * 
     * @param name db file name
     * @param isDbStateValid the stored state as it was before either database was copied
     * @return true when the file is in place, false when the copy failed
     */
    private boolean copyDictDb(String name, boolean isDbStateValid) {
        try {

            File dbFile = new File(DictDbHelper.getDbDirectory(this), name);
            if (!dbFile.getParentFile().exists()) {
                dbFile.getParentFile().mkdirs();
            }
            // The copy overwrites any existing file at this path.
            if (!dbFile.exists() || !isDbStateValid) {
                InputStream in = getResources().getAssets().open("db/" + name);
                dbFile.createNewFile();
                copyStream(in, dbFile);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1. A failed read or write deletes the partial
     * file and is thrown to the caller. Both streams are closed either way.
     */
    private static void copyStream(InputStream in, File dbFile) throws IOException {
        OutputStream myOutput = null;
        try {

            myOutput = new FileOutputStream(dbFile);
            Logger.info(dbFile.getAbsolutePath());
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer, 0, buffer.length)) != -1) {
                myOutput.write(buffer, 0, length);
            }

        } catch (IOException e) {
            // A partial file would be taken as a whole one at later starts.
            dbFile.delete();
            throw e;
        } finally {
            if (myOutput != null) {
                myOutput.close();
            }
            in.close();
        }
    }
}
