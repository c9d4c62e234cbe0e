/*
 * Result type holding photos as PhotoInfo entries; the list is null until assigned.
 */
package responses;

import app.data.result.ServiceResult;
import app.model.PhotoInfo;
import java.util.ArrayList;

/**
 * Photos found or suggested for an external asset (the result array).
 */
public final class PhotosResponse extends ServiceResult {
    public ArrayList<PhotoInfo> photos;
}
