package responses;

import app.data.result.ServiceResult;

/**
 * Answer to an external asset upload: where the file now lives.
 */
public final class UploadResponse extends ServiceResult {
    public String url;
}
