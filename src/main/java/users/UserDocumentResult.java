package users;

import app.data.result.ServiceResult;
import model.Author;

/**
 * Service answer with the author of a document.
 */
public final class UserDocumentResult extends ServiceResult {
    public Author author;
}
