/*
 * Keeps one process-wide DaoSession over the app's writable history database. initDB opens the
 * file through OpenHelper, which creates the three tables on first open, registers a configuration
 * per DAO class and builds the session. getSessionInstance runs initDB on first use. Both are
 * synchronized on the class, so concurrent first callers end up with a single session.
 */
package com.baidu.dict.internal.data;

import a.a.a.b.d;
import a.a.a.c.a_2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.rp.lib.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's own writable database (history, word notes, download records) and keeps one
 * session on it for the whole process.
 */
public class DaoMaster {

    private static final int SCHEMA_VERSION = 1;

    private static final String DB_NAME = "dict_history.db";

    private static DaoSession session;
    private static Context sessionContext;

    /** Opens the database and the session of the application; called once at its start-up. */
    public static synchronized void initDB(Context context) {
        Context app = context.getApplicationContext();
        // The check is keyed to the application context, so a repeat call from any component
        // returns at once and the database is opened only once.
        if (session != null && app == sessionContext) {
            return;
        }
        sessionContext = app;
        SQLiteDatabase db = new OpenHelper(app).getWritableDatabase();
        Map<Class<? extends a.a.a.a_2<?, ?>>, a_2> daoConfigMap =
                new HashMap<Class<? extends a.a.a.a_2<?, ?>>, a_2>();
        daoConfigMap.put(DictAndTransHistoryDao.class, new a_2(db, DictAndTransHistoryDao.class));
        daoConfigMap.put(WordsnoteDao.class, new a_2(db, WordsnoteDao.class));
        daoConfigMap.put(DownloadInfoDao.class, new a_2(db, DownloadInfoDao.class));
        session = new DaoSession(db, d.Session, daoConfigMap);
    }

    /**
     * The process-wide session. The context may be null (a fragment not yet attached): the
     * application's context opens the database if initDB has not run.
     */
    public static synchronized DaoSession getSessionInstance(Context context) {
        if (session == null) {
            initDB(context != null ? context : BaseApplication.getContext());
        }
        return session;
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            // SQLiteOpenHelper calls onUpgrade when the stored version is lower than
            // SCHEMA_VERSION. onUpgrade is empty, so raising the version alone changes no table.
            super(context, DB_NAME, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only on a database with no stored version yet, so these tables are
            // made once per install.
            DictAndTransHistoryDao.createTable(db, true);
            WordsnoteDao.createTable(db, true);
            DownloadInfoDao.createTable(db, true);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
