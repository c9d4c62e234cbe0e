/*
 * Describes the theme background table. The constructor sets its name, read-write sync mode and a
 * lastSyncTime of 4. defineColumns creates each column and passes it to addColumn in turn.
 * defineRelations links the background id to child columns in the themes and background image
 * tables. readRow and createRow build a ThemeBackgroundEntity from a cursor row, or return null
 * when hasKey finds no key.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

public abstract class ThemeBackgroundTable extends Table {
    /**
     * Relation from id to themeTable.backgroundId; null until defineRelations runs.
     */
    public Relation themesLink;
    public Column id;

    /**
     * Relation from id to backgroundImageTable.themeBackgroundIdColumn; null until defineRelations
     * runs.
     */
    public Relation backgroundImagesLink;
    public Column imageBackground;
    public Column video;
    public Column status;
    public Column createdDate;
    public Column modifiedDate;
    public Column deletedDate;


    public ThemeBackgroundTable()
    {
        lastSyncTime = 4;
        tableName = "theme_backgorund";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final Record readRow(Cursor cursor)
    {
        // Stays null unless hasKey finds a key, the same null-on-missing-key contract as the other
        // tables' readRow.
        ThemeBackgroundEntity result = null;
        if(this.hasKey(cursor, null))
        {
            result = new ThemeBackgroundEntity();
            this.readColumns(result, cursor, null);
        }
        return result;
    }

    @Override
    public final Record createRow(Cursor cursor, String tablePrefix)
    {
        ThemeBackgroundEntity result = null;
        // tablePrefix goes to both hasKey and readColumns, so a joined query reads the columns
        // under that prefix.
        if(this.hasKey(cursor, tablePrefix))
        {
            result = new ThemeBackgroundEntity();
            this.readColumns(result, cursor, tablePrefix);
        }
        return result;
    }

    @Override
    public final void defineColumns() {
        this.id = new Column();
        this.id.name = "id";
        // Only the key column has an alias, oid, that differs from its name; it is also the only
        // non-null, auto-increment primary key.
        this.id.alias = "oid";
        this.id.type = 3;
        this.id.storageType = 1;
        this.id.primaryKey = true;
        this.id.nullable = false;
        this.id.autoIncrement = true;
        this.addColumn(this.id);

        Column backgroundImage = new Column();
        imageBackground = backgroundImage;
        backgroundImage.name = "is_image_background";
        backgroundImage.alias = "is_image_background";
        // is_image_background uses type 24 with storage 2, the pair WorldTabTable uses for its
        // visible flags.
        backgroundImage.type = 24;
        backgroundImage.storageType = 2;
        backgroundImage.primaryKey = false;
        backgroundImage.nullable = true;
        backgroundImage.autoIncrement = false;
        this.addColumn(this.imageBackground);

        Column videoColumn = new Column();
        this.video = videoColumn;
        videoColumn.name = "video";
        videoColumn.alias = "video";
        // video uses type 6 with storage 8, the same pair as the text-holding columns in
        // QuestionTable.
        videoColumn.type = 6;
        videoColumn.storageType = 8;
        videoColumn.primaryKey = false;
        videoColumn.nullable = true;
        videoColumn.autoIncrement = false;
        this.addColumn(this.video);
        Column state = new Column();
        this.status = state;
        state.name = "status";
        state.alias = "status";
        state.type = 25;
        state.storageType = 6;
        state.primaryKey = false;
        state.nullable = true;
        state.autoIncrement = false;
        this.addColumn(this.status);
        // The creator, modifier and deleter columns, and later sin_version, are added without
        // being kept in fields.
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
        Column created = new Column();
        this.createdDate = created;
        created.name = "fechaalta";
        created.alias = "fechaalta";
        created.type = 1;
        created.storageType = 1;
        created.primaryKey = false;
        created.nullable = true;
        created.autoIncrement = false;
        this.addColumn(this.createdDate);
        Column modified = new Column();
        this.modifiedDate = modified;
        modified.name = "fechamod";
        modified.alias = "fechamod";
        modified.type = 1;
        modified.storageType = 1;
        modified.primaryKey = false;
        modified.nullable = true;
        modified.autoIncrement = false;
        this.addColumn(this.modifiedDate);
        Column deleted = new Column();
        this.deletedDate = deleted;
        deleted.name = "fechabaja";
        deleted.alias = "fechabaja";
        deleted.type = 1;
        deleted.storageType = 1;
        deleted.primaryKey = false;
        deleted.nullable = true;
        deleted.autoIncrement = false;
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
        // uidColumn, idColumn and parentColumn point at the three date columns, not at the id
        // column.
        this.uidColumn = this.createdDate;
        this.idColumn = this.modifiedDate;
        this.parentColumn = this.deletedDate;
        // statusColumn is assigned last, after every column has been added.
        this.statusColumn = this.status;
    }

    @Override
    public final void defineRelations() {
        Relation themes = new Relation();
        themesLink = themes;
        // ConfigHolder.instance and Badge.instance are read when this runs; a static that is not
        // yet set leaves that end of the relation null.
        themes.childTable = ConfigHolder.instance;
        themes.parentTable = Badge.instance;
        themes.name = "themes";
        themes.alias = "background";
        // Both relations share cardinality 2, key column id and alias background.
        themes.cardinality = 2;
        themes.addKeyColumn(this.id);
        // The cast assumes the owning database is an AppDatabase; defineRelations must run after
        // the database is set and its themes table exists.
        this.themesLink.addColumn(((AppDatabase) this.database).themeTable.backgroundId);
        // Registered only after its child column is attached.
        this.addIndex(this.themesLink);

        Relation backgroundImages = new Relation();
        backgroundImagesLink = backgroundImages;
        // The child table is Achievement.instance, while the link column comes from the database's
        // backgroundImageTable.
        backgroundImages.childTable = Achievement.instance;
        backgroundImages.parentTable = Badge.instance;
        backgroundImages.name = "backgroundImages";
        backgroundImages.alias = "background";
        backgroundImages.cardinality = 2;
        backgroundImages.addKeyColumn(this.id);
        // Uses the same AppDatabase cast as above; backgroundImageTable and its
        // themeBackgroundIdColumn must already be set, otherwise a null value is passed here.
        this.backgroundImagesLink.addColumn(((AppDatabase) this.database).backgroundImageTable.themeBackgroundIdColumn);
        this.addIndex(this.backgroundImagesLink);
    }
}
