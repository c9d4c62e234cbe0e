/*
 * Two-valued outcome of a sync: success or error.
 */
package app.db;

public enum SyncResult {
    SUCCESS,
    ERROR;

    private SyncResult() {
    }
}
