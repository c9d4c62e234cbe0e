/*
 * Describes the ranking_info table. The constructor sets its name and read-write sync mode,
 * defineColumns registers its columns and binds the inherited role fields, and cursor rows become
 * RankingInfo records, or null when a row has no key. The table declares no relations.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

public abstract class RankingInfoTable extends Table {
	public Column statusColumn25;
	public Column createdDateColumn;
	public Column modifiedDateColumn;
	public Column deletedDateColumn;
	
	public RankingInfoTable() {
		// No lastSyncTime is set here, so the inherited value stays in place.
		tableName = "ranking_info";
		syncMode = SyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Create a record containing the result of the specified cursor.
	 */
	@Override
	public final Record readRow(Cursor cursor) {
		// Returns null when the cursor row carries no key, so callers must handle a missing
		// record.
		RankingInfo record = null;
		if (hasKey(cursor, null)) {
			record = new RankingInfo();
			readColumns(record, cursor, null);
		}
		return record;
	}

	/**
	 * Create a record containing the result of the specified cursor.
	 */
	@Override
	public final Record createRow(Cursor cursor, String tableAlias) {
		// The alias goes to both hasKey and readColumns, so the key check and the read look up the
		// same aliased columns.
		RankingInfo record;
		if (!hasKey(cursor, tableAlias)) {
			record = null;
		} else {
			record = new RankingInfo();
			readColumns(record, cursor, tableAlias);
		}
		return record;
	}

	/**
	 * Define columns of the table.
	 */
    @Override
    public final void defineColumns() {
    	// Id
		Column idColumn = new Column();
		// This local shadows the inherited idColumn field, which is why the role assignment at the
		// end of the method must write this.idColumn.
		idColumn.name = "id";
		idColumn.alias = "oid";
		idColumn.type = 3;
		idColumn.storageType = 1;
		idColumn.primaryKey = true;
		idColumn.nullable = false;
		idColumn.autoIncrement = true;
		addColumn(idColumn);

    	// Name
		Column nameColumn = new Column();
		// Only the status and date columns are kept in fields; name and the other locals stay
		// reachable only through what addColumn registered.
		nameColumn.name = "name";
		nameColumn.alias = "name";
		nameColumn.type = 6;
		nameColumn.storageType = 8;
		nameColumn.primaryKey = false;
		nameColumn.nullable = true;
		nameColumn.autoIncrement = false;
		addColumn(nameColumn);

    	// Question Category Id
		Column questionCategoryIdColumn = new Column();
		questionCategoryIdColumn.name = "question_category_id";
		questionCategoryIdColumn.alias = "question_category_id";
		questionCategoryIdColumn.type = 3;
		questionCategoryIdColumn.storageType = 1;
		questionCategoryIdColumn.primaryKey = false;
		questionCategoryIdColumn.nullable = true;
		questionCategoryIdColumn.autoIncrement = false;
		addColumn(questionCategoryIdColumn);

    	// Total Points
		Column totalPointsColumn = new Column();
		totalPointsColumn.name = "total_points";
		totalPointsColumn.alias = "total_points";
		totalPointsColumn.type = 2;
		totalPointsColumn.storageType = 1;
		totalPointsColumn.primaryKey = false;
		totalPointsColumn.nullable = true;
		totalPointsColumn.autoIncrement = false;
		addColumn(totalPointsColumn);

    	// Position
		Column positionColumn = new Column();
		positionColumn.name = "position";
		positionColumn.alias = "position";
		positionColumn.type = 2;
		positionColumn.storageType = 1;
		positionColumn.primaryKey = false;
		positionColumn.nullable = true;
		positionColumn.autoIncrement = false;
		addColumn(positionColumn);

    	// Ranking Group Id
		Column rankingGroupIdColumn = new Column();
		rankingGroupIdColumn.name = "ranking_group_id";
		rankingGroupIdColumn.alias = "ranking_group_id";
		rankingGroupIdColumn.type = 2;
		rankingGroupIdColumn.storageType = 1;
		rankingGroupIdColumn.primaryKey = false;
		rankingGroupIdColumn.nullable = true;
		rankingGroupIdColumn.autoIncrement = false;
		addColumn(rankingGroupIdColumn);

    	// Ranking Group Name
		Column rankingGroupNameColumn = new Column();
		rankingGroupNameColumn.name = "ranking_group_name";
		rankingGroupNameColumn.alias = "ranking_group_name";
		rankingGroupNameColumn.type = 6;
		rankingGroupNameColumn.storageType = 8;
		rankingGroupNameColumn.primaryKey = false;
		rankingGroupNameColumn.nullable = true;
		rankingGroupNameColumn.autoIncrement = false;
		addColumn(rankingGroupNameColumn);

    	// Status
		statusColumn25 = new Column();
		statusColumn25.name = "status";
		statusColumn25.alias = "status";
		statusColumn25.type = 25;
		statusColumn25.storageType = 6;
		statusColumn25.primaryKey = false;
		statusColumn25.nullable = true;
		statusColumn25.autoIncrement = false;
		addColumn(statusColumn25);

    	// Useralta
		Column createdByColumn = new Column();
		createdByColumn.name = "useralta";
		createdByColumn.alias = "useralta";
		createdByColumn.type = 3;
		createdByColumn.storageType = 1;
		createdByColumn.primaryKey = false;
		createdByColumn.nullable = true;
		createdByColumn.autoIncrement = false;
		addColumn(createdByColumn);

    	// Usermod
		Column modifiedByColumn = new Column();
		modifiedByColumn.name = "usermod";
		modifiedByColumn.alias = "usermod";
		modifiedByColumn.type = 3;
		modifiedByColumn.storageType = 1;
		modifiedByColumn.primaryKey = false;
		modifiedByColumn.nullable = true;
		modifiedByColumn.autoIncrement = false;
		addColumn(modifiedByColumn);

    	// Userbaja
		Column deletedByColumn = new Column();
		deletedByColumn.name = "userbaja";
		deletedByColumn.alias = "userbaja";
		deletedByColumn.type = 3;
		deletedByColumn.storageType = 1;
		deletedByColumn.primaryKey = false;
		deletedByColumn.nullable = true;
		deletedByColumn.autoIncrement = false;
		addColumn(deletedByColumn);

    	// Created Date
		createdDateColumn = new Column();
		createdDateColumn.name = "fechaalta";
		createdDateColumn.alias = "fechaalta";
		createdDateColumn.type = 1;
		createdDateColumn.storageType = 1;
		createdDateColumn.primaryKey = false;
		createdDateColumn.nullable = true;
		createdDateColumn.autoIncrement = false;
		addColumn(createdDateColumn);

    	// Modified Date
		modifiedDateColumn = new Column();
		modifiedDateColumn.name = "fechamod";
		modifiedDateColumn.alias = "fechamod";
		modifiedDateColumn.type = 1;
		modifiedDateColumn.storageType = 1;
		modifiedDateColumn.primaryKey = false;
		modifiedDateColumn.nullable = true;
		modifiedDateColumn.autoIncrement = false;
		addColumn(modifiedDateColumn);

    	// Deleted Date
		deletedDateColumn = new Column();
		deletedDateColumn.name = "fechabaja";
		deletedDateColumn.alias = "fechabaja";
		deletedDateColumn.type = 1;
		deletedDateColumn.storageType = 1;
		deletedDateColumn.primaryKey = false;
		deletedDateColumn.nullable = true;
		deletedDateColumn.autoIncrement = false;
		addColumn(deletedDateColumn);

    	// Sin Version
		Column sinVersionColumn = new Column();
		sinVersionColumn.name = "sin_version";
		sinVersionColumn.alias = "sin_version";
		sinVersionColumn.type = 1;
		sinVersionColumn.storageType = 1;
		sinVersionColumn.primaryKey = false;
		sinVersionColumn.nullable = true;
		sinVersionColumn.autoIncrement = false;
		addColumn(sinVersionColumn);
		// Binds the inherited role fields: uidColumn to fechaalta, idColumn to fechamod,
		// parentColumn to fechabaja and statusColumn to status. These assignments must follow the
		// creation of the columns, which is why they sit at the end of defineColumns.
		uidColumn = createdDateColumn;
		// Without this., the assignment would target the local idColumn declared above and leave
		// the inherited field unset.
		this.idColumn = modifiedDateColumn;
		parentColumn = deletedDateColumn;
		statusColumn = statusColumn25;
    }

	/**
	 * The method is empty, so when a database defines relations on all its tables, this one adds
	 * nothing.
	 */
	@Override
	public final void defineRelations() {
	}

}
