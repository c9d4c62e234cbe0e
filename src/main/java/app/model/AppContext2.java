package app.model;

/**
 * Concrete class keeping its single instance.
 */
public final class AppContext2 extends FeedSchema {

	/** Single instance. */
	public static AppContext2 instance;

	/** Constructor. */
	public AppContext2() {
		// Each new instance replaces the static reference, so the last one built wins.
		instance = this;
	}
}
