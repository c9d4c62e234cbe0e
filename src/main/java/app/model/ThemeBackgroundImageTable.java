/*
 * Describes the theme_backgorund_image table. The constructor sets lastSyncTime to 4, the table
 * name and read-write sync. defineColumns registers eleven columns, stores the ones other code
 * needs in fields, and maps the inherited uid, id, parent and status hooks onto the date and
 * status columns. defineRelations links theme_background_id to the background table's id column,
 * which it reaches through the AppDatabase. readRow and createRow build ExtraRecord rows only when
 * hasKey finds a key.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * Table definition for theme background images.
 * 
 */
public abstract class ThemeBackgroundImageTable extends Table
{
	// Column definitions.
	public Column themeBackgroundIdColumn;
	/**
	 * Like the other column fields, these are assigned only in defineColumns, so they are null
	 * until that method runs.
	 */
	public Column imageColumn;
	public Column registrationDateColumn;
	public Column modificationDateColumn;
	public Column deletionDateColumn;

	// Status column.
	public Column statusColumn8;

	// Relation definitions.
	public Relation backgroundRelation;

	public ThemeBackgroundImageTable ()
	{
		// Differs from the base table's default; WorldTabTable uses 3 here.
		this.lastSyncTime = 4;
		// The table name is spelled as stored; changing it would point the definition at another
		// table.
		this.tableName = "theme_backgorund_image";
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
		// Returns null when the current cursor row has no key.
		if (!hasKey (cursor, null))
			record = null;
		else {
			// Rows of this table are materialised as ExtraRecord instances.
			record = new ExtraRecord ();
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
		// Aliased variant of readRow, used when the table is read under an alias.
		if (!hasKey (cursor, alias))
			record = null;
		else {
			record = new ExtraRecord ();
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
		// The key is stored as "id" and read back under the alias "oid"; it is not kept in a
		// field.
		column.alias = "oid";
		// The key is an integer (type 3, storage 1) that is auto-incremented and never null.
		column.type = 3;
		column.storageType = 1;
		column.primaryKey = true;
		column.nullable = false;
		column.autoIncrement = true;
		
		// Define column.
		this.addColumn (column);
		// Column 1.
		column = new Column ();
		column.name = "theme_background_id";
		column.alias = "theme_background_id";
		column.type = 3;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		// Kept in a field because the background relation uses it as its source column.
		this.themeBackgroundIdColumn = column;
		// Define column.
		this.addColumn (column);
		// Column 2.
		column = new Column ();
		column.name = "image";
		column.alias = "image";
		// image uses type 6 with storage 8, unlike the integer and date columns.
		column.type = 6;
		column.storageType = 8;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.imageColumn = column;
		// Define column.
		this.addColumn (column);
		// Column 3.
		column = new Column ();
		column.name = "status";
		column.alias = "status";
		column.type = 25;
		column.storageType = 6;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		// After defineColumns finishes, the inherited statusColumn refers to this same Column
		// object as well.
		this.statusColumn8 = column;
		// Define column.
		this.addColumn (column);
		// Column 4.
		column = new Column ();
		// The three user audit columns are integers and are kept only in the column list.
		column.name = "useralta";
		column.alias = "useralta";
		column.type = 3;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		
		// Define column.
		this.addColumn (column);
		// Column 5.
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
		// Column 6.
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
		// Column 7.
		column = new Column ();
		column.name = "fechaalta";
		column.alias = "fechaalta";
		column.type = 1;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		// The three date columns become the base table's uid, id and parent columns.
		this.registrationDateColumn = column;
		// Define column.
		this.addColumn (column);
		// Column 8.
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
		// Column 9.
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
		// Column 10.
		column = new Column ();
		// sin_version is registered last and is not kept in any field.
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
		// The inherited idColumn points at fechamod, not at the primary key column.
		this.idColumn = this.modificationDateColumn;
		this.parentColumn = this.deletionDateColumn;
		
		// Status column.
		this.statusColumn = this.statusColumn8;
	}

	/**
	 * Table relations definition method.
	 */
	@Override
	public final void defineRelations ()
	{
		// Relation 0.
		Relation relation = new Relation ();
		relation.name = "background";
		relation.alias = "background";
		// The parent and child tables are read from static instance fields when defineRelations
		// runs, not when the table is constructed.
		relation.parentTable = Badge.instance;
		relation.childTable = Achievement.instance;
		relation.cardinality = 1;
		// Many-side link: this table's theme_background_id points at the background table's
		// projectIdColumn, so this.database must be an AppDatabase.
		relation.addKeyColumn (((AppDatabase) this.database).backgroundTable.id);
		// This pairs the background table's id key with this table's theme_background_id source
		// column.
		relation.addColumn (this.themeBackgroundIdColumn);
		this.backgroundRelation = relation;

		// The relation is indexed only after it has been fully filled in and stored in
		// backgroundRelation.
		this.addIndex (relation);
	}
}
