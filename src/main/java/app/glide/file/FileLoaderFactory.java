/*
 * Loader that casts its source to a File and wraps it in a FileDataFetcher; width and height are
 * ignored, and the identifier is an empty string.
 */
package app.glide.file;

import java.io.File;
import java.io.IOException;

import app.cache.engine.RecyclableResource;

import app.transform.DataLoader;

public final class FileLoaderFactory implements DataLoader<File, File> {
    @Override
    public final RecyclableResource load(int width, int height, Object source) throws IOException {
        File model = (File)source;
        return new FileDataFetcher(model);
    }

    @Override
    public final String getId() {
        return "";
    }
}
