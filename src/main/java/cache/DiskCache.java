/*
 * Subclass of Universal Image Loader's UnlimitedDiskCache that only fixes the constructor
 * arguments.
 */
package cache;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import db.RecordListener;

import java.io.File;

/**
 * The image loader's disk cache: image files kept without limit in the given folder, named by the
 * given generator.
 */
public class DiskCache extends UnlimitedDiskCache {
    public DiskCache(File directory, RecordListener names) {
        // No reserve folder is passed; only the given directory is used.
        super(directory, null, names);
    }
}
