/*
 * Carries, from a service answer, the translations version number and a flag named showErrors.
 */
package app.translations;

import app.data.result.ServiceResult;

/**
 * Service answer with the translations version.
 */
public final class TranslationsResponse extends ServiceResult {
    public boolean showErrors;
    public long version;
}
