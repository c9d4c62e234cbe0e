/*
 * Final IndividualGameResumeTable subclass whose constructor stores the new object in the static
 * instance field for shared access.
 */
package app.model;

public final class IndividualGameResumeTableImpl extends IndividualGameResumeTable {
	public static IndividualGameResumeTableImpl instance;

	/**
	 * Each construction overwrites instance, so the last one built is the one shared.
	 */
	public IndividualGameResumeTableImpl(){
		instance = this;
	}

}
