/*
 * Maps the folder_visual_mode table to TileSettings records. It defines the table's columns, the
 * roles some of those columns play, and one relation, and it turns a cursor row into a
 * TileSettings object. defineColumns builds 23 columns in a chain through
 * ColumnFactory.nextColumn, starting with the auto-incrementing id key. Three columns are marked
 * with a sinceVersion: 10 for background_image_size, and 22 for show_title and canvas_color.
 * defineRelations links this table to the database's folderTable by that table's first primary key
 * and oidColumn, so both must be set up before it runs. readRow and createRow return null when
 * hasKey fails, and otherwise fill a new TileSettings through readColumns.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;
import schema.ColumnFactory;

/**
 * The public Column fields stay null until defineColumns runs. The folder_id, useralta, usermod,
 * userbaja and sin_version columns get no field.
 */
public abstract class FolderVisualModeTable extends Table {
    public Column oidColumn;
    public Column backgroundImageColumn;
    public Column showTitleColumn;
    public Column showBackgroundImageColumn;
    public Column backgroundImageSizeColumn;
    public Column parentColorVeilColumn;
    public Column showLinesColumn;
    public Column showTileBackgroundColumn;
    public Column iconTypeColumn;
    public Column tileBackgroundOpacityColumn;
    public Column rowStatusColumn;
    public Column tileIsParentColorColumn;
    public Column deletedDateColumn;
    public Column canvasColorColumn;
    public Column showMoreInfoColumn;
    public Column iconTintColumn;
    public Column modifiedDateColumn;
    public Column createdDateColumn;
    public Relation parentRelation;

    /**
     * Passes a null uid to both hasKey and readColumns, and returns null when hasKey fails.
     * Callers must handle a null result.
     */
    @Override
    public final Record readRow(Cursor cursor) {
        TileSettings tileSettings = null;
        if (hasKey(cursor, null)) {
            tileSettings = new TileSettings();
            readColumns(tileSettings, cursor, null);
        }
        return tileSettings;
    }

    /**
     * Passes the caller's uid to both hasKey and readColumns. This is the only difference from
     * readRow.
     */
    @Override
    public final Record createRow(Cursor cursor, String uid) {
        TileSettings tileSettings = null;
        if (hasKey(cursor, uid)) {
            tileSettings = new TileSettings();
            readColumns(tileSettings, cursor, uid);
        }
        return tileSettings;
    }

