/*
 * Wraps a file stream and adds up the bytes written through it in bytesWritten.
 */
package app.util;

import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

public final class CountingOutputStream extends FilterOutputStream {
  public long bytesWritten;

  public CountingOutputStream(final FileOutputStream out) {
    super(out);
    this.bytesWritten = 0L;
  }

  @Override public final void close() throws IOException {
    this.out.close();
  }

  /**
   * Forwards the whole range in one call instead of the per-byte loop that FilterOutputStream
   * would use. len is counted only after the write returns, so a write that throws adds nothing.
   */
  @Override public final void write(final byte[] b, final int off, final int len) throws IOException {
    this.out.write(b, off, len);
    this.bytesWritten += len;
  }

  @Override public final void write(final int value) throws IOException {
    this.out.write(value);
    ++this.bytesWritten;
  }
}
