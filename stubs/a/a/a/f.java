// Stand-in for the ORM's entity property under its obfuscated name (a greenDAO 1.x-shaped ORM):
// one column of a table, and the conditions built on it.
package a.a.a;

import a.a.a.d.j;
import a.a.a.d.l;

public final class f {

    /** The column's position in the table. */
    public final int a;
    /** The Java type. */
    public final Class<?> b;
    /** The entity's field name. */
    public final String c;
    /** True for the primary key. */
    public final boolean d;
    /** The column name. */
    public final String e;

    public f(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        this.a = ordinal;
        this.b = type;
        this.c = name;
        this.d = primaryKey;
        this.e = columnName;
    }

    /** Equals: column = value; a null value matches NULL. */
    public j a(Object value) {
        // A null gives IS NULL here; greenDAO's eq keeps =? for it and has a separate isNull().
        return value == null ? new l(this, " IS NULL", null) : new l(this, "=?", value);
    }

    /** Like: column LIKE value. */
    public j a(String value) {
        return new l(this, " LIKE ?", value);
    }
}
