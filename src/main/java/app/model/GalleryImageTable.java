package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * Schema descriptor for "gallery_image"; readRow and createRow build MediaResource records.
 */
public abstract class GalleryImageTable extends Table {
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
        MediaResource result = null;
        // Returns null for a cursor row without a key, such as an unmatched outer-join row.
        if(this.hasKey(cursor, null))
        {
            result = new MediaResource();
            this.readColumns(result, cursor, null);
        }
        return result;
    }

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
        this.id = new Column();
        this.id.name = "id";
        this.id.columnName = "oid";
        this.id.dataType = 3;
        this.id.storageType = 1;
        this.id.primaryKey = true;
        this.id.nullable = false;
        this.id.unique = true;
        this.addColumn(this.id);
        // This local is reused for the four image columns further down; each reuse sets fields on
        // the new column object.
        Column column = new Column();
        this.sortOrder = column;
        column.name = "sort_order";
        column.columnName = "sort_order";
        column.dataType = 1;
        column.storageType = 1;
        column.primaryKey = false;
        column.nullable = true;
        column.unique = false;
        this.addColumn(this.sortOrder);
        Column fileColumn = new Column();
        this.file = fileColumn;
        fileColumn.name = "file";
        fileColumn.columnName = "file";
        fileColumn.dataType = 6;
        fileColumn.storageType = 8;
        fileColumn.primaryKey = false;
        fileColumn.nullable = true;
        fileColumn.unique = false;
        this.addColumn(this.file);
        Column sizeColumn = new Column();
        this.size = sizeColumn;
        sizeColumn.name = "size";
        sizeColumn.columnName = "size";
        sizeColumn.dataType = 2;
        sizeColumn.storageType = 1;
        sizeColumn.primaryKey = false;
        sizeColumn.nullable = true;
        sizeColumn.unique = false;
        this.addColumn(this.size);
        Column widthColumn = new Column();
        this.width = widthColumn;
        widthColumn.name = "width";
        widthColumn.columnName = "width";
        widthColumn.dataType = 2;
        widthColumn.storageType = 1;
        widthColumn.primaryKey = false;
        widthColumn.nullable = true;
        widthColumn.unique = false;
        this.addColumn(this.width);
        Column heightColumn = new Column();
        this.height = heightColumn;
        heightColumn.name = "height";
        heightColumn.columnName = "height";
        heightColumn.dataType = 2;
        heightColumn.storageType = 1;
        heightColumn.primaryKey = false;
        heightColumn.nullable = true;
        heightColumn.unique = false;
        this.addColumn(this.height);
        this.defaultImage = new Column();
        // The four image-state columns exist only from schema version 30 onward, so older stored
        // data lacks them and readers must allow null.
        this.defaultImage.sinceVersion = Long.valueOf(30);
        column = this.defaultImage;
        column.name = "default_image";
        column.columnName = "default_image";
        column.dataType = 6;
        column.storageType = 8;
        column.primaryKey = false;
        column.nullable = true;
        column.unique = false;
        this.addColumn(column);
        this.progressImage = new Column();
        this.progressImage.sinceVersion = Long.valueOf(30);
        column = this.progressImage;
        column.name = "progress_image";
        column.columnName = "progress_image";
        column.dataType = 6;
        column.storageType = 8;
        column.primaryKey = false;
        column.nullable = true;
        column.unique = false;
        this.addColumn(column);
        this.completedImage = new Column();
        this.completedImage.sinceVersion = Long.valueOf(30);
        column = this.completedImage;
        column.name = "completed_image";
        column.columnName = "completed_image";
        column.dataType = 6;
        column.storageType = 8;
        column.primaryKey = false;
        column.nullable = true;
        column.unique = false;
        this.addColumn(column);
        this.blockedImage = new Column();
        this.blockedImage.sinceVersion = Long.valueOf(30);
        column = this.blockedImage;
        column.name = "blocked_image";
        column.columnName = "blocked_image";
        column.dataType = 6;
        column.storageType = 8;
        column.primaryKey = false;
        column.nullable = true;
        column.unique = false;
        this.addColumn(column);
        // This local is reused later for the created-date column after status has been registered.
        Column trackedColumn = new Column();
        this.status = trackedColumn;
        trackedColumn.name = "status";
        trackedColumn.columnName = "status";
        trackedColumn.dataType = 25;
        trackedColumn.storageType = 6;
        trackedColumn.primaryKey = false;
        trackedColumn.nullable = true;
        trackedColumn.unique = false;
        this.addColumn(this.status);
        Column createdBy = new Column();
        createdBy.name = "useralta";
        createdBy.columnName = "useralta";
        createdBy.dataType = 3;
        createdBy.storageType = 1;
        createdBy.primaryKey = false;
        createdBy.nullable = true;
        createdBy.unique = false;
        this.addColumn(createdBy);
        Column modifiedBy = new Column();
        modifiedBy.name = "usermod";
        modifiedBy.columnName = "usermod";
        modifiedBy.dataType = 3;
        modifiedBy.storageType = 1;
        modifiedBy.primaryKey = false;
        modifiedBy.nullable = true;
        modifiedBy.unique = false;
        this.addColumn(modifiedBy);
        Column deletedBy = new Column();
        deletedBy.name = "userbaja";
        deletedBy.columnName = "userbaja";
        deletedBy.dataType = 3;
        deletedBy.storageType = 1;
        deletedBy.primaryKey = false;
        deletedBy.nullable = true;
        deletedBy.unique = false;
        this.addColumn(deletedBy);
        trackedColumn = new Column();
        this.createdDate = trackedColumn;
        trackedColumn.name = "fechaalta";
        trackedColumn.columnName = "fechaalta";
        trackedColumn.dataType = 1;
        trackedColumn.storageType = 1;
        trackedColumn.primaryKey = false;
        trackedColumn.nullable = true;
        trackedColumn.unique = false;
        this.addColumn(this.createdDate);
        Column dateColumn = new Column();
        this.modifiedDate = dateColumn;
        dateColumn.name = "fechamod";
        dateColumn.columnName = "fechamod";
        dateColumn.dataType = 1;
        dateColumn.storageType = 1;
        dateColumn.primaryKey = false;
        dateColumn.nullable = true;
        dateColumn.unique = false;
        this.addColumn(this.modifiedDate);
        dateColumn = new Column();
        this.deletedDate = dateColumn;
        dateColumn.name = "fechabaja";
        dateColumn.columnName = "fechabaja";
        dateColumn.dataType = 1;
        dateColumn.storageType = 1;
        dateColumn.primaryKey = false;
        dateColumn.nullable = true;
        dateColumn.unique = false;
        this.addColumn(this.deletedDate);
        // Kept in no field; reachable only through the registered column list.
        Column sinVersion = new Column();
        sinVersion.name = "sin_version";
        sinVersion.columnName = "sin_version";
        sinVersion.dataType = 1;
        sinVersion.storageType = 1;
        sinVersion.primaryKey = false;
        sinVersion.nullable = true;
        sinVersion.unique = false;
        this.addColumn(sinVersion);
        // The uid, id and parent roles point at the created, modified and deleted date columns,
        // not at the oid primary key.
        this.uidColumn = this.createdDate;
        this.idColumn = this.modifiedDate;
        this.parentColumn = this.deletedDate;
        this.statusColumn = this.status;
    }

    @Override
    public final void defineRelations() {
        Relation shortcut = new Relation();
        shortcutLink = shortcut;
        shortcut.sourceTable = MainSingleton.instance;
        shortcut.targetTable = SettingsHolder2.instance;
        shortcut.name = "has_shortcut";
        shortcut.inverseName = "shortcut_from_gallery";
        shortcut.cardinality = 2;
        shortcut.addSourceColumn(this.id);
        // The cast requires the database to be a ModelDatabase whose shortcuts table is already
        // defined.
        this.shortcutLink.addTargetColumn(((ModelDatabase) this.database).shortcuts.galleryImage);
        this.addIndex(this.shortcutLink);

        // Unlike the shortcut link, this relation has the documents table's gallery column as its
        // source and this table's id as its target, with cardinality 1.
        Relation gallery = new Relation();
        galleryLink = gallery;
        gallery.sourceTable = SettingsHolder2.instance;
        gallery.targetTable = Category.instance;
        gallery.name = "gallery_from_document";
        // Name and inverse name are the same string, so lookups in either direction resolve to
        // this one relation.
        gallery.inverseName = "gallery_from_document";
        gallery.cardinality = 1;
        gallery.addSourceColumn(((ModelDatabase) this.database).documents.gallery);
        this.galleryLink.addTargetColumn(this.id);
        this.addIndex(this.galleryLink);
    }
}
