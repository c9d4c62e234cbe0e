/*
 * Deadline phases that DeadlineTagView maps to a tone and a label.
 */
package app.ui.cards;

public enum DeadlineState {
	DATE, CLOSE_DATE, OVERDUE
}
