/*
 * Describes the ranking_user table. defineColumns registers an auto-increment id and the name,
 * points, icon, level and levelIcon columns, then status, three user columns, three fecha columns
 * and sin_version. It gives fechaAlta, fechaMod, fechaBaja and status the uid, id, parent and
 * status roles. Only those four columns are kept in fields; the others are passed to addColumn and
 * not referenced again by this class. No relations are declared. createRow returns null when
 * hasKey finds no key, otherwise a DefaultSettings record filled by readColumns, the type
 * RankingUserBase's CREATOR also builds.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

/** Model table: 'RankingUser' (ranking_user). */
public abstract class RankingUserTable extends Table {

	/** Table name: 'ranking_user'. */
	public static final String TABLE_NAME = "ranking_user";

	/** Columns. */
	public Column fechaAlta;
	/**
	 * Like fechaAlta, these fields are null until defineColumns assigns them.
	 */
	public Column fechaMod;
	public Column fechaBaja;
	public Column status;

	/** Constructor. */
	public RankingUserTable() {
		// Unlike DocumentQuestionCategoryTable and IndividualGameResumeTable, this constructor
		// leaves lastSyncTime at the value Table gives it.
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
		// column here.
		oidColumn.name = "id";
		oidColumn.alias = "oid";
		oidColumn.type = 3;
		oidColumn.storageType = 1;
		oidColumn.primaryKey = true;
		oidColumn.nullable = false;
		oidColumn.autoIncrement = true;
		addColumn(oidColumn);

		/** Column 'name'. */
		Column nameColumn = new Column();
		nameColumn.name = "name";
		nameColumn.alias = "name";
		// name, icon, level and levelIcon all use type 6 with storage 8, the same codes as
		// category_title in IndividualGameResumeTable.
		nameColumn.type = 6;
		nameColumn.storageType = 8;
		nameColumn.primaryKey = false;
		nameColumn.nullable = true;
		nameColumn.autoIncrement = false;
		addColumn(nameColumn);

		/** Column 'points'. */
		Column pointsColumn = new Column();
		pointsColumn.name = "points";
		pointsColumn.alias = "points";
		// This points column uses type code 2, whereas the points column of
		// IndividualGameResumeTable uses type code 1; both use storage code 1.
		pointsColumn.type = 2;
		pointsColumn.storageType = 1;
		pointsColumn.primaryKey = false;
		pointsColumn.nullable = true;
		pointsColumn.autoIncrement = false;
		addColumn(pointsColumn);

		/** Column 'icon'. */
		Column iconColumn = new Column();
		iconColumn.name = "icon";
		iconColumn.alias = "icon";
		iconColumn.type = 6;
		iconColumn.storageType = 8;
		iconColumn.primaryKey = false;
		iconColumn.nullable = true;
		iconColumn.autoIncrement = false;
		addColumn(iconColumn);

		/** Column 'level'. */
		Column levelColumn = new Column();
		levelColumn.name = "level";
		levelColumn.alias = "level";
		levelColumn.type = 6;
		levelColumn.storageType = 8;
		levelColumn.primaryKey = false;
		levelColumn.nullable = true;
		levelColumn.autoIncrement = false;
		addColumn(levelColumn);

		/** Column 'levelIcon'. */
		Column levelIconColumn = new Column();
		levelIconColumn.name = "levelIcon";
		levelIconColumn.alias = "levelIcon";
		levelIconColumn.type = 6;
		levelIconColumn.storageType = 8;
		levelIconColumn.primaryKey = false;
		levelIconColumn.nullable = true;
		levelIconColumn.autoIncrement = false;
		addColumn(levelIconColumn);

		/** Column 'status'. */
		status = new Column();
		// Status keeps the same type and storage codes it has in the other tables.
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
		// The user columns are kept only in locals, like every column here except status and the
		// three fecha columns.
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
	 * Relation declarations: this table has none.
	 */
	@Override public final void defineRelations() {
	}

	/**
	 * Reads a row.
	 *
	 * @param cursor 
	 */
	@Override
	public final Record readRow(Cursor cursor) {
		// Delegates with no column prefix, sharing createRow's key check.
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
		// A position with no key gives null instead of an empty record.
		if (!hasKey(cursor, columnPrefix))
			return null;
		// DefaultSettings is the concrete record type for every row this table reads.
		DefaultSettings row = new DefaultSettings();
		readColumns(row, cursor, columnPrefix);
		return row;
	}
}
