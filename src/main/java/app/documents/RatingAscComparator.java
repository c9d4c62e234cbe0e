/*
 * Sorts Content by rating from highest to lowest. With ratings 4.5 and 3.0, the difference is 3.0
 * - 4.5 = -1.5, so the 4.5 item comes first.
 */
package app.documents;

import java.util.Comparator;

import model2.Content;

public final class RatingAscComparator implements Comparator {
    public RatingAscComparator() {}

    @Override
    public final int compare(Object content, Object content2) {
        float difference = ((Content) content2).getRating() - ((Content) content).getRating();
        return difference < 0.0F ? -1 : difference == 0.0F ? 0 : 1;
    }
}
