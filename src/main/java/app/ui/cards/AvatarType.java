/*
 * Avatar content kinds; TaskStepView always sets TEXT on its avatar.
 */
package app.ui.cards;

public enum AvatarType {
	IMAGE, TEXT
}
