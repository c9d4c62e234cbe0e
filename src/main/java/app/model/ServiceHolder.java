package app.model;

/**
 * Helper referencing a single instance.
 */
public final class ServiceHolder extends ReviewQuestionsResumeTable {

	/** Single instance. */
	public static ServiceHolder instance;

	/** Constructor. */
	public ServiceHolder() {
		// The static field always refers to the most recently built instance.
		instance = this;
	}
}
