/*
 * Extends the common service result with an untyped data object, which callers must cast, and a
 * folder list.
 */
package app.json;

import app.data.result.ServiceResult;
import app.model.Folder;
import java.util.ArrayList;

/**
 * Service answer with an address, or with a list of folders.
 */
public final class JsonResult extends ServiceResult {
    public Object data;
    public ArrayList<Folder> items;
}
