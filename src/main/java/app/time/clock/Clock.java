/*
 * Clock whose millisecond now() truncates nowNanos(), so 1,999,999 nanoseconds gives 1.
 */
package app.time.clock;

import androidx.annotation.Keep;

import java.util.concurrent.TimeUnit;

public interface Clock {
    @Keep
    default long now() {
        return TimeUnit.NANOSECONDS.toMillis(nowNanos());
    }

    @Keep
    long nowNanos();
}
