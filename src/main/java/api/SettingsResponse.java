package api;

import app.data.result.ServiceResult;

import java.util.HashMap;

/**
 * Wrapper returned by server endpoints that contain a bag of arbitrary settings.
 * The settings are exposed as a {@link HashMap}.
 */
public final class SettingsResponse extends ServiceResult {

    /** Raw settings read from the server, keyed by setting name. */
    public HashMap<String, Object> settings;
}
