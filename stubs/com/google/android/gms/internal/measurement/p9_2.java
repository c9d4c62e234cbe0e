// Stand-in for a play-services-measurement internal under its R8 name (analytics is a service
// that cannot be had here, and no registry serves the obfuscated class): s supplies the
// measurement's current settings, whose o() hands out the object that guards a shared value
// (the app's DensityUtils.createLock returns it).
package com.google.android.gms.internal.measurement;

public final class p9_2 {
    public static final p9_2 s = new p9_2();

    private final Object lock = new Object();

    /** The current settings; without a measurement service they never change. */
    public p9_2 a() {
        return this;
    }

    public Object o() {
        return lock;
    }
}
