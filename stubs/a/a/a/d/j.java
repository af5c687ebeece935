// Stand-in for the ORM's where condition under its obfuscated name (a greenDAO 1.x-shaped ORM).
package a.a.a.d;

import java.util.List;

public abstract class j {

    /** Appends this condition's SQL to sql and its bound values to values. */
    public abstract void appendTo(StringBuilder sql, List<Object> values);
}
