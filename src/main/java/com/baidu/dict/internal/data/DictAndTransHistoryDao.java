/*
 * Maps DictAndTransHistory entities to the DICT_AND_TRANS_HISTORY table and adds history queries
 * on top of the inherited DAO base. createTable and dropTable issue raw DDL. bindValues writes an
 * entity into a statement, readKey and the two readEntity methods read it back from a cursor, and
 * updateKeyAfterInsert copies the new row id into the entity. The custom methods all start from
 * queryBuilder(), pass conditions built from the Properties descriptors and take the List returned
 * by c(). They then return that list or delete, insert or update rows through the inherited
 * deleteInTx, insert and update, and several compare HISTORY_TYPE with the literals "translate"
 * and "dictionary".
 */
package com.baidu.dict.internal.data;

import a.a.a.a_2;
import a.a.a.f;
import a.a.a.d.i;
import a.a.a.d.j;
import a.a.a.d.m;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.baidu.dict.internal.data.model.DictAndTransHistory;
import com.baidu.rp.lib.util.Logger;

import java.util.List;

/**
 * DAO for DICT_AND_TRANS_HISTORY, keyed by the Long _id column. Column positions 0-9 must match in
 * createTable, bindValues (position + 1), both readEntity methods and Properties.
 */
public class DictAndTransHistoryDao extends a_2<DictAndTransHistory, Long> {

    /**
     * The DDL strings below spell the table name out literally, so a rename has to change them as
     * well as this constant.
     */
    public static final String TABLENAME = "DICT_AND_TRANS_HISTORY";

    /**
     * Each descriptor passes position, Java type, property name, a flag that is true only on Id
     * (the INTEGER PRIMARY KEY _id column) and the column name. The custom queries below reach
     * columns only through these constants.
     */
    public static class Properties {
        public final static f Id = new f(0, Long.class,
                "id", true, "_id");
        public final static f HistoryDateTime = new f(1, String.class,
                "historyDateTime", false, "HISTORY_DATE_TIME");
        public final static f SourceLanguage = new f(2, String.class,
                "sourceLanguage", false, "SOURCE_LANGUAGE");
        public final static f TargetLanguage = new f(3, String.class,
                "targetLanguage", false, "TARGET_LANGUAGE");
        public final static f TransContent = new f(4, String.class,
                "transContent", false, "TRANS_CONTENT");
        public final static f IsFavorite = new f(5, Integer.class, "isFavorite",
                false, "IS_FAVORITE");
        public final static f DictType = new f(6, String.class, "dictType",
                false, "DICT_TYPE");
        public final static f SampleMean = new f(7, String.class,
                "sampleMean", false, "SAMPLE_MEAN");
        public final static f HistoryType = new f(8, String.class,
                "historyType", false, "HISTORY_TYPE");
        public final static f OtherMean = new f(9, String.class,
                "otherMean", false, "OTHER_MEAN");

    }

    public DictAndTransHistoryDao(a.a.a.c.a_2 config) {
        super(config);
    }

    /**
     * This is the constructor DaoSession uses, passing its prepared entry and itself.
     */
    public DictAndTransHistoryDao(a.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing when
     * the table already exists. With false it fails in that case.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only HISTORY_DATE_TIME is NOT NULL, which is why bindValues binds it without a null
        // check and both readEntity methods read it without isNull.
        db.execSQL("CREATE TABLE " + constraint + "'DICT_AND_TRANS_HISTORY' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'HISTORY_DATE_TIME' TEXT NOT NULL ," + // 1: historyDateTime
                "'SOURCE_LANGUAGE' TEXT," + // 2: sourceLanguage
                "'TARGET_LANGUAGE' TEXT," + // 3: targetLanguage
                "'TRANS_CONTENT' TEXT," + // 4: transContent
                "'IS_FAVORITE' INTEGER," + // 5: isFavorite
                "'DICT_TYPE' TEXT," + // 6: dictType
                "'SAMPLE_MEAN' TEXT," + // 7: sampleMean
                "'HISTORY_TYPE' TEXT," + // 8: historyType
                "'OTHER_MEAN' TEXT);");
    }

