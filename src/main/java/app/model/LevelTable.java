/*
 * Describes the level table: the constructor names it and sets read-write sync, defineColumns
 * builds one Column per stored value and fills in its name, alias, type codes and flags, and
 * defineRelations links the table to other tables. readRow and createRow both turn the current
 * cursor row into a new ColorParser record, or return null when hasKey finds no key for it. The
 * Column fields set in defineColumns are read again in defineRelations, so defineColumns must run
 * first. defineColumns also points the base-class uidColumn, idColumn, parentColumn and
 * statusColumn at columns built here.
 */
package app.model;

import android.database.Cursor;
import androidx.activity.a0_2;
import androidx.activity.n_2;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * Every Column field stays null until defineColumns sets it, and the two Relation fields stay null
 * until defineRelations sets them, so reading them any earlier gives null.
 */
public abstract class LevelTable extends Table {
    public Relation userLevelsRelation;
    public Relation worldRelation;
    /**
     * idColumn21 holds the auto-increment primary key. It is separate from the base-class
     * idColumn, which defineColumns points at the fechamod column instead.
     */
    public Column idColumn21;
    public Column worldIdColumn;
    public Column levelRankColumn;
    public Column nameColumn;
    public Column minPointsColumn;
    public Column maxPointsColumn;
    public Column minAnswerColumn;
    public Column minRatioColumn;
    public Column iconColumn;
    public Column iconLocalPathColumn;
    public Column progressColumn;
    public Column colorColumn;
    public Column userLevelColumn;
    public Column statusColumn30;
    public Column createdAtColumn;
    public Column modifiedAtColumn;
    public Column deactivatedAtColumn;

