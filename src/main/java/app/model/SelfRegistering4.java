package app.model;

public final class SelfRegistering4 extends ChatMessageTable {
	public static SelfRegistering4 instance;

	/**
	 * Each construction overwrites instance, so the last one built is the one shared.
	 */
	public SelfRegistering4(){
		instance = this;
	}

}
