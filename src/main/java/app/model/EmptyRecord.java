/*
 * Declares a final record type that adds nothing to ParcelableEntityBase.
 */
package app.model;

public final class EmptyRecord extends ParcelableEntityBase {}
