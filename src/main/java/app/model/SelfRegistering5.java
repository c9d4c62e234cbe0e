package app.model;

public final class SelfRegistering5 extends GameResumeTable {
	public static SelfRegistering5 instance;

	/**
	 * Each construction overwrites instance, so the last one built is the one shared.
	 */
	public SelfRegistering5(){
		instance = this;
	}

}
