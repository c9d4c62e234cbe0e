/*
 * Keeps the image loader's disk cache folder, which the constructor resolves from the application,
 * along with a shared instance, a layout version and a file-name generator that other code sets.
 */
package db;

import com.nostra13.universalimageloader.utils.StorageUtils;

import core.AppHolder;

import java.io.File;

/**
 * Holds where the image disk cache lives and how its files are named; one per process, made by
 * the Application before it configures the image loader.
 */
public class DatabaseManager {
    /** Layout version of the image cache, set by the Application before first use. */
    public static int version;
    public static DatabaseManager instance;

    /** The loader's own cache folder of this app. */
    public File directory;
    public RecordListener listener;

    public DatabaseManager() {
        // The folder is resolved from AppHolder.application, so that field must be set before
        // construction.
        directory = StorageUtils.getIndividualCacheDirectory(AppHolder.application);
    }
}
