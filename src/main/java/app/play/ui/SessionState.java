/*
 * Holds process-wide session values in a static instance; reset swaps in a fresh one, returning
 * every field to null, the MIN_VALUE markers and enabled true.
 */
package app.play.ui;

import app.model.ColorGroup;
import app.model.UserWorld;

public final class SessionState {
    public static SessionState instance = new SessionState();

    public ColorGroup config = null;
    public UserWorld profile = null;
    public int bestScore = Integer.MIN_VALUE;
    public int bestCount = Integer.MIN_VALUE;
    public long lastTime = Long.MIN_VALUE;
    public boolean enabled = true;
    public long startTime = Long.MIN_VALUE;

    public static void reset() {
        instance = new SessionState();
    }
}
