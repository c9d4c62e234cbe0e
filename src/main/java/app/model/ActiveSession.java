/*
 * Final DocumentGameTable whose constructor stores the newest instance in a static field.
 */
package app.model;

public final class ActiveSession extends DocumentGameTable {

	public static ActiveSession instance;

	public ActiveSession() {
		
		instance = this;
		
	}

}
