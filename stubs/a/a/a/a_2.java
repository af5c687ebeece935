// Stand-in for the ORM's DAO base under its obfuscated name (a greenDAO 1.x-shaped ORM): insert,
// update, delete and raw queries of one table on Android's SQLite, the entity mapping left to the
// DAO subclass.
package a.a.a;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import a.a.a.d.i;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class a_2<T, K> {

    private final a.a.a.c.a_2 config;
    private final SQLiteDatabase db;
    private final c_2 session;
    private final String selectAll;
    private final String insertSql;
    private final String updateSql;
    private final String deleteSql;

    public a_2(a.a.a.c.a_2 config) {
        this(config, null);
    }

    public a_2(a.a.a.c.a_2 config, c_2 session) {
        this.config = config;
        this.db = config.getDatabase();
        this.session = session;
        String table = "\"" + config.getTablename() + "\"";
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        StringBuilder sets = new StringBuilder();
        for (f property : config.getProperties()) {
            if (columns.length() > 0) {
                columns.append(',');
                marks.append(',');
                sets.append(',');
            }
            columns.append('"').append(property.e).append('"');
            marks.append('?');
            sets.append('"').append(property.e).append("\"=?");
        }
        String pk = config.getPkProperty() == null ? "_id" : config.getPkProperty().e;
        selectAll = "SELECT " + columns + " FROM " + table + " T ";
        insertSql = "INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ")";
        updateSql = "UPDATE " + table + " SET " + sets + " WHERE \"" + pk + "\"=?";
        deleteSql = "DELETE FROM " + table + " WHERE \"" + pk + "\"=?";
    }

    protected abstract T readEntity(Cursor cursor, int offset);

    protected abstract K readKey(Cursor cursor, int offset);

    protected abstract void readEntity(Cursor cursor, T entity, int offset);

    protected abstract void bindValues(SQLiteStatement stmt, T entity);

    protected abstract K updateKeyAfterInsert(T entity, long rowId);

    protected abstract K getKey(T entity);

    protected abstract boolean isEntityUpdateable();

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public String getTablename() {
        return config.getTablename();
    }

    /** "SELECT all columns FROM table T ", ending with a space. */
    public String getSelectAll() {
        return selectAll;
    }

    public i<T> queryBuilder() {
        return new i<T>(this);
    }

    /** Inserts the entity and gives it the new row id; returns the row id. */
    public long insert(T entity) {
        SQLiteStatement stmt = db.compileStatement(insertSql);
        try {
            bindValues(stmt, entity);
            long rowId = stmt.executeInsert();
            updateKeyAfterInsert(entity, rowId);
            return rowId;
        } finally {
            stmt.close();
        }
    }

    /** Writes all columns of the entity to the row with its key. */
    public void update(T entity) {
        K key = getKey(entity);
        if (key == null) {
            throw new SQLException("Cannot update entity without key - was it inserted before?");
        }
        SQLiteStatement stmt = db.compileStatement(updateSql);
        try {
            bindValues(stmt, entity);
            bindKey(stmt, config.getProperties().length + 1, key);
            stmt.executeUpdateDelete();
        } finally {
            stmt.close();
        }
    }

    public void delete(T entity) {
        K key = getKey(entity);
        if (key == null) {
            throw new SQLException("Cannot delete entity without key");
        }
        SQLiteStatement stmt = db.compileStatement(deleteSql);
        try {
            bindKey(stmt, 1, key);
            stmt.executeUpdateDelete();
        } finally {
            stmt.close();
        }
    }

    /** Deletes the entities in one transaction. */
    public void deleteInTx(Iterable<T> entities) {
        db.beginTransaction();
        try {
            for (T entity : entities) {
                delete(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @SuppressWarnings("unchecked")
    public void deleteInTx(T... entities) {
        deleteInTx(Arrays.asList(entities));
    }

    /** The entities of "SELECT all columns FROM table T " followed by where, e.g. "WHERE X=?". */
    public List<T> queryRaw(String where, String... selectionArg) {
        return loadAllAndCloseCursor(db.rawQuery(selectAll + where, selectionArg));
    }

    /** Reads every row of the cursor into an ArrayList and closes the cursor. */
    public List<T> loadAllAndCloseCursor(Cursor cursor) {
        // Each row is built afresh by readEntity, and this stub has no identity scope: greenDAO,
        // when its DAO has an identity scope, hands back the already loaded instance for a key it
        // has seen, while two queries here give two separate objects for the same row.
        List<T> list = new ArrayList<T>(cursor.getCount());
        try {
            while (cursor.moveToNext()) {
                list.add(readEntity(cursor, 0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static void bindKey(SQLiteStatement stmt, int index, Object key) {
        if (key instanceof Long) {
            stmt.bindLong(index, (Long) key);
        } else {
            stmt.bindString(index, key.toString());
        }
    }
}
