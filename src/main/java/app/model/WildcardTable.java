package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/** Model table: 'Wildcard' (wildcard). */
public abstract class WildcardTable extends Table {

	/** Table name: 'wildcard'. */
	public static final String TABLE_NAME = "wildcard";

	/** Columns. */
	public Column userId;

	public Column fechaAlta;
	public Column fechaMod;
	public Column fechaBaja;
	public Column status;

	/** Relations. */
	public Relation wildcardRelation;

	/** Constructor. */
	public WildcardTable() {
		// No lastSyncTime is set here, so this table keeps the base default.
		tableName = TABLE_NAME;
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
		oidColumn.type = 3;
		oidColumn.affinity = 1;
		oidColumn.primaryKey = true;
		oidColumn.nullable = false;
		oidColumn.autoIncrement = true;
		addColumn(oidColumn);

		/** Column 'user_id'. */
		userId = new Column();
		userId.name = "user_id";
		userId.columnName = "user_id";
		userId.type = 3;
		userId.affinity = 1;
		userId.primaryKey = false;
		userId.nullable = true;
		userId.autoIncrement = false;
		addColumn(userId);

		/** Column 'wildcard_keyname'. */
		Column keyNameColumn = new Column();
		keyNameColumn.name = "wildcard_keyname";
		keyNameColumn.columnName = "wildcard_keyname";
		// The key name is stored as text, type 6 with affinity 8, like the other string columns.
		keyNameColumn.type = 6;
		keyNameColumn.affinity = 8;
		keyNameColumn.primaryKey = false;
		keyNameColumn.nullable = true;
		keyNameColumn.autoIncrement = false;
		addColumn(keyNameColumn);

		/** Column 'available'. */
		Column availableColumn = new Column();
		availableColumn.name = "available";
		availableColumn.columnName = "available";
		// available is stored as a plain integer of type 1, not as a boolean type.
		availableColumn.type = 1;
		availableColumn.affinity = 1;
		availableColumn.primaryKey = false;
		availableColumn.nullable = true;
		availableColumn.autoIncrement = false;
		addColumn(availableColumn);

		/** Column 'status'. */
		status = new Column();
		status.name = "status";
		status.columnName = "status";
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
		/**  'wildcard'. */
		wildcardRelation = new Relation();
		// The relation is named wildcard, yet its foreign key is user_id pointing at the user
		// table's key column.
		wildcardRelation.sourceType = Session.instance;
		wildcardRelation.targetType = ModelHolder.instance;
		wildcardRelation.name = "wildcard";
		wildcardRelation.tableName = "wildcard";
		wildcardRelation.cardinality = 1;
		// Requires database to be an AppDatabase whose userTable is already defined.
		wildcardRelation.setTargetColumn(((AppDatabase)database).userTable.keyColumn);
		wildcardRelation.addColumn(userId);
		// Indexes user_id, so lookups of a user's rows use the index.
		addIndex(wildcardRelation);
	}

	/**
	 * Reads a row.
	 *
	 * @param cursor 
	 */
	@Override
	public final Record readRow(Cursor cursor) {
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
		// With no key in the cursor row the method returns null, so callers must handle a missing
		// record.
		if (!hasKey(cursor, columnPrefix))
			return null;
		// Rows of this table are materialized as EmptyRecord instances.
		EmptyRecord row = new EmptyRecord();
		readColumns(row, cursor, columnPrefix);
		return row;
	}
}
