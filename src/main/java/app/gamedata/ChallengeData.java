/*
 * Plain holder with public mutable fields and no logic, filled by whoever reads the service
 * answer. Reference fields start null, and counters without a sentinel start at zero, so an unset
 * value there can't be told apart from a real zero.
 */
package app.gamedata;

import app.model.ColorGroup;
import app.model.UserWorld;

import java.util.ArrayList;

/**
 * One challenge between two users as the service describes it: who plays, the scores and points
 * of each side, its state and timing, and the category and best marks a replay starts from.
 * Unknown numbers stay at Integer.MIN_VALUE / Long.MIN_VALUE.
 */
public final class ChallengeData {
    /**
     * Compare against Long.MIN_VALUE, not zero, to learn whether the creator id was ever set.
     */
    public long creatorId = Long.MIN_VALUE;
    public UserWorld creator;
    public UserWorld opponent;
    public UserWorld profile;
    public ColorGroup config;
    public int status;
    public int resultCode;
    /** Non-zero while the game is in progress (the resume dialog is offered). */
    public int stage;
    /** Question to resume from; Integer.MIN_VALUE for a fresh challenge. */
    public int resumeIndex = Integer.MIN_VALUE;
    public int score = Integer.MIN_VALUE;
    public int creatorScore = Integer.MIN_VALUE;
    public int opponentScore = Integer.MIN_VALUE;
    /**
     * points and betCount have no sentinel, so an unset value reads as 0.
     */
    public int points;
    public int betCount;
    public int bestScore = Integer.MIN_VALUE;
    public int bestCount = Integer.MIN_VALUE;
    public ArrayList<Integer> creatorQuestionPoints;
    public ArrayList<Integer> opponentQuestionPoints;
    public long timestamp;
    public long startTime = Long.MIN_VALUE;
    public long lastTime = Long.MIN_VALUE;
}
