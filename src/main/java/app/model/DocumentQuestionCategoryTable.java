/*
 * Describes the document_question_category table for the app.db layer. defineColumns registers an
 * auto-increment id, two nullable key columns, status, three user columns, three fecha columns and
 * sin_version, then chooses which columns fill the uid, id, parent and status roles.
 * defineRelations ties document_id and question_category_id to the idColumn of the AppDatabase's
 * document and question-category tables and indexes each link. It reads the documentId and
 * questionCategoryId fields, which stay null until defineColumns has run, so columns must be
 * defined first. readRow and createRow turn a cursor position into a record, or null when no key
 * is found.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/** Model table: 'DocumentQuestionCategory' (document_question_category). */
public abstract class DocumentQuestionCategoryTable extends Table {

	/** Table name: 'document_question_category'. */
	public static final String TABLE_NAME = "document_question_category";

	/** Columns. */
	public Column documentId;
	public Column questionCategoryId;

	/**
	 * These four fields are reused at the end of defineColumns as the table's uid, id, parent and
	 * status columns.
	 */
	public Column fechaAlta;
	public Column fechaMod;
	public Column fechaBaja;
	public Column status;

	/** Relations. */
	public Relation documentRelation;
	public Relation questionCategoryRelation;

	/** Constructor. */
	public DocumentQuestionCategoryTable() {
		// A fixed starting lastSyncTime; RankingUserTable and WildcardTable leave this field
		// untouched.
		lastSyncTime = 9;
		tableName = TABLE_NAME;
		syncMode = SyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Column declarations.
	 */
	@Override public final void defineColumns() {
		/** Column 'id' (oid). */
		Column oidColumn = new Column();
		// The stored name is id but the alias is oid; this is the only primary-key, non-nullable,
		// auto-increment column in the table.
		oidColumn.name = "id";
		oidColumn.alias = "oid";
		oidColumn.type = 3;
		oidColumn.storageType = 1;
		oidColumn.primaryKey = true;
		oidColumn.nullable = false;
		oidColumn.autoIncrement = true;
		addColumn(oidColumn);

		/** Column 'document_id'. */
		documentId = new Column();
		// Nullable key column; defineRelations pairs it with the document table's idColumn.
		documentId.name = "document_id";
		documentId.alias = "document_id";
		documentId.type = 3;
		documentId.storageType = 1;
		documentId.primaryKey = false;
		documentId.nullable = true;
		documentId.autoIncrement = false;
		addColumn(documentId);

		/** Column 'question_category_id'. */
		questionCategoryId = new Column();
		// Nullable key column; defineRelations pairs it with the question-category table's
		// idColumn.
		questionCategoryId.name = "question_category_id";
		questionCategoryId.alias = "question_category_id";
		questionCategoryId.type = 3;
		questionCategoryId.storageType = 1;
		questionCategoryId.primaryKey = false;
		questionCategoryId.nullable = true;
		questionCategoryId.autoIncrement = false;
		addColumn(questionCategoryId);

		/** Column 'status'. */
		status = new Column();
		status.name = "status";
		status.alias = "status";
		// Status is the only column here with these type and storage codes.
		status.type = 25;
		status.storageType = 6;
		status.primaryKey = false;
		status.nullable = true;
		status.autoIncrement = false;
		addColumn(status);

		/** Column 'useralta'. */
		Column userAltaIdColumn = new Column();
		// The three user columns are kept only in locals, so no field of this class refers to them
		// once defineColumns returns.
		userAltaIdColumn.name = "useralta";
		userAltaIdColumn.alias = "useralta";
		userAltaIdColumn.type = 3;
		userAltaIdColumn.storageType = 1;
		userAltaIdColumn.primaryKey = false;
		userAltaIdColumn.nullable = true;
		userAltaIdColumn.autoIncrement = false;
		addColumn(userAltaIdColumn);

		/** Column 'usermod'. */
		Column userModIdColumn = new Column();
		userModIdColumn.name = "usermod";
		userModIdColumn.alias = "usermod";
		userModIdColumn.type = 3;
		userModIdColumn.storageType = 1;
		userModIdColumn.primaryKey = false;
		userModIdColumn.nullable = true;
		userModIdColumn.autoIncrement = false;
		addColumn(userModIdColumn);

		/** Column 'userbaja'. */
		Column userBajaIdColumn = new Column();
		userBajaIdColumn.name = "userbaja";
		userBajaIdColumn.alias = "userbaja";
		userBajaIdColumn.type = 3;
		userBajaIdColumn.storageType = 1;
		userBajaIdColumn.primaryKey = false;
		userBajaIdColumn.nullable = true;
		userBajaIdColumn.autoIncrement = false;
		addColumn(userBajaIdColumn);

		/** Column 'fechaalta'. */
		fechaAlta = new Column();
		fechaAlta.name = "fechaalta";
		fechaAlta.alias = "fechaalta";
		fechaAlta.type = 1;
		fechaAlta.storageType = 1;
		fechaAlta.primaryKey = false;
		fechaAlta.nullable = true;
		fechaAlta.autoIncrement = false;
		addColumn(fechaAlta);

		/** Column 'fechamod'. */
		fechaMod = new Column();
		fechaMod.name = "fechamod";
		fechaMod.alias = "fechamod";
		fechaMod.type = 1;
		fechaMod.storageType = 1;
		fechaMod.primaryKey = false;
		fechaMod.nullable = true;
		fechaMod.autoIncrement = false;
		addColumn(fechaMod);

		/** Column 'fechabaja'. */
		fechaBaja = new Column();
		fechaBaja.name = "fechabaja";
		fechaBaja.alias = "fechabaja";
		fechaBaja.type = 1;
		fechaBaja.storageType = 1;
		fechaBaja.primaryKey = false;
		fechaBaja.nullable = true;
		fechaBaja.autoIncrement = false;
		addColumn(fechaBaja);

		/** Column 'sin_version'. */
		Column rowsVersionColumn = new Column();
		// sin_version shares type and storage codes with the three fecha columns and is likewise
		// held only in a local.
		rowsVersionColumn.name = "sin_version";
		rowsVersionColumn.alias = "sin_version";
		rowsVersionColumn.type = 1;
		rowsVersionColumn.storageType = 1;
		rowsVersionColumn.primaryKey = false;
		rowsVersionColumn.nullable = true;
		rowsVersionColumn.autoIncrement = false;
		addColumn(rowsVersionColumn);

		/** Set special table columns. */
		uidColumn = fechaAlta;
		idColumn = fechaMod;
		parentColumn = fechaBaja;
		statusColumn = status;
	}

	/**
	 * Relation declarations.
	 */
	@Override public final void defineRelations() {
		/**  'document'. */
		documentRelation = new Relation();
		// Both child and parent are Category.instance here. The key column comes from the document
		// table, and the local column is documentId.
		documentRelation.childTable = Category.instance;
		documentRelation.parentTable = Category.instance;
		documentRelation.name = "document";
		documentRelation.alias = "document";
		documentRelation.cardinality = 1;
		// Casting the inherited database to AppDatabase throws ClassCastException if this table is
		// attached to any other database type.
		documentRelation.addKeyColumn(((AppDatabase)database).documentTable.idColumn);
		documentRelation.addColumn(documentId);
		addIndex(documentRelation);

		/**  'questionCategory'. */
		questionCategoryRelation = new Relation();
		questionCategoryRelation.childTable = Category.instance;
		// Unlike the document relation, the parent here is ActiveConnection.instance.
		questionCategoryRelation.parentTable = ActiveConnection.instance;
		questionCategoryRelation.name = "questionCategory";
		questionCategoryRelation.alias = "questionCategory";
		questionCategoryRelation.cardinality = 1;
		questionCategoryRelation.addKeyColumn(((AppDatabase)database).questionCategoryTable.idColumn);
		questionCategoryRelation.addColumn(questionCategoryId);
		addIndex(questionCategoryRelation);
	}

	/**
	 * Reads a row.
	 *
	 * @param cursor 
	 */
	@Override
	public final Record readRow(Cursor cursor) {
		// Delegates with no column prefix, so both entry points share createRow's key check.
		return createRow(cursor, null);
	}

	/**
	 * Creates a row.
	 *
	 * @param cursor 
	 * @param columnPrefix 
	 */
	@Override
	public final Record createRow(Cursor cursor, String columnPrefix) {
		// A cursor position without a key yields null rather than a record, so callers of readRow
		// and createRow must handle null.
		if (!hasKey(cursor, columnPrefix))
			return null;
		// The row is a UserSettingsTable object, filled column by column by readColumns before it
		// is returned.
		UserSettingsTable row = new UserSettingsTable();
		readColumns(row, cursor, columnPrefix);
		return row;
	}
}
