/*
 * Final QuestionCategoryTable whose constructor stores the newest instance in a static field.
 */
package app.model;

public final class ActiveConnection extends QuestionCategoryTable {

	public static ActiveConnection instance;

	public ActiveConnection() {
		
		instance = this;
		
	}

}
