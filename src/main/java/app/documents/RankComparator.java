/*
 * Orders Content by rating, highest first.
 */
package app.documents;

import java.util.Comparator;

import model2.Content;

public final class RankComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Content first = (Content) o1;
        float diff = ((Content) o2).getRating() - first.getRating();
        // Returns the sign of o2 minus o1: ratings 4.5 and 3.0 give −1.5, so the 4.5 entry sorts
        // first.
        return ((diff < 0.0F) ? -1 : ((diff == 0.0F) ? 0 : 1));
    }
}
