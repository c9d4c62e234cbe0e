package config;

import app.data.result.ServiceResult;

/**
 * Service answer to a configuration call, with no data beyond the common result flags.
 */
public final class ConfigResponse extends ServiceResult {
}
