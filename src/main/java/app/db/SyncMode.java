/*
 * Table sync directions: read, write, both, or none.
 */
package app.db;

public enum SyncMode {
    TableSyncModeRead,
    TableSyncModeWrite,
    TableSyncModeReadWrite,
    TableSyncModeNone;

    private SyncMode() {
    }
}
