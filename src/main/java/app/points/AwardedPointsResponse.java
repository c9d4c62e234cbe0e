/*
 * Carries two public fields on top of ServiceResult, the points awarded and a DocTypeInfo, and has
 * no logic of its own.
 */
package app.points;

import app.data.result.ServiceResult;
import app.model.DocTypeInfo;

/**
 * Answer to an upload: the points it earned and the uploaded document's type.
 */
public class AwardedPointsResponse extends ServiceResult {
    public int awardedPoints;
    public DocTypeInfo docTypeInfo;
}
