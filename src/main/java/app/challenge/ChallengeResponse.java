package app.challenge;

import app.data.result.ServiceResult;

/**
 * Answer that carries only the common flags and message (a follow, or a challenge sent).
 */
public class ChallengeResponse extends ServiceResult {
}
