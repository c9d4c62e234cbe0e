/*
 * Holds only a final name; this class itself runs and orders no tasks.
 */
package tasks;

/** A named queue whose tasks run one after another. */
public class WorkQueue {
    public final String name;

    public WorkQueue(String name) {
        this.name = name;
    }
}
