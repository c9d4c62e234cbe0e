/*
 * The links list starts empty, so a caller can iterate it without a null check unless the field is
 * replaced.
 */
package sharing;

import app.data.result.ServiceResult;
import app.model.ShareLink;

import java.util.ArrayList;

/**
 * The share links a document already has (GET_SHARED_DOCUMENT_LINKS).
 */
public class SharedLinksResult extends ServiceResult {
    public ArrayList<ShareLink> links = new ArrayList<>();
}
