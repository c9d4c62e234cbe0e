/*
 * Service answer holding the single link preview for external content.
 */
package external;

import app.data.result.ServiceResult;
import app.model.LinkPreview;

/**
 * The preview of a link to add as external content (GET_CONTENT_EXTERNAL); a preview without a
 * description means the link can't be shown.
 */
public class ContentExternalResponse extends ServiceResult {
    public LinkPreview preview;
}
