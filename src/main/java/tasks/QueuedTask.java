/*
 * Holds only a name, set once in the constructor and never changed.
 */
package tasks;

/** A named piece of work that runs on a {@link WorkQueue}. */
public class QueuedTask {
    public final String name;

    public QueuedTask(String name) {
        this.name = name;
    }
}
