/*
 * The constructor keeps the most recent object in the static instance.
 */
package app.model;

public final class Session extends AnswerTable
{

	public static Session instance;
	public Session() 
	{
		instance = this;
	}
}
