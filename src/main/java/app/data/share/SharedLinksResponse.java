package app.data.share;

import app.data.result.ServiceResult;
import app.model.ShareLink;
import java.util.ArrayList;

/**
 * Service answer with the shared links of a document.
 */
public final class SharedLinksResponse extends ServiceResult {
    public ArrayList<ShareLink> links;
}
