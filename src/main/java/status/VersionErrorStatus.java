package status;

import app.data.result.ServiceResult;

/**
 * The answer to the documentation download request; DocumentationManager only reads its status
 * flags (success, serviceUnavailable, versionError).
 */
public class VersionErrorStatus extends ServiceResult {
}
