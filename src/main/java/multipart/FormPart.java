/*
 * Holds one form field and writes it as a multipart part: headers built in a StringBuilder and
 * encoded in the given charset, then the file's or the text's own bytes. Exactly one of file and
 * text is set, chosen by the constructor.
 */
package multipart;

import content.FilePart;
import content.StringPart;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * One named field of a multipart/form-data body: a file or a text value.
 */
public final class FormPart {

    public final String name;
    public final FilePart file;
    public final StringPart text;

    public FormPart(String name, FilePart file) {
        this.name = name;
        this.file = file;
        this.text = null;
    }

    public FormPart(String name, StringPart text) {
        this.name = name;
        this.file = null;
        this.text = text;
    }

    /**
     * Writes the part's headers, a blank line and its content.
     */
    public void writeTo(OutputStream out, Charset charset) throws IOException {
        StringBuilder headers = new StringBuilder("Content-Disposition: form-data; name=\"").append(name).append('"');
        if (file != null) {
            // For name "p" and file "a.jpg" the headers read Content-Disposition: form-data;
            // name="p"; filename="a.jpg", followed by a Content-Type line.
            headers.append("; filename=\"").append(file.getFilename()).append('"');
            headers.append("\r\nContent-Type: ").append(file.mimeType);
        } else {
            headers.append("\r\nContent-Type: ").append(text.getMimeType());
        }
        headers.append("\r\n\r\n");
        out.write(headers.toString().getBytes(charset));
        if (file != null) {
            file.writeTo(out);
        } else {
            text.writeTo(out);
        }
    }
}
