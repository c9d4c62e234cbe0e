/*
 * Four public int counters for one category, each 0 until set; no method checks that they agree.
 */
package stats;


/**
 * How many items of a category the user has not started, has in progress and has completed.
 */
public final class PageProgress {
    public int categoryId;
    public int unstarted;
    public int inProgress;
    public int completed;
}
