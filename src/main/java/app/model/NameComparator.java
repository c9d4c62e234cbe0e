/*
 * Orders Long ids by the names a map gives them, with id -1 placed first.
 */
package app.model;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class NameComparator implements Comparator {
    public final Map names;

    public NameComparator(HashMap names) {
        this.names = names;
    }

    @Override // java.util.Comparator
    public final int compare(Object i, Object j) {
        Long lhs = (Long) i;
        Long rhs = (Long) j;
        if(lhs.longValue() == -1L)
            return -1;
        if(rhs.longValue() == -1L) {
            return 1;
        }
        Map names = this.names;
        String lhsName = (String) names.get(lhs);
        String rhsName = (String)names.get(rhs);
        return lhsName.compareTo(rhsName);
    }
}
