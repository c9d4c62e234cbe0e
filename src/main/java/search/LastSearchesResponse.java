/*
 * Holds the last searches as a public list, null until something assigns it.
 */
package search;

import app.data.result.ServiceResult;
import java.util.ArrayList;

/**
 * Service answer with the user's last searches.
 */
public final class LastSearchesResponse extends ServiceResult {
    public ArrayList<String> searches;
}
