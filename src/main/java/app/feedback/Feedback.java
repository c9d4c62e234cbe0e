package app.feedback;

import app.data.result.ServiceResult;

/**
 * The answer to a request that only reports whether it worked, and the server's message when it
 * did not (ResponseParser2, kind 17).
 */
public class Feedback extends ServiceResult {
}
