/*
 * Final ServiceResult subclass with a single public Folder field, which is null until something
 * assigns it.
 */
package app.responses;

import app.data.result.ServiceResult;
import app.model.Folder;

/**
 * Service answer to a folder request (GET_DOCUMENTATION_BY_FOLDER): the folder with its children
 * and documents.
 */
public final class FolderResponse extends ServiceResult {
    public Folder folder;
}
