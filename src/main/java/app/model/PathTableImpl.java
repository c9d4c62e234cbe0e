/*
 * Final PathTable subclass whose no-argument constructor publishes the new object in the static
 * instance field.
 */
package app.model;

/**
 * Each construction overwrites the static instance, so the last one created wins.
 */
public final class PathTableImpl extends PathTable {

	public static PathTableImpl instance;

	public PathTableImpl() {
		instance = this;
	}

}
