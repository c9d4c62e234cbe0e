/*
 * Each construction overwrites the static instance field with the newest object.
 */
package app.model;

public final class Achievement extends ThemeBackgroundImageTable
{
	public static Achievement instance;
	
	public Achievement() 
	{
		instance = this;
	}

}
