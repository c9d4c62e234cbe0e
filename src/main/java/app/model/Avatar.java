/*
 * Constructing one publishes it through the static instance field, replacing earlier objects.
 */
package app.model;

public final class Avatar extends ResourceRecord
{

	public static Avatar instance;
	public Avatar() 
	{
		instance = this;
	}
}
