/*
 * Declares a final subclass of EntityRecordBase that adds no members of its own.
 */
package app.model;

public final class ExtraRecord extends EntityRecordBase {
}