    /**
     * Only the name and sync mode are set here. Columns and relations are built by defineColumns
     * and defineRelations, not by the constructor.
     */
    public LevelTable() {
        this.tableName = "level";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * Reads the row with no prefix: when hasKey finds a key, a new ColorParser is filled by
     * readColumns and returned. Otherwise null comes back, so callers must check for it.
     */
    @Override // app.db.Table
    public final Record readRow(Cursor cursor) {
        if (hasKey(cursor, (String) null)) {
            ColorParser colorParser = new ColorParser();
            readColumns(colorParser, cursor, null);
            return colorParser;
        }
        return null;
    }

    /**
     * Passes str to both hasKey and readColumns, so the key check and the reads use the same
     * argument. readRow behaves exactly as this method does with a null str.
     */
    @Override // app.db.Table
    public final Record createRow(Cursor cursor, String str) {
        if (hasKey(cursor, str)) {
            ColorParser colorParser = new ColorParser();
            readColumns(colorParser, cursor, str);
            return colorParser;
        }
        return null;
    }

    /**
     * Builds the columns in a fixed order and then maps base-class roles onto them. idColumn21 and
     * worldIdColumn, which defineRelations reads, are only set here.
     */
    @Override // app.db.Table
    public final void defineColumns() {
        // The id column is the only one whose alias (oid) differs from its name. It is also the
        // only auto-increment column, the only primary key and the only non-nullable one.
        Column id = new Column();
        this.idColumn21 = id;
        id.name = "id";
        id.alias = "oid";
        id.type = 3;
        id.storageType = 1;
        id.autoIncrement = true;
        id.nullable = false;
        id.primaryKey = true;
        // n_2.i takes a column that is already set up and returns the next blank one to
        // fill in. The final column therefore needs an explicit addColumn, further down.
        Column worldId = n_2.i(this, id);
        this.worldIdColumn = worldId;
        worldId.name = "world_id";
        worldId.alias = "world_id";
        worldId.type = 3;
        worldId.storageType = 1;
        worldId.autoIncrement = false;
        worldId.nullable = true;
        worldId.primaryKey = false;
        Column levelRank = n_2.i(this, worldId);
        this.levelRankColumn = levelRank;
        levelRank.name = "level_rank";
        levelRank.alias = "level_rank";
        levelRank.type = 1;
        levelRank.storageType = 1;
        levelRank.autoIncrement = false;
        levelRank.nullable = true;
        levelRank.primaryKey = false;
        Column levelName = n_2.i(this, levelRank);
        this.nameColumn = levelName;
        levelName.name = "name";
        levelName.alias = "name";
        levelName.type = 6;
        levelName.storageType = 8;
        levelName.autoIncrement = false;
        levelName.nullable = true;
        levelName.primaryKey = false;
        // number is not stored in a field, so no code in this class can refer to it once this
        // method returns.
        Column number = n_2.i(this, levelName);
        number.name = "number";
        number.alias = "number";
        number.type = 1;
        number.storageType = 1;
        number.autoIncrement = false;
        number.nullable = true;
        number.primaryKey = false;
        Column minPoints = n_2.i(this, number);
        this.minPointsColumn = minPoints;
        minPoints.name = "min_points";
        minPoints.alias = "min_points";
        minPoints.type = 1;
        minPoints.storageType = 1;
        minPoints.autoIncrement = false;
        minPoints.nullable = true;
        minPoints.primaryKey = false;
        Column maxPoints = n_2.i(this, minPoints);
        this.maxPointsColumn = maxPoints;
        maxPoints.name = "max_points";
        maxPoints.alias = "max_points";
        maxPoints.type = 1;
        maxPoints.storageType = 1;
        maxPoints.autoIncrement = false;
        maxPoints.nullable = true;
        maxPoints.primaryKey = false;
        Column minAnswer = n_2.i(this, maxPoints);
        this.minAnswerColumn = minAnswer;
        // This value is used only as sinceVersion. min_answer and min_ratio are the only columns
        // here that get one, and both share the same Long 5.
        Long defaultValue = 5L;
        minAnswer.sinceVersion = defaultValue;
        minAnswer.name = "min_answer";
        minAnswer.alias = "min_answer";
        minAnswer.type = 1;
        minAnswer.storageType = 1;
        minAnswer.autoIncrement = false;
        minAnswer.nullable = true;
        minAnswer.primaryKey = false;
        Column minRatio = n_2.i(this, minAnswer);
        this.minRatioColumn = minRatio;
        minRatio.sinceVersion = defaultValue;
        minRatio.name = "min_ratio";
        minRatio.alias = "min_ratio";
        minRatio.type = 1;
        minRatio.storageType = 1;
        minRatio.autoIncrement = false;
        minRatio.nullable = true;
        minRatio.primaryKey = false;
        Column icon = n_2.i(this, minRatio);
        this.iconColumn = icon;
        icon.name = "icon";
        icon.alias = "icon";
        icon.type = 19;
        icon.storageType = 8;
        icon.autoIncrement = false;
        icon.nullable = true;
        icon.primaryKey = false;
        // icon is added explicitly and then followed by a0_2.i rather than n_2.i.
        // If the explicit add were dropped, icon would never be registered.
        addColumn(icon);
        // iconLocalPath is only added by the n_2.i call that creates progress. Dropping
        // that call would leave this column out of the table.
        Column iconLocalPath = a0_2.i(this.iconColumn);
        this.iconLocalPathColumn = iconLocalPath;
        iconLocalPath.name = "iconLocalPath";
        iconLocalPath.alias = "iconLocalPath";
        iconLocalPath.type = 21;
        iconLocalPath.storageType = 8;
        iconLocalPath.autoIncrement = false;
        iconLocalPath.primaryKey = false;
        iconLocalPath.nullable = true;
        Column progress = n_2.i(this, this.iconLocalPathColumn);
        this.progressColumn = progress;
        progress.name = "progress";
        progress.alias = "progress";
        progress.type = 4;
        progress.storageType = 5;
        progress.autoIncrement = false;
        progress.nullable = true;
        progress.primaryKey = false;
        Column color = n_2.i(this, progress);
        this.colorColumn = color;
        color.name = "color";
        color.alias = "color";
        color.type = 12;
        color.storageType = 8;
        color.autoIncrement = false;
        color.nullable = true;
        color.primaryKey = false;
        Column userLevel = n_2.i(this, color);
        this.userLevelColumn = userLevel;
        userLevel.name = "user_level";
        userLevel.alias = "user_level";
        userLevel.type = 24;
        userLevel.storageType = 2;
        userLevel.autoIncrement = false;
        userLevel.nullable = true;
        userLevel.primaryKey = false;
        Column status = n_2.i(this, userLevel);
        this.statusColumn30 = status;
        status.name = "status";
        status.alias = "status";
        status.type = 25;
        status.storageType = 6;
        status.autoIncrement = false;
        status.nullable = true;
        status.primaryKey = false;
        // useralta, usermod and userbaja are kept in no field and take no part in the base-class
        // role mapping at the end.
        Column createdBy = n_2.i(this, status);
        createdBy.name = "useralta";
        createdBy.alias = "useralta";
        createdBy.type = 3;
        createdBy.storageType = 1;
        createdBy.autoIncrement = false;
        createdBy.nullable = true;
        createdBy.primaryKey = false;
        Column modifiedBy = n_2.i(this, createdBy);
        modifiedBy.name = "usermod";
        modifiedBy.alias = "usermod";
        modifiedBy.type = 3;
        modifiedBy.storageType = 1;
        modifiedBy.autoIncrement = false;
        modifiedBy.nullable = true;
        modifiedBy.primaryKey = false;
        Column deactivatedBy = n_2.i(this, modifiedBy);
        deactivatedBy.name = "userbaja";
        deactivatedBy.alias = "userbaja";
        deactivatedBy.type = 3;
        deactivatedBy.storageType = 1;
        deactivatedBy.autoIncrement = false;
        deactivatedBy.nullable = true;
        deactivatedBy.primaryKey = false;
        Column createdAt = n_2.i(this, deactivatedBy);
        this.createdAtColumn = createdAt;
        createdAt.name = "fechaalta";
        createdAt.alias = "fechaalta";
        createdAt.type = 1;
        createdAt.storageType = 1;
        createdAt.autoIncrement = false;
        createdAt.nullable = true;
        createdAt.primaryKey = false;
        Column modifiedAt = n_2.i(this, createdAt);
        this.modifiedAtColumn = modifiedAt;
        modifiedAt.name = "fechamod";
        modifiedAt.alias = "fechamod";
        modifiedAt.type = 1;
        modifiedAt.storageType = 1;
        modifiedAt.autoIncrement = false;
        modifiedAt.nullable = true;
        modifiedAt.primaryKey = false;
        Column deactivatedAt = n_2.i(this, modifiedAt);
        this.deactivatedAtColumn = deactivatedAt;
        deactivatedAt.name = "fechabaja";
        deactivatedAt.alias = "fechabaja";
        deactivatedAt.type = 1;
        deactivatedAt.storageType = 1;
        deactivatedAt.autoIncrement = false;
        deactivatedAt.nullable = true;
        deactivatedAt.primaryKey = false;
        Column sinVersion = n_2.i(this, deactivatedAt);
        sinVersion.name = "sin_version";
        sinVersion.alias = "sin_version";
        sinVersion.type = 1;
        sinVersion.storageType = 1;
        sinVersion.autoIncrement = false;
        sinVersion.nullable = true;
        sinVersion.primaryKey = false;
        addColumn(sinVersion);
        // The roles are assigned only after every column exists, since assigning earlier would
        // copy nulls. uidColumn gets fechaalta, idColumn gets fechamod, parentColumn gets
        // fechabaja and statusColumn gets status, so the base class never sees idColumn21 under
        // the idColumn role.
        this.uidColumn = this.createdAtColumn;
        this.idColumn = this.modifiedAtColumn;
        this.parentColumn = this.deactivatedAtColumn;
        this.statusColumn = this.statusColumn30;
    }

    /**
     * Needs defineColumns to have run on this table, for idColumn21 and worldIdColumn. It also
     * needs the user and world tables set up, because their levelId and objectId are read as they
     * stand at this moment.
     */
    @Override // app.db.Table
    public final void defineRelations() {
        // userLevels uses this table's primary key idColumn21 as its key column and the user
        // table's levelId as its matching column, with cardinality 2. ModelHolder.instance and
        // LevelTableImpl.instance must already be set, or null is stored as child or parent.
        Relation userLevels = new Relation();
        this.userLevelsRelation = userLevels;
        userLevels.childTable = ModelHolder.instance;
        userLevels.parentTable = LevelTableImpl.instance;
        userLevels.name = "userLevels";
        userLevels.alias = "level";
        userLevels.cardinality = 2;
        userLevels.addKeyColumn(this.idColumn21);
        // The cast requires this.database to be an AppDatabase, or it throws ClassCastException. A
        // null database throws NullPointerException when the field is read.
        this.userLevelsRelation.addColumn(((AppDatabase) this.database).userTable.levelId);
        addIndex(this.userLevelsRelation);
        // world swaps the direction: the world table's objectId is the key column and this table's
        // world_id is the matching column, with cardinality 1. LevelTableImpl.instance moves from
        // parent to child, and MessageStore.instance is the parent.
        Relation world = new Relation();
        this.worldRelation = world;
        world.childTable = LevelTableImpl.instance;
        world.parentTable = MessageStore.instance;
        world.name = "world";
        world.alias = "world";
        world.cardinality = 1;
        world.addKeyColumn(((AppDatabase) this.database).worldTable.objectId);
        this.worldRelation.addColumn(this.worldIdColumn);
        addIndex(this.worldRelation);
    }
}
