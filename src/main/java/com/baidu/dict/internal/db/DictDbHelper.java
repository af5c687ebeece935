/*
 * Opens a named dictionary SQLite database in a directory chosen by whether an SD card is
 * available. IF NOT EXISTS keeps an existing dictionary table intact if onCreate runs on a file
 * that already has one.
 */
package com.baidu.dict.internal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.baidu.dict.internal.util.StorageUtils;

public final class DictDbHelper extends SQLiteOpenHelper {

    public DictDbHelper(Context context, String dbName) {
        // SQLiteOpenHelper gets the full path under getDbDirectory rather than a bare name, at
        // schema version 1.
        super(context, getDbDirectory(context) + "/" + dbName, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        final String sql = "CREATE TABLE IF NOT EXISTS dictionary" + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + " direction varchar(1), word varchar(50), mean TEXT)";
        db.execSQL(sql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 获取db文件存储目录
     * 
     * @param context
     * @return 目录名，不以‘/’结尾
     */
    public static String getDbDirectory(Context context) {
        // With an SD card the directory is ExampleDictionary/db on external storage; otherwise it
        // is the app's own databases folder. Neither ends in a slash, which the constructor adds.
        return StorageUtils.isSdCardAvailable() ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleDictionary/db"
                : context.getApplicationInfo().dataDir + "/databases";
    }
}
