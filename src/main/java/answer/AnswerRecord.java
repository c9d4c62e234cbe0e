/*
 * Holds one correction entry; id starts at Long.MIN_VALUE and reviewRating at Integer.MIN_VALUE
 * until they are set.
 */
package answer;

/**
 * One reviewed question of the correction screen: the question id, whether the reviewer judged
 * it right, and the rating given. Integer.MIN_VALUE leaves the rating out.
 */
public final class AnswerRecord {
    public long id = Long.MIN_VALUE;
    public boolean correct;
    public int reviewRating = Integer.MIN_VALUE;
}
