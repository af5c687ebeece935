// Stand-in for the ORM's property condition under an obfuscated name (a greenDAO 1.x-shaped ORM):
// a column, an operator and the value bound to it.
package a.a.a.d;

import a.a.a.f;

import java.util.List;

public class l extends j {

    private final f property;
    private final String op;
    private final Object value;

    public l(f property, String op, Object value) {
        this.property = property;
        this.op = op;
        this.value = value;
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> values) {
        sql.append('"').append(property.e).append('"').append(op);
        if (value != null) {
            // The value is bound as is, where greenDAO binds a Date as milliseconds and a Boolean
            // as 1 or 0.
            values.add(value);
        }
    }
}
