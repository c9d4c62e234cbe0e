/*
 * Copies one file into another by streaming it through an 8 KB buffer.
 */
package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Copies the source's bytes over the target, which is created or replaced. */
    public static void copy(File source, File target) throws IOException {
        // Resources open in order, so a missing source fails before the target is created; both
        // streams close even when a read or write fails, and the target is truncated first, so a
        // failed copy can leave it partial.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at end of file and each pass writes just the bytes read, e.g.
            // 8192, 8192, then 1616 for an 18000-byte file.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
