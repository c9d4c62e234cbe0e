/*
 * Stores each new object in instance, which DocumentAuthorTable.defineRelations reads as a
 * relation parent.
 */
package app.model;

public final class Category extends DocumentTable
{
	public static Category instance;
	public Category() 
	{
		instance = this;
	}

}
