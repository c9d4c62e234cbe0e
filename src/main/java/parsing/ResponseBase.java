/*
 * Result base that adds the user's world to the shared service flags.
 */
package parsing;

import app.data.result.ServiceResult;
import app.model.UserWorld;

/**
 * Common base of game answers: the user they concern.
 */
public class ResponseBase extends ServiceResult {
    public UserWorld userWorld;
}
