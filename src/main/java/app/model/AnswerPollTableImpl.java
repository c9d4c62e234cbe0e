/*
 * Subclass of AnswerPollTable whose constructor stores itself in the static instance field and
 * adds nothing else.
 */
package app.model;

public final class AnswerPollTableImpl extends AnswerPollTable
{
	/**
	 * Set by the constructor, so it refers to the most recently constructed instance.
	 */
	public static AnswerPollTableImpl instance;
	public AnswerPollTableImpl() 
	{
		instance = this;
	}

}
