/*
 * Each constructor call assigns the new object to the static instance field.
 */
package app.model;

public final class World extends WorldPrivacyTable
{
	public static World instance;
	
	public World() 
	{
		instance = this;
	}

}
