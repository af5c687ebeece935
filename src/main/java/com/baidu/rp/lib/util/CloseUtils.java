/*
 * Closes a database or cursor while ignoring nulls. Any exception is logged at debug level and not
 * rethrown, so these calls can sit in finally blocks.
 */
package com.baidu.rp.lib.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Null-safe closing that swallows errors.
 */
public final class CloseUtils {

    private CloseUtils() {
    }

    public static void close(SQLiteDatabase db) {
        try {
            if (db != null) {
                db.close();
            }
        } catch (Exception e) {
            // Only the exception's toString is logged, and only when Logger is enabled.
            Logger.debug(e.toString());
        }
    }

    public static void closeQuietly(Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.debug(e.toString());
        }
    }
}
