package app.model;

/**
 * Helper referencing a single instance.
 */
public final class ModelHolder extends UserTable {

	/** Single instance. */
	public static ModelHolder instance;

	/** Constructor. */
	public ModelHolder() {
		// The static field always refers to the most recently built instance.
		instance = this;
	}
}
