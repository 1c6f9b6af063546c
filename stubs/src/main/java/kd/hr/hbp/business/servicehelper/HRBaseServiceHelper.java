/*
 * Stand-in for the host platform: queries an in-memory table of stored records per entity name in
 * place of the platform's database.
 */
package kd.hr.hbp.business.servicehelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {

    /** The stored records per entity name; the host fills it. */
    public static final Map<String, List<DynamicObject>> TABLE = new HashMap<>();

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    /**
     * Selecting only header fields gives each matching record once. Selecting a field "entry.field"
     * gives one row per matching row of that entry, keyed by the dotted name.
     */
    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        String[] fields = selectFields.split(",");
        String entry = null;
        for (String field : fields) {
            if (field.contains(".")) {
                entry = field.substring(0, field.indexOf('.'));
            }
        }
        List<DynamicObject> result = new ArrayList<>();
        for (DynamicObject record : TABLE.getOrDefault(entityName, Collections.emptyList())) {
            List<DynamicObject> rows = entry == null ? Collections.singletonList(null) : record.getDynamicObjectCollection(entry);
            for (DynamicObject row : rows) {
                if (matches(record, entry, row, filters)) {
                    DynamicObject found = new DynamicObject();
                    for (String field : fields) {
                        Object value = field.contains(".") ? row.get(field.substring(field.indexOf('.') + 1)) : record.get(field);
                        found.set(field, value instanceof DynamicObject ? ((DynamicObject) value).get("id") : value);
                    }
                    result.add(found);
                }
            }
        }
        return result.toArray(new DynamicObject[0]);
    }

    private static boolean matches(DynamicObject record, String entry, DynamicObject row, QFilter[] filters) {
        for (QFilter filter : filters) {
            String[] path = filter.getProperty().split("\\.");
            boolean passes;
            if (path.length == 1) {
                passes = filter.test(record.get(path[0]));
            } else if (path[0].equals(entry)) {
                passes = filter.test(row.get(path[1]));
            } else {
                passes = record.getDynamicObjectCollection(path[0]).stream().anyMatch(one -> filter.test(one.get(path[1])));
            }
            if (!passes) {
                return false;
            }
        }
        return true;
    }
}
