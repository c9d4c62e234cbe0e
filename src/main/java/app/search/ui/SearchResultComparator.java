/*
 * Comparator that sorts documents by descending rating.
 */
package app.search.ui;

import app.model.Document;

import java.util.Comparator;

/**
 * Orders documents by descending rating.
 */
public final class SearchResultComparator implements Comparator {
  @Override
  public int compare(Object lhs, Object rhs) {
    Document o1 = (Document) lhs;
    Document o2 = (Document) rhs;
    // For ratings 4.5 and 3.0, diff is -1.5, so the result is -1 and the 4.5 document comes first.
    float diff = o2.getRating() - o1.getRating();
    if (diff < 0) {
      return -1;
    } else return diff == 0 ? 0 : 1;
  }
}
