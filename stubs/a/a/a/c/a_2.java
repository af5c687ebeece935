// Stand-in for the ORM's DAO configuration under its obfuscated name (a greenDAO 1.x-shaped
// ORM): the database, the table name and the columns of one DAO, read from the DAO class's
// TABLENAME and from the public static properties of its "$Properties" class.
package a.a.a.c;

import android.database.sqlite.SQLiteDatabase;

import a.a.a.b.c;
import a.a.a.b.d;
import a.a.a.f;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class a_2 implements Cloneable {

    private final SQLiteDatabase db;
    private final String tablename;
    private final f[] properties;
    private final f pkProperty;
    private c identityScope = new c();

    public a_2(SQLiteDatabase db, Class<? extends a.a.a.a_2<?, ?>> daoClass) {
        this.db = db;
        try {
            tablename = (String) daoClass.getField("TABLENAME").get(null);
            Class<?> propertiesClass = Class.forName(daoClass.getName() + "$Properties", true,
                    daoClass.getClassLoader());
            List<f> list = new ArrayList<f>();
            for (Field field : propertiesClass.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == f.class) {
                    list.add((f) field.get(null));
                }
            }
            // Sorting skips the check in greenDAO's DaoConfig, which throws a DaoException on
            // duplicate ordinals.
            Collections.sort(list, new Comparator<f>() {
                @Override
                public int compare(f p1, f p2) {
                    return p1.a - p2.a;
                }
            });
            properties = list.toArray(new f[list.size()]);
        } catch (Exception e) {
            throw new IllegalStateException("Could not init DAO config of " + daoClass, e);
        }
        f pk = null;
        for (f property : properties) {
            if (property.d) {
                pk = property;
            }
        }
        // With several key columns this keeps the last one, where greenDAO's DaoConfig leaves it
        // null.
        pkProperty = pk;
    }

    /** A copy of this config, for one session. */
    public a_2 a() {
        try {
            a_2 copy = (a_2) super.clone();
            copy.identityScope = new c();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets up the identity scope of this kind. */
    public void a(d type) {
        // The kind is ignored; for None, greenDAO's DaoConfig sets no scope (null).
        identityScope = new c();
    }

    /** The identity scope. */
    public c b() {
        return identityScope;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public String getTablename() {
        return tablename;
    }

    /** The properties in column order. */
    public f[] getProperties() {
        return properties;
    }

    public f getPkProperty() {
        return pkProperty;
    }
}
