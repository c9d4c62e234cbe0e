package generic;

import app.data.result.ServiceResult;

/**
 * Service answer with no data beyond the common result flags.
 */
public final class GenericResponse extends ServiceResult {
}
