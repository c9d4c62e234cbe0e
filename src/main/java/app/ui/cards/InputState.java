/*
 * Field states that TextInputView maps to the EditText's activated and enabled flags.
 */
package app.ui.cards;

public enum InputState {
	REST, SELECTED, DISABLED, ERROR;
}
