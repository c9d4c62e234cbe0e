/*
 * Holds a parsed list of documents, and the list starts empty rather than null.
 */
package listing;

import app.data.result.ServiceResult;

import java.util.ArrayList;

import model2.Content;

/**
 * A list of documents, as a search or a listing answers it (ResponseParser2, kind 4).
 */
public class DocumentsResponse extends ServiceResult {
    public ArrayList<Content> documents = new ArrayList<>();
}
