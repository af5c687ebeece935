/*
 * Maps DownloadInfo records to and from the five-column DOWNLOAD_INFO SQLite table. The static
 * createTable and dropTable create and remove the table. bindValues fills an insert or update
 * statement from an entity. readKey and the two readEntity methods rebuild values from a cursor
 * row, starting at a given column offset, so column positions 0 to 4 must agree across Properties,
 * the CREATE statement and these methods. getInfo finds one row by path and thid, and deleteAll
 * removes all rows of a path once their summed done values equal an expected total.
 */
package com.baidu.dict.internal.data;

import a.a.a.a_2;
import a.a.a.f;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.baidu.dict.internal.data.model.DownloadInfo;

import java.util.List;

public class DownloadInfoDao extends a_2<DownloadInfo, Long> {

    public static final String TABLENAME = "DOWNLOAD_INFO";

    /**
     * Properties of entity DownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The leading numbers match the column positions used by createTable, bindValues and both
         * readEntity methods.
         */
        public final static f Id = new f(0, Long.class, "id", true, "_id");
        public final static f Path = new f(1, String.class, "path", false, "PATH");
        public final static f Thid = new f(2, Integer.class, "thid", false, "THID");
        public final static f Done = new f(3, Integer.class, "done", false, "DONE");
        public final static f Total_num = new f(4, Integer.class, "total_num", false, "TOTAL_NUM");
    }

    public DownloadInfoDao(a.a.a.c.a_2 config) {
        super(config);
    }

    public DownloadInfoDao(a.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does not
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DOWNLOAD_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PATH' TEXT NOT NULL ," + // 1: path
                "'THID' INTEGER," + // 2: thid
                "'DONE' INTEGER," + // 3: done
                "'TOTAL_NUM' INTEGER);"); // 4: total_num
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOWNLOAD_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DownloadInfo entity) {
        // Null fields below are skipped rather than bound, so without clearing first a reused
        // statement would keep the previous entity's values instead of binding NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so SQLite assigns the INTEGER PRIMARY KEY on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Path has no null check, matching its NOT NULL column.
        stmt.bindString(2, entity.getPath());

        Integer thid = entity.getThid();
        if (thid != null) {
            stmt.bindLong(3, thid);
        }

        Integer done = entity.getDone();
        if (done != null) {
            stmt.bindLong(4, done);
        }

        Integer total_num = entity.getTotal_num();
        if (total_num != null) {
            stmt.bindLong(5, total_num);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets an entity be read from a wider row; with offset 3, for example, the id
        // comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadInfo readEntity(Cursor cursor, int offset) {
        return new DownloadInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // path
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // thid
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // done
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // total_num
        );
    }

    /**
     * Overwrites every field of an existing entity, setting nulls where the row holds NULL.
     */
    @Override
    public void readEntity(Cursor cursor, DownloadInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.getString(offset + 1));
        entity.setThid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDone(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTotal_num(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(DownloadInfo entity, long rowId) {
        // The row id from the insert becomes the entity's id, so a new entity with a null id gets
        // its key filled in.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public DownloadInfo getInfo(String path, int thid) {

        // Both values are bind arguments, with thid turned to text, so 2 becomes "2". When several
        // rows match, only the first is returned; no match gives null.
        List<DownloadInfo> infos = queryRaw("where " + Properties.Path.e + " = ? " + "and " + Properties.Thid.e + " = ?", path, "" + thid);
        if (infos != null && infos.size() > 0) {
            return infos.get(0);
        }

        return null;
    }

    /**
     * 删除一个下载任务的记录
     */
    public boolean deleteAll(String path, int sum) {

        Cursor cursor = null;

        try {
            SQLiteDatabase db = getDatabase();
            // The SUM aggregate always yields a single row holding the total of done over all rows
            // with this path.
            cursor = db.rawQuery("SELECT SUM(" + Properties.Done.e + ") FROM " + getTablename() + " WHERE "
                    + Properties.Path.e + "=?", new String[]{path});

            if (cursor.moveToNext()) {
                // Rows are deleted only on an exact match: done values 30 and 20 with sum 50
                // delete both rows, while sum 60 keeps them. True is returned in both cases, so it
                // reports that the check ran, not that anything was deleted.
                if (cursor.getInt(0) == sum) {

                    db.execSQL("DELETE FROM " + getTablename() + " WHERE " + Properties.Path.e + "=? ", new Object[]{path});

                }
                cursor.close();
                return true;
            }

            return false;

        } catch (Exception e) {
            // Any failure in the query or delete closes the cursor and returns false.
            e.printStackTrace();

            if (cursor != null)
                cursor.close();

        }

        return false;
    }

}
