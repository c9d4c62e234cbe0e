/*
 * Wraps one labeled entity on top of the common service result fields; info stays null until it is
 * assigned.
 */
package app.legal;

import app.data.result.ServiceResult;
import app.model.LabeledEntity;

/**
 * A legal text (title, subtitle and HTML body in the entity's values).
 */
public final class LegalDocumentResult extends ServiceResult {
    public LabeledEntity info;
}
