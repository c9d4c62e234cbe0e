/*
 * Describes the legal_info table, which stores nullable title, sub_title and body columns
 * alongside the status, useralta, usermod, userbaja, fechaalta, fechamod, fechabaja and
 * sin_version columns that the other tables here also define. The constructor sets the name,
 * read-write sync mode and lastSyncTime. defineColumns registers the columns and points the
 * base-class uid, id, parent and status slots at them, while defineRelations adds nothing. readRow
 * and createRow build a LabeledEntity from a cursor row only when hasKey finds a key, and return
 * null otherwise.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

/**
 * legal_info [legal_info]
 */
public abstract class LegalInfoTable extends Table {

	@Override
	public final Record readRow(Cursor cursor) {
		Record record = null;

		if (hasKey(cursor, null)) {
			record = new LabeledEntity();
			readColumns(record, cursor, null);
		}

		return record;
	}

	@Override
	public final Record createRow(Cursor cursor, String schema) {
		Record row = null;

		if (hasKey(cursor, schema)) {
			row = new LabeledEntity();
			readColumns(row, cursor, schema);
		}

		return row;
	}

	public Column titleColumn;
	public Column subTitleColumn;
	public Column bodyColumn;
	public Column statusColumn29;
	public Column createdDate;
	public Column modifiedDate;
	public Column deletedDate;

	@Override
	public final void defineColumns() {

		{
			// Unlike documentation_difficulty and world_avatar, the id column is kept in no field;
			// it is only handed to addColumn, still as a non-null, auto-incremented primary key
			// aliased "oid".
			Column column = new Column();
			column.name = "id";
			column.alias = "oid";
			column.type = 3;
			column.storageType = 1;
			column.primaryKey = true;
			column.nullable = false;
			column.autoIncrement = true;
			addColumn(column);
		}

		// The three text columns share type 6 and storage type 8, and all accept null.
		titleColumn = new Column();
		titleColumn.name = "title";
		titleColumn.alias = "title";
		titleColumn.type = 6;
		titleColumn.storageType = 8;
		titleColumn.primaryKey = false;
		titleColumn.nullable = true;
		titleColumn.autoIncrement = false;
		addColumn(titleColumn);

		subTitleColumn = new Column();
		subTitleColumn.name = "sub_title";
		subTitleColumn.alias = "sub_title";
		subTitleColumn.type = 6;
		subTitleColumn.storageType = 8;
		subTitleColumn.primaryKey = false;
		subTitleColumn.nullable = true;
		subTitleColumn.autoIncrement = false;
		addColumn(subTitleColumn);

		bodyColumn = new Column();
		bodyColumn.name = "body";
		bodyColumn.alias = "body";
		bodyColumn.type = 6;
		bodyColumn.storageType = 8;
		bodyColumn.primaryKey = false;
		bodyColumn.nullable = true;
		bodyColumn.autoIncrement = false;
		addColumn(bodyColumn);

		statusColumn29 = new Column();
		statusColumn29.name = "status";
		statusColumn29.alias = "status";
		statusColumn29.type = 25;
		statusColumn29.storageType = 6;
		statusColumn29.primaryKey = false;
		statusColumn29.nullable = true;
		statusColumn29.autoIncrement = false;
		addColumn(statusColumn29);

		{
			Column column = new Column();
			column.name = "useralta";
			column.alias = "useralta";
			column.type = 3;
			column.storageType = 1;
			column.primaryKey = false;
			column.nullable = true;
			column.autoIncrement = false;
			addColumn(column);
		}

		{
			Column column = new Column();
			column.name = "usermod";
			column.alias = "usermod";
			column.type = 3;
			column.storageType = 1;
			column.primaryKey = false;
			column.nullable = true;
			column.autoIncrement = false;
			addColumn(column);
		}

		{
			Column column = new Column();
			column.name = "userbaja";
			column.alias = "userbaja";
			column.type = 3;
			column.storageType = 1;
			column.primaryKey = false;
			column.nullable = true;
			column.autoIncrement = false;
			addColumn(column);
		}

		createdDate = new Column();
		createdDate.name = "fechaalta";
		createdDate.alias = "fechaalta";
		createdDate.type = 1;
		createdDate.storageType = 1;
		createdDate.primaryKey = false;
		createdDate.nullable = true;
		createdDate.autoIncrement = false;
		addColumn(createdDate);

		modifiedDate = new Column();
		modifiedDate.name = "fechamod";
		modifiedDate.alias = "fechamod";
		modifiedDate.type = 1;
		modifiedDate.storageType = 1;
		modifiedDate.primaryKey = false;
		modifiedDate.nullable = true;
		modifiedDate.autoIncrement = false;
		addColumn(modifiedDate);

		deletedDate = new Column();
		deletedDate.name = "fechabaja";
		deletedDate.alias = "fechabaja";
		deletedDate.type = 1;
		deletedDate.storageType = 1;
		deletedDate.primaryKey = false;
		deletedDate.nullable = true;
		deletedDate.autoIncrement = false;
		addColumn(deletedDate);

		{
			Column column = new Column();
			column.name = "sin_version";
			column.alias = "sin_version";
			column.type = 1;
			column.storageType = 1;
			column.primaryKey = false;
			column.nullable = true;
			column.autoIncrement = false;
			addColumn(column);
		}

		// uidColumn, idColumn and parentColumn are bound to fechaalta, fechamod and fechabaja
		// rather than to the id column; statusColumn is bound to status.
		this.uidColumn = createdDate;
		this.idColumn = modifiedDate;
		this.parentColumn = deletedDate;
		this.statusColumn = statusColumn29;

	}

	@Override
	public final void defineRelations() {

	}

	public LegalInfoTable() {
		// Fixed lastSyncTime of 7 for this table.
		lastSyncTime = 7;
		tableName = "legal_info";
		syncMode = SyncMode.TableSyncModeReadWrite;
	}

}
