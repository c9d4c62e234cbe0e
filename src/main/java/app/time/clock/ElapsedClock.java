/*
 * Clock subtype that only redeclares nowNanos and inherits the millisecond now().
 */
package app.time.clock;

import androidx.annotation.Keep;

public interface ElapsedClock extends Clock {
    @Override
    @Keep
    long nowNanos();
}
