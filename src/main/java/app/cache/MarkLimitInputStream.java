/*
 * Sits on an ExceptionCatchingInputStream and tracks how many bytes may still be read since the
 * last mark. Every read or skip first asks clampToLimit how much it may take, then consumeLimit
 * subtracts what was actually taken. Once the remaining amount reaches 0, reads and skips report
 * -1. Having no mark, or calling reset, lifts the bound.
 */
package app.cache;

import java.io.FilterInputStream;
import java.io.IOException;

/**
 * Limits reads after mark() to the mark's readlimit so that reset() stays valid. A limit of
 * Integer.MIN_VALUE means no mark is active.
 */
public final class MarkLimitInputStream
extends FilterInputStream {
    /**
     * Counts down from the readlimit passed to mark.
     */
    public int limit = Integer.MIN_VALUE;

    public MarkLimitInputStream(ExceptionCatchingInputStream exceptionCatchingInputStream) {
        super(exceptionCatchingInputStream);
    }

    public final int available() throws IOException {
        if (this.limit == Integer.MIN_VALUE) {
            return super.available();
        }
        // Never reports more than the bytes left before the mark limit.
        return Math.min(this.limit, super.available());
    }

    public final void mark(int readlimit) {
        super.mark(readlimit);
        // Each new mark restarts the count. For example, mark(50) after reading 30 bytes under an
        // earlier mark(100) gives 50, not 70.
        this.limit = readlimit;
    }

    public final int read() throws IOException {
        if (this.clampToLimit(1L) == -1L) {
            return -1;
        }
        // The limit is checked before reading and charged after, so a read that returns -1 charges
        // nothing.
        int result = super.read();
        this.consumeLimit(1L);
        return result;
    }

    public final void reset() throws IOException {
        super.reset();
        // Clears the limit, so reads after reset are unbounded until the next mark.
        this.limit = Integer.MIN_VALUE;
    }

    public final long skip(long byteCount) throws IOException {
        byteCount = this.clampToLimit(byteCount);
        if (byteCount == -1L) {
            return -1L;
        }
        long skipped = super.skip(byteCount);
        // skipped is the count the inner stream reports. A skip that stops short is charged only
        // for the bytes it actually passed over.
        this.consumeLimit(skipped);
        return skipped;
    }

    // -1 once the mark limit is used up
    public final long clampToLimit(long read) {
        if (this.limit == 0) {
            return -1L;
        }
        if (this.limit == Integer.MIN_VALUE) {
            return read;
        }
        // A request larger than the remaining limit is cut down to it. For example, limit 10 with
        // a request of 100 gives 10.
        if (read > (long)this.limit) {
            return this.limit;
        }
        return read;
    }

    public final int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        // A zero-length request passes through as 0 and charges nothing.
        byteCount = (int)this.clampToLimit(byteCount);
        if (byteCount == -1) {
            return -1;
        }
        int read = super.read(buffer, byteOffset, byteCount);
        this.consumeLimit(read);
        return read;
    }

    public final void consumeLimit(long consumed) {
        if (this.limit == Integer.MIN_VALUE) {
            return;
        }
        // End of stream (-1) leaves the limit untouched.
        if (consumed == -1L) {
            return;
        }
        // For example, limit 100 with 30 bytes consumed leaves 70.
        this.limit = (int) (this.limit - consumed);
    }
}
