package app.model;

/**
 * Registers the most recently built instance in the static field.
 */
public final class SessionHolder2 extends WildcardTable {
	public static SessionHolder2 instance;
	public SessionHolder2() {
		super();
		instance = this;
	}
}
