/*
 * Adds an untyped achievement list to the common result fields. It starts null.
 */
package app.data.response;

import app.data.result.ServiceResult;
import java.util.ArrayList;

/**
 * Service answer with the user's achievements.
 */
public final class AchievementsResponse extends ServiceResult {
    public ArrayList items;
}
