/*
 * Final WorldTabTable subclass whose constructor places the new object in the public static
 * instance field.
 */
package app.model;

public final class WorldTabTableImpl extends WorldTabTable {
	public static WorldTabTableImpl instance;

	/**
	 * Each construction overwrites instance, so the last one built is the one shared.
	 */
	public WorldTabTableImpl(){
		instance = this;
	}

}
