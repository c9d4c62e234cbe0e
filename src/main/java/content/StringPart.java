/*
 * Holds text to send as a multipart form part, using one charset both in the declared MIME type
 * and for the bytes written.
 */
package content;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A text value sent as one part of a multipart/form-data body.
 */
public final class StringPart {

    public final String text;
    public final Charset charset;

    public StringPart(String text, Charset charset) {
        this.text = text;
        this.charset = charset;
    }

    public String getMimeType() {
        // For example, UTF-8 gives "text/plain; charset=UTF-8".
        return "text/plain; charset=" + charset.name();
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(text.getBytes(charset));
    }
}
