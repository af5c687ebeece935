// Stand-in for the ORM's raw SQL where condition under its obfuscated name (a greenDAO 1.x-shaped
// ORM): the SQL is used as given.
package a.a.a.d;

import java.util.List;

public class m extends j {

    private final String rawSql;

    public m(String rawSql) {
        this.rawSql = rawSql;
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> values) {
        sql.append(rawSql);
    }
}
