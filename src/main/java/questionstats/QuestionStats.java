package questionstats;


/**
 * One question status with its title, the points and the median.
 */
public final class QuestionStats {
    public int points;
    public double median;
    public String title;
    public int statusTypeId;
}
