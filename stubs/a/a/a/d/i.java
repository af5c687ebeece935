// Stand-in for the ORM's query builder under its obfuscated name (a greenDAO 1.x-shaped ORM):
// where (AND), whereOr, ordering, and the list, count and delete queries, run on the DAO's
// SQLite database.
package a.a.a.d;

import android.database.Cursor;

import a.a.a.f;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class i<T> {

    private final a.a.a.a_2<T, ?> dao;
    private final List<j> conditions = new ArrayList<j>();
    private final StringBuilder orderBy = new StringBuilder();

    public i(a.a.a.a_2<T, ?> dao) {
        this.dao = dao;
    }

    /** Where: all the conditions hold. */
    public i<T> a(j cond, j... more) {
        conditions.add(cond);
        Collections.addAll(conditions, more);
        return this;
    }

    /** Where one of the conditions holds. */
    public i<T> a(j cond1, j cond2, j[] more) {
        final List<j> any = new ArrayList<j>();
        any.add(cond1);
        any.add(cond2);
        Collections.addAll(any, more);
        conditions.add(new j() {
            @Override
            public void appendTo(StringBuilder sql, List<Object> values) {
                sql.append('(');
                for (int n = 0; n < any.size(); n++) {
                    if (n > 0) {
                        sql.append(" OR ");
                    }
                    any.get(n).appendTo(sql, values);
                }
                sql.append(')');
            }
        });
        return this;
    }

    /** Orders ascending by the properties. */
    public i<T> a(f... properties) {
        return order(properties, " ASC");
    }

    /** Orders descending by the properties. */
    public i<T> b(f... properties) {
        return order(properties, " DESC");
    }

    private i<T> order(f[] properties, String direction) {
        // There is no check that each property belongs to this DAO, unlike greenDAO's
        // QueryBuilder.
        for (f property : properties) {
            if (orderBy.length() > 0) {
                orderBy.append(',');
            }
            orderBy.append('"').append(property.e).append('"');
            if (property.b == String.class) {
                orderBy.append(" COLLATE LOCALIZED");
            }
            orderBy.append(direction);
        }
        return this;
    }

    /** The delete query of the rows that match. */
    public e a() {
        List<Object> values = new ArrayList<Object>();
        String sql = "DELETE FROM \"" + dao.getTablename() + "\"" + where(values);
        return new e(dao.getDatabase(), sql, toArgs(values));
    }

    /** The count query of the rows that match. */
    public c b() {
        List<Object> values = new ArrayList<Object>();
        String sql = "SELECT COUNT(*) FROM \"" + dao.getTablename() + "\"" + where(values);
        return new c(dao.getDatabase(), sql, toArgs(values));
    }

    /** The rows that match, in order. */
    public List<T> c() {
        List<Object> values = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder(dao.getSelectAll()).append(where(values));
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        Cursor cursor = dao.getDatabase().rawQuery(sql.toString(), toArgs(values));
        return dao.loadAllAndCloseCursor(cursor);
    }

    private String where(List<Object> values) {
        if (conditions.isEmpty()) {
            return "";
        }
        StringBuilder sql = new StringBuilder(" WHERE ");
        for (int n = 0; n < conditions.size(); n++) {
            if (n > 0) {
                sql.append(" AND ");
            }
            conditions.get(n).appendTo(sql, values);
        }
        return sql.toString();
    }

    private static String[] toArgs(List<Object> values) {
        String[] args = new String[values.size()];
        for (int n = 0; n < args.length; n++) {
            args[n] = values.get(n).toString();
        }
        return args;
    }
}
