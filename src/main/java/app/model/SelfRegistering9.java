package app.model;

public final class SelfRegistering9 extends WorldTabTable {
	public static SelfRegistering9 instance;

	/**
	 * Each construction overwrites instance, so the last one built is the one shared.
	 */
	public SelfRegistering9(){
		instance = this;
	}

}
