package directory;

import app.data.result.ServiceResult;
import app.model.IndexedLabel;
import java.util.ArrayList;

/**
 * Service answer with the directory segments.
 */
public final class DirectoryResponse extends ServiceResult {
    public ArrayList<IndexedLabel> items;
}
