/*
 * Keeps a one-time outcome behind the holder's own lock. complete, reached through ResponseSource
 * in the same package, stores the result or exception once and then calls every listener that
 * addListener had queued; a listener added later is called at once on the adding thread. Listeners
 * run outside the lock, so they can read the holder without blocking other threads.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of work that finishes later: a result or a failure, handed to the listeners that
 * are added before or after it completes. Filled through a {@link ResponseSource}.
 */
public class ResponseHolder<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnCompleteListener> listeners = new ArrayList<>();

    public synchronized boolean isComplete() {
        return complete;
    }

    /**
     * False before completion; a completed holder with a null exception counts as successful even
     * when its result is null.
     */
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * The holder must be complete; a stored failure comes back wrapped in a RuntimeException
     * instead of a result.
     */
    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** Calls the listener once the outcome is known, at once if it already is. */
    public ResponseHolder<T> addListener(OnCompleteListener listener) {
        // The check and the add share one lock with complete, so a listener is either queued
        // before completion or called directly after it, never missed and never called twice.
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    void complete(T result, Exception exception) {
        List<OnCompleteListener> toCall;
        synchronized (this) {
            // A second completion throws, so the first outcome and its listener calls are final.
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            // Copying then clearing lets the listeners run after the lock is released, each
            // exactly once, and drops the holder's references to them.
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        // A listener that throws stops this loop, so the listeners after it in the list are not
        // called.
        for (OnCompleteListener listener : toCall) {
            listener.onComplete(this);
        }
    }
}
