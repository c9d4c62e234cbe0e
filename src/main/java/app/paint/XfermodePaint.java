/*
 * A Paint whose constructors can set a PorterDuffXfermode for a given blend mode, with Paint flags
 * applied first when given; setTextLocales is overridden to do nothing, so calls to it leave the
 * paint's locales unchanged.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

public final class XfermodePaint extends Paint {
    public XfermodePaint(int flags) {
        super(flags);
    }

    public XfermodePaint() {
    }

    public XfermodePaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public XfermodePaint(PorterDuff.Mode mode, int flags) {
        this(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public final void setTextLocales(LocaleList locales) {
    }
}
