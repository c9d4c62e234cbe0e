/*
 * Orders contents by rating, highest first, returning only the sign of the difference.
 */
package app.documents;

import java.util.Comparator;

import model2.Content;

public final class ScoreComparator implements Comparator<Content> {
  @Override
  public int compare(Content content1, Content content2) {
    float result = content2.getRating() - content1.getRating();
    return (result < 0) ? -1 : ((result == 0) ? 0 : 1);
  }

}
