/*
 * Describes the world tab table. The constructor sets its name, read-write sync mode and
 * lastSyncTime. defineColumns builds the columns in order and hands each one to addColumn.
 * defineRelations joins the world table's objectId to this table's world_id. readRow and createRow
 * build a FragmentFactory record from a cursor row, or return null when hasKey finds no key.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * Table to store tabs of the worlds.
 * 
 */
public abstract class WorldTabTable extends Table
{
	// Column definitions.
	public Column idColumn7;
	/**
	 * Handles set in defineColumns; useralta, usermod, userbaja and sin_version are added without
	 * a field.
	 */
	public Column nameColumn;
	public Column typeColumn;
	public Column visibleColumn;
	public Column visibleInMenuColumn;
	public Column showsSubTitleColumn;
	public Column sortColumn;
	public Column visibleInAppColumn;
	public Column worldIdColumn;
	public Column folderTabIdColumn;
	public Column worldTabIdColumn;
	public Column urlColumn;
	public Column registrationDateColumn;
	public Column modificationDateColumn;
	public Column deletionDateColumn;

	// Status column.
	public Column statusColumn9;

	// Relation definitions.
	public Relation tabRelation;

	public WorldTabTable ()
	{
		// Differs from the base table's default; ThemeBackgroundImageTable uses 4 here.
		this.lastSyncTime = 3;
		this.tableName = "world_tab";
		// Set table sync mode.
		this.syncMode = SyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Reads record from the specified current cursor position.
	 * 
	 * @param cursor The cursor from where to read the record.
	 */
	@Override
	public final Record readRow (Cursor cursor)
	{
		Record record;
		// A row without a key yields null, not an empty record.
		if (!hasKey (cursor, null))
			record = null;
		else {
			// Rows are read into FragmentFactory, the Record type this table produces.
			record = new FragmentFactory ();
			readColumns (record, cursor, null);
		}
		return record;
	}

	/**
	 * Creates and reads record from the specified current 
	 * cursor position.
	 * 
	 * @param cursor The cursor from where to read the record.
	 * @param alias The table alias.
	 */
	@Override
	public final Record createRow (Cursor cursor, String alias)
	{
		Record record;
		// alias is forwarded to both hasKey and readColumns, so aliased joins read this table's
		// columns.
		if (!hasKey (cursor, alias))
			record = null;
		else {
			record = new FragmentFactory ();
			readColumns (record, cursor, alias);
		}
		return record;
	}
	
	/**
	 * Table columns definition method.
	 */
	@Override
	public final void defineColumns ()
	{
		// Column 0.
		Column column = new Column ();
		column.name = "id";
		// Only the key's alias, oid, differs from its name; it is the sole non-null,
		// auto-increment primary key.
		column.alias = "oid";
		column.type = 3;
		column.storageType = 1;
		column.primaryKey = true;
		column.nullable = false;
		column.autoIncrement = true;
		this.idColumn7 = column;
		
		// Define column.
		this.addColumn (column);
		// Column 1.
		column = new Column ();
		column.name = "name";
		column.alias = "name";
		column.type = 6;
		column.storageType = 8;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.nameColumn = column;
		
		// Define column.
		this.addColumn (column);
		// Column 2.
		column = new Column ();
		column.name = "type";
		column.alias = "type";
		// type, folder_tab_id and world_tab_id all appear from version 22; type uses type code 1
		// while both tab id columns use 2.
		column.type = 1;
		column.storageType = 1;
		column.sinceVersion = 22L;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.typeColumn = column;
		
		// Define column.
		this.addColumn (column);
		// Column 3.
		column = new Column ();
		column.name = "visible";
		column.alias = "visible";
		// visible, visible_in_menu, shows_sub_title and visible_in_app share type 24 with storage
		// 2.
		column.type = 24;
		column.storageType = 2;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.visibleColumn = column;
		
		// Define column.
		this.addColumn (column);
		// Column 4.
		column = new Column ();
		column.name = "visible_in_menu";
		column.alias = "visible_in_menu";
		column.type = 24;
		column.storageType = 2;
		// sinceVersion here is 4 for the menu and subtitle flags, 11 for visible_in_app, 22 for
		// type and both tab ids, and 32 for url; the other columns keep the Column default.
		column.sinceVersion = 4L;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.visibleInMenuColumn = column;
		
		// Define column.
		this.addColumn (column);
		// Column 5.
		column = new Column ();
		column.name = "shows_sub_title";
		column.alias = "shows_sub_title";
		column.type = 24;
		column.storageType = 2;
		column.sinceVersion = 4L;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.showsSubTitleColumn = column;
		
		// Define column.
		this.addColumn (column);
		// Column 6.
		column = new Column ();
		// sort is a nullable integer-like column with no sinceVersion, so rows may carry no sort
		// value.
		column.name = "sort";
		column.alias = "sort";
		column.type = 1;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.sortColumn = column;
		
		// Define column.
		this.addColumn (column);
		// Column 7.
		column = new Column ();
		column.name = "visible_in_app";
		column.alias = "visible_in_app";
		column.type = 24;
		column.storageType = 2;
		column.sinceVersion = 11L;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.visibleInAppColumn = column;
		
		// Define column.
		this.addColumn (column);
		// Column 8.
		column = new Column ();
		// world_id is the local column of the tab relation, so renaming this field or column also
		// affects defineRelations.
		column.name = "world_id";
		column.alias = "world_id";
		column.type = 3;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.worldIdColumn = column;
		
		// Define column.
		this.addColumn (column);
		// Column 9.
		column = new Column ();
		column.name = "folder_tab_id";
		column.alias = "folder_tab_id";
		column.type = 2;
		column.storageType = 1;
		column.sinceVersion = 22L;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.folderTabIdColumn = column;
		
		// Define column.
		this.addColumn (column);
		// Column 10.
		column = new Column ();
		column.name = "world_tab_id";
		column.alias = "world_tab_id";
		column.type = 2;
		column.storageType = 1;
		column.sinceVersion = 22L;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.worldTabIdColumn = column;
		
		// Define column.
		this.addColumn (column);
		// Column 11.
		column = new Column ();
		column.name = "url";
		column.alias = "url";
		column.type = 6;
		column.storageType = 8;
		// url is the newest column here, present only from version 32.
		column.sinceVersion = 32L;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.urlColumn = column;
		
		// Define column.
		this.addColumn (column);
		// Column 12.
		column = new Column ();
		column.name = "status";
		column.alias = "status";
		// Type 25 with storage 6 matches the status columns of the other tables.
		column.type = 25;
		column.storageType = 6;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.statusColumn9 = column;
		
		// Define column.
		this.addColumn (column);
		// Column 13.
		column = new Column ();
		// The user columns use type 3 with storage 1 like the id, but they are nullable and not
		// kept in fields.
		column.name = "useralta";
		column.alias = "useralta";
		column.type = 3;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		
		// Define column.
		this.addColumn (column);
		// Column 14.
		column = new Column ();
		column.name = "usermod";
		column.alias = "usermod";
		column.type = 3;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		
		// Define column.
		this.addColumn (column);
		// Column 15.
		column = new Column ();
		column.name = "userbaja";
		column.alias = "userbaja";
		column.type = 3;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		
		// Define column.
		this.addColumn (column);
		// Column 16.
		column = new Column ();
		column.name = "fechaalta";
		column.alias = "fechaalta";
		// The three date columns and sin_version use type 1 with storage 1.
		column.type = 1;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.registrationDateColumn = column;
		// Define column.
		this.addColumn (column);
		// Column 17.
		column = new Column ();
		column.name = "fechamod";
		column.alias = "fechamod";
		column.type = 1;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.modificationDateColumn = column;
		// Define column.
		this.addColumn (column);
		// Column 18.
		column = new Column ();
		column.name = "fechabaja";
		column.alias = "fechabaja";
		column.type = 1;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.deletionDateColumn = column;
		// Define column.
		this.addColumn (column);
		// Column 19.
		column = new Column ();
		column.name = "sin_version";
		column.alias = "sin_version";
		column.type = 1;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		
		// Define column.
		this.addColumn (column);
		// Date columns used by the base table.
		this.uidColumn = this.registrationDateColumn;
		// The base table's uid, id and parent slots point at fechaalta, fechamod and fechabaja,
		// not at idColumn7.
		this.idColumn = this.modificationDateColumn;
		this.parentColumn = this.deletionDateColumn;
		
		// Status column.
		this.statusColumn = this.statusColumn9;
	}

	/**
	 * Table relations definition method.
	 */
	@Override
	public final void defineRelations ()
	{
		// Relation 0.
		Relation relation = new Relation ();
		relation.name = "tab";
		relation.alias = "tab";
		// MessageStore.instance and WorldTabTableImpl.instance are read when this runs, so either
		// end is null if its static is not yet set.
		relation.parentTable = MessageStore.instance;
		relation.childTable = WorldTabTableImpl.instance;
		// Cardinality 1, unlike the cardinality 2 relations in QuestionTable and
		// ThemeBackgroundTable.
		relation.cardinality = 1;
		// Unlike the other tables, the key column comes from the parent, the database's
		// worldTable, and this table only supplies world_id; the AppDatabase cast must hold and
		// worldTable must already be defined.
		relation.addKeyColumn (((AppDatabase) this.database).worldTable.objectId);
		relation.addColumn (this.worldIdColumn);
		this.tabRelation = relation;

		// Registered after both the key and the local column are attached.
		this.addIndex (relation);
	}
}
