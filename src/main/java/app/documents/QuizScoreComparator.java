/*
 * Subtracts the first item's score from the second's and returns only the sign: with scores 5 and
 * 3, 3 - 5 = -2 gives -1, which keeps 5 ahead.
 */
package app.documents;

import java.util.Comparator;

import model2.Content;
import app.model.Document;

public final class QuizScoreComparator implements Comparator {
    // Orders items by descending score
    @Override
    public final int compare(Object obj, Object obj2) {
        Document first = (Content) obj;
        float difference = ((Content) obj2).getScore() - first.getScore();
        if (difference < 0.0f) {
            return -1;
        }
        return difference == 0.0f ? 0 : 1;
    }
}
