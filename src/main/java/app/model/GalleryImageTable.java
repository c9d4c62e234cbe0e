/*
 * Describes the gallery_image table schema and turns cursor rows into MediaResource records. The
 * constructor sets the table name, sync mode and lastSyncTime; defineColumns builds each Column,
 * registers it with addColumn and keeps most of them in public fields. defineRelations then links
 * this table to the shortcut and document tables. It reads this.id and the database's
 * shortcutTable and documentTable, so it depends on defineColumns having run first and on the
 * database being an AppDatabase. readRow and createRow follow one path: check the key, then fill a
 * new MediaResource.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * Its methods are final, so subclasses cannot change the schema, the relations or the row mapping.
 */
public abstract class GalleryImageTable extends Table {
    /**
     * The Column fields stay null until defineColumns runs; shortcutLink and galleryLink stay null
     * until defineRelations runs.
     */
    public Relation shortcutLink;
    public Column id;
    public Relation galleryLink;
    public Column sortOrder;
    public Column file;
    public Column size;
    public Column width;
    public Column height;
    public Column defaultImage;
    public Column progressImage;
    public Column completedImage;
    public Column blockedImage;
    public Column status;
    public Column createdDate;
    public Column modifiedDate;
    public Column deletedDate;

    public GalleryImageTable() {
        lastSyncTime = 15;
        tableName = "gallery_image";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final Record readRow(Cursor cursor)
    {
        // Returns null, not an empty record, when hasKey finds no key in the row, so callers must
        // check for null.
        MediaResource result = null;
        if(this.hasKey(cursor, null))
        {
            result = new MediaResource();
            this.readColumns(result, cursor, null);
        }
        return result;
    }

    /**
     * Same steps as readRow, but passes tablePrefix to hasKey and readColumns where readRow passes
     * null.
     */
    @Override
    public final Record createRow(Cursor cursor, String tablePrefix)
    {
        MediaResource result = null;
        if(this.hasKey(cursor, tablePrefix))
        {
            result = new MediaResource();
            this.readColumns(result, cursor, tablePrefix);
        }
        return result;
    }

    @Override
    public final void defineColumns() {
        // The primary key is named id with alias oid, non-nullable and auto-incremented; the
        // relations below key on it.
        this.id = new Column();
        this.id.name = "id";
        this.id.alias = "oid";
        this.id.type = 3;
        this.id.storageType = 1;
        this.id.primaryKey = true;
        this.id.nullable = false;
        this.id.autoIncrement = true;
        this.addColumn(this.id);
        // The local variable column is reused further down for the four image columns, so each
        // column must be fully set up before it is reassigned.
        Column column = new Column();
        this.sortOrder = column;
        column.name = "sort_order";
        column.alias = "sort_order";
        column.type = 1;
        column.storageType = 1;
        column.primaryKey = false;
        column.nullable = true;
        column.autoIncrement = false;
        this.addColumn(this.sortOrder);
        Column fileColumn = new Column();
        this.file = fileColumn;
        fileColumn.name = "file";
        fileColumn.alias = "file";
        fileColumn.type = 6;
        fileColumn.storageType = 8;
        fileColumn.primaryKey = false;
        fileColumn.nullable = true;
        fileColumn.autoIncrement = false;
        this.addColumn(this.file);
        Column sizeColumn = new Column();
        this.size = sizeColumn;
        sizeColumn.name = "size";
        sizeColumn.alias = "size";
        sizeColumn.type = 2;
        sizeColumn.storageType = 1;
        sizeColumn.primaryKey = false;
        sizeColumn.nullable = true;
        sizeColumn.autoIncrement = false;
        this.addColumn(this.size);
        Column widthColumn = new Column();
        this.width = widthColumn;
        widthColumn.name = "width";
        widthColumn.alias = "width";
        widthColumn.type = 2;
        widthColumn.storageType = 1;
        widthColumn.primaryKey = false;
        widthColumn.nullable = true;
        widthColumn.autoIncrement = false;
        this.addColumn(this.width);
        Column heightColumn = new Column();
        this.height = heightColumn;
        heightColumn.name = "height";
        heightColumn.alias = "height";
        heightColumn.type = 2;
        heightColumn.storageType = 1;
        heightColumn.primaryKey = false;
        heightColumn.nullable = true;
        heightColumn.autoIncrement = false;
        this.addColumn(this.height);
        // The four image columns each set sinceVersion to 30; none of the columns before them sets
        // it.
        this.defaultImage = new Column();
        this.defaultImage.sinceVersion = Long.valueOf(30);
        column = this.defaultImage;
        column.name = "default_image";
        column.alias = "default_image";
        column.type = 6;
        column.storageType = 8;
        column.primaryKey = false;
        column.nullable = true;
        column.autoIncrement = false;
        this.addColumn(column);
        this.progressImage = new Column();
        this.progressImage.sinceVersion = Long.valueOf(30);
        column = this.progressImage;
        column.name = "progress_image";
        column.alias = "progress_image";
        column.type = 6;
        column.storageType = 8;
        column.primaryKey = false;
        column.nullable = true;
        column.autoIncrement = false;
        this.addColumn(column);
        this.completedImage = new Column();
        this.completedImage.sinceVersion = Long.valueOf(30);
        column = this.completedImage;
        column.name = "completed_image";
        column.alias = "completed_image";
        column.type = 6;
        column.storageType = 8;
        column.primaryKey = false;
        column.nullable = true;
        column.autoIncrement = false;
        this.addColumn(column);
        this.blockedImage = new Column();
        this.blockedImage.sinceVersion = Long.valueOf(30);
        column = this.blockedImage;
        column.name = "blocked_image";
        column.alias = "blocked_image";
        column.type = 6;
        column.storageType = 8;
        column.primaryKey = false;
        column.nullable = true;
        column.autoIncrement = false;
        this.addColumn(column);
        // status is registered like the other columns and is also assigned to statusColumn at the
        // end of this method.
        Column trackedColumn = new Column();
        this.status = trackedColumn;
        trackedColumn.name = "status";
        trackedColumn.alias = "status";
        trackedColumn.type = 25;
        trackedColumn.storageType = 6;
        trackedColumn.primaryKey = false;
        trackedColumn.nullable = true;
        trackedColumn.autoIncrement = false;
        this.addColumn(this.status);
        // The three user columns and sin_version are registered through addColumn but are not kept
        // in any field of this class.
        Column createdBy = new Column();
        createdBy.name = "useralta";
        createdBy.alias = "useralta";
        createdBy.type = 3;
        createdBy.storageType = 1;
        createdBy.primaryKey = false;
        createdBy.nullable = true;
        createdBy.autoIncrement = false;
        this.addColumn(createdBy);
        Column modifiedBy = new Column();
        modifiedBy.name = "usermod";
        modifiedBy.alias = "usermod";
        modifiedBy.type = 3;
        modifiedBy.storageType = 1;
        modifiedBy.primaryKey = false;
        modifiedBy.nullable = true;
        modifiedBy.autoIncrement = false;
        this.addColumn(modifiedBy);
        Column deletedBy = new Column();
        deletedBy.name = "userbaja";
        deletedBy.alias = "userbaja";
        deletedBy.type = 3;
        deletedBy.storageType = 1;
        deletedBy.primaryKey = false;
        deletedBy.nullable = true;
        deletedBy.autoIncrement = false;
        this.addColumn(deletedBy);
        // trackedColumn is reassigned here for createdDate only after status has been stored in
        // its field, so status keeps its own Column object.
        trackedColumn = new Column();
        this.createdDate = trackedColumn;
        trackedColumn.name = "fechaalta";
        trackedColumn.alias = "fechaalta";
        trackedColumn.type = 1;
        trackedColumn.storageType = 1;
        trackedColumn.primaryKey = false;
        trackedColumn.nullable = true;
        trackedColumn.autoIncrement = false;
        this.addColumn(this.createdDate);
        Column dateColumn = new Column();
        this.modifiedDate = dateColumn;
        dateColumn.name = "fechamod";
        dateColumn.alias = "fechamod";
        dateColumn.type = 1;
        dateColumn.storageType = 1;
        dateColumn.primaryKey = false;
        dateColumn.nullable = true;
        dateColumn.autoIncrement = false;
        this.addColumn(this.modifiedDate);
        dateColumn = new Column();
        this.deletedDate = dateColumn;
        dateColumn.name = "fechabaja";
        dateColumn.alias = "fechabaja";
        dateColumn.type = 1;
        dateColumn.storageType = 1;
        dateColumn.primaryKey = false;
        dateColumn.nullable = true;
        dateColumn.autoIncrement = false;
        this.addColumn(this.deletedDate);
        Column sinVersion = new Column();
        sinVersion.name = "sin_version";
        sinVersion.alias = "sin_version";
        sinVersion.type = 1;
        sinVersion.storageType = 1;
        sinVersion.primaryKey = false;
        sinVersion.nullable = true;
        sinVersion.autoIncrement = false;
        this.addColumn(sinVersion);
        this.uidColumn = this.createdDate;
        this.idColumn = this.modifiedDate;
        this.parentColumn = this.deletedDate;
        this.statusColumn = this.status;
    }

    /**
     * Must run after defineColumns, because both relations use this.id.
     */
    @Override
    public final void defineRelations() {
        Relation shortcut = new Relation();
        shortcutLink = shortcut;
        // MainSingleton.instance and GalleryImageTableImpl.instance are read when this method
        // runs, so those objects must already exist or null is stored in the relation.
        shortcut.childTable = MainSingleton.instance;
        shortcut.parentTable = GalleryImageTableImpl.instance;
        shortcut.name = "has_shortcut";
        shortcut.alias = "shortcut_from_gallery";
        shortcut.cardinality = 2;
        // has_shortcut keys on this table's id and adds the shortcut table's oid column; the
        // gallery relation below uses the reverse pattern, keying on the document table's idColumn
        // and adding this table's id.
        shortcut.addKeyColumn(this.id);
        // The cast requires the database to be an AppDatabase whose shortcuts table is already
        // defined.
        this.shortcutLink.addColumn(((AppDatabase) this.database).shortcutTable.oidColumn);
        // Each relation is passed to addIndex only after its key column and added column are set.
        this.addIndex(this.shortcutLink);

        Relation gallery = new Relation();
        galleryLink = gallery;
        gallery.childTable = GalleryImageTableImpl.instance;
        gallery.parentTable = Category.instance;
        gallery.name = "gallery_from_document";
        gallery.alias = "gallery_from_document";
        gallery.cardinality = 1;
        gallery.addKeyColumn(((AppDatabase) this.database).documentTable.idColumn);
        this.galleryLink.addColumn(this.id);
        this.addIndex(this.galleryLink);
    }
}
