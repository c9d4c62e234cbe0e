/*
 * Each construction stores the new object in the static instance field, replacing the previous
 * one.
 */
package app.model;

public final class SharedInstanceHolder extends CommentFields {
	public static SharedInstanceHolder instance;

	public SharedInstanceHolder() {
		instance = this;
	}
}
