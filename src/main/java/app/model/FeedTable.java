package app.model;

/**
 * Concrete class keeping its single instance.
 */
public final class FeedTable extends FeedSchema {

	/** Single instance. */
	public static FeedTable instance;

	/** Constructor. */
	public FeedTable() {
		// Each new instance replaces the static reference, so the last one built wins.
		instance = this;
	}
}
