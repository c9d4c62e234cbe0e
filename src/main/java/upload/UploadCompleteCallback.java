/*
 * Handles the network result of one upload batch for a ContentSection, which is kept in payload
 * and must have its lock held. The ids pending upload are taken from the section, then either
 * deleted from the queue table in one transaction after a 200 or 204 without error, or marked for
 * retry after any other result, with the success, failure or rate-limit time recorded. Whatever
 * happens, the finally block clears uploadInProgress and calls finishUpload, so the section can
 * start its next upload.
 */
package upload;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;

import app.documents.DocumentPageFragment;
import logging.Logger;
import app.model.ServiceHost;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import common.PathUtils;

import app.util2.CommonUtils;

/**
 * Upload callback of a ContentSection, split out of app.sql.SqlWithArgs, where it stood as kind 2.
 */
public final class UploadCompleteCallback implements BaseCard {

    /**
     * Holds the section passed to the constructor; onUploadComplete casts it back, so anything but
     * a ContentSection here throws ClassCastException.
     */
    public Object payload;

    public final Serializable sql;

    public UploadCompleteCallback(ContentSection section, String payload) {
        this.payload = section;
        this.sql = payload;
    }

    @Override
    public final void onUploadComplete(String url, int statusCode, Throwable error, byte[] responseData, Map headers) {
        ContentSection section = (ContentSection) payload;

        // The lock check comes before any section state is read or changed.
        section.getLock().assertHeld();
        section.ensureReady();

        try {
            // safeData is used only for its length in the success log, so a null body logs a size
            // of 0.
            byte[] safeData = responseData == null ? new byte[0] : responseData;

            ArrayList<Long> pendingIds = section.pendingUploadIds;
            PathUtils.validate(pendingIds);
            // The pending ids are taken before branching, so a second callback for the same upload
            // sees null.
            section.pendingUploadIds = null;

            // Only a 200 or 204 response without an error counts as a successful upload.
            if ((statusCode == 200 || statusCode == 204) && error == null) {
                try {
                    SortKeyBase lastUploadSuccess = section.timers.lastUploadSuccess;
                    ((CommonUtils) section.clock()).getClass();
                    // Success stamps the last success time with the wall clock in milliseconds and
                    // resets the last failure time to 0.
                    lastUploadSuccess.set(System.currentTimeMillis());
                    section.timers.lastUploadFailure.set(0L);
                    section.scheduleNextUpload();
                    section.getLogger().info.log(statusCode,
                            safeData.length,
                            "Successful upload. Got network response. code, size");

                    DocumentPageFragment store = section.store;
                    ContentSection.requireAvailable(store);
                    // Deleting the uploaded rows runs in one transaction. A failure ends it
                    // without setTransactionSuccessful, so no deletions are kept.
                    store.beginTransaction();

                    try {
                        // Example: pending ids 4, 7 and 9 give three deletes; if row 7 is already
                        // gone, delete returns 0, the check throws, and the batch goes on only
                        // when 7 is in retryableIds.
                        for (Long id : pendingIds) {
                            try {
                                DocumentPageFragment database = section.store;
                                ContentSection.requireAvailable(database);

                                // Unboxing throws NullPointerException for a null id in the list.
                                long rowId = id;
                                database.verifyThread();
                                database.verifyReady();
                                SQLiteDatabase db = database.getDatabase();
                                String[] whereArgs = {String.valueOf(rowId)};
                                try {
                                    // Exactly one row must be deleted per id. Anything else counts
                                    // as an SQLite error.
                                    if (db.delete("queue", "rowid=?", whereArgs) != 1) {
                                        throw new SQLiteException("Deleted fewer rows from queue than expected");
                                    }
                                } catch (SQLiteException deleteError) {
                                    // The failure is logged once here and rethrown for the retry
                                    // check around it.
                                    Logger logger = ((ServiceHost) database.owner).logger;
                                    ServiceHost.checkComponent(logger);
                                    logger.warning.log(deleteError, "Failed to delete a bundle in a queue table");
                                    throw deleteError;
                                }
                            } catch (SQLiteException sqlError) {
                                ArrayList<Long> retryable = section.retryableIds;
                                // Failures are tolerated only for ids listed in retryableIds. Any
                                // other failure aborts the whole transaction.
                                if (retryable == null || !retryable.contains(id)) {
                                    throw sqlError;
                                }
                            }
                        }
                        // Reached only when every id was deleted or tolerated; endTransaction in
                        // the finally then keeps the deletions.
                        DocumentPageFragment store2 = section.store;
                        ContentSection.requireAvailable(store2);
                        store2.setTransactionSuccessful();
                    } finally {
                        DocumentPageFragment store4 = section.store;
                        ContentSection.requireAvailable(store4);
                        store4.endTransaction();
                    }

                    // Cleared after the commit, so tolerated ids apply to this batch only.
                    section.retryableIds = null;

                    UploadSettings settings = section.uploadSettings;
                    ContentSection.requireAvailable(settings);

                    // When uploading is enabled and allowed, the next batch starts at once;
                    // otherwise nextRetryTime is set to -1 before the next upload is scheduled.
                    if (settings.isEnabled() && section.canUpload()) {
                        section.startUpload();
                    } else {
                        section.nextRetryTime = -1L;
                        section.scheduleNextUpload();
                    }
                    // Reset to 0 on success; the SQLite error path below sets it to the time since
                    // boot.
                    section.lastDisableTime = 0L;
                    return;

                } catch (SQLiteException exception) {
                    // This path returns without markForRetry, so rows whose deletes were rolled
                    // back stay in the queue table as they were; lastDisableTime uses
                    // elapsedRealtime, a different clock from the millisecond wall-clock timers.
                    section.getLogger().warning.log(exception, "Database error while trying to delete uploaded bundles");
                    ((CommonUtils) section.clock()).getClass();
                    section.lastDisableTime = SystemClock.elapsedRealtime();
                    section.getLogger().info.log(section.lastDisableTime, "Disable upload, time");
                    return;
                }
            }

            // Reached for any other status and for 200 or 204 with a non-null error, e.g. 200 with
            // an error, 500, or 429.
            section.getLogger().info.log(statusCode,
                    error,
                    "Network upload failed. Will retry later. code, error");

            SortKeyBase lastUploadFailure = section.timers.lastUploadFailure;
            ((CommonUtils) section.clock()).getClass();
            lastUploadFailure.set(System.currentTimeMillis());

            // 503 and 429 responses also record a rate-limit time, in addition to the general
            // failure time.
            if (statusCode == 503 || statusCode == 429) {
                SortKeyBase lastRateLimited = section.timers.lastRateLimited;
                ((CommonUtils) section.clock()).getClass();
                lastRateLimited.set(System.currentTimeMillis());
            }

            // pendingIds is the list read before the branch; the section's field is already null
            // by now.
            DocumentPageFragment store = section.store;
            ContentSection.requireAvailable(store);
            // On failure, the pending rows are kept and marked for retry rather than deleted.
            store.markForRetry(pendingIds);
            section.scheduleNextUpload();

        } finally {
            // Runs on every path, including the returns above and thrown exceptions, so
            // uploadInProgress never stays true after this callback.
            section.uploadInProgress = false;
            section.finishUpload();
        }
    }
}
