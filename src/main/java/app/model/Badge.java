/*
 * The constructor records the latest object in the static instance field.
 */
package app.model;

public final class Badge extends ThemeBackgroundTable
{
	public static Badge instance;
	
	public Badge() 
	{
		instance = this;
	}

}
