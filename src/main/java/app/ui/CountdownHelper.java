/*
 * Keeps one shared countdown in static state: startTimer cancels any earlier timer, picks a tick
 * interval from j2, and lowers remainingMillis on each tick until onFinish sets it to zero and
 * calls the TimerCallback.
 */
package app.ui;

import android.os.CountDownTimer;

import logging.Logger2;

public final class CountdownHelper {
    public static long remainingMillis;
    public static CountDownTimer timer;

    public static void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public static void startTimer(long j, long j2, TimerCallback timerCallback) {
        cancelTimer();
        long totalMillis = (long) (float) j2;
        // The interval is j2/50, or j2/20 under 30 s, or j2/10 under 10 s; for example j2 = 20000
        // gives 1000 ms, and a zero result becomes 300 ms.
        long intValue = totalMillis / 50;
        if (j2 < 30000) {
            intValue = totalMillis / 20;
        }
        if (j2 < 10000) {
            intValue = totalMillis / 10;
        }
        remainingMillis = j;
        final long j3 = intValue == 0 ? 300 : intValue;
        final TimerCallback timerCallback2 = timerCallback;
        timer = new CountDownTimer(j, j3) {
            public final void onTick(long j) {
                CountdownHelper.remainingMillis -= j3;
                Logger2.debug("tL - " + CountdownHelper.remainingMillis);
            }

            public final void onFinish() {
                CountdownHelper.remainingMillis = 0;
                timerCallback2.onFinished();
            }
        }.start();
    }
}
