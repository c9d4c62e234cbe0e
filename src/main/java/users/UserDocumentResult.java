/*
 * Holds the author as a DocTypeInfo, null until set.
 */
package users;

import app.data.result.ServiceResult;
import app.model.DocTypeInfo;

/**
 * Service answer with the author of a document.
 */
public final class UserDocumentResult extends ServiceResult {
    public DocTypeInfo author;
}
