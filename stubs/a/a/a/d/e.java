// Stand-in for the ORM's delete query under an obfuscated name (a greenDAO 1.x-shaped ORM).
package a.a.a.d;

import android.database.sqlite.SQLiteDatabase;

public final class e {

    private final SQLiteDatabase db;
    private final String sql;
    private final String[] args;

    e(SQLiteDatabase db, String sql, String[] args) {
        this.db = db;
        this.sql = sql;
        this.args = args;
    }

    /** Deletes the matching rows. */
    public void b() {
        db.execSQL(sql, args);
    }
}
