package directory;

import app.data.result.ServiceResult;
import app.model.CountedEntry;
import java.util.ArrayList;

/**
 * Service answer with the categories visible to the user.
 */
public final class VisibleCategoriesResult extends ServiceResult {
    public ArrayList<CountedEntry> categories;
}