    /**
     * ifExists adds IF EXISTS, so dropping a table that is not there does not fail.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DICT_AND_TRANS_HISTORY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DictAndTransHistory entity) {
        // Clearing first matters when the same statement is reused. A null field then leaves its
        // parameter unbound, which SQLite treats as NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        // Parameter indexes are 1-based, so column position p binds at p + 1. A null id leaves _id
        // as NULL, and SQLite chooses the row id for an INTEGER PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // historyDateTime is bound unconditionally, so the entity must carry a non-null value;
        // Android's bindString rejects null with IllegalArgumentException.
        stmt.bindString(2, entity.getHistoryDateTime());

        String sourceLanguage = entity.getSourceLanguage();
        if (sourceLanguage != null) {
            stmt.bindString(3, sourceLanguage);
        }

        String targetLanguage = entity.getTargetLanguage();
        if (targetLanguage != null) {
            stmt.bindString(4, targetLanguage);
        }

        String transContent = entity.getTransContent();
        if (transContent != null) {
            stmt.bindString(5, transContent);
        }

        Integer isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            // The Integer flag is widened to long and stored through bindLong into the INTEGER
            // column.
            stmt.bindLong(6, isFavorite);
        }

        String dictType = entity.getDictType();
        if (dictType != null) {
            stmt.bindString(7, dictType);
        }

        String sampleMean = entity.getSampleMean();
        if (sampleMean != null) {
            stmt.bindString(8, sampleMean);
        }

        String historyType = entity.getHistoryType();
        if (historyType != null) {
            stmt.bindString(9, historyType);
        }

        String otherMean = entity.getOtherMean();
        if (otherMean != null) {
            stmt.bindString(10, otherMean);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so _id sits at offset + 0. A
        // NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public DictAndTransHistory readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity through the constructor that takes all ten values in column order.
        // Each nullable column is checked with isNull so that NULL becomes null rather than a
        // default number or string.
        return new DictAndTransHistory(
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
                cursor.getString(offset + 1), // historyDateTime
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sourceLanguage
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // targetLanguage
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // transContent
                cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)), // isFavorite
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dictType
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sampleMean
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // historyType
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // otherMean
        );
    }

    /**
     * Fills an existing entity in place with the same column mapping as the constructor-based
     * readEntity above; the two must be kept in step.
     */
    @Override
    public void readEntity(Cursor cursor, DictAndTransHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setHistoryDateTime(cursor.getString(offset + 1));
        entity.setSourceLanguage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTargetLanguage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTransContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // The isNull check lets a NULL IS_FAVORITE stay null in the Integer field instead of
        // becoming a number.
        entity.setIsFavorite(cursor.isNull(offset + 5) ? null : Integer.valueOf(cursor.getInt(offset + 5)));
        entity.setDictType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSampleMean(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHistoryType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOtherMean(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected Long updateKeyAfterInsert(DictAndTransHistory entity, long rowId) {
        // The row id produced by the insert becomes the entity's id. For an INTEGER PRIMARY KEY
        // column, SQLite's rowid and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DictAndTransHistory entity) {
        // A null entity yields a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        }
        else {
            return null;
        }
    }


    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public List<DictAndTransHistory> getTransHistoryByKeywords(String keyword) {

        i<DictAndTransHistory> qb = queryBuilder();

        // A null or empty keyword filters on HISTORY_TYPE "translate" alone. Otherwise
        // TransContent is also given keyword + "%", so "bo" becomes "bo%".
        if (keyword == null || ("").equals(keyword)) {
            qb.a(Properties.HistoryType.a((Object) "translate"));
        } else {
            qb.a(Properties.HistoryType.a((Object) "translate"),
                    new j[]{Properties.TransContent.a(keyword + "%")});
        }
        // HistoryDateTime is passed to b() before c() runs the query, and the List from c() is
        // returned as is.
        qb.b(Properties.HistoryDateTime);
        return qb.c();
    }

    /**
     * Fetches rows matching the entity's transContent, source language and target language with
     * HISTORY_TYPE "translate". It deletes all of them in one deleteInTx call, then inserts the
     * entity with isFavorite set to 1 if any deleted row had 1, otherwise 0. Example: two matches
     * flagged 0 and 1 are both removed, and the new row goes in with 1. The entity's incoming
     * isFavorite is overwritten on every path.
     */
    public boolean insertOrUpdate(DictAndTransHistory entity) {
        // check whether the word is already exists in local db, use
        // delete-then-insert method to achieve insert-or-update effect
        i<DictAndTransHistory> qb = queryBuilder();

        qb.a(Properties.TransContent.a((Object) entity.getTransContent()),
                new j[]{Properties.HistoryType.a((Object) "translate"),
                Properties.SourceLanguage.a((Object) entity.getSourceLanguage()),
                Properties.TargetLanguage.a((Object) entity.getTargetLanguage())}
        );
        List<DictAndTransHistory> result = qb.c();
        int collectionValue = 0;
        if (result != null && result.size() > 0) {
            for (DictAndTransHistory itemEntity : result) {
                // getIsFavorite() is unboxed here, so every matching row needs a non-null
                // isFavorite, or this throws NullPointerException.
                if (itemEntity.getIsFavorite() == 1) {
                    collectionValue = 1;
                }
            }
            // Deletion happens only when there were matches, and before the insert, so the entity
            // replaces the old rows instead of sitting beside them.
            deleteInTx(result);
        }
        entity.setIsFavorite(collectionValue == 0 ? 0 : 1);
        insert(entity);
        // Returns false on every path, including after a successful insert, so the result says
        // nothing about success.
        return false;
    }


    public void setAllIsFavorite(int isFavorite) {
        i<DictAndTransHistory> qb = queryBuilder();

        // Two raw SQL conditions are built from each descriptor's e field with the literals 'ara'
        // and 'en' in both orders. They are passed together with an empty j array.
        qb.a(new m(Properties.SourceLanguage.e + " = 'ara' AND "
                        + Properties.TargetLanguage.e + " = 'en'"),
                new m(Properties.SourceLanguage.e + " = 'en' AND "
                        + Properties.TargetLanguage.e + " = 'ara'"), new j[0]);

        List<DictAndTransHistory> result = qb.c();
        // The whole result list is logged through its toString before anything changes.
        Logger.log(result.toString());
        // Each selected row gets the same isFavorite value and its own update call. This method
        // opens no enclosing transaction.
        for (int i = 0; i < result.size(); i++) {
            DictAndTransHistory entity = result.get(i);
            entity.setIsFavorite(isFavorite);
            update(entity);
        }
    }

    /**
     * The argument is compared with HISTORY_TYPE, not DICT_TYPE. Returns true when nothing threw;
     * any Exception is printed and gives false.
     */
    public boolean deleteAllByDictType(String dictType) {
        boolean result = false;
        try {
            i<DictAndTransHistory> qb = queryBuilder();
            qb.a(Properties.HistoryType.a((Object) dictType));

            // a() and b() both run inside the try, so a failure in either leaves result false.
            qb.a().b();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Any Exception is swallowed without logging, and the method then returns null. Callers must
     * therefore handle a null list as well as an empty one.
     */
    public List<DictAndTransHistory> getHistoryByType(String dictType) {
        List<DictAndTransHistory> result = null;
        try {
            i<DictAndTransHistory> qb = queryBuilder();
            qb.a(Properties.HistoryType.a((Object) dictType));
            result = qb.c();
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * Passes two HISTORY_TYPE conditions, "dictionary" and "translate", plus an empty j array,
     * then HistoryDateTime to b(). The size of the returned list is logged before the list is
     * returned.
     */
    public List<DictAndTransHistory> getAllHistoryOrderByTime() {

        i<DictAndTransHistory> qb = queryBuilder();
        qb.a(Properties.HistoryType.a((Object) "dictionary"),
                Properties.HistoryType.a((Object) "translate"), new j[0]);
        qb.b(Properties.HistoryDateTime);
        List<DictAndTransHistory> list = qb.c();
        Logger.log("list------" + list.size());
        return list;
    }

    /**
     * Builds the same HISTORY_TYPE condition as getHistoryByType but also passes HistoryDateTime
     * to b(). It has no exception handling, so errors reach the caller.
     */
    public List<DictAndTransHistory> getHistoryByTypeOrderByTime(String dictType) {

        i<DictAndTransHistory> qb = queryBuilder();
        qb.a(Properties.HistoryType.a((Object) dictType));
        qb.b(Properties.HistoryDateTime);
        return qb.c();
    }

    /**
     * Looks up rows with the entity's transContent and historyType; unlike insertOrUpdate,
     * languages are not compared. If any rows exist, only the first returned row is deleted before
     * the insert, so with two matches one old row survives. isFavorite is not carried over.
     * Returns true unless an Exception was thrown and printed.
     */
    public boolean updateWords(DictAndTransHistory entity) {
        boolean result = false;
        try {
            // check whether the word is already exists in local db, use
            // delete-then-insert method to achieve insert-or-update effect
            i<DictAndTransHistory> qb = queryBuilder();
            qb.a(
                    Properties.TransContent.a((Object) entity.getTransContent()),
                    new j[]{Properties.HistoryType.a((Object) entity.getHistoryType())}
            );
            List<DictAndTransHistory> searchResult = qb.c();
            if (searchResult.size() > 0) {
                DictAndTransHistory oldest = searchResult.get(0);
                deleteInTx(oldest);
                insert(entity);
            } else {
                insert(entity);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the isFavorite of the first row matching transContent and historyType, or 0 when
     * nothing matches. A null isFavorite on that row throws NullPointerException on unboxing,
     * which the catch also turns into 0.
     */
    public int getWordsFavorInHistory(DictAndTransHistory entity) {

        try {
            i<DictAndTransHistory> qb = queryBuilder();
            qb.a(
                    Properties.TransContent.a((Object) entity.getTransContent()),
                    new j[]{Properties.HistoryType.a((Object) entity.getHistoryType())}
            );
            List<DictAndTransHistory> searchResult = qb.c();
            if (searchResult.size() > 0) {
                return searchResult.get(0).getIsFavorite();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Matches on transContent, historyType and both languages, sets isFavorite to 0 on the first
     * returned row only and saves that row with update. Returns true only when such a row existed.
     */
    public boolean cancelCollection(DictAndTransHistory entity) {
        boolean success = false;

        i<DictAndTransHistory> qb = queryBuilder();

        qb.a(Properties.TransContent.a((Object) entity.getTransContent()),
                new j[]{Properties.HistoryType.a((Object) entity.getHistoryType()),
                Properties.SourceLanguage.a((Object) entity.getSourceLanguage()),
                Properties.TargetLanguage.a((Object) entity.getTargetLanguage())});

        List<DictAndTransHistory> result = qb.c();

        if (null != result && result.size() > 0) {
            DictAndTransHistory data = result.get(0);
            data.setIsFavorite(0);
            update(data);
            success = true;
        }
        return success;
    }

    /**
     * Deletes the dictionary history.
     */
    public void deleteAllHistory() {
        // The boolean from deleteAllByDictType is discarded, so a failure shows only as a printed
        // stack trace.
        deleteAllByDictType("dictionary");
    }
}
