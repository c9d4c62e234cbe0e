/*
 * Result type for the level answer; categories has no initial list, so it stays null until
 * assigned.
 */
package myleveldata;

import java.util.ArrayList;

import app.data.result.ServiceResult;
import app.progress.LevelInfo;
import app.progress.TopicProgress;

/**
 * The user's level: progress towards the next level, the current and the next level, and the
 * progress in each category.
 */
public class MyLevelsResponse extends ServiceResult {
    public double userProgress;
    public LevelInfo level;
    public LevelInfo nextLevel;
    public ArrayList<TopicProgress> categories;
}
