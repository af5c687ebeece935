/*
 * Reads and writes verse records in koraninfo.db, opened through DictDbHelper, using one writable
 * handle kept from construction until closeDB. Verses sit in the koraninfo table with an _id and
 * two text columns, koran_ara and koran_en. Chapter titles sit in korantitle, whose start_id and
 * end_id bound the verse ids of each chapter. Inserts run inside transactions, and reads turn each
 * cursor row into a KoranInfo. getKoranTitles and getKoranListByTitleId together give a chapter
 * index and the verses of a chosen chapter.
 */
package com.baidu.dict.internal.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.baidu.dict.internal.db.DictDbHelper;
import com.baidu.dict.internal.data.model.KoranInfo;
import com.baidu.rp.lib.util.CloseUtils;

import java.util.ArrayList;
import java.util.List;

public class KoranInfoDao {

    private DictDbHelper helper;
    private SQLiteDatabase db;


    /**
     * Every method shares this one handle, so once closeDB has run, later calls would use a closed
     * database.
     */
    public KoranInfoDao(Context context) {
        helper = new DictDbHelper(context, "koraninfo.db");
        db = helper.getWritableDatabase();
    }

    /**
     * 添加多条记录，带事务
     */
    public void add(List<KoranInfo> list) {
        // One transaction covers the whole list: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row from this call. An empty list commits
        // nothing.
        db.beginTransaction();
        try {
            for (KoranInfo koranInfo : list) {
                // The null first value lets SQLite assign _id; values must follow the table's
                // column order.
                db.execSQL("INSERT INTO koraninfo VALUES(null, ?, ?)",
                        new Object[]{koranInfo.getKoran_ara(), koranInfo.getKoran_en()});
            }

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

    }

    /**
     * 添加一条记录，带事务
     */
    public void add(KoranInfo koranInfo) {
        // Even a single insert is wrapped, so a failure leaves no partial change.
        db.beginTransaction();
        try {
            db.execSQL("INSERT INTO koraninfo VALUES(null, ?, ?)",
                    new Object[]{koranInfo.getKoran_ara(), koranInfo.getKoran_en()});

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
    }


    /**
     * query all KoranInfos, return list
     *
     * @return List<KoranInfo>
     */
    public List<KoranInfo> getAllKoranInfos() {
        ArrayList<KoranInfo> infos = new ArrayList<>();
        // Columns are looked up by name, so the SELECT * column order does not matter; the caller
        // gets a list and never sees the cursor.
        Cursor cursor = queryTheCursor();
        while (cursor.moveToNext()) {
            KoranInfo info = new KoranInfo();
            info.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            info.setKoran_ara(cursor.getString(cursor.getColumnIndex("koran_ara")));
            info.setKoran_en(cursor.getString(cursor.getColumnIndex("koran_en")));
            infos.add(info);
        }

        cursor.close();
        return infos;
    }

    public KoranInfo getKoranInfoById(String id) {
        KoranInfo info = null;
        // The id is passed as a bind argument; only the first matching row is used, and no match
        // returns null. SQLite table names ignore case, so koranInfo names the same table as
        // koraninfo.
        Cursor cursor = db.query("koranInfo", new String[]{"_id", "koran_ara", "koran_en"},
                "_id=?", new String[]{id}, null, null, null);
        if (cursor.moveToNext()) {
            info = new KoranInfo();
            info.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            info.setKoran_ara(cursor.getString(cursor.getColumnIndex("koran_ara")));
            info.setKoran_en(cursor.getString(cursor.getColumnIndex("koran_en")));
        }

        cursor.close();
        return info;
    }


    /**
     * 查询表中最大ID
     */
    public int getMaxId() {
        // The aggregate returns one row, and the maxId alias lets getColumnIndex find its value.
        Cursor cursor = db.rawQuery("select max(_id) AS maxId from koraninfo", null);
        cursor.moveToNext();
        int maxId = cursor.getInt(cursor.getColumnIndex("maxId"));
        cursor.close();
        return maxId;
    }

    /**
     * query all KoranInfos, return cursor
     *
     * @return Cursor
     */
    public Cursor queryTheCursor() {
        // The caller owns this cursor and must close it.
        return db.rawQuery("SELECT * FROM koranInfo", null);
    }


    public List<KoranInfo> loadAllDesc() {
        Cursor cursor;
        List<KoranInfo> koranInfos;
        // Unlike the title methods, any exception during this read yields null rather than an
        // empty list.
        try {
            // Descending _id order puts the most recently inserted verses first.
            cursor = db.rawQuery("SELECT * FROM koranInfo order by _id desc", null);

            koranInfos = new ArrayList<>();
            while (cursor != null && cursor.moveToNext()) {
                KoranInfo info = new KoranInfo();
                info.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                info.setKoran_ara(cursor.getString(cursor.getColumnIndex("koran_ara")));
                info.setKoran_en(cursor.getString(cursor.getColumnIndex("koran_en")));
                koranInfos.add(info);
            }
            CloseUtils.closeQuietly(cursor);
            return koranInfos;
        } catch (Exception e) {
        }
        return null;
    }


    public void closeDB() {
        db.close();
    }


    /**
     * The chapter titles by chapter number (from 1); empty when the table cannot be read.
     */
    public SparseArray<String> getKoranTitles() {
        SparseArray<String> titles = new SparseArray<String>();
        Cursor cursor = null;
        try {
            // Titles are keyed by their _id, the chapter number used by getKoranListByTitleId.
            cursor = db.rawQuery("SELECT _id, title FROM korantitle ORDER BY _id", null);
            while (cursor.moveToNext()) {
                titles.put(cursor.getInt(0), cursor.getString(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(cursor);
        }
        return titles;
    }

    /**
     * The verses of one chapter in order; empty when there are none or the tables cannot be read.
     */
    public List<KoranInfo> getKoranListByTitleId(int titleId) {
        List<KoranInfo> infos = new ArrayList<KoranInfo>();
        Cursor cursor = null;
        try {
            // The join keeps verses whose id lies in the chapter's range, with both ends included
            // by BETWEEN: start_id 8 and end_id 14 give seven verses, 8 through 14. An unknown
            // titleId matches no title and gives an empty list.
            cursor = db.rawQuery("SELECT k._id, k.koran_ara, k.koran_en FROM koraninfo k, korantitle t"
                    + " WHERE t._id = ? AND k._id BETWEEN t.start_id AND t.end_id ORDER BY k._id",
                    new String[]{String.valueOf(titleId)});
            while (cursor.moveToNext()) {
                infos.add(new KoranInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        } catch (Exception e) {
            // After an error, any verses read before it are still returned.
            e.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(cursor);
        }
        return infos;
    }

}
