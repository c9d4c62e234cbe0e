/*
 * Defines the "path" table for the app.db layer and turns its rows into LessonUnit records. The
 * constructor fixes the table name, a read-write sync mode and a lastSyncTime of 29. defineColumns
 * builds the columns as a chain through r_2.h, where each call registers the column before it, and
 * ends with one direct addColumn. After that it binds the base uid, id, parent and status roles.
 * defineRelations is empty, so this table declares no relation or index of its own. readRow and
 * createRow return null for keyless rows.
 */
package app.model;

import android.database.Cursor;
import androidx.camera.core.r_2;
import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

public abstract class PathTable extends Table {

	/**
	 * Primary, auto-increment key column stored as "id" under the alias "oid"; it is the only
	 * non-nullable column in this table.
	 */
	public Column oidColumn;

	/**
	 * pathIdColumn and the four title columns after it all have type 6 and storage 8.
	 */
	public Column pathIdColumn;

	public Column indexTitleColumn;

	public Column materialsTitleColumn;

	public Column courseTitleColumn;

	public Column outstandingTitleColumn;

	/**
	 * cover, mode, blocker_type and blocker_days_interval all have type 1 and storage 1, like the
	 * fecha columns.
	 */
	public Column coverColumn;

	public Column modeColumn;

	public Column blockerTypeColumn;

	/**
	 * Has type 17, as do etaColumn and SharedDocLinkTable's expiration-date column.
	 */
	public Column blockerStartsDateColumn;

	public Column etaColumn;

	public Column blockerDaysIntervalColumn;

	/**
	 * Has type 24 and storage 2, a pair no other column in these tables uses.
	 */
	public Column fixedColumn;

	/**
	 * Also bound as the base statusColumn; it has the same type 25 and storage 6 as the status
	 * column of the other tables here.
	 */
	public Column recordStatusColumn;

	/**
	 * Also bound as the base uidColumn at the end of defineColumns.
	 */
	public Column fechaAltaColumn;

	/**
	 * Also bound as the base idColumn at the end of defineColumns.
	 */
	public Column fechaModColumn;

	/**
	 * Also bound as the base parentColumn at the end of defineColumns.
	 */
	public Column fechaBajaColumn;

	public PathTable() {
		
		// Starts at 29, while DocumentShareTimeTable and SharedDocLinkTable start at 22 and
		// WorldLocaleTable at 5.
		this.lastSyncTime = 29;
		this.tableName = "path";
		this.syncMode = SyncMode.TableSyncModeReadWrite;
		
	}

	/**
	 * Builds a LessonUnit from the current cursor row with no table label, or returns null when
	 * hasKey finds no key, so callers must check the result.
	 */
	@Override
	public final Record readRow(final Cursor cursor) {
		
		LessonUnit record = null;
		if (this.hasKey(cursor, null)) {
			record = new LessonUnit();
			this.readColumns(record, cursor, null);
		}
		return record;
		
	}

	/**
	 * Works like readRow, but passes tableLabel to both hasKey and readColumns so the key check
	 * and the reads use the same label.
	 */
	@Override
	public final Record createRow(final Cursor cursor, final String tableLabel) {
		
		LessonUnit record = null;
		if (this.hasKey(cursor, tableLabel)) {
			record = new LessonUnit();
			this.readColumns(record, cursor, tableLabel);
		}
		return record;
		
	}

