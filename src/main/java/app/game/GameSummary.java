/*
 * Plain holder of public fields with no logic; readers must check the Integer.MIN_VALUE and -1
 * markers before using the points or gameResult.
 */
package app.game;

import java.util.ArrayList;

import app.model.ColorGroup;
import app.model.UserWorld;

/**
 * One finished challenge as the server lists it: both players, their points per question and in
 * total, the stars bet and the result. Integer.MIN_VALUE marks missing points, -1 a missing result.
 */
public final class GameSummary {
    public long gameId;
    public long creatorId;
    public int stars;
    public int points;
    public int userPoints;
    public int opponentPoints;
    public int gameResult;
    public long startDate;
    public UserWorld user;
    public UserWorld opponent;
    public ColorGroup category;
    /**
     * Boxed Integers, so a null element throws when unboxed into an int.
     */
    public ArrayList<Integer> userQuestionPoints;
    public ArrayList<Integer> opponentQuestionPoints;
}
