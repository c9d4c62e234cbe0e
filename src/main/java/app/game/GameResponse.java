/*
 * Public-field holder extending ResponseBase; which fields are filled depends on the kind of game
 * answer, and the rest stay null or zero.
 */
package app.game;

import java.util.ArrayList;
import java.util.HashMap;

import app.gamedata.ChallengeData;
import app.model.GameResult;
import parsing.ResponseBase;

/**
 * A game as the server returns it: a challenge to open or resume, a new challenge's questions
 * with the opponent's points and the wildcards, or the results of a finished documentation game.
 */
public class GameResponse extends ResponseBase {
    public ChallengeData challenge;
    public long gameId;
    public int opponentPoints;
    /**
     * A raw list, so element types are not checked at compile time.
     */
    public ArrayList questions;
    public HashMap<String, Integer> wildcards;
    public GameResult testResult;
    public GameResult gameResult;
}