	/**
	 * Because each r_2.h call registers the column passed to it, a column is added only when the
	 * next call receives it. Reordering the calls or passing a different column would leave one
	 * column out of the table or register one twice. Each column's settings are written before the
	 * next call hands it over.
	 */
	@Override
	public final void defineColumns() {
		
		// The key column is stored as "id" but exposed under the alias "oid". It is not added
		// here; the first r_2.h call below adds it.
		final Column oidColumn = new Column();
		this.oidColumn = oidColumn;
		oidColumn.name = "id";
		oidColumn.alias = "oid";
		oidColumn.type = 3;
		oidColumn.storageType = 1;
		oidColumn.primaryKey = true;
		oidColumn.nullable = false;
		oidColumn.autoIncrement = true;
		
		// the helper adds the given column to this table and hands back the next one
		final Column pathIdColumn = r_2.h(this, oidColumn);
		this.pathIdColumn = pathIdColumn;
		pathIdColumn.name = "path_id";
		pathIdColumn.alias = "path_id";
		pathIdColumn.type = 6;
		pathIdColumn.storageType = 8;
		pathIdColumn.primaryKey = false;
		pathIdColumn.nullable = true;
		pathIdColumn.autoIncrement = false;
		
		// The column returned here comes from the call that registers pathIdColumn; every later
		// step follows the same pattern.
		final Column indexTitleColumn = r_2.h(this, pathIdColumn);
		this.indexTitleColumn = indexTitleColumn;
		indexTitleColumn.name = "index_title";
		indexTitleColumn.alias = "index_title";
		indexTitleColumn.type = 6;
		indexTitleColumn.storageType = 8;
		indexTitleColumn.primaryKey = false;
		indexTitleColumn.nullable = true;
		indexTitleColumn.autoIncrement = false;
		
		final Column materialsTitleColumn = r_2.h(this, indexTitleColumn);
		this.materialsTitleColumn = materialsTitleColumn;
		materialsTitleColumn.name = "materials_title";
		materialsTitleColumn.alias = "materials_title";
		materialsTitleColumn.type = 6;
		materialsTitleColumn.storageType = 8;
		materialsTitleColumn.primaryKey = false;
		materialsTitleColumn.nullable = true;
		materialsTitleColumn.autoIncrement = false;
		
		final Column courseTitleColumn = r_2.h(this, materialsTitleColumn);
		this.courseTitleColumn = courseTitleColumn;
		courseTitleColumn.name = "course_title";
		courseTitleColumn.alias = "course_title";
		courseTitleColumn.type = 6;
		courseTitleColumn.storageType = 8;
		courseTitleColumn.primaryKey = false;
		courseTitleColumn.nullable = true;
		courseTitleColumn.autoIncrement = false;
		
		final Column outstandingTitleColumn = r_2.h(this, courseTitleColumn);
		this.outstandingTitleColumn = outstandingTitleColumn;
		outstandingTitleColumn.name = "outstanding_title";
		outstandingTitleColumn.alias = "outstanding_title";
		outstandingTitleColumn.type = 6;
		outstandingTitleColumn.storageType = 8;
		outstandingTitleColumn.primaryKey = false;
		outstandingTitleColumn.nullable = true;
		outstandingTitleColumn.autoIncrement = false;
		
		final Column coverColumn = r_2.h(this, outstandingTitleColumn);
		this.coverColumn = coverColumn;
		coverColumn.name = "cover";
		coverColumn.alias = "cover";
		coverColumn.type = 1;
		coverColumn.storageType = 1;
		coverColumn.primaryKey = false;
		coverColumn.nullable = true;
		coverColumn.autoIncrement = false;
		
		final Column modeColumn = r_2.h(this, coverColumn);
		this.modeColumn = modeColumn;
		modeColumn.name = "mode";
		modeColumn.alias = "mode";
		modeColumn.type = 1;
		modeColumn.storageType = 1;
		modeColumn.primaryKey = false;
		modeColumn.nullable = true;
		modeColumn.autoIncrement = false;
		
		final Column blockerTypeColumn = r_2.h(this, modeColumn);
		this.blockerTypeColumn = blockerTypeColumn;
		blockerTypeColumn.name = "blocker_type";
		blockerTypeColumn.alias = "blocker_type";
		blockerTypeColumn.type = 1;
		blockerTypeColumn.storageType = 1;
		blockerTypeColumn.primaryKey = false;
		blockerTypeColumn.nullable = true;
		blockerTypeColumn.autoIncrement = false;
		
		final Column blockerStartsDateColumn = r_2.h(this, blockerTypeColumn);
		this.blockerStartsDateColumn = blockerStartsDateColumn;
		blockerStartsDateColumn.name = "blocker_starts_date";
		blockerStartsDateColumn.alias = "blocker_starts_date";
		blockerStartsDateColumn.type = 17;
		blockerStartsDateColumn.storageType = 1;
		blockerStartsDateColumn.primaryKey = false;
		blockerStartsDateColumn.nullable = true;
		blockerStartsDateColumn.autoIncrement = false;
		
		final Column etaColumn = r_2.h(this, blockerStartsDateColumn);
		this.etaColumn = etaColumn;
		etaColumn.name = "eta";
		etaColumn.alias = "eta";
		etaColumn.type = 17;
		etaColumn.storageType = 1;
		etaColumn.primaryKey = false;
		etaColumn.nullable = true;
		etaColumn.autoIncrement = false;
		
		final Column blockerDaysIntervalColumn = r_2.h(this, etaColumn);
		this.blockerDaysIntervalColumn = blockerDaysIntervalColumn;
		blockerDaysIntervalColumn.name = "blocker_days_interval";
		blockerDaysIntervalColumn.alias = "blocker_days_interval";
		blockerDaysIntervalColumn.type = 1;
		blockerDaysIntervalColumn.storageType = 1;
		blockerDaysIntervalColumn.primaryKey = false;
		blockerDaysIntervalColumn.nullable = true;
		blockerDaysIntervalColumn.autoIncrement = false;
		
		final Column fixedColumn = r_2.h(this, blockerDaysIntervalColumn);
		this.fixedColumn = fixedColumn;
		fixedColumn.name = "fixed";
		fixedColumn.alias = "fixed";
		fixedColumn.type = 24;
		fixedColumn.storageType = 2;
		fixedColumn.primaryKey = false;
		fixedColumn.nullable = true;
		fixedColumn.autoIncrement = false;
		
		final Column recordStatusColumn = r_2.h(this, fixedColumn);
		this.recordStatusColumn = recordStatusColumn;
		recordStatusColumn.name = "status";
		recordStatusColumn.alias = "status";
		recordStatusColumn.type = 25;
		recordStatusColumn.storageType = 6;
		recordStatusColumn.primaryKey = false;
		recordStatusColumn.nullable = true;
		recordStatusColumn.autoIncrement = false;
		
		// useralta, usermod and userbaja get no field; after registration they are reachable only
		// through the table's column list.
		final Column useralta = r_2.h(this, recordStatusColumn);
		useralta.name = "useralta";
		useralta.alias = "useralta";
		useralta.type = 3;
		useralta.storageType = 1;
		useralta.primaryKey = false;
		useralta.nullable = true;
		useralta.autoIncrement = false;
		
		final Column usermod = r_2.h(this, useralta);
		usermod.name = "usermod";
		usermod.alias = "usermod";
		usermod.type = 3;
		usermod.storageType = 1;
		usermod.primaryKey = false;
		usermod.nullable = true;
		usermod.autoIncrement = false;
		
		final Column userbaja = r_2.h(this, usermod);
		userbaja.name = "userbaja";
		userbaja.alias = "userbaja";
		userbaja.type = 3;
		userbaja.storageType = 1;
		userbaja.primaryKey = false;
		userbaja.nullable = true;
		userbaja.autoIncrement = false;
		
		final Column fechaAltaColumn = r_2.h(this, userbaja);
		this.fechaAltaColumn = fechaAltaColumn;
		fechaAltaColumn.name = "fechaalta";
		fechaAltaColumn.alias = "fechaalta";
		fechaAltaColumn.type = 1;
		fechaAltaColumn.storageType = 1;
		fechaAltaColumn.primaryKey = false;
		fechaAltaColumn.nullable = true;
		fechaAltaColumn.autoIncrement = false;
		
		final Column fechaModColumn = r_2.h(this, fechaAltaColumn);
		this.fechaModColumn = fechaModColumn;
		fechaModColumn.name = "fechamod";
		fechaModColumn.alias = "fechamod";
		fechaModColumn.type = 1;
		fechaModColumn.storageType = 1;
		fechaModColumn.primaryKey = false;
		fechaModColumn.nullable = true;
		fechaModColumn.autoIncrement = false;
		
		final Column fechaBajaColumn = r_2.h(this, fechaModColumn);
		this.fechaBajaColumn = fechaBajaColumn;
		fechaBajaColumn.name = "fechabaja";
		fechaBajaColumn.alias = "fechabaja";
		fechaBajaColumn.type = 1;
		fechaBajaColumn.storageType = 1;
		fechaBajaColumn.primaryKey = false;
		fechaBajaColumn.nullable = true;
		fechaBajaColumn.autoIncrement = false;
		
		final Column sin_version = r_2.h(this, fechaBajaColumn);
		sin_version.name = "sin_version";
		sin_version.alias = "sin_version";
		sin_version.type = 1;
		sin_version.storageType = 1;
		sin_version.primaryKey = false;
		sin_version.nullable = true;
		sin_version.autoIncrement = false;
		// sin_version ends the chain, so no later r_2.h call registers it; without this direct
		// addColumn it would never be added.
		this.addColumn(sin_version);
		
		// These role assignments read the local columns built above, so they must run after the
		// chain. The base uid, id, parent and status roles point at fechaalta, fechamod, fechabaja
		// and status.
		this.uidColumn = fechaAltaColumn;
		
		this.idColumn = fechaModColumn;
		
		this.parentColumn = fechaBajaColumn;
		
		this.statusColumn = recordStatusColumn;
		
	}

	/**
	 * Empty override: unlike DocumentShareTimeTable and WorldLocaleTable, this table adds no
	 * relation and calls no addIndex.
	 */
	@Override
	public final void defineRelations() {
	}

}
