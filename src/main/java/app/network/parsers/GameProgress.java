/*
 * Service result that also carries a try count and a game-completed flag.
 */
package app.network.parsers;

import app.data.result.ServiceResult;

public final class GameProgress extends ServiceResult {
    public int tries;
    public boolean gameCompleted;

    public GameProgress() {
        super();
    }
}
