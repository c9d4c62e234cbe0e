/*
 * ownerUserId is a boxed Long, so it stays null until an owner id is set.
 */
package stats;

import app.data.result.ServiceResult;

/**
 * Service answer to a document visualization, with the document owner's id.
 */
public final class VisualizationResult extends ServiceResult {
    public Long ownerUserId;
}
