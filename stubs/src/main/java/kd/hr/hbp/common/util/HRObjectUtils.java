/*
 * Stand-in for the host platform's object helper.
 */
package kd.hr.hbp.common.util;

import java.util.Collection;

public class HRObjectUtils {

    /** Null, a blank string or an empty collection. */
    public static boolean isEmpty(Object value) {
        if (value instanceof String) {
            return ((String) value).trim().isEmpty();
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        return value == null;
    }
}
