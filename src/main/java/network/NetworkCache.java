/*
 * Saves downloaded streams as files in a fixed subfolder of the app cache directory, naming each
 * file from its URL and file type. writeToCache() always writes under the temporary name from
 * cacheFileName(), which can also build the name without the .temp part. getNetworkCacheDir()
 * makes sure the folder exists before every write.
 */
package network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class NetworkCache {
    public final CacheSource source;

    /**
     * getNetworkCacheDir() casts source back to ContextCacheSource, so the stored source must stay
     * of that type.
     */
    public NetworkCache(cache.ContextCacheSource context) {
        this.source = context;
    }

    /**
     * Copies the stream into the temp-named file 1024 bytes at a time, replacing any earlier file
     * with that name. Both the output file and the input stream are closed even when the copy
     * throws, and a partly written file stays on disk.
     */
    public final File writeToCache(String url, InputStream stream, CacheFileType cacheFileType) throws IOException {
        File file = new File(getNetworkCacheDir(), cacheFileName(url, cacheFileType, true));
        try {
            OutputStream fos = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = stream.read(buffer);
                    int read2 = read;
                    if (read == -1) {
                        break;
                    }
                    fos.write(buffer, 0, read2);
                }
                fos.flush();
            } finally {
                fos.close();
            }
        } finally {
            stream.close();
        }
        return file;
    }

    /**
     * A plain file that holds the folder's name is deleted first, then the folder is created if it
     * is missing.
     */
    public final File getNetworkCacheDir() {
        cache.ContextCacheSource contextCacheSource = (cache.ContextCacheSource) this.source;
        contextCacheSource.getClass();
        File file = new File(contextCacheSource.context.getCacheDir(), "lottie_network_cache");
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String cacheFileName(String filename, CacheFileType cacheFileType, boolean addTempExtension) {
        String extension = addTempExtension ? ".temp" + cacheFileType.extension : cacheFileType.extension;
        return "lottie_cache_" + filename.replaceAll("\\W+", "") + extension;
    }
}
