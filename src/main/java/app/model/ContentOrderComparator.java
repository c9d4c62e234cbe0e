/*
 * Orders Content by its float order field, ascending, so 1.5 sorts before 2.0; when the difference
 * is NaN, the method returns 1.
 */
package app.model;

import model2.Content;
import java.util.Comparator;

public final class ContentOrderComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        Content a = (Content)obj1;
        Content b = (Content)obj2;
        float diff = a.order - b.order;
        return diff < 0 ? -1 : (diff == 0 ? 0 : 1);
    }
}
