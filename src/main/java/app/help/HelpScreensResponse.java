/*
 * Adds an ordered list of StoryCard screens and an error flag to the common service result fields;
 * the flag starts false.
 */
package app.help;

import app.data.result.ServiceResult;
import app.model.StoryCard;
import java.util.ArrayList;

/**
 * The help screens of the world, in order.
 */
public final class HelpScreensResponse extends ServiceResult {
    public ArrayList<StoryCard> screens;
    /** Cleared for the silent fetch: a failure shows no error (as TranslationsResponse). */
    public boolean showErrors;
}
