/*
 * Table definition for shortcut_link, whose rows are ShortcutItem records. defineColumns registers
 * the columns and maps the base table's uid, id, parent and status roles onto the fechaalta,
 * fechamod, fechabaja and status columns. defineRelations then links the oid column to the
 * AppDatabase's document and gallery tables, so it needs oidColumn set first and a database that
 * is an AppDatabase. readRow, createRow and findAllByColumn turn cursor rows into ShortcutItem
 * objects, with null standing for a row that has no key.
 */
package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

import java.util.ArrayList;

public abstract class ShortcutSchema extends Table {
    /**
     * Column and relation handles filled by defineColumns and defineRelations; they are null until
     * those run.
     */
    public Column creationDateColumn;
    public Column modificationDateColumn;
    public Column deletionDateColumn;
    public Relation documentRelation;
    public Relation galleryRelation;
    public Column oidColumn;
    public Column resourceColumn;
    public Column subTypeColumn;
    public Column shortcutTabIdColumn;
    public Column shortcutStatusColumn;

    public ShortcutSchema() {
        this.lastSyncTime = 22;
        this.tableName = "shortcut_link";
        // Read-write sync mode, the same mode FeedSchema uses.
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * Returns null instead of an item when hasKey finds no key in the current row.
     */
    @Override
    public final Record readRow(Cursor cursor) {
        ShortcutItem row = null;
        if (hasKey(cursor, null)) {
            row = new ShortcutItem();
            readColumns(row, cursor, null);
        }
        return row;
    }

    /**
     * Same as readRow, but the column lookups use the given prefix.
     */
    @Override
    public final Record createRow(Cursor cursor, String prefix) {
        ShortcutItem row = null;
        if (hasKey(cursor, prefix)) {
            row = new ShortcutItem();
            readColumns(row, cursor, prefix);
        }
        return row;
    }

    @Override
    public final void defineColumns() {
        Column col = new Column();
        // Unlike FeedSchema, the primary key is kept in a field, because both relations add it as
        // their column.
        this.oidColumn = col;
        col.name = "id";
        this.oidColumn.alias = "oid";
        this.oidColumn.type = 3;
        this.oidColumn.storageType = 1;
        this.oidColumn.primaryKey = true;
        this.oidColumn.nullable = false;
        this.oidColumn.autoIncrement = true;
        addColumn(this.oidColumn);

        Column col2 = new Column();
        this.resourceColumn = col2;
        col2.name = "resource";
        this.resourceColumn.alias = "resource";
        this.resourceColumn.type = 6;
        this.resourceColumn.storageType = 8;
        this.resourceColumn.primaryKey = false;
        this.resourceColumn.nullable = true;
        this.resourceColumn.autoIncrement = false;
        addColumn(this.resourceColumn);

        Column col3 = new Column();
        this.subTypeColumn = col3;
        col3.name = "sub_type";
        this.subTypeColumn.alias = "sub_type";
        this.subTypeColumn.type = 6;
        this.subTypeColumn.storageType = 8;
        this.subTypeColumn.primaryKey = false;
        this.subTypeColumn.nullable = true;
        this.subTypeColumn.autoIncrement = false;
        addColumn(this.subTypeColumn);

        // is_compact_view has type 24 with storage 2, used by no other column here, and it has no
        // field.
        Column col4 = new Column();
        col4.name = "is_compact_view";
        col4.alias = "is_compact_view";
        col4.type = 24;
        col4.storageType = 2;
        col4.primaryKey = false;
        col4.nullable = true;
        col4.autoIncrement = false;
        addColumn(col4);

        Column col5 = new Column();
        this.shortcutTabIdColumn = col5;
        col5.name = "shortcut_tab_id";
        this.shortcutTabIdColumn.alias = "shortcut_tab_id";
        // The tab id is stored with the 6/8 pair of the text columns, not the 2/1 pair FeedSchema
        // uses for its ids.
        this.shortcutTabIdColumn.type = 6;
        this.shortcutTabIdColumn.storageType = 8;
        this.shortcutTabIdColumn.primaryKey = false;
        this.shortcutTabIdColumn.nullable = true;
        this.shortcutTabIdColumn.autoIncrement = false;
        addColumn(this.shortcutTabIdColumn);

        Column col6 = new Column();
        this.shortcutStatusColumn = col6;
        col6.name = "status";
        this.shortcutStatusColumn.alias = "status";
        this.shortcutStatusColumn.type = 25;
        this.shortcutStatusColumn.storageType = 6;
        this.shortcutStatusColumn.primaryKey = false;
        this.shortcutStatusColumn.nullable = true;
        this.shortcutStatusColumn.autoIncrement = false;
        addColumn(this.shortcutStatusColumn);

        // useralta, usermod and userbaja share the id column's 3/1 codes and keep no field.
        Column col7 = new Column();
        col7.name = "useralta";
        col7.alias = "useralta";
        col7.type = 3;
        col7.storageType = 1;
        col7.primaryKey = false;
        col7.nullable = true;
        col7.autoIncrement = false;
        addColumn(col7);
        Column col8 = new Column();
        col8.name = "usermod";
        col8.alias = "usermod";
        col8.type = 3;
        col8.storageType = 1;
        col8.primaryKey = false;
        col8.nullable = true;
        col8.autoIncrement = false;
        addColumn(col8);
        Column col9 = new Column();
        col9.name = "userbaja";
        col9.alias = "userbaja";
        col9.type = 3;
        col9.storageType = 1;
        col9.primaryKey = false;
        col9.nullable = true;
        col9.autoIncrement = false;
        addColumn(col9);
        Column col10 = new Column();
        this.creationDateColumn = col10;
        col10.name = "fechaalta";
        this.creationDateColumn.alias = "fechaalta";
        this.creationDateColumn.type = 1;
        this.creationDateColumn.storageType = 1;
        this.creationDateColumn.primaryKey = false;
        this.creationDateColumn.nullable = true;
        this.creationDateColumn.autoIncrement = false;
        addColumn(this.creationDateColumn);
        Column col11 = new Column();
        this.modificationDateColumn = col11;
        col11.name = "fechamod";
        this.modificationDateColumn.alias = "fechamod";
        this.modificationDateColumn.type = 1;
        this.modificationDateColumn.storageType = 1;
        this.modificationDateColumn.primaryKey = false;
        this.modificationDateColumn.nullable = true;
        this.modificationDateColumn.autoIncrement = false;
        addColumn(this.modificationDateColumn);
        Column col12 = new Column();
        this.deletionDateColumn = col12;
        col12.name = "fechabaja";
        this.deletionDateColumn.alias = "fechabaja";
        this.deletionDateColumn.type = 1;
        this.deletionDateColumn.storageType = 1;
        this.deletionDateColumn.primaryKey = false;
        this.deletionDateColumn.nullable = true;
        this.deletionDateColumn.autoIncrement = false;
        addColumn(this.deletionDateColumn);

        Column col13 = new Column();
        col13.name = "sin_version";
        col13.alias = "sin_version";
        col13.type = 1;
        col13.storageType = 1;
        col13.primaryKey = false;
        col13.nullable = true;
        col13.autoIncrement = false;
        addColumn(col13);

        // Same role mapping as FeedSchema: idColumn becomes fechamod, not oid. statusColumn is the
        // column findAllByColumn compares with 'D'.
        this.uidColumn = this.creationDateColumn;
        this.idColumn = this.modificationDateColumn;
        this.parentColumn = this.deletionDateColumn;
        this.statusColumn = this.shortcutStatusColumn;
    }

    @Override
    public final void defineRelations() {
        // Document relation: the child table is MainSingleton.instance and the parent is
        // Category.instance, with cardinality 1. It is keyed on the document table's id column and
        // matched to this table's oid column.
        Relation rel = new Relation();
        this.documentRelation = rel;
        rel.childTable = MainSingleton.instance;
        this.documentRelation.parentTable = Category.instance;
        this.documentRelation.name = "shortcut_from_document";
        // Rereads the field into rel; both already refer to the same object.
        rel = this.documentRelation;
        rel.alias = "shortcut_from_document";
        rel.cardinality = 1;
        // Casting the database throws ClassCastException unless it is an AppDatabase, so this
        // method runs only against one.
        rel.addKeyColumn(((AppDatabase) this.database).documentTable.idColumn);
        this.documentRelation.addColumn(this.oidColumn);
        // Registers the relation as an index once its key and column are set.
        addIndex(this.documentRelation);
        // Gallery relation, built the same way, with GalleryImageTableImpl.instance as parent and
        // the gallery table's id as key.
        Relation rel2 = new Relation();
        this.galleryRelation = rel2;
        rel2.childTable = MainSingleton.instance;
        this.galleryRelation.parentTable = GalleryImageTableImpl.instance;
        this.galleryRelation.name = "shortcut_from_gallery";
        rel2 = this.galleryRelation;
        rel2.alias = "shortcut_from_gallery";
        rel2.cardinality = 1;
        rel2.addKeyColumn(((AppDatabase) this.database).galleryTable.id);
        this.galleryRelation.addColumn(this.oidColumn);
        addIndex(this.galleryRelation);
    }

    /**
     * Loads every non-deleted row whose given column equals value, in orderClause order. For
     * example, shortcutTabIdColumn with 5L runs SELECT * FROM shortcut_link WHERE shortcut_tab_id
     * = ? AND status != 'D', followed by the order clause, and binds "5". value must not be null,
     * because toString is called on it. A row without a key adds a null entry, and an Exception
     * while reading closes the cursor and returns null instead of a partial list.
     */
    public final ArrayList findAllByColumn(Column column, Long value) {
        ArrayList<ShortcutItem> rows = new ArrayList<>();
        Cursor c = this.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", this.tableName, column.name, this.statusColumn.name, "D", orderClause()), new String[]{value.toString()});
        try {
            while (c.moveToNext()) {
                ShortcutItem row = null;
                if (hasKey(c, null)) {
                    row = new ShortcutItem();
                    readColumns(row, c, null);
                }
                rows.add(row);
            }
        } catch (Exception e) {
            c.close();
            return null;
        } catch (Throwable th) {
            c.close();
            throw th;
        }
        c.close();
        return rows;
    }
}
