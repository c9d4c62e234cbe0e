/*
 * Describes the documentation_own_test table for the record layer. The constructor fixes its name
 * and read-write sync mode, defineColumns registers its columns and binds the inherited role
 * fields, and defineRelations links the table to sibling tables. Cursor rows become
 * GameSessionRecord objects, or null when the row has no key. defineRelations reads other tables
 * through the AppDatabase and through static instances, so it must run after every table exists,
 * as AppDatabase's constructor arranges.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

public abstract class DocumentOwnTestTable extends Table {
	public Column idColumn8;
	public Column specialViewColumn;
	public Column numQuestionsColumn;
	public Column questionResponseMaxTimeColumn;
	public Column minimumQualificationColumn;
	public Column triesColumn;
	public Column statusColumn10;
	public Column createdDateRelation;
	public Column modifiedDateColumn;
	public Column deletedDateColumn;
	public Relation parentRelation;
	public Relation documentParentRelation;
	public Column maximumTriesColumn;

	public DocumentOwnTestTable() {
		lastSyncTime = 26L;
		tableName = "documentation_own_test";
		syncMode = SyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Create a record containing the result of the specified cursor.
	 */
	@Override
	public final Record readRow(Cursor cursor) {
		// A row without a key yields null rather than an empty record, so callers must check for
		// null.
		GameSessionRecord record = null;
		if (hasKey(cursor, null)) {
			record = new GameSessionRecord();
			readColumns(record, cursor, null);
		}
		return record;
	}

	/**
	 * Create a record containing the result of the specified cursor.
	 */
	@Override
	public final Record createRow(Cursor cursor, String tableAlias) {
		GameSessionRecord record;
		// The alias is passed to both hasKey and readColumns, so the key check and the read look
		// up columns under that same table alias.
		if (!hasKey(cursor, tableAlias)) {
			record = null;
		} else {
			record = new GameSessionRecord();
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
		idColumn8 = new Column();
		// The primary key is stored as "id" but aliased "oid"; it is the only non-nullable column
		// and the only auto-incrementing one in this table.
		idColumn8.name = "id";
		idColumn8.alias = "oid";
		idColumn8.type = 3;
		idColumn8.storageType = 1;
		idColumn8.primaryKey = true;
		idColumn8.nullable = false;
		idColumn8.autoIncrement = true;
		addColumn(idColumn8);

    	// Special View
		specialViewColumn = new Column();
		specialViewColumn.name = "special_view";
		specialViewColumn.alias = "special_view";
		specialViewColumn.type = 24;
		specialViewColumn.storageType = 2;
		specialViewColumn.primaryKey = false;
		specialViewColumn.nullable = true;
		specialViewColumn.autoIncrement = false;
		addColumn(specialViewColumn);

    	// Num Questions
		numQuestionsColumn = new Column();
		numQuestionsColumn.name = "num_questions";
		numQuestionsColumn.alias = "num_questions";
		numQuestionsColumn.type = 1;
		numQuestionsColumn.storageType = 1;
		numQuestionsColumn.primaryKey = false;
		numQuestionsColumn.nullable = true;
		numQuestionsColumn.autoIncrement = false;
		addColumn(numQuestionsColumn);

    	// Question Response Max Time
		questionResponseMaxTimeColumn = new Column();
		questionResponseMaxTimeColumn.name = "question_response_max_time";
		questionResponseMaxTimeColumn.alias = "question_response_max_time";
		questionResponseMaxTimeColumn.type = 1;
		questionResponseMaxTimeColumn.storageType = 1;
		questionResponseMaxTimeColumn.primaryKey = false;
		questionResponseMaxTimeColumn.nullable = true;
		questionResponseMaxTimeColumn.autoIncrement = false;
		addColumn(questionResponseMaxTimeColumn);

    	// Minimum Qualification
		minimumQualificationColumn = new Column();
		minimumQualificationColumn.name = "minimum_qualification";
		minimumQualificationColumn.alias = "minimum_qualification";
		minimumQualificationColumn.type = 5;
		minimumQualificationColumn.storageType = 4;
		minimumQualificationColumn.primaryKey = false;
		minimumQualificationColumn.nullable = true;
		minimumQualificationColumn.autoIncrement = false;
		addColumn(minimumQualificationColumn);

    	// Maximum Tries
		maximumTriesColumn = new Column();
		maximumTriesColumn.name = "maximum_tries";
		maximumTriesColumn.alias = "maximum_tries";
		maximumTriesColumn.type = 1;
		maximumTriesColumn.storageType = 1;
		maximumTriesColumn.primaryKey = false;
		maximumTriesColumn.nullable = true;
		maximumTriesColumn.autoIncrement = false;
		addColumn(maximumTriesColumn);

    	// Tries
		triesColumn = new Column();
		triesColumn.name = "tries";
		triesColumn.alias = "tries";
		triesColumn.type = 1;
		triesColumn.storageType = 1;
		triesColumn.primaryKey = false;
		triesColumn.nullable = true;
		triesColumn.autoIncrement = false;
		addColumn(triesColumn);

    	// Status
		statusColumn10 = new Column();
		statusColumn10.name = "status";
		statusColumn10.alias = "status";
		statusColumn10.type = 25;
		statusColumn10.storageType = 6;
		statusColumn10.primaryKey = false;
		statusColumn10.nullable = true;
		statusColumn10.autoIncrement = false;
		addColumn(statusColumn10);

    	// Useralta
		Column createdByColumn = new Column();
		// The useralta, usermod, userbaja and sin_version columns are kept only in locals; after
		// addColumn, they are reachable only through what addColumn registered.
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
		createdDateRelation = new Column();
		createdDateRelation.name = "fechaalta";
		createdDateRelation.alias = "fechaalta";
		createdDateRelation.type = 1;
		createdDateRelation.storageType = 1;
		createdDateRelation.primaryKey = false;
		createdDateRelation.nullable = true;
		createdDateRelation.autoIncrement = false;
		addColumn(createdDateRelation);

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
		Column sinVersionColumn1 = new Column();
		sinVersionColumn1.name = "sin_version";
		sinVersionColumn1.alias = "sin_version";
		sinVersionColumn1.type = 1;
		sinVersionColumn1.storageType = 1;
		sinVersionColumn1.primaryKey = false;
		sinVersionColumn1.nullable = true;
		sinVersionColumn1.autoIncrement = false;
		addColumn(sinVersionColumn1);
		// Binds the inherited role fields to columns defined above: uidColumn to fechaalta,
		// idColumn to fechamod, parentColumn to fechabaja and statusColumn to status. Code that
		// uses those inherited fields reads these columns, and the assignments must come after the
		// columns are created.
		uidColumn = createdDateRelation;
		idColumn = modifiedDateColumn;
		parentColumn = deletedDateColumn;
		statusColumn = statusColumn10;
    }

	@Override
	public final void defineRelations() {
		// parentRelation, named "games", has ActiveSession.instance as its child and
		// GlobalStateHolder.primaryInstance as its parent. It is keyed by this table's id column
		// and carries documentGameTable's idField. Both statics must be set before this runs, or
		// the relation holds null tables.
		parentRelation = new Relation();
		parentRelation.childTable = ActiveSession.instance;
		parentRelation.parentTable = GlobalStateHolder.primaryInstance;
		parentRelation.name = "games";
		parentRelation.alias = "document_own_test_parent";
		parentRelation.cardinality = 2;
		parentRelation.addKeyColumn(idColumn8);
		// The cast throws ClassCastException if database is not an AppDatabase, and
		// documentGameTable must already be assigned, which holds once AppDatabase's constructor
		// has created every table.
		parentRelation.addColumn(((AppDatabase)(database)).documentGameTable.idField);
		addIndex(parentRelation);
		// documentParentRelation goes the other way: Category.instance is the parent and
		// GlobalStateHolder.primaryInstance the child, with the key taken from
		// documentTable.idColumn and this table's id as the linked column.
		documentParentRelation = new Relation();
		documentParentRelation.childTable = GlobalStateHolder.primaryInstance;
		documentParentRelation.parentTable = Category.instance;
		documentParentRelation.name = "document_parent";
		documentParentRelation.alias = "document_parent";
		documentParentRelation.cardinality = 4;
		// documentTable.idColumn is read at this moment, so that table must already have its
		// idColumn set, or the key column added is null.
		documentParentRelation.addKeyColumn(((AppDatabase)(database)).documentTable.idColumn);
		documentParentRelation.addColumn(idColumn8);
		addIndex(documentParentRelation);
	}

}
