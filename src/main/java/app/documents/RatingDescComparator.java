/*
 * Sorts Content by rating from highest to lowest. For 2.0 against 5.0, the difference is 3.0, so
 * 5.0 comes first; equal ratings give 0.
 */
package app.documents;

import java.util.Comparator;

import model2.Content;

public final class RatingDescComparator implements Comparator {
    public RatingDescComparator() {}

    @Override
    public final int compare(Object content, Object content2) {
        float difference = ((Content) content2).getRating() - ((Content) content).getRating();
        return difference < 0.0F ? -1 : difference == 0.0F ? 0 : 1;
    }
}
