/*
 * Describes the comment table to the record layer. The constructor sets the table name and
 * read-write sync, defineColumns builds and registers each column, and defineRelations links
 * user_id to the user table's id. Rows come back through createRow, which builds a Comment only
 * when the cursor carries a key and lets readColumns fill it. The column fields stay null until
 * defineColumns runs, and defineRelations passes worldIdColumn, so columns must be defined before
 * relations.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/** Model table: 'Comment' (comment); its rows are read into Comment records. */
public abstract class CommentFields extends Table {

	/** Columns. */
	public Column oidColumn;
	public Column worldIdColumn;
	public Column worldNameColumn;
	public Column documentIdColumn;
	public Column iconColumn;
	public Column userWorldIdColumn;
	public Column usernameColumn;
	public Column dateColumn;
	public Column responseToIdColumn;
	public Column sortOrderColumn;
	public Column pollModeColumn;
	public Column statusColumn2;

	/** Relations. */
	public Relation worldLink;

	/**
	 * Sets the name and sync mode only; the columns and relations are built by the define methods,
	 * not here.
	 */
	public CommentFields() {
		tableName = "comment";
		syncMode = SyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Each column follows one pattern: name, alias, type and storage codes, key and null flags,
	 * then addColumn registers it. Columns holding ids share the codes 3 and 1, and text columns
	 * share 6 and 8.
	 */
	@Override public final void defineColumns() {
		// Stored as id but aliased oid, this is the sole primary key; it is non-null and
		// auto-incremented.
		oidColumn = new Column();
		oidColumn.name = "id";
		oidColumn.alias = "oid";
		oidColumn.type = 3;
		oidColumn.storageType = 1;
		oidColumn.primaryKey = true;
		oidColumn.nullable = false;
		oidColumn.autoIncrement = true;
		addColumn(oidColumn);

		// Maps user_id, the column that defineRelations matches against the user table's id.
		worldIdColumn = new Column();
		worldIdColumn.name = "user_id";
		worldIdColumn.alias = "user_id";
		worldIdColumn.type = 3;
		worldIdColumn.storageType = 1;
		worldIdColumn.primaryKey = false;
		worldIdColumn.nullable = true;
		worldIdColumn.autoIncrement = false;
		addColumn(worldIdColumn);

		worldNameColumn = new Column();
		worldNameColumn.name = "comment";
		worldNameColumn.alias = "comment";
		worldNameColumn.type = 6;
		worldNameColumn.storageType = 8;
		worldNameColumn.primaryKey = false;
		worldNameColumn.nullable = true;
		worldNameColumn.autoIncrement = false;
		addColumn(worldNameColumn);

		documentIdColumn = new Column();
		documentIdColumn.name = "document_id";
		documentIdColumn.alias = "document_id";
		documentIdColumn.type = 3;
		documentIdColumn.storageType = 1;
		documentIdColumn.primaryKey = false;
		documentIdColumn.nullable = true;
		documentIdColumn.autoIncrement = false;
		addColumn(documentIdColumn);

		iconColumn = new Column();
		iconColumn.name = "icon";
		iconColumn.alias = "icon";
		iconColumn.type = 6;
		iconColumn.storageType = 8;
		iconColumn.primaryKey = false;
		iconColumn.nullable = true;
		iconColumn.autoIncrement = false;
		addColumn(iconColumn);

		userWorldIdColumn = new Column();
		userWorldIdColumn.name = "user_world_id";
		userWorldIdColumn.alias = "user_world_id";
		userWorldIdColumn.type = 3;
		userWorldIdColumn.storageType = 1;
		userWorldIdColumn.primaryKey = false;
		userWorldIdColumn.nullable = true;
		userWorldIdColumn.autoIncrement = false;
		addColumn(userWorldIdColumn);

		usernameColumn = new Column();
		usernameColumn.name = "username";
		usernameColumn.alias = "username";
		usernameColumn.type = 6;
		usernameColumn.storageType = 8;
		usernameColumn.primaryKey = false;
		usernameColumn.nullable = true;
		usernameColumn.autoIncrement = false;
		addColumn(usernameColumn);

		// date pairs its own type code 17 with the storage code 1 that the id columns use.
		dateColumn = new Column();
		dateColumn.name = "date";
		dateColumn.alias = "date";
		dateColumn.type = 17;
		dateColumn.storageType = 1;
		dateColumn.primaryKey = false;
		dateColumn.nullable = true;
		dateColumn.autoIncrement = false;
		addColumn(dateColumn);

		responseToIdColumn = new Column();
		responseToIdColumn.name = "response_to_id";
		responseToIdColumn.alias = "response_to_id";
		responseToIdColumn.type = 3;
		responseToIdColumn.storageType = 1;
		responseToIdColumn.primaryKey = false;
		responseToIdColumn.nullable = true;
		responseToIdColumn.autoIncrement = false;
		addColumn(responseToIdColumn);

		sortOrderColumn = new Column();
		sortOrderColumn.name = "sort_order";
		sortOrderColumn.alias = "sort_order";
		sortOrderColumn.type = 3;
		sortOrderColumn.storageType = 1;
		sortOrderColumn.primaryKey = false;
		sortOrderColumn.nullable = true;
		sortOrderColumn.autoIncrement = false;
		addColumn(sortOrderColumn);

		pollModeColumn = new Column();
		pollModeColumn.name = "poll_mode";
		pollModeColumn.alias = "poll_mode";
		pollModeColumn.type = 6;
		pollModeColumn.storageType = 8;
		pollModeColumn.primaryKey = false;
		pollModeColumn.nullable = true;
		pollModeColumn.autoIncrement = false;
		addColumn(pollModeColumn);

		statusColumn2 = new Column();
		statusColumn2.name = "status";
		statusColumn2.alias = "status";
		statusColumn2.type = 25;
		statusColumn2.storageType = 6;
		statusColumn2.primaryKey = false;
		statusColumn2.nullable = true;
		statusColumn2.autoIncrement = false;
		addColumn(statusColumn2);

		// Hands this column to the inherited statusColumn field, so base-class code that reads
		// statusColumn gets this table's status column.
		statusColumn = statusColumn2;
	}

	/** The comment's user, through user_id. */
	@Override public final void defineRelations() {
		// The relation is named comment_made with alias makes_comment and cardinality 1. Its key
		// is the user table's id, matched against worldIdColumn on this side.
		worldLink = new Relation();
		worldLink.childTable = SharedInstanceHolder.instance;
		worldLink.parentTable = ModelHolder.instance;
		worldLink.name = "comment_made";
		worldLink.alias = "makes_comment";
		worldLink.cardinality = 1;
		// The cast requires database to be an AppDatabase; otherwise a ClassCastException stops
		// relation setup here.
		worldLink.addKeyColumn(((AppDatabase) database).userTable.id);
		worldLink.addColumn(worldIdColumn);
		addIndex(worldLink);
	}

	@Override
	public final Record readRow(Cursor cursor) {
		// Delegates with a null prefix, so a null result from createRow passes straight through to
		// the caller.
		return createRow(cursor, null);
	}

	@Override
	public final Record createRow(Cursor cursor, String columnPrefix) {
		// When the cursor has no key for this prefix there is no row, so null is returned and no
		// Comment is built.
		if (!hasKey(cursor, columnPrefix))
			return null;
		// The Comment starts empty, and readColumns fills it from the cursor using the given
		// prefix.
		Comment row = new Comment();
		readColumns(row, cursor, columnPrefix);
		return row;
	}
}
