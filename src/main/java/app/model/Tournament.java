/*
 * A new object becomes the value of the static instance field.
 */
package app.model;

public final class Tournament extends RankingDocumentGameTable
{
	public static Tournament instance;
	
	public Tournament() 
	{
		instance = this;
	}

}
