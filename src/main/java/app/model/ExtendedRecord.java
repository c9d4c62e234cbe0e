/*
 * Declares a final subclass of AbstractDocumentItem that adds no members of its own.
 */
package app.model;

public final class ExtendedRecord extends AbstractDocumentItem {
}
