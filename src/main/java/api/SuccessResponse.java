/*
 * Result type adding nothing to ServiceResult, returned by kind 0 parsing.
 */
package api;

import app.data.result.ServiceResult;

public final class SuccessResponse extends ServiceResult {
}
