package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * Schema for the document_author table, which syncs both ways.
 */
public abstract class DocumentAuthorTable extends Table
{
	public Column modifiedDate;
	public Column deletedDate;
	public Relation authorIndex;
	public Column nameColumn;
	public Column imageColumn;
	public Column userWorldIdColumn;
	public Column docIdColumn;
	public Column statusColumn14;
	public Column createdDateColumn;
	public DocumentAuthorTable()
	{
		// Starting sync marker for this table.
		lastSyncTime = 12L;
		tableName = "document_author";
		syncMode = SyncMode.TableSyncModeReadWrite;
	}
	
	/**
	 * Returns null when the cursor row has no key, so callers must handle null.
	 */
	public final Record readRow(final Cursor cursor)
	{
		JsonItem item = null;
		if (hasKey(cursor, null))
		{
			item = new JsonItem();
			readColumns(item, cursor, null);
		}
		return item;
	}
	
	/**
	 * Same as readRow, but reads columns under the given alias so joined queries can use it.
	 */
	public final Record createRow(final Cursor cursor, final String tableAlias)
	{
		JsonItem item = null;
		if (hasKey(cursor, tableAlias))
		{
			item = new JsonItem();
			readColumns(item, cursor, tableAlias);
		}
		return item;
	}
	
	// dataType and storageClass hold the numeric codes of the column type and its storage
	public final void defineColumns()
	{
		// Primary key: exposed as "id" but stored in the oid column, and assigned by the database.
		Column c = new Column();
		c.name = "id";
        c.columnName = "oid";
        c.dataType = 3;
        c.storageClass = 1;
        c.primaryKey = true;
        c.autoIncrement = true;
        c.nullable = false;
        this.addColumn(c);
		this.nameColumn = new Column();
		c = this.nameColumn;
		c.name = "name";
        c.columnName = "name";
        c.dataType = 6;
        c.storageClass = 8;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		this.imageColumn = new Column();
		c = this.imageColumn;
		// Only the image column sets a maximum length.
		c.maxLength = 14L;
		c.name = "image";
        c.columnName = "image";
        c.dataType = 6;
        c.storageClass = 8;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		this.userWorldIdColumn = new Column();
		c = this.userWorldIdColumn;
		c.name = "user_world_id";
        c.columnName = "user_world_id";
        c.dataType = 2;
        c.storageClass = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		this.docIdColumn = new Column();
		c = this.docIdColumn;
		c.name = "doc_id";
        c.columnName = "doc_id";
        c.dataType = 2;
        c.storageClass = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		this.statusColumn14 = new Column();
		c = this.statusColumn14;
		c.name = "status";
        c.columnName = "status";
        c.dataType = 25;
        c.storageClass = 6;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		c = new Column();
		c.name = "useralta";
        c.columnName = "useralta";
        c.dataType = 3;
        c.storageClass = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		c = new Column();
		c.name = "usermod";
        c.columnName = "usermod";
        c.dataType = 3;
        c.storageClass = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		c = new Column();
		c.name = "userbaja";
        c.columnName = "userbaja";
        c.dataType = 3;
        c.storageClass = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		this.createdDateColumn = new Column();
		c = this.createdDateColumn;
		c.name = "fechaalta";
        c.columnName = "fechaalta";
        c.dataType = 1;
        c.storageClass = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		this.modifiedDate = new Column();
		c = this.modifiedDate;
		c.name = "fechamod";
        c.columnName = "fechamod";
        c.dataType = 1;
        c.storageClass = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		this.deletedDate = new Column();
		c = this.deletedDate;
		c.name = "fechabaja";
        c.columnName = "fechabaja";
        c.dataType = 1;
        c.storageClass = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		c = new Column();
		c.name = "sin_version";
        c.columnName = "sin_version";
        c.dataType = 1;
        c.storageClass = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		// The base-class role columns point at the date columns and the status column, so code
		// using uidColumn, idColumn or parentColumn reads fechaalta, fechamod or fechabaja here.
		this.uidColumn = this.createdDateColumn;
		this.idColumn = this.modifiedDate;
		this.parentColumn = this.deletedDate;
		this.statusColumn = this.statusColumn14;
	}
	
	/**
	 * Needs this.database to already hold the schema holder, because the cast and the authorTable
	 * lookup happen at this point.
	 */
	public final void defineRelations()
	{
		this.authorIndex = new Relation();
		Relation r = this.authorIndex;
		r.targetTable = SchemaHolder.instance;
		r.sourceTable = Category.instance;
		r.name = "author";
		r.alias = "author";
		r.kind = 1;
		r.setTable(((AppDatabase)this.database).schemaHolder.authorTable);
		// The relation joins on doc_id.
		r.addColumn(this.docIdColumn);
		this.addIndex(r);
	}

}
