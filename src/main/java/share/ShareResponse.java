package share;

import app.data.result.ServiceResult;

/**
 * Service answer with the address a document is shared at.
 */
public final class ShareResponse extends ServiceResult {
    public String shareUrl;
}
