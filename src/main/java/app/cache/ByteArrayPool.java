/*
 * A shared pool of 64 KiB byte buffers, used through INSTANCE. Callers take a buffer with acquire
 * and hand it back with release, so a later acquire can reuse it instead of allocating. The deque
 * is the only shared state, and every access to it is synchronized on the deque itself.
 */
package app.cache;

import android.util.Log;

import java.util.ArrayDeque;

public final class ByteArrayPool {
    public static final ByteArrayPool INSTANCE = new ByteArrayPool();
    /**
     * The pooled buffers. It is guarded by its own monitor in both acquire and release.
     */
    public final ArrayDeque buffers;

    public ByteArrayPool() {
        // touches Util so its static state is set up first
        char[] hexDigits = Util.HEX_DIGITS;
        this.buffers = new ArrayDeque<byte[]>(0);
    }

    /**
     * Returns a pooled 64 KiB buffer, or allocates one when the pool is empty. A reused buffer
     * still holds whatever its last user wrote into it.
     */
    public final byte[] acquire() {
        byte[] result;
        ArrayDeque<byte[]>arrayDeque = this.buffers;
        synchronized(arrayDeque){
            label4:{
                // poll returns null on an empty deque, which triggers the allocation below.
                result = (byte[]) this.buffers.poll();
                break label4;
            }
        }
        if (result == null) {
            result = new byte[65536];
            // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for
            // this tag.
            if (Log.isLoggable("ByteArrayPool", 3)) {
                Log.d("ByteArrayPool", "Created temp bytes");
            }
            return result;
        }
        return result;
    }

    /**
     * Keeps only buffers of exactly 65536 bytes, and at most 32 of them. Any other buffer is
     * dropped and left to the garbage collector.
     */
    public final void release(byte[] byArray) {
        if (byArray.length != 65536) {
            return;
        }
        ArrayDeque<byte[]>arrayDeque = this.buffers;
        synchronized(arrayDeque){
            label4:{
                if (this.buffers.size() >= 32) break label4;
                this.buffers.offer(byArray);
            }
            return;
        }
    }
}
