/*
 * Defines the document_author table for the db layer. The constructor sets its name and read-write
 * sync mode, defineColumns builds the columns and assigns the inherited key and status roles, and
 * defineRelations links doc_id to the author table's primary key. readRow and createRow turn a
 * cursor row into a JsonItem, or return null when hasKey finds no key in the row.
 */
package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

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
		lastSyncTime = 12L;
		tableName = "document_author";
		syncMode = SyncMode.TableSyncModeReadWrite;
	}
	
	/**
	 * Reads with no alias; callers get null, not an empty item, when the row has no key.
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
	 * Same as readRow, but columns are looked up under tableAlias, for cursors that carry this
	 * table's columns under an alias.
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
		// The id column is the auto-increment, non-null primary key, read under the alias oid;
		// like useralta, usermod, userbaja and sin_version, it lives only in the column list, not
		// in a field.
		Column c = new Column();
		c.name = "id";
        c.alias = "oid";
        c.type = 3;
        c.storageType = 1;
        c.primaryKey = true;
        c.autoIncrement = true;
        c.nullable = false;
        this.addColumn(c);
		this.nameColumn = new Column();
		c = this.nameColumn;
		c.name = "name";
        c.alias = "name";
        c.type = 6;
        c.storageType = 8;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		this.imageColumn = new Column();
		c = this.imageColumn;
		// sinceVersion ties image to schema version 14; no other column in this table sets it.
		c.sinceVersion = 14L;
		c.name = "image";
        c.alias = "image";
        c.type = 6;
        c.storageType = 8;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		this.userWorldIdColumn = new Column();
		c = this.userWorldIdColumn;
		c.name = "user_world_id";
        c.alias = "user_world_id";
        c.type = 2;
        c.storageType = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		this.docIdColumn = new Column();
		c = this.docIdColumn;
		c.name = "doc_id";
        c.alias = "doc_id";
        c.type = 2;
        c.storageType = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		this.statusColumn14 = new Column();
		c = this.statusColumn14;
		c.name = "status";
        c.alias = "status";
        c.type = 25;
        c.storageType = 6;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		c = new Column();
		c.name = "useralta";
        c.alias = "useralta";
        c.type = 3;
        c.storageType = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		c = new Column();
		c.name = "usermod";
        c.alias = "usermod";
        c.type = 3;
        c.storageType = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		c = new Column();
		c.name = "userbaja";
        c.alias = "userbaja";
        c.type = 3;
        c.storageType = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		this.createdDateColumn = new Column();
		c = this.createdDateColumn;
		c.name = "fechaalta";
        c.alias = "fechaalta";
        c.type = 1;
        c.storageType = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		this.modifiedDate = new Column();
		c = this.modifiedDate;
		c.name = "fechamod";
        c.alias = "fechamod";
        c.type = 1;
        c.storageType = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		this.deletedDate = new Column();
		c = this.deletedDate;
		c.name = "fechabaja";
        c.alias = "fechabaja";
        c.type = 1;
        c.storageType = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		c = new Column();
		c.name = "sin_version";
        c.alias = "sin_version";
        c.type = 1;
        c.storageType = 1;
        c.primaryKey = false;
        c.nullable = true;
        c.autoIncrement = false;
        this.addColumn(c);
		// The inherited slots point at these columns: uidColumn at fechaalta, idColumn at
		// fechamod, parentColumn at fechabaja and statusColumn at status, so code using idColumn
		// reads fechamod rather than the id primary key. These assignments must follow the column
		// setup above, or the slots receive null.
		this.uidColumn = this.createdDateColumn;
		this.idColumn = this.modifiedDate;
		this.parentColumn = this.deletedDate;
		this.statusColumn = this.statusColumn14;
	}
	
	/**
	 * Needs database to be an AppDatabase whose authorTable already has its primary key, since
	 * get(0) reads the first one, and must run after this table's defineColumns so docIdColumn is
	 * set.
	 */
	public final void defineRelations()
	{
		this.authorIndex = new Relation();
		Relation r = this.authorIndex;
		// SchemaHolder.instance and Category.instance are read here, so those tables must be
		// constructed first or the relation ends are null.
		r.childTable = SchemaHolder.instance;
		r.parentTable = Category.instance;
		r.name = "author";
		r.alias = "author";
		r.cardinality = 1;
		r.addKeyColumn(((AppDatabase)this.database).authorTable.primaryKeys.get(0));
		r.addColumn(this.docIdColumn);
		this.addIndex(r);
	}

}
