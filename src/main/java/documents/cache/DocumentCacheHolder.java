/*
 * ServiceResult whose payload is a list of IndexedLabel items.
 */
package documents.cache;

import app.model.IndexedLabel;
import app.data.result.ServiceResult;

import java.util.ArrayList;

public final class DocumentCacheHolder extends ServiceResult {
    public ArrayList<IndexedLabel> items;
}
