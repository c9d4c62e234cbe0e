/*
 * Final WildcardTable subclass that calls the superclass constructor and then publishes itself as
 * instance.
 */
package app.model;

/**
 * Registers the most recently built instance in the static field.
 */
public final class WildcardTableImpl extends WildcardTable {
	public static WildcardTableImpl instance;
	public WildcardTableImpl() {
		super();
		instance = this;
	}
}
