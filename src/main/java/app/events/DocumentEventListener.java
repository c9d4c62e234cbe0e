/*
 * Interface with four lifecycle callbacks and three refresh calls: cancelRefresh stops a pending
 * refresh, and the two notifyHost methods report its outcome to the host.
 */
package app.events;

/**
 * Lifecycle events of a document screen, passed on to the views that show the document.
 */
public interface DocumentEventListener {

    void onDetached();

    void onPaused();

    void onResumed();

    void onStarted();

    /** Stops a pending refresh of the shown document. */
    void cancelRefresh();

    /** Tells the hosting screen that the document's refresh is done. */
    void notifyHostReady();

    /** Tells the hosting screen that the refresh brought nothing. */
    void notifyHostClosed();
}
