/*
 * Runs posted tasks one at a time on a single thread named EventThread. post counts the task as
 * pending, creates the single-thread executor if none exists, and submits a wrapper that logs
 * failures. When the pending count drops to zero, the wrapper shuts the executor down and forgets
 * it and its thread, so the next post starts fresh ones. runOnEventThread runs a task inline when
 * called on that thread.
 */
package app.events;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class EventThread extends Thread {
    public static final Logger logger = Logger.getLogger(EventThread.class.getName());
    public static ExecutorService executor;
    public static EventThread eventThread;

    /**
     * Read and changed only under the EventThread class lock, in post and in the wrapper's finally
     * block.
     */
    public static int pendingTasks = 0;

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // Remembers the created thread so runOnEventThread can recognise it. The daemon flag
            // copies that of whichever thread causes the creation.
            eventThread = new EventThread(r);
            eventThread.setName("EventThread");
            eventThread.setDaemon(Thread.currentThread().isDaemon());
            return eventThread;
        }
    };

    public EventThread(Runnable target) {
        super(target);
    }

    public static void runOnEventThread(Runnable task) {
        // Inline runs skip the pending count, so a nested call runs at once instead of queueing
        // behind the current task.
        if (Thread.currentThread() == eventThread) {
            task.run();
        } else {
            post(task);
        }
    }

    public static void post(final Runnable task) {
        final Executor wrappedExecutor;
        synchronized (EventThread.class) {
            pendingTasks++;
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor(threadFactory);
            }
            wrappedExecutor = executor;
        }

        wrappedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable t) {
                    logger.log(Level.SEVERE, "Task threw exception", t);
                    // The exception is rethrown after logging, and the finally block still lowers
                    // the count.
                    throw t;
                } finally {
                    // The executor and its thread are released once no task is pending
                    synchronized (EventThread.class) {
                        pendingTasks--;
                        if (pendingTasks == 0) {
                            executor.shutdown();
                            executor = null;
                            eventThread = null;
                        }
                    }
                }
            }
        });
    }

}
