/*
 * Service answer holding a single level object for the user.
 */
package level;

import app.data.result.ServiceResult;
import app.model.ColorParser;

/**
 * Service answer with the user's level.
 */
public final class LevelResponse extends ServiceResult {
    public ColorParser level;
}
