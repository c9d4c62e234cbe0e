/*
 * Image wrapper whose close passes to the wrapped image only on its first call.
 */
package androidx.camera.core;

public final class s1_2 extends x_2 {
    public boolean t = false;

    public s1_2(b1_2 image) {
        super(image);
    }

    @Override
    public final synchronized void close() {
        // Because the method is synchronized, concurrent callers see the flag in order, and only
        // one of them reaches super.close().
        if (!this.t) {
            this.t = true;
            super.close();
        }
    }
}
