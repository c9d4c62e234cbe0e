/*
 * Each construction overwrites the static instance with the newest table object.
 */
package app.model;

public final class ProfileHolder extends SectionTable {
	public static ProfileHolder instance;
	public ProfileHolder() {
		super();
		instance = this;
	}
}
