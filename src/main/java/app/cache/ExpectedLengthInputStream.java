/*
 * Counts bytes as they pass through the read methods. When the inner stream signals end,
 * recordRead compares that count with expectedLength. A stream that ends short therefore fails
 * with an IOException instead of looking complete.
 */
package app.cache;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream whose total length is known in advance. Reaching end of stream before that many
 * bytes have been read throws.
 */
public final class ExpectedLengthInputStream
extends FilterInputStream {
    public final long expectedLength;
    /**
     * The number of bytes the read methods have delivered so far.
     */
    public int read;

    public ExpectedLengthInputStream(InputStream inputStream, long l) {
        super(inputStream);
        this.expectedLength = l;
    }

    @Override
    public final synchronized int available() throws IOException {
        // Reports at least the bytes still expected. For example, expected 100, read 40 and an
        // inner count of 10 gives 60.
        return (int)Math.max(this.expectedLength - (long)this.read, (long)this.in.available());
    }

    /**
     * A non-negative n adds to the count. A negative n means end of stream and throws only while
     * bytes are still outstanding.
     */
    public final void recordRead(int n) throws IOException {
        // For example, with 100 expected and 60 read, a final -1 throws. With all 100 read, the -1
        // passes through.
        if (n >= 0) {
            this.read+=n;
        } else if (this.expectedLength - (long)this.read > 0L) {
            throw new IOException("Failed to read all expected data, expected: " + this.expectedLength + ", but read: " + this.read);
        }
    }

    @Override
    public final synchronized int read() throws IOException {
        int n = super.read();
        // A single byte adds 1 to the count. End of stream is passed on as -1 so that the length
        // check runs.
        this.recordRead(n >= 0 ? 1 : -1);
        return n;
    }

    @Override
    public final int read(byte[] byArray) throws IOException {
        // Routed through the three-argument read so the bytes are counted exactly once.
        return this.read(byArray, 0, byArray.length);
    }

    @Override
    public final synchronized int read(byte[] byArray, int n, int n2) throws IOException {
        int n3 = super.read(byArray, n, n2);
        this.recordRead(n3);
        return n3;
    }
}
