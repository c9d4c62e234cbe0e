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
	 * These four fields are kept because defineColumns assigns them to the special uid, id, parent
	 * and status roles.
	 */
	public Column fechaAlta;
	public Column fechaMod;
	public Column fechaBaja;
	public Column status;

	/** Relations. */
	public Relation documentRelation;
	/**
	 * Each relation links one foreign-key column of this table to the key column of another table
	 * in AppDatabase.
	 */
	public Relation questionCategoryRelation;

	/** Constructor. */
	public DocumentQuestionCategoryTable() {
		// Sync bookkeeping starts at 9 instead of the default left by the base constructor; tables
		// without this line keep that default.
		lastSyncTime = 9;
		tableName = TABLE_NAME;
		// Read-write sync mode: rows of this table are both received and sent back during
		// synchronization.
		syncMode = SyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Column declarations.
	 */
	@Override public final void defineColumns() {
		/** Column 'id' (oid). */
		Column oidColumn = new Column();
		oidColumn.name = "id";
		oidColumn.columnName = "oid";
		// All identifier and user columns share type 3 with affinity 1; keep the pair matched when
		// changing a column's type.
		oidColumn.type = 3;
		oidColumn.affinity = 1;
		// The only primary key of the table, auto-incremented and never null; hasKey in createRow
		// relies on it being present.
		oidColumn.primaryKey = true;
		oidColumn.nullable = false;
		oidColumn.autoIncrement = true;
		addColumn(oidColumn);

		/** Column 'document_id'. */
		documentId = new Column();
		documentId.name = "document_id";
		documentId.columnName = "document_id";
		documentId.type = 3;
		documentId.affinity = 1;
		documentId.primaryKey = false;
		documentId.nullable = true;
		documentId.autoIncrement = false;
		addColumn(documentId);

		/** Column 'question_category_id'. */
		questionCategoryId = new Column();
		questionCategoryId.name = "question_category_id";
		questionCategoryId.columnName = "question_category_id";
		questionCategoryId.type = 3;
		questionCategoryId.affinity = 1;
		questionCategoryId.primaryKey = false;
		questionCategoryId.nullable = true;
		questionCategoryId.autoIncrement = false;
		addColumn(questionCategoryId);

		/** Column 'status'. */
		status = new Column();
		status.name = "status";
		status.columnName = "status";
		// Status uses type 25 with affinity 6, unlike the numeric columns, and is later bound to
		// statusColumn.
		status.type = 25;
		status.affinity = 6;
		status.primaryKey = false;
		status.nullable = true;
		status.autoIncrement = false;
		addColumn(status);

		/** Column 'useralta'. */
		Column userAltaIdColumn = new Column();
		userAltaIdColumn.name = "useralta";
		userAltaIdColumn.columnName = "useralta";
		userAltaIdColumn.type = 3;
		userAltaIdColumn.affinity = 1;
		userAltaIdColumn.primaryKey = false;
		userAltaIdColumn.nullable = true;
		userAltaIdColumn.autoIncrement = false;
		addColumn(userAltaIdColumn);

		/** Column 'usermod'. */
		Column userModIdColumn = new Column();
		userModIdColumn.name = "usermod";
		userModIdColumn.columnName = "usermod";
		userModIdColumn.type = 3;
		userModIdColumn.affinity = 1;
		userModIdColumn.primaryKey = false;
		userModIdColumn.nullable = true;
		userModIdColumn.autoIncrement = false;
		addColumn(userModIdColumn);

		/** Column 'userbaja'. */
		Column userBajaIdColumn = new Column();
		userBajaIdColumn.name = "userbaja";
		userBajaIdColumn.columnName = "userbaja";
		userBajaIdColumn.type = 3;
		userBajaIdColumn.affinity = 1;
		userBajaIdColumn.primaryKey = false;
		userBajaIdColumn.nullable = true;
		userBajaIdColumn.autoIncrement = false;
		addColumn(userBajaIdColumn);

		/** Column 'fechaalta'. */
		fechaAlta = new Column();
		fechaAlta.name = "fechaalta";
		fechaAlta.columnName = "fechaalta";
		fechaAlta.type = 1;
		fechaAlta.affinity = 1;
		fechaAlta.primaryKey = false;
		fechaAlta.nullable = true;
		fechaAlta.autoIncrement = false;
		addColumn(fechaAlta);

		/** Column 'fechamod'. */
		fechaMod = new Column();
		fechaMod.name = "fechamod";
		fechaMod.columnName = "fechamod";
		fechaMod.type = 1;
		fechaMod.affinity = 1;
		fechaMod.primaryKey = false;
		fechaMod.nullable = true;
		fechaMod.autoIncrement = false;
		addColumn(fechaMod);

		/** Column 'fechabaja'. */
		fechaBaja = new Column();
		fechaBaja.name = "fechabaja";
		fechaBaja.columnName = "fechabaja";
		fechaBaja.type = 1;
		fechaBaja.affinity = 1;
		fechaBaja.primaryKey = false;
		fechaBaja.nullable = true;
		fechaBaja.autoIncrement = false;
		addColumn(fechaBaja);

		/** Column 'sin_version'. */
		Column rowsVersionColumn = new Column();
		rowsVersionColumn.name = "sin_version";
		rowsVersionColumn.columnName = "sin_version";
		rowsVersionColumn.type = 1;
		rowsVersionColumn.affinity = 1;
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
		documentRelation.sourceType = Document.instance;
		documentRelation.targetType = Category.instance;
		documentRelation.name = "document";
		documentRelation.tableName = "document";
		documentRelation.cardinality = 1;
		// The cast requires database to be an AppDatabase, and documentTable must already be
		// defined; run this only after the database has built its tables.
		documentRelation.setTargetColumn(((AppDatabase)database).documentTable.keyColumn);
		documentRelation.addColumn(documentId);
		// Registering the relation also indexes document_id, so joins through it avoid full scans.
		addIndex(documentRelation);

		/**  'questionCategory'. */
		questionCategoryRelation = new Relation();
		questionCategoryRelation.sourceType = Document.instance;
		questionCategoryRelation.targetType = ActiveConnection.instance;
		questionCategoryRelation.name = "questionCategory";
		questionCategoryRelation.tableName = "questionCategory";
		questionCategoryRelation.cardinality = 1;
		// Same precondition as the document relation: questionCategoryTable must exist in the
		// AppDatabase before this runs.
		questionCategoryRelation.setTargetColumn(((AppDatabase)database).questionCategoryTable.keyColumn);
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
		// A null prefix reads plain column names, as for a cursor over this table alone.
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
		// A cursor row with no key value, such as the empty side of an outer join, yields null
		// instead of a blank record.
		if (!hasKey(cursor, columnPrefix))
			return null;
		DocumentQuestionCategory row = new DocumentQuestionCategory();
		// Fills the record from the cursor, prefixing column names with columnPrefix when one is
		// given.
		readColumns(row, cursor, columnPrefix);
		return row;
	}
}
