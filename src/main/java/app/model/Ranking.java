/*
 * Construction replaces the static instance field with the new object.
 */
package app.model;

public final class Ranking extends GameUserTable
{
	public static Ranking instance;
	
	public Ranking() 
	{
		instance = this;
	}

}
