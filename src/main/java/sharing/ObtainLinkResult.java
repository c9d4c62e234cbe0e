/*
 * Holds the new link as one public string, null until set.
 */
package sharing;

import app.data.result.ServiceResult;

/**
 * A new share link for a document (OBTAIN_LINK).
 */
public class ObtainLinkResult extends ServiceResult {
    public String link;
}
