package app.model;

public final class SelfRegistering6 extends IndividualGameResumeTable {
	public static SelfRegistering6 instance;

	/**
	 * Each construction overwrites instance, so the last one built is the one shared.
	 */
	public SelfRegistering6(){
		instance = this;
	}

}
