package tokendata;

import app.data.result.ServiceResult;

/**
 * A request that the server answered with an error of its own.
 */
public class ServerErrorResult extends ServiceResult {
}