    /**
     * Builds the column chain, then assigns the table's four role columns from the fields it
     * filled.
     */
    @Override
    public final void defineColumns() {
        {
            // The first column is created directly. It is the only primary key, the only
            // non-nullable column and the only auto-incrementing one.
            Column mColumn = new Column();
            oidColumn = mColumn;
            mColumn.name = "id";
            mColumn.alias = "oid";
            mColumn.type = 3;
            mColumn.storageType = 1;
            mColumn.primaryKey = true;
            mColumn.nullable = false;
            mColumn.autoIncrement = true;
            // Each later column comes from ColumnFactory.nextColumn with the previous column, so
            // moving a block changes the order of the chain.
            Column mColumn2 = ColumnFactory.nextColumn(this, oidColumn);
            iconTypeColumn = mColumn2;
            mColumn2.name = "icon_type";
            mColumn2.alias = "icon_type";
            mColumn2.type = 1;
            mColumn2.storageType = 1;
            mColumn2.primaryKey = false;
            mColumn2.nullable = true;
            mColumn2.autoIncrement = false;
            Column mColumn3 = ColumnFactory.nextColumn(this, mColumn2);
            iconTintColumn = mColumn3;
            mColumn3.name = "icon_tint";
            mColumn3.alias = "icon_tint";
            mColumn3.type = 12;
            mColumn3.storageType = 8;
            mColumn3.primaryKey = false;
            mColumn3.nullable = true;
            mColumn3.autoIncrement = false;
            Column mColumn4 = ColumnFactory.nextColumn(this, mColumn3);
            showMoreInfoColumn = mColumn4;
            mColumn4.name = "show_more_info";
            mColumn4.alias = "show_more_info";
            mColumn4.type = 24;
            mColumn4.storageType = 2;
            mColumn4.primaryKey = false;
            mColumn4.nullable = true;
            mColumn4.autoIncrement = false;
            Column mColumn5 = ColumnFactory.nextColumn(this, mColumn4);
            tileBackgroundOpacityColumn = mColumn5;
            mColumn5.name = "tile_background_opacity";
            mColumn5.alias = "tile_background_opacity";
            mColumn5.type = 4;
            mColumn5.storageType = 5;
            mColumn5.primaryKey = false;
            mColumn5.nullable = true;
            mColumn5.autoIncrement = false;
            Column mColumn6 = ColumnFactory.nextColumn(this, mColumn5);
            showLinesColumn = mColumn6;
            mColumn6.name = "show_lines";
            mColumn6.alias = "show_lines";
            mColumn6.type = 24;
            mColumn6.storageType = 2;
            mColumn6.primaryKey = false;
            mColumn6.nullable = true;
            mColumn6.autoIncrement = false;
            Column mColumn7 = ColumnFactory.nextColumn(this, mColumn6);
            showBackgroundImageColumn = mColumn7;
            mColumn7.name = "show_background_image";
            mColumn7.alias = "show_background_image";
            mColumn7.type = 24;
            mColumn7.storageType = 2;
            mColumn7.primaryKey = false;
            mColumn7.nullable = true;
            mColumn7.autoIncrement = false;
            Column mColumn8 = ColumnFactory.nextColumn(this, mColumn7);
            backgroundImageColumn = mColumn8;
            mColumn8.name = "background_image";
            mColumn8.alias = "background_image";
            mColumn8.type = 6;
            mColumn8.storageType = 8;
            mColumn8.primaryKey = false;
            mColumn8.nullable = true;
            mColumn8.autoIncrement = false;
            // The field is assigned straight from the factory, and mColumn9 later aliases it.
            // sinceVersion is set on that same object before its name and type.
            backgroundImageSizeColumn = ColumnFactory.nextColumn(this, mColumn8);
            // Schema version in which this column was added
            backgroundImageSizeColumn.sinceVersion = 10L;
            Column mColumn9 = backgroundImageSizeColumn;
            mColumn9.name = "background_image_size";
            mColumn9.alias = "background_image_size";
            mColumn9.type = 1;
            mColumn9.storageType = 1;
            mColumn9.primaryKey = false;
            mColumn9.nullable = true;
            mColumn9.autoIncrement = false;
            Column mColumn10 = ColumnFactory.nextColumn(this, mColumn9);
            tileIsParentColorColumn = mColumn10;
            mColumn10.name = "tile_is_parent_color";
            mColumn10.alias = "tile_is_parent_color";
            mColumn10.type = 24;
            mColumn10.storageType = 2;
            mColumn10.primaryKey = false;
            mColumn10.nullable = true;
            mColumn10.autoIncrement = false;
            Column mColumn11 = ColumnFactory.nextColumn(this, mColumn10);
            showTileBackgroundColumn = mColumn11;
            mColumn11.name = "show_tile_background";
            mColumn11.alias = "show_tile_background";
            mColumn11.type = 24;
            mColumn11.storageType = 2;
            mColumn11.primaryKey = false;
            mColumn11.nullable = true;
            mColumn11.autoIncrement = false;
            Column mColumn12 = ColumnFactory.nextColumn(this, mColumn11);
            // folder_id is configured in the chain but kept in no field. Code that needs it must
            // reach it through the table's column list.
            mColumn12.name = "folder_id";
            mColumn12.alias = "folder_id";
            mColumn12.type = 1;
            mColumn12.storageType = 1;
            mColumn12.primaryKey = false;
            mColumn12.nullable = true;
            mColumn12.autoIncrement = false;
            Column mColumn13 = ColumnFactory.nextColumn(this, mColumn12);
            parentColorVeilColumn = mColumn13;
            mColumn13.name = "parent_color_veil";
            mColumn13.alias = "parent_color_veil";
            mColumn13.type = 24;
            mColumn13.storageType = 2;
            mColumn13.primaryKey = false;
            mColumn13.nullable = true;
            mColumn13.autoIncrement = false;
            showTitleColumn = ColumnFactory.nextColumn(this, mColumn13);
            // show_title and canvas_color both get 22, while background_image_size above gets 10.
            showTitleColumn.sinceVersion = 22L;
            Column mColumn14 = showTitleColumn;
            mColumn14.name = "show_title";
            mColumn14.alias = "show_title";
            mColumn14.type = 24;
            mColumn14.storageType = 2;
            mColumn14.primaryKey = false;
            mColumn14.nullable = true;
            mColumn14.autoIncrement = false;
            canvasColorColumn = ColumnFactory.nextColumn(this, mColumn14);
            canvasColorColumn.sinceVersion = 22L;
            Column mColumn15 = canvasColorColumn;
            mColumn15.name = "canvas_color";
            mColumn15.alias = "canvas_color";
            mColumn15.type = 6;
            mColumn15.storageType = 8;
            mColumn15.primaryKey = false;
            mColumn15.nullable = true;
            mColumn15.autoIncrement = false;
            Column mColumn16 = ColumnFactory.nextColumn(this, mColumn15);
            rowStatusColumn = mColumn16;
            mColumn16.name = "status";
            mColumn16.alias = "status";
            // Same type 25 and storageType 6 as the status column of content_external;
            // statusColumn is set to this column below.
            mColumn16.type = 25;
            mColumn16.storageType = 6;
            mColumn16.primaryKey = false;
            mColumn16.nullable = true;
            mColumn16.autoIncrement = false;
            Column mColumn17 = ColumnFactory.nextColumn(this, mColumn16);
            mColumn17.name = "useralta";
            mColumn17.alias = "useralta";
            mColumn17.type = 3;
            mColumn17.storageType = 1;
            mColumn17.primaryKey = false;
            mColumn17.nullable = true;
            mColumn17.autoIncrement = false;
            Column mColumn18 = ColumnFactory.nextColumn(this, mColumn17);
            mColumn18.name = "usermod";
            mColumn18.alias = "usermod";
            mColumn18.type = 3;
            mColumn18.storageType = 1;
            mColumn18.primaryKey = false;
            mColumn18.nullable = true;
            mColumn18.autoIncrement = false;
            Column mColumn19 = ColumnFactory.nextColumn(this, mColumn18);
            mColumn19.name = "userbaja";
            mColumn19.alias = "userbaja";
            mColumn19.type = 3;
            mColumn19.storageType = 1;
            mColumn19.primaryKey = false;
            mColumn19.nullable = true;
            mColumn19.autoIncrement = false;
            Column mColumn20 = ColumnFactory.nextColumn(this, mColumn19);
            createdDateColumn = mColumn20;
            mColumn20.name = "fechaalta";
            mColumn20.alias = "fechaalta";
            mColumn20.type = 1;
            mColumn20.storageType = 1;
            mColumn20.primaryKey = false;
            mColumn20.nullable = true;
            mColumn20.autoIncrement = false;
            Column mColumn21 = ColumnFactory.nextColumn(this, mColumn20);
            modifiedDateColumn = mColumn21;
            mColumn21.name = "fechamod";
            mColumn21.alias = "fechamod";
            mColumn21.type = 1;
            mColumn21.storageType = 1;
            mColumn21.primaryKey = false;
            mColumn21.nullable = true;
            mColumn21.autoIncrement = false;
            Column mColumn22 = ColumnFactory.nextColumn(this, mColumn21);
            deletedDateColumn = mColumn22;
            mColumn22.name = "fechabaja";
            mColumn22.alias = "fechabaja";
            mColumn22.type = 1;
            mColumn22.storageType = 1;
            mColumn22.primaryKey = false;
            mColumn22.nullable = true;
            mColumn22.autoIncrement = false;
            Column mColumn23 = ColumnFactory.nextColumn(this, mColumn22);
            mColumn23.name = "sin_version";
            mColumn23.alias = "sin_version";
            mColumn23.type = 1;
            mColumn23.storageType = 1;
            mColumn23.primaryKey = false;
            mColumn23.nullable = true;
            mColumn23.autoIncrement = false;
            // addColumn is called directly only for the final column, sin_version.
            addColumn(mColumn23);
        }
        // These must follow the block, because they read the fields it just set. The uid role uses
        // fechaalta, the id role uses fechamod and the parent role uses fechabaja, not the id
        // column.
        this.uidColumn = createdDateColumn;
        this.idColumn = modifiedDateColumn;
        this.parentColumn = deletedDateColumn;
        this.statusColumn = rowStatusColumn;
    }

