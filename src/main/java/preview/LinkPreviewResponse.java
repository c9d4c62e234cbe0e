/*
 * Result type carrying one link preview object.
 */
package preview;

import app.data.result.ServiceResult;
import app.model.LinkPreview;

/**
 * Service answer with the preview of a link.
 */
public final class LinkPreviewResponse extends ServiceResult {
    public LinkPreview preview;
}
