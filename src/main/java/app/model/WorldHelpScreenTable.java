/*
 * Describes the world_help_screen table: the constructor sets its name, read-write sync and a
 * fixed lastSyncTime, and defineColumns builds each column and registers it with addColumn.
 * readRow and createRow turn a cursor row into a new StoryCard, or return null when hasKey finds
 * no key. The table declares no relations, so it needs no other table's columns and defineColumns
 * is the only method here that sets state. The last step of defineColumns points the base-class
 * uidColumn, idColumn, parentColumn and statusColumn at columns it built.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

/**
 * Unlike the level and section tables, no field holds the id column, so code in this class cannot
 * reach the primary key directly after defineColumns.
 */
public abstract class WorldHelpScreenTable extends Table {
    public Column titleColumn;
    public Column screenDescriptionColumn;
    public Column textColorColumn;
    public Column backgroundTypeColumn;
    public Column sortOrderColumn;
    public Column multimediaColumn;
    public Column typeColumn;
    public Column multimediaBackgroundColumn;
    public Column backgroundColorColumn;
    public Column resizeColumn;
    public Column statusColumn4;
    public Column createdAtColumn;
    public Column modifiedAtColumn;
    public Column deactivatedAtColumn;

    public WorldHelpScreenTable() {
        // lastSyncTime is a fixed 18 here, unlike the section table's 29.
        this.lastSyncTime = 18L;
        this.tableName = "world_help_screen";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * With a null prefix, hasKey decides whether a new StoryCard is filled by readColumns and
     * returned or null is returned. This matches createRow with a null str.
     */
    @Override // app.db.Table
    public final Record readRow(Cursor cursor) {
        if (hasKey(cursor, (String) null)) {
            StoryCard storyCard = new StoryCard();
            readColumns(storyCard, cursor, null);
            return storyCard;
        }
        return null;
    }

    /**
     * Passes str to both hasKey and readColumns so the key check and the reads agree. Callers must
     * handle the null that comes back when no key is found.
     */
    @Override // app.db.Table
    public final Record createRow(Cursor cursor, String str) {
        if (hasKey(cursor, str)) {
            StoryCard storyCard = new StoryCard();
            readColumns(storyCard, cursor, str);
            return storyCard;
        }
        return null;
    }

    /**
     * Each column is fully set up and then registered by addColumn before the next one is created,
     * so leaving out an addColumn would drop that column from this method's output.
     */
    @Override // app.db.Table
    public final void defineColumns() {
        // The id column is the only auto-increment, non-nullable primary key, and the only one
        // whose alias (oid) differs from its name. It is registered but not kept in a field.
        Column id = new Column();
        id.name = "id";
        id.alias = "oid";
        id.type = 3;
        id.storageType = 1;
        id.autoIncrement = true;
        id.nullable = false;
        id.primaryKey = true;
        addColumn(id);
        Column title = new Column();
        this.titleColumn = title;
        title.name = "title";
        title.alias = "title";
        title.type = 6;
        title.storageType = 8;
        title.autoIncrement = false;
        title.nullable = true;
        title.primaryKey = false;
        addColumn(title);
        // screen_description is the only column here with type 7 and storage type 7.
        Column screenDescription = new Column();
        this.screenDescriptionColumn = screenDescription;
        screenDescription.name = "screen_description";
        screenDescription.alias = "screen_description";
        screenDescription.type = 7;
        screenDescription.storageType = 7;
        screenDescription.autoIncrement = false;
        screenDescription.nullable = true;
        screenDescription.primaryKey = false;
        addColumn(screenDescription);
        Column textColor = new Column();
        this.textColorColumn = textColor;
        textColor.name = "text_color";
        textColor.alias = "text_color";
        // text_color and background_color share type 12 and storage type 8, the same pair the
        // level table gives its color column.
        textColor.type = 12;
        textColor.storageType = 8;
        textColor.autoIncrement = false;
        textColor.nullable = true;
        textColor.primaryKey = false;
        addColumn(textColor);
        Column backgroundType = new Column();
        this.backgroundTypeColumn = backgroundType;
        backgroundType.name = "background_type";
        backgroundType.alias = "background_type";
        backgroundType.type = 1;
        backgroundType.storageType = 1;
        backgroundType.autoIncrement = false;
        backgroundType.nullable = true;
        backgroundType.primaryKey = false;
        addColumn(backgroundType);
        Column sortOrder = new Column();
        this.sortOrderColumn = sortOrder;
        sortOrder.name = "sort_order";
        sortOrder.alias = "sort_order";
        sortOrder.type = 1;
        sortOrder.storageType = 1;
        sortOrder.autoIncrement = false;
        sortOrder.nullable = true;
        sortOrder.primaryKey = false;
        addColumn(sortOrder);
        Column multimedia = new Column();
        this.multimediaColumn = multimedia;
        multimedia.name = "multimedia";
        multimedia.alias = "multimedia";
        multimedia.type = 6;
        multimedia.storageType = 8;
        multimedia.autoIncrement = false;
        multimedia.nullable = true;
        multimedia.primaryKey = false;
        addColumn(multimedia);
        // This column is itself named type, so type.type is the column's type code, not a value
        // stored in it.
        Column type = new Column();
        this.typeColumn = type;
        type.name = "type";
        type.alias = "type";
        type.type = 1;
        type.storageType = 1;
        type.autoIncrement = false;
        type.nullable = true;
        type.primaryKey = false;
        addColumn(type);
        Column multimediaBackground = new Column();
        this.multimediaBackgroundColumn = multimediaBackground;
        multimediaBackground.name = "multimedia_background";
        multimediaBackground.alias = "multimedia_background";
        multimediaBackground.type = 6;
        multimediaBackground.storageType = 8;
        multimediaBackground.autoIncrement = false;
        multimediaBackground.nullable = true;
        multimediaBackground.primaryKey = false;
        addColumn(multimediaBackground);
        Column backgroundColor = new Column();
        this.backgroundColorColumn = backgroundColor;
        backgroundColor.name = "background_color";
        backgroundColor.alias = "background_color";
        backgroundColor.type = 12;
        backgroundColor.storageType = 8;
        backgroundColor.autoIncrement = false;
        backgroundColor.nullable = true;
        backgroundColor.primaryKey = false;
        addColumn(backgroundColor);
        Column resize = new Column();
        this.resizeColumn = resize;
        resize.name = "resize";
        resize.alias = "resize";
        resize.type = 24;
        resize.storageType = 2;
        resize.autoIncrement = false;
        resize.nullable = true;
        resize.primaryKey = false;
        addColumn(resize);
        Column status = new Column();
        this.statusColumn4 = status;
        status.name = "status";
        status.alias = "status";
        status.type = 25;
        status.storageType = 6;
        status.autoIncrement = false;
        status.nullable = true;
        status.primaryKey = false;
        addColumn(status);
        // The user columns and sin_version are registered but kept in no field.
        Column createdBy = new Column();
        createdBy.name = "useralta";
        createdBy.alias = "useralta";
        createdBy.type = 3;
        createdBy.storageType = 1;
        createdBy.autoIncrement = false;
        createdBy.nullable = true;
        createdBy.primaryKey = false;
        addColumn(createdBy);
        Column modifiedBy = new Column();
        modifiedBy.name = "usermod";
        modifiedBy.alias = "usermod";
        modifiedBy.type = 3;
        modifiedBy.storageType = 1;
        modifiedBy.autoIncrement = false;
        modifiedBy.nullable = true;
        modifiedBy.primaryKey = false;
        addColumn(modifiedBy);
        Column deactivatedBy = new Column();
        deactivatedBy.name = "userbaja";
        deactivatedBy.alias = "userbaja";
        deactivatedBy.type = 3;
        deactivatedBy.storageType = 1;
        deactivatedBy.autoIncrement = false;
        deactivatedBy.nullable = true;
        deactivatedBy.primaryKey = false;
        addColumn(deactivatedBy);
        Column createdAt = new Column();
        this.createdAtColumn = createdAt;
        createdAt.name = "fechaalta";
        createdAt.alias = "fechaalta";
        createdAt.type = 1;
        createdAt.storageType = 1;
        createdAt.autoIncrement = false;
        createdAt.nullable = true;
        createdAt.primaryKey = false;
        addColumn(createdAt);
        Column modifiedAt = new Column();
        this.modifiedAtColumn = modifiedAt;
        modifiedAt.name = "fechamod";
        modifiedAt.alias = "fechamod";
        modifiedAt.type = 1;
        modifiedAt.storageType = 1;
        modifiedAt.autoIncrement = false;
        modifiedAt.nullable = true;
        modifiedAt.primaryKey = false;
        addColumn(modifiedAt);
        Column deactivatedAt = new Column();
        this.deactivatedAtColumn = deactivatedAt;
        deactivatedAt.name = "fechabaja";
        deactivatedAt.alias = "fechabaja";
        deactivatedAt.type = 1;
        deactivatedAt.storageType = 1;
        deactivatedAt.autoIncrement = false;
        deactivatedAt.nullable = true;
        deactivatedAt.primaryKey = false;
        addColumn(deactivatedAt);
        Column sinVersion = new Column();
        sinVersion.name = "sin_version";
        sinVersion.alias = "sin_version";
        sinVersion.type = 1;
        sinVersion.storageType = 1;
        sinVersion.autoIncrement = false;
        sinVersion.nullable = true;
        sinVersion.primaryKey = false;
        addColumn(sinVersion);
        // Assigned only after all columns exist, since assigning earlier would copy nulls.
        // fechaalta, fechamod, fechabaja and status fill the uid, id, parent and status roles.
        this.uidColumn = this.createdAtColumn;
        this.idColumn = this.modifiedAtColumn;
        this.parentColumn = this.deactivatedAtColumn;
        this.statusColumn = this.statusColumn4;
    }

    /**
     * Declares no relations: the override is empty, so this table adds no index and reads nothing
     * from other tables.
     */
    @Override // app.db.Table
    public final void defineRelations() {
    }
}
