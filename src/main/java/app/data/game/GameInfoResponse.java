/*
 * Adds one challenge's data to the common result fields. It starts null.
 */
package app.data.game;

import app.data.result.ServiceResult;
import app.gamedata.ChallengeData;

/**
 * Service answer with one challenge game.
 */
public final class GameInfoResponse extends ServiceResult {
    public ChallengeData challengeData;
}
