/*
 * Color tones a status tag can take; the tag views here use ERROR, WARNING and SILVER.
 */
package app.ui.cards;

public enum StatusTone {
	PRIMARY, SUCCESS, ERROR, WARNING, GOLD, SILVER, BRONZE, SUPERB, NOT_PASSED, DISABLED, CONTRAST, SECONDARY
}
