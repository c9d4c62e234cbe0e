/*
 * Orders RelationSpec values by sourceType, smallest first: with 5 and 3, diff is -2, compare
 * returns 1, and 3 sorts ahead.
 */
package app.login.handlers;

import java.util.Comparator;

import app.model.RelationSpec;

public final class DescendingScoreComparator implements Comparator {

    @Override
    public final int compare(final Object obj1, final Object obj2) {
        final RelationSpec ro1 = (RelationSpec) obj1;
        final RelationSpec ro2 = (RelationSpec) obj2;
        final float diff = ro2.sourceType - ro1.sourceType;
        return diff < 0 ? 1 : diff == 0 ? 0 : -1;
    }
}
