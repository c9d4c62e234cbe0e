package app.model;

public final class DefaultRecord2 extends SimpleRecord2 {
	/**
	 * Adds no behavior to SimpleRecord2.
	 */
	public DefaultRecord2() {}
}
