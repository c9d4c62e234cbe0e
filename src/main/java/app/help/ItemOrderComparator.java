/*
 * Orders StoryCards ascending by the integer in each card's sort-order column, returning the
 * difference of the two values; for values 3 and 7 it returns -4, so the first card sorts earlier.
 */
package app.help;

import java.util.Comparator;

import app.model.StoryCard;

public final class ItemOrderComparator implements Comparator {

    @Override
    public final int compare(final Object lhs, final Object rhs) {
        final StoryCard a = (StoryCard) lhs;
        final StoryCard b = (StoryCard) rhs;

        return ((Integer) a.values.get(a.columns.sortOrderColumn)).intValue()
                - ((Integer) b.values.get(b.columns.sortOrderColumn)).intValue();
    }
}
