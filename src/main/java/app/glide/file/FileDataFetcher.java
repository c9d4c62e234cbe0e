/*
 * Wraps a non-null File as a recyclable resource: get returns that same File, recycle does
 * nothing, and the reported size is always 1.
 */
package app.glide.file;

import java.io.File;

import app.cache.engine.RecyclableResource;

public final class FileDataFetcher implements RecyclableResource {
    public final Object file;

    public FileDataFetcher(File data) {
        super();
        if (data == null) {
            throw new NullPointerException("Data must not be null");
        } else {
            this.file = data;
        }
    }

    @Override
    public final Object get() {
        return this.file;
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final int getSize() {
        return 1;
    }
}
