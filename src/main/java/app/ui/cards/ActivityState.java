/*
 * Two states a task step can take; only ACTIVE shows the step's user row.
 */
package app.ui.cards;

public enum ActivityState {
	ACTIVE, DISABLED
}
