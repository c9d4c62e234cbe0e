/*
 * Holds the suggested words; with no default, a caller must test the list for null before
 * iterating.
 */
package suggestions;

import app.data.result.ServiceResult;

import java.util.ArrayList;

/**
 * Search words suggested for what was typed (SEARCH_SUGGESTIONS; ResponseParser, kind 3). Left
 * null when the answer holds no suggestions.
 */
public class SuggestionsResponse extends ServiceResult {
    public ArrayList<String> suggestions;
}
