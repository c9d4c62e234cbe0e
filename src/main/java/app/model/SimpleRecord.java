/*
 * Declares a final subclass of ValueRecord that adds no members of its own.
 */
package app.model;

public final class SimpleRecord extends ValueRecord {
}
