/*
 * Priority levels that PriorityTagView maps to error, warning or silver tones.
 */
package app.ui.cards;

public enum Priority {
	HIGH, MEDIUM, LOW
}
