/*
 * Concrete TextRecord subclass with no added members or behaviour.
 */
package app.model;

public class LabeledEntity extends TextRecord {
}
