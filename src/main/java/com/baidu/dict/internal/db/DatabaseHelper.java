/*
 * SQLiteOpenHelper for databases that ship prebuilt. The constructor copies assets/db/<name> into
 * the databases folder when no file is there yet, so the later open finds the bundled tables and
 * onCreate has nothing to add. A missing asset or a failed copy leaves no file, and the helper
 * then opens a new empty database.
 */
package com.baidu.dict.internal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.rp.lib.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database of the app's databases folder. A database the app ships under assets/db is
 * copied there the first time it is opened.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;

    public DatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, VERSION);
        File dbFile = context.getDatabasePath(dbName);
        if (!dbFile.exists()) {
            copyAsset(context, "db/" + dbName, dbFile);
        }
    }

    /** The folder of the app's databases. */
    public static File getDatabaseDir(Context context) {
        // Any file name works here, because only the parent of the returned path is used.
        return context.getDatabasePath("x").getParentFile();
    }

    private static void copyAsset(Context context, String asset, File dbFile) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(asset);
            // The databases folder may not exist yet on a fresh install.
            dbFile.getParentFile().mkdirs();
            out = new FileOutputStream(dbFile);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (Exception e) {
            Logger.debug("no bundled " + asset + ": " + e);
            // A partial copy is removed, so the next open tries again instead of reading a
            // truncated file.
            dbFile.delete();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                Logger.debug(e.toString());
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come with the bundled file.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
