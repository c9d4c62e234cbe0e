/*
 * Wraps another stream so that read and skip failures look like end of stream or zero bytes
 * skipped. The error is left in exception for the caller to inspect once reading is done. POOL is
 * a static deque of instances that starts empty. Nothing here resets wrapped or exception, so code
 * that reuses an instance has to set both itself.
 */
package app.cache;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Turns an IOException from read or skip into end of stream (-1) or zero skipped. The exception is
 * kept in `exception` so the caller can check it afterwards. `wrapped` must be set before use.
 */
public final class ExceptionCatchingInputStream
extends InputStream {
    public static final ArrayDeque<ExceptionCatchingInputStream> POOL;
    /**
     * Null until it is set. Every method dereferences it, so any call made before then throws
     * NullPointerException.
     */
    public InputStream wrapped;
    /**
     * Null while no read or skip has failed. Nothing in this class sets it back to null.
     */
    public IOException exception;

    static {
        // touches Util so its static state is set up first
        char[] hexDigits = Util.HEX_DIGITS;
        POOL = new ArrayDeque<>(0);
    }

    public ExceptionCatchingInputStream() {
    }

    /**
     * available, close, mark and reset let exceptions through unchanged.
     */
    public final int available() throws IOException {
        return this.wrapped.available();
    }

    public final void close() throws IOException {
        this.wrapped.close();
    }

    public final void mark(int readlimit) {
        this.wrapped.mark(readlimit);
    }

    public final boolean markSupported() {
        return this.wrapped.markSupported();
    }

    public final int read(byte[] bytes) throws IOException {
        try {
            // A returned -1 can mean either a real end of stream or a swallowed failure. Only a
            // non-null exception tells the two apart.
            return this.wrapped.read(bytes);
        }
        catch (IOException iOException) {
            // Each new failure replaces the stored one, so only the last exception is kept.
            this.exception = iOException;
            return -1;
        }
    }

    public final synchronized void reset() throws IOException {
        this.wrapped.reset();
    }

    public final long skip(long n) throws IOException {
        try {
            return this.wrapped.skip(n);
        }
        catch (IOException iOException) {
            // A failed skip reports zero bytes skipped, which looks the same as a skip that made
            // no progress.
            this.exception = iOException;
            return 0L;
        }
    }

    public final int read(byte[] b, int off, int len) throws IOException {
        try {
            return this.wrapped.read(b, off, len);
        }
        catch (IOException iOException) {
            this.exception = iOException;
            return -1;
        }
    }

    public final int read() throws IOException {
        try {
            return this.wrapped.read();
        }
        catch (IOException iOException) {
            this.exception = iOException;
            return -1;
        }
    }
}
