/*
 * Urgency levels that UrgencyTagView shows with an error or warning tone.
 */
package app.ui.cards;

public enum UrgencyLevel {
	OVERDUE, URGENT
}
