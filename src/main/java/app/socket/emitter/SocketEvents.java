/*
 * Event emitter keyed by event name. on appends a listener to that event's queue, emit calls every
 * queued listener in order with the given args, and off removes one listener. once wraps a
 * listener so that it unregisters itself on its first call. The map and the queues are concurrent
 * collections shared by every caller.
 */
package app.socket.emitter;

import logging.Logger2;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SocketEvents {
    public final ConcurrentHashMap<String, ConcurrentLinkedQueue<SocketListener>> listeners = new ConcurrentHashMap();

    public void emit(String event, Object... args) {
        ConcurrentLinkedQueue queue = null;
        // A null event is logged and nothing is called, because ConcurrentHashMap rejects null
        // keys.
        if (event != null) {
            queue = (ConcurrentLinkedQueue) this.listeners.get(event);
        } else {
            Logger2.error("[Emitter] Socket io library emitter NullPointerException");
        }
        if (queue != null) {
            // The queue's iterator is weakly consistent, so a OnceListener that removes itself
            // during emit does not throw.
            Iterator it = queue.iterator();
            while (it.hasNext()) {
                ((SocketListener) it.next()).call(args);
            }
        }
    }

    /**
     * Removes only the first match, so a listener added twice needs two calls. Both event and fn
     * must be non-null.
     */
    public final void off(String event, SocketListener fn) {
        ConcurrentLinkedQueue list = (ConcurrentLinkedQueue) this.listeners.get(event);
        if (list != null) {
            Iterator i = list.iterator();
            while (i.hasNext()) {
                SocketListener l = (SocketListener) i.next();
                // Matches the listener itself or a once-listener wrapping it
                if (fn.equals(l) || (l instanceof OnceListener && fn.equals(((OnceListener) l).listener))) {
                    i.remove();
                    return;
                }
            }
        }
    }

    public final void on(String event, SocketListener s) {
        ConcurrentLinkedQueue list = (ConcurrentLinkedQueue) this.listeners.get(event);
        if (list == null) {
            list = new ConcurrentLinkedQueue();
            // putIfAbsent makes threads racing on a new event share whichever queue was stored
            // first.
            ConcurrentLinkedQueue existing = (ConcurrentLinkedQueue) this.listeners.putIfAbsent(event, list);
            if (existing != null) {
                list = existing;
            }
        }
        list.add(s);
    }

    public final void once(String event, SocketListener s) {
        on(event, new OnceListener(event, s));
    }

    public interface SocketListener {
        void call(Object... args);
    }

    public final class OnceListener implements SocketListener {
        public final String event;
        public final SocketListener listener;

        public OnceListener(String event, SocketListener fn) {
            this.event = event;
            this.listener = fn;
        }

        @Override
        public final void call(Object... args) {
            // Unregistering before the call means an emit of the same event from inside the
            // listener won't reach this wrapper again.
            SocketEvents.this.off(this.event, this);
            this.listener.call(args);
        }
    }
}
