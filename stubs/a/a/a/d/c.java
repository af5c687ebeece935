// Stand-in for the ORM's count query under an obfuscated name (a greenDAO 1.x-shaped ORM).
package a.a.a.d;

import android.database.sqlite.SQLiteDatabase;

public final class c {

    private final SQLiteDatabase db;
    private final String sql;
    private final String[] args;

    c(SQLiteDatabase db, String sql, String[] args) {
        this.db = db;
        this.sql = sql;
        this.args = args;
    }

    /** The number of matching rows. */
    public long b() {
        android.database.Cursor cursor = db.rawQuery(sql, args);
        try {
            // No row gives 0 here, where greenDAO's CountQuery throws a DaoException.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
