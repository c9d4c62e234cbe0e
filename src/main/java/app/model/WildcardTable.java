/*
 * Describes the wildcard table. defineColumns registers an auto-increment id, a nullable user_id
 * key, wildcard_keyname and available, then status, three user columns, three fecha columns and
 * sin_version, and assigns the uid, id, parent and status roles. defineRelations builds a single
 * relation, named wildcard, that pairs user_id with the id column of the AppDatabase's user table
 * and registers it through addIndex. It reads the userId field, so defineColumns must run first.
 * Rows come back from createRow as EmptyRecord objects, or null when hasKey finds no key.
 */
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

	/**
	 * Set in defineColumns, where they become the uid, id, parent and status columns.
	 */
	public Column fechaAlta;
	public Column fechaMod;
	public Column fechaBaja;
	public Column status;

	/** Relations. */
	public Relation wildcardRelation;

	/** Constructor. */
	public WildcardTable() {
		// This constructor, like RankingUserTable's, leaves lastSyncTime at whatever Table gives
		// it.
		tableName = TABLE_NAME;
		syncMode = SyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Column declarations.
	 */
	@Override public final void defineColumns() {
		/** Column 'id' (oid). */
		Column oidColumn = new Column();
		// Named id with alias oid; this is the only primary-key, non-nullable, auto-increment
		// column in the table.
		oidColumn.name = "id";
		oidColumn.alias = "oid";
		oidColumn.type = 3;
		oidColumn.storageType = 1;
		oidColumn.primaryKey = true;
		oidColumn.nullable = false;
		oidColumn.autoIncrement = true;
		addColumn(oidColumn);

		/** Column 'user_id'. */
		userId = new Column();
		// Nullable key column that the wildcard relation pairs with the user table's id column.
		userId.name = "user_id";
		userId.alias = "user_id";
		userId.type = 3;
		userId.storageType = 1;
		userId.primaryKey = false;
		userId.nullable = true;
		userId.autoIncrement = false;
		addColumn(userId);

		/** Column 'wildcard_keyname'. */
		Column keyNameColumn = new Column();
		// wildcard_keyname is kept only in a local, so this class has no field for reading it
		// back.
		keyNameColumn.name = "wildcard_keyname";
		keyNameColumn.alias = "wildcard_keyname";
		keyNameColumn.type = 6;
		keyNameColumn.storageType = 8;
		keyNameColumn.primaryKey = false;
		keyNameColumn.nullable = true;
		keyNameColumn.autoIncrement = false;
		addColumn(keyNameColumn);

		/** Column 'available'. */
		Column availableColumn = new Column();
		availableColumn.name = "available";
		availableColumn.alias = "available";
		// available shares type and storage codes with the fecha and sin_version columns.
		availableColumn.type = 1;
		availableColumn.storageType = 1;
		availableColumn.primaryKey = false;
		availableColumn.nullable = true;
		availableColumn.autoIncrement = false;
		addColumn(availableColumn);

		/** Column 'status'. */
		status = new Column();
		status.name = "status";
		status.alias = "status";
		status.type = 25;
		status.storageType = 6;
		status.primaryKey = false;
		status.nullable = true;
		status.autoIncrement = false;
		addColumn(status);

		/** Column 'useralta'. */
		Column userAltaIdColumn = new Column();
		// The three user columns are not stored in fields.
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
		/**  'wildcard'. */
		wildcardRelation = new Relation();
		// The parent is ModelHolder.instance, the UserTable subclass instance that ModelHolder's
		// constructor stores; if no ModelHolder exists yet, this static field is still null.
		wildcardRelation.childTable = Session.instance;
		wildcardRelation.parentTable = ModelHolder.instance;
		wildcardRelation.name = "wildcard";
		wildcardRelation.alias = "wildcard";
		wildcardRelation.cardinality = 1;
		// The key is the user table's id field, not its idColumn as in
		// DocumentQuestionCategoryTable's relations. The cast throws ClassCastException if
		// database is not an AppDatabase.
		wildcardRelation.addKeyColumn(((AppDatabase)database).userTable.id);
		wildcardRelation.addColumn(userId);
		// Registers the finished relation; the key and local columns must already be added at this
		// point.
		addIndex(wildcardRelation);
	}

	/**
	 * Reads a row.
	 *
	 * @param cursor 
	 */
	@Override
	public final Record readRow(Cursor cursor) {
		// Delegates with no column prefix, so it shares createRow's key check.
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
		// Returns null rather than a record when no key is present at the cursor position.
		if (!hasKey(cursor, columnPrefix))
			return null;
		// Rows of this table are materialised as EmptyRecord objects filled by readColumns.
		EmptyRecord row = new EmptyRecord();
		readColumns(row, cursor, columnPrefix);
		return row;
	}
}
