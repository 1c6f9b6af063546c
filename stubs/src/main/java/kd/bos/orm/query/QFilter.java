/*
 * Stand-in for the host platform: a filter on one property, "=" or "in".
 */
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String compare;
    private final Object value;

    public QFilter(String property, String compare, Object value) {
        this.property = property;
        this.compare = compare;
        this.value = value;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public String getProperty() {
        return property;
    }

    /** Whether a stored value passes; a reference compares by its id, numbers by value. */
    public boolean test(Object stored) {
        if ("in".equals(compare)) {
            return ((Collection<?>) value).stream().anyMatch(one -> same(stored, one));
        }
        return same(stored, value);
    }

    private static boolean same(Object stored, Object wanted) {
        if (stored instanceof DynamicObject) {
            stored = ((DynamicObject) stored).get("id");
        }
        if (stored instanceof Number && wanted instanceof Number) {
            return new BigDecimal(stored.toString()).compareTo(new BigDecimal(wanted.toString())) == 0;
        }
        return Objects.equals(stored, wanted);
    }
}
