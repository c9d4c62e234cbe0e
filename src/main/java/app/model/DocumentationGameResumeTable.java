/*
 * Concrete final game resume table whose constructor publishes the new object through the static
 * instance field.
 */
package app.model;

public final class DocumentationGameResumeTable extends GameResumeTable {
	public static DocumentationGameResumeTable instance;

	/**
	 * Each construction overwrites instance, so the last one built is the one shared.
	 */
	public DocumentationGameResumeTable(){
		instance = this;
	}

}