    /**
     * Creates the folder relation, stores it in parentRelation and registers it with addIndex.
     */
    @Override
    public final void defineRelations() {
        {
            Relation mRelation = new Relation();
            parentRelation = mRelation;
            // The relation's child is InstanceHolder.instance and its parent is
            // FolderTable.instance, not this table.
            mRelation.childTable = InstanceHolder.instance;
            mRelation.parentTable = FolderTable.instance;
            mRelation.name = "folder";
            mRelation.alias = "folder";
            // cardinality is 4 here, while the content_external relation uses 1.
            mRelation.cardinality = 4;
            // database must be an AppDatabase, or the cast throws ClassCastException. The first
            // entry of folderTable.primaryKeys is read, so that table's keys must already exist.
            mRelation.addKeyColumn(((AppDatabase) database).folderTable.primaryKeys.get(0));
            // oidColumn is null until defineColumns has run, so that call must come first.
            parentRelation.addColumn(oidColumn);
            addIndex(parentRelation);
        }
    }

    /**
     * Sets only the table-level settings; columns and relations come from defineColumns and
     * defineRelations.
     */
    public FolderVisualModeTable() {
        super();
        // lastSyncTime is a fixed 9 here, compared with 28 for content_external.
        lastSyncTime = 9;
        tableName = "folder_visual_mode";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

}
