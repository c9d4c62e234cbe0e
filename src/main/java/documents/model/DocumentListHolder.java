/*
 * ServiceResult whose payload is a list of DefaultRecord items.
 */
package documents.model;

import app.model.DefaultRecord;
import app.data.result.ServiceResult;

import java.util.List;

final public class DocumentListHolder extends ServiceResult {
    public List<DefaultRecord> items;
}
