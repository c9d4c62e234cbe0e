/*
 * Holds a file to send as a multipart form part, always typed application/octet-stream, and copies
 * its bytes into the request body when writeTo is called.
 */
package content;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file sent as one part of a multipart/form-data body.
 */
public final class FilePart {

    public final File file;
    public final String mimeType = "application/octet-stream";

    public FilePart(File file) {
        this.file = file;
    }

    public String getFilename() {
        return file.getName();
    }

    public void writeTo(OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // Copies in 4096-byte chunks, so the whole file is never held in memory;
            // try-with-resources closes the file even if a write fails.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
