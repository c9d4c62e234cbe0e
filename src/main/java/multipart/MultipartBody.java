/*
 * Collects FormParts in entity and writes them between boundary lines. The boundary is made once
 * per body, so contentType must be sent with this same body.
 */
package multipart;

import message.NameValuePair;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.UUID;

/**
 * A multipart/form-data body: its parts, the Content-Type header that names its boundary, and
 * the encoding of the whole body to a stream.
 */
public final class MultipartBody {

    /**
     * The parts in the order they are written.
     */
    public static final class Entity {
        public final ArrayList<FormPart> parts = new ArrayList<>();
    }

    public final Charset charset;
    public final String boundary;
    public final Entity entity = new Entity();
    public final NameValuePair contentType;
    public boolean hasParts;

    public MultipartBody(Charset charset) {
        this.charset = charset;
        // A random UUID with its dashes removed gives 32 hex characters, unlikely to appear inside
        // any part.
        this.boundary = UUID.randomUUID().toString().replace("-", "");
        this.contentType = new NameValuePair("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    public void writeTo(OutputStream out) throws IOException {
        for (FormPart part : entity.parts) {
            out.write(("--" + boundary + "\r\n").getBytes(charset));
            part.writeTo(out, charset);
            // The CRLF after a part's content must come before the next delimiter line.
            out.write("\r\n".getBytes(charset));
        }
        // The closing delimiter ends with "--", and with no parts only this line is written.
        out.write(("--" + boundary + "--\r\n").getBytes(charset));
    }
}
