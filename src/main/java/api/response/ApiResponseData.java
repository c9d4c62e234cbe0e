/*
 * Service result that also carries the server time as a long.
 */
package api.response;

import app.data.result.ServiceResult;

public final class ApiResponseData extends ServiceResult {
  public long serverTime;
}
