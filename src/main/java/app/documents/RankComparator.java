package app.documents;

import java.util.Comparator;

import app.model.ContentItem;

/**
 * Orders content items by rating, highest first; equal ratings compare as 0.
 */
public final class RankComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        ContentItem first = (ContentItem) o1;
        // Second minus first gives descending order, e.g. ratings 4 and 2 give diff -2, so the 4
        // sorts first.
        float diff = ((ContentItem) o2).getRating() - first.getRating();
        return ((diff < 0.0F) ? -1 : ((diff == 0.0F) ? 0 : 1));
    }
}
