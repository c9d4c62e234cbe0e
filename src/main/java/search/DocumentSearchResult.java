/*
 * Holds the found documents in a public list with no default, so it stays null until assigned.
 */
package search;

import app.data.result.ServiceResult;
import model2.Content;
import java.util.ArrayList;

/**
 * Service answer with found documents.
 */
public final class DocumentSearchResult extends ServiceResult {
    public ArrayList<Content> documents;
}
