package app.model;

public final class Level2 extends AnswerPollTable
{
	/**
	 * Set by the constructor, so it refers to the most recently constructed instance.
	 */
	public static Level2 instance;
	public Level2() 
	{
		instance = this;
	}

}
