/*
 * Describes the "documentation_share_times" table for the app.db layer and turns its rows into
 * ChatRoomStore records. The constructor fixes the table name, a read-write sync mode and a
 * lastSyncTime of 22. defineColumns registers every column with addColumn and then binds the base
 * table's uid, id, parent and status roles. defineRelations links worldIdColumn to the world
 * table's first primary key through shareTimeRelation, so it relies on the columns already being
 * defined. readRow and createRow return null for a cursor row that has no key.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

public abstract class DocumentShareTimeTable extends Table {

	/**
	 * Key column stored as "id" but exposed under the alias "oid"; it is the only primary key, the
	 * only auto-increment column and the only non-nullable column this table defines.
	 */
	public Column oidColumn;

	public Column daysColumn;

	public Column sizeColumn;

	public Column titleColumn;

	/**
	 * Local side of shareTimeRelation, matched against the world table's first primary key; it
	 * uses the same type and storage codes as the key column.
	 */
	public Column worldIdColumn;

	/**
	 * Also bound as the base statusColumn at the end of defineColumns.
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

	/**
	 * Assigned only in defineRelations, so it stays null until that method has run.
	 */
	public Relation shareTimeRelation;

	public DocumentShareTimeTable() {
		
		// The same starting value SharedDocLinkTable uses; PathTable starts at 29 and
		// WorldLocaleTable at 5.
		this.lastSyncTime = 22;
		this.tableName = "documentation_share_times";
		this.syncMode = SyncMode.TableSyncModeReadWrite;
		
	}

	/**
	 * Builds a ChatRoomStore from the cursor's current row without a table label. When hasKey
	 * finds no key, no record is built and null comes back, so callers must check the result.
	 */
	@Override
	public final Record readRow(final Cursor cursor) {
		
		ChatRoomStore record = null;
		if (this.hasKey(cursor, null)) {
			record = new ChatRoomStore();
			this.readColumns(record, cursor, null);
		}
		return record;
		
	}

	/**
	 * Works like readRow, but hands tableLabel to both hasKey and readColumns, so the key check
	 * and the column reads use the same label.
	 */
	@Override
	public final Record createRow(final Cursor cursor, final String tableLabel) {
		
		ChatRoomStore record = null;
		if (this.hasKey(cursor, tableLabel)) {
			record = new ChatRoomStore();
			this.readColumns(record, cursor, tableLabel);
		}
		return record;
		
	}

	/**
	 * Each column is created, given its name, alias, codes and flags, then registered with
	 * addColumn in the order written. useralta, usermod, userbaja and sin_version get no field, so
	 * later code can reach them only through what addColumn stores.
	 */
	@Override
	public final void defineColumns() {
		
		final Column oidColumn = new Column();
		this.oidColumn = oidColumn;
		oidColumn.name = "id";
		oidColumn.alias = "oid";
		oidColumn.type = 3;
		oidColumn.storageType = 1;
		oidColumn.primaryKey = true;
		oidColumn.nullable = false;
		oidColumn.autoIncrement = true;
		this.addColumn(oidColumn);
		
		final Column daysColumn = new Column();
		this.daysColumn = daysColumn;
		daysColumn.name = "days";
		daysColumn.alias = "days";
		daysColumn.type = 1;
		daysColumn.storageType = 1;
		daysColumn.primaryKey = false;
		daysColumn.nullable = true;
		daysColumn.autoIncrement = false;
		this.addColumn(daysColumn);
		
		final Column sizeColumn = new Column();
		this.sizeColumn = sizeColumn;
		sizeColumn.name = "size";
		sizeColumn.alias = "size";
		// size and title are the only columns here with type 6 and storage 8.
		sizeColumn.type = 6;
		sizeColumn.storageType = 8;
		sizeColumn.primaryKey = false;
		sizeColumn.nullable = true;
		sizeColumn.autoIncrement = false;
		this.addColumn(sizeColumn);
		
		final Column titleColumn = new Column();
		this.titleColumn = titleColumn;
		titleColumn.name = "title";
		titleColumn.alias = "title";
		titleColumn.type = 6;
		titleColumn.storageType = 8;
		titleColumn.primaryKey = false;
		titleColumn.nullable = true;
		titleColumn.autoIncrement = false;
		this.addColumn(titleColumn);
		
		final Column worldIdColumn = new Column();
		this.worldIdColumn = worldIdColumn;
		worldIdColumn.name = "world_id";
		worldIdColumn.alias = "world_id";
		worldIdColumn.type = 3;
		worldIdColumn.storageType = 1;
		worldIdColumn.primaryKey = false;
		worldIdColumn.nullable = true;
		worldIdColumn.autoIncrement = false;
		this.addColumn(worldIdColumn);
		
		final Column recordStatusColumn = new Column();
		this.recordStatusColumn = recordStatusColumn;
		recordStatusColumn.name = "status";
		recordStatusColumn.alias = "status";
		recordStatusColumn.type = 25;
		recordStatusColumn.storageType = 6;
		recordStatusColumn.primaryKey = false;
		recordStatusColumn.nullable = true;
		recordStatusColumn.autoIncrement = false;
		this.addColumn(recordStatusColumn);
		
		// Registered like the other columns but not kept in a field.
		final Column useralta = new Column();
		useralta.name = "useralta";
		useralta.alias = "useralta";
		useralta.type = 3;
		useralta.storageType = 1;
		useralta.primaryKey = false;
		useralta.nullable = true;
		useralta.autoIncrement = false;
		this.addColumn(useralta);
		
		final Column usermod = new Column();
		usermod.name = "usermod";
		usermod.alias = "usermod";
		usermod.type = 3;
		usermod.storageType = 1;
		usermod.primaryKey = false;
		usermod.nullable = true;
		usermod.autoIncrement = false;
		this.addColumn(usermod);
		
		final Column userbaja = new Column();
		userbaja.name = "userbaja";
		userbaja.alias = "userbaja";
		userbaja.type = 3;
		userbaja.storageType = 1;
		userbaja.primaryKey = false;
		userbaja.nullable = true;
		userbaja.autoIncrement = false;
		this.addColumn(userbaja);
		
		final Column fechaAltaColumn = new Column();
		this.fechaAltaColumn = fechaAltaColumn;
		fechaAltaColumn.name = "fechaalta";
		fechaAltaColumn.alias = "fechaalta";
		fechaAltaColumn.type = 1;
		fechaAltaColumn.storageType = 1;
		fechaAltaColumn.primaryKey = false;
		fechaAltaColumn.nullable = true;
		fechaAltaColumn.autoIncrement = false;
		this.addColumn(fechaAltaColumn);
		
		final Column fechaModColumn = new Column();
		this.fechaModColumn = fechaModColumn;
		fechaModColumn.name = "fechamod";
		fechaModColumn.alias = "fechamod";
		fechaModColumn.type = 1;
		fechaModColumn.storageType = 1;
		fechaModColumn.primaryKey = false;
		fechaModColumn.nullable = true;
		fechaModColumn.autoIncrement = false;
		this.addColumn(fechaModColumn);
		
		final Column fechaBajaColumn = new Column();
		this.fechaBajaColumn = fechaBajaColumn;
		fechaBajaColumn.name = "fechabaja";
		fechaBajaColumn.alias = "fechabaja";
		fechaBajaColumn.type = 1;
		fechaBajaColumn.storageType = 1;
		fechaBajaColumn.primaryKey = false;
		fechaBajaColumn.nullable = true;
		fechaBajaColumn.autoIncrement = false;
		this.addColumn(fechaBajaColumn);
		
		// Registered last; like the useralta group, it has no field of its own.
		final Column sin_version = new Column();
		sin_version.name = "sin_version";
		sin_version.alias = "sin_version";
		sin_version.type = 1;
		sin_version.storageType = 1;
		sin_version.primaryKey = false;
		sin_version.nullable = true;
		sin_version.autoIncrement = false;
		this.addColumn(sin_version);
		
		// The four role assignments read the local columns created above, so they have to stay
		// after them. Base Table code that uses the uid, id, parent or status role gets fechaalta,
		// fechamod, fechabaja and status respectively.
		this.uidColumn = fechaAltaColumn;
		
		this.idColumn = fechaModColumn;
		
		this.parentColumn = fechaBajaColumn;
		
		this.statusColumn = recordStatusColumn;
		
	}

	/**
	 * Reads this.worldIdColumn, so defineColumns must already have run. The relation stores
	 * whatever AnswerStore.instance and MessageStore.instance hold at this moment, so those static
	 * fields must already be assigned or the relation keeps null tables.
	 */
	@Override
	public final void defineRelations() {
		
		final Relation shareTimeRelation = new Relation();
		this.shareTimeRelation = shareTimeRelation;
		shareTimeRelation.childTable = AnswerStore.instance;
		shareTimeRelation.parentTable = MessageStore.instance;
		shareTimeRelation.name = "share_time";
		shareTimeRelation.alias = "share_time";
		shareTimeRelation.cardinality = 1;
		// this.database must be an AppDatabase or the cast throws ClassCastException; the key
		// comes from the first entry of worldTable.primaryKeys, which must therefore be non-empty.
		shareTimeRelation.addKeyColumn(((AppDatabase)this.database).worldTable.primaryKeys.get(0));
		this.shareTimeRelation.addColumn(this.worldIdColumn);
		// addIndex runs only after both the key column and the local column are attached to the
		// relation.
		this.addIndex(this.shareTimeRelation);
		
	}

}
