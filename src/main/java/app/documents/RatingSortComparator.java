/*
 * Sorts Content by rating from highest to lowest. Ratings 1.0 and 4.0 give a difference of 3.0, so
 * 4.0 comes first; equal ratings give 0.
 */
package app.documents;

import java.util.Comparator;

import model2.Content;

public final class RatingSortComparator implements Comparator {
    public RatingSortComparator() {}

    @Override
    public final int compare(Object content, Object content2) {
        float difference = ((Content) content2).getRating() - ((Content) content).getRating();
        return difference < 0.0F ? -1 : difference == 0.0F ? 0 : 1;
    }
}
