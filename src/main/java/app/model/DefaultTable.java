/*
 * Final, concrete QuizBase with only an empty no-argument constructor.
 */
package app.model;

public final class DefaultTable extends QuizBase {

	public DefaultTable() {
		
		
	}

}
