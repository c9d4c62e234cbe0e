/*
 * Adds a single document and a document list to the common result fields. Both start null.
 */
package app.data.content;

import app.data.result.ServiceResult;
import model2.Content;
import java.util.ArrayList;

/**
 * Service answer with one document or a list of contents.
 */
public final class ContentResponse extends ServiceResult {
    public Content content;
    public ArrayList<Content> contents;
}
