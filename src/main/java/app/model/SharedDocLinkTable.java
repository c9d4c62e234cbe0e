/*
 * Columns cover a share URL, a link name, an expiration date, a view count and a time, plus the
 * status, useralta, usermod, userbaja, fecha and sin_version columns the other tables here also
 * carry. The constructor fixes the table name, a read-write sync mode and a lastSyncTime of 22.
 * defineColumns registers each column with addColumn in the order written and then binds the base
 * uid, id, parent and status roles. defineRelations is empty. readRow and createRow give null for
 * a cursor row without a key.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

/**
 * Table definition for "shared_doc_link". Rows read from it are built as ShareLink
 * records.
 */
public abstract class SharedDocLinkTable extends Table {

	/**
	 * Primary, auto-increment key stored as "id" under the alias "oid"; it is the only
	 * non-nullable column in this table.
	 */
	public Column oidColumn;

	/**
	 * share_url and share_link_name are the only columns here with type 6 and storage 8.
	 */
	public Column shareUrlColumn;

	public Column shareLinkNameColumn;

	/**
	 * Has type 17 and storage 1, the same codes as PathTable's eta and blocker_starts_date.
	 */
	public Column shareLinkExpirationDateColumn;

	/**
	 * share_link_views and share_link_time both have type 1 and storage 1, the same codes as the
	 * fecha columns.
	 */
	public Column shareLinkViewsColumn;

	public Column shareLinkTimeColumn;

	/**
	 * Also bound as the base statusColumn at the end of defineColumns.
	 */
	public Column recordStatusColumn;

	/**
	 * Also bound as the base uidColumn.
	 */
	public Column fechaAltaColumn;

	/**
	 * Also bound as the base idColumn.
	 */
	public Column fechaModColumn;

	/**
	 * Also bound as the base parentColumn.
	 */
	public Column fechaBajaColumn;

	public SharedDocLinkTable() {
		
		// The same starting value DocumentShareTimeTable uses.
		this.lastSyncTime = 22;
		this.tableName = "shared_doc_link";
		this.syncMode = SyncMode.TableSyncModeReadWrite;
		
	}

	/**
	 * Builds a ShareLink from the current cursor row with no table label; it returns null when
	 * hasKey finds no key, so callers must handle null.
	 */
	@Override
	public final Record readRow(final Cursor cursor) {
		
		ShareLink record = null;
		if (this.hasKey(cursor, null)) {
			record = new ShareLink();
			this.readColumns(record, cursor, null);
		}
		return record;
		
	}

	/**
	 * Works like readRow, but the given tableLabel reaches both hasKey and readColumns, so the key
	 * check and the reads use the same label.
	 */
	@Override
	public final Record createRow(final Cursor cursor, final String tableLabel) {
		
		ShareLink record = null;
		if (this.hasKey(cursor, tableLabel)) {
			record = new ShareLink();
			this.readColumns(record, cursor, tableLabel);
		}
		return record;
		
	}

	/**
	 * Every column is configured and then passed straight to addColumn, so registration order
	 * matches the order written. The useralta, usermod, userbaja and sin_version columns get no
	 * field and can only be reached through what addColumn stores.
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
		
		final Column shareUrlColumn = new Column();
		this.shareUrlColumn = shareUrlColumn;
		shareUrlColumn.name = "share_url";
		shareUrlColumn.alias = "share_url";
		shareUrlColumn.type = 6;
		shareUrlColumn.storageType = 8;
		shareUrlColumn.primaryKey = false;
		shareUrlColumn.nullable = true;
		shareUrlColumn.autoIncrement = false;
		this.addColumn(shareUrlColumn);
		
		final Column shareLinkNameColumn = new Column();
		this.shareLinkNameColumn = shareLinkNameColumn;
		shareLinkNameColumn.name = "share_link_name";
		shareLinkNameColumn.alias = "share_link_name";
		shareLinkNameColumn.type = 6;
		shareLinkNameColumn.storageType = 8;
		shareLinkNameColumn.primaryKey = false;
		shareLinkNameColumn.nullable = true;
		shareLinkNameColumn.autoIncrement = false;
		this.addColumn(shareLinkNameColumn);
		
		final Column shareLinkExpirationDateColumn = new Column();
		this.shareLinkExpirationDateColumn = shareLinkExpirationDateColumn;
		shareLinkExpirationDateColumn.name = "share_link_expiration_date";
		shareLinkExpirationDateColumn.alias = "share_link_expiration_date";
		shareLinkExpirationDateColumn.type = 17;
		shareLinkExpirationDateColumn.storageType = 1;
		shareLinkExpirationDateColumn.primaryKey = false;
		shareLinkExpirationDateColumn.nullable = true;
		shareLinkExpirationDateColumn.autoIncrement = false;
		this.addColumn(shareLinkExpirationDateColumn);
		
		final Column shareLinkViewsColumn = new Column();
		this.shareLinkViewsColumn = shareLinkViewsColumn;
		shareLinkViewsColumn.name = "share_link_views";
		shareLinkViewsColumn.alias = "share_link_views";
		shareLinkViewsColumn.type = 1;
		shareLinkViewsColumn.storageType = 1;
		shareLinkViewsColumn.primaryKey = false;
		shareLinkViewsColumn.nullable = true;
		shareLinkViewsColumn.autoIncrement = false;
		this.addColumn(shareLinkViewsColumn);
		
		final Column shareLinkTimeColumn = new Column();
		this.shareLinkTimeColumn = shareLinkTimeColumn;
		shareLinkTimeColumn.name = "share_link_time";
		shareLinkTimeColumn.alias = "share_link_time";
		shareLinkTimeColumn.type = 1;
		shareLinkTimeColumn.storageType = 1;
		shareLinkTimeColumn.primaryKey = false;
		shareLinkTimeColumn.nullable = true;
		shareLinkTimeColumn.autoIncrement = false;
		this.addColumn(shareLinkTimeColumn);
		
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
		
		// The three user columns share the key column's type and storage codes, but none of them
		// is a key.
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
		
		// Registered last and kept in no field.
		final Column sin_version = new Column();
		sin_version.name = "sin_version";
		sin_version.alias = "sin_version";
		sin_version.type = 1;
		sin_version.storageType = 1;
		sin_version.primaryKey = false;
		sin_version.nullable = true;
		sin_version.autoIncrement = false;
		this.addColumn(sin_version);
		
		// These role assignments use the local columns created above, so they must stay after
		// them. The base uid, id, parent and status roles resolve to fechaalta, fechamod,
		// fechabaja and status.
		this.uidColumn = fechaAltaColumn;
		
		this.idColumn = fechaModColumn;
		
		this.parentColumn = fechaBajaColumn;
		
		this.statusColumn = recordStatusColumn;
		
	}

	/**
	 * Empty override: this table defines no relation and registers no index.
	 */
	@Override
	public final void defineRelations() {
	}

}
