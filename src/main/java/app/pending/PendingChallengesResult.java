/*
 * Service result whose challenge list is kept in games, which stays null until it is assigned.
 */
package app.pending;

import app.data.result.ServiceResult;
import app.model.DefaultTable;

import java.util.ArrayList;

/**
 * The user's pending challenges ("CHALLENGES_PENDING" call), read from the result's
 * "challenges" array.
 */
public class PendingChallengesResult extends ServiceResult {
    public ArrayList<DefaultTable> games;
}
