// Stand-in for the ORM's DAO session base under its obfuscated name (a greenDAO 1.x-shaped ORM):
// the database of a session and its DAOs by entity class.
package a.a.a;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class c_2 {

    private final SQLiteDatabase db;
    private final Map<Class<?>, a_2<?, ?>> entityToDao = new HashMap<Class<?>, a_2<?, ?>>();

    public c_2(SQLiteDatabase db) {
        this.db = db;
    }

    protected <T> void registerDao(Class<T> entityClass, a_2<T, ?> dao) {
        entityToDao.put(entityClass, dao);
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }
}
