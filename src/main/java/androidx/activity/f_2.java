/*
 * Producer that, when asked to produce, reports the held activity as fully drawn and returns null.
 */
package androidx.activity;

import functions.Producer;

public final class f_2 implements Producer {
    public final ComponentActivity r;

    public f_2(ComponentActivity r) {
        this.r = r;
    }

    @Override
    public final Object produce() {
        this.r.reportFullyDrawn();
        return null;
    }
}
