/*
 * Schema for the world_privacy_configuration table, laid out like ChatRoomTable. The constructor
 * names the table and sets read-write sync. defineColumns registers an id key, seven visibility
 * flags, status and bookkeeping columns, and maps the base-class roles. defineRelations adds a
 * single relation to the world table. readRow and createRow turn a keyed cursor row into a
 * UserPrivacyRecord and return null otherwise.
 */
package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

public abstract class WorldPrivacyTable extends Table {
    public WorldPrivacyTable() {
        this.lastSyncTime = 23L;
        this.tableName = "world_privacy_configuration";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    public Column id;

    /**
     * Seven visibility flags that share type 24, storageType 2 and nullable; only
     * is_points_visible sets a sinceVersion, 25.
     */
    public Column is_name_visible;
    public Column is_last_name_visible;
    public Column is_email_visible;
    public Column is_phone_visible;
    public Column is_rank_visible;
    public Column is_level_visible;
    public Column is_points_visible;

    public Column status;

    public Column fechaalta;
    public Column fechamod;
    public Column fechabaja;

    /**
     * Built in defineRelations and null until it runs.
     */
    public Relation world;

    @Override
    public final Record readRow(Cursor cursor) {
        Object row = null;
        if (hasKey(cursor, null)) {
            row = new UserPrivacyRecord();
            readColumns((Record)row, cursor, null);
        }
        return (Record)row;
    }


    @Override
    public final Record createRow(Cursor cursor, String prefix) {
        Object row = null;
        if (hasKey(cursor, prefix)) {
            row = new UserPrivacyRecord();
            readColumns((Record)row, cursor, prefix);
        }
        return (Record)row;
    }


    @Override
    public final void defineColumns() {
        // The only primary key, non-nullable column and auto-increment column in this table; all
        // other columns are nullable.
        this.id = new Column();
        this.id.name = "id";
        this.id.alias = "oid";
        this.id.type = 3;
        this.id.storageType = 1;
        this.id.primaryKey = true;
        this.id.nullable = false;
        this.id.autoIncrement = true;
        addColumn(this.id);

        this.is_name_visible = new Column();
        this.is_name_visible.name = "is_name_visible";
        this.is_name_visible.alias = "is_name_visible";
        this.is_name_visible.type = 24;
        this.is_name_visible.storageType = 2;
        this.is_name_visible.primaryKey = false;
        this.is_name_visible.nullable = true;
        this.is_name_visible.autoIncrement = false;
        addColumn(this.is_name_visible);

        this.is_last_name_visible = new Column();
        this.is_last_name_visible.name = "is_last_name_visible";
        this.is_last_name_visible.alias = "is_last_name_visible";
        this.is_last_name_visible.type = 24;
        this.is_last_name_visible.storageType = 2;
        this.is_last_name_visible.primaryKey = false;
        this.is_last_name_visible.nullable = true;
        this.is_last_name_visible.autoIncrement = false;
        addColumn(this.is_last_name_visible);

        this.is_email_visible = new Column();
        this.is_email_visible.name = "is_email_visible";
        this.is_email_visible.alias = "is_email_visible";
        this.is_email_visible.type = 24;
        this.is_email_visible.storageType = 2;
        this.is_email_visible.primaryKey = false;
        this.is_email_visible.nullable = true;
        this.is_email_visible.autoIncrement = false;
        addColumn(this.is_email_visible);

        this.is_phone_visible = new Column();
        this.is_phone_visible.name = "is_phone_visible";
        this.is_phone_visible.alias = "is_phone_visible";
        this.is_phone_visible.type = 24;
        this.is_phone_visible.storageType = 2;
        this.is_phone_visible.primaryKey = false;
        this.is_phone_visible.nullable = true;
        this.is_phone_visible.autoIncrement = false;
        addColumn(this.is_phone_visible);

        this.is_rank_visible = new Column();
        this.is_rank_visible.name = "is_rank_visible";
        this.is_rank_visible.alias = "is_rank_visible";
        this.is_rank_visible.type = 24;
        this.is_rank_visible.storageType = 2;
        this.is_rank_visible.primaryKey = false;
        this.is_rank_visible.nullable = true;
        this.is_rank_visible.autoIncrement = false;
        addColumn(this.is_rank_visible);

        this.is_level_visible = new Column();
        this.is_level_visible.name = "is_level_visible";
        this.is_level_visible.alias = "is_level_visible";
        this.is_level_visible.type = 24;
        this.is_level_visible.storageType = 2;
        this.is_level_visible.primaryKey = false;
        this.is_level_visible.nullable = true;
        this.is_level_visible.autoIncrement = false;
        addColumn(this.is_level_visible);

        this.is_points_visible = new Column();
        this.is_points_visible.sinceVersion = 25L;
        this.is_points_visible.name = "is_points_visible";
        this.is_points_visible.alias = "is_points_visible";
        this.is_points_visible.type = 24;
        this.is_points_visible.storageType = 2;
        this.is_points_visible.primaryKey = false;
        this.is_points_visible.nullable = true;
        this.is_points_visible.autoIncrement = false;
        addColumn(this.is_points_visible);

        this.status = new Column();
        this.status.name = "status";
        this.status.alias = "status";
        this.status.type = 25;
        this.status.storageType = 6;
        this.status.primaryKey = false;
        this.status.nullable = true;
        this.status.autoIncrement = false;
        addColumn(this.status);

        // Registered through local variables only, so this class keeps no field for useralta,
        // usermod, userbaja or sin_version.
        Column useralta = new Column();
        useralta.name = "useralta";
        useralta.alias = "useralta";
        useralta.type = 3;
        useralta.storageType = 1;
        useralta.primaryKey = false;
        useralta.nullable = true;
        useralta.autoIncrement = false;
        addColumn(useralta);

        Column usermod = new Column();
        usermod.name = "usermod";
        usermod.alias = "usermod";
        usermod.type = 3;
        usermod.storageType = 1;
        usermod.primaryKey = false;
        usermod.nullable = true;
        usermod.autoIncrement = false;
        addColumn(usermod);

        Column userbaja = new Column();
        userbaja.name = "userbaja";
        userbaja.alias = "userbaja";
        userbaja.type = 3;
        userbaja.storageType = 1;
        userbaja.primaryKey = false;
        userbaja.nullable = true;
        userbaja.autoIncrement = false;
        addColumn(userbaja);

        this.fechaalta = new Column();
        this.fechaalta.name = "fechaalta";
        this.fechaalta.alias = "fechaalta";
        this.fechaalta.type = 1;
        this.fechaalta.storageType = 1;
        this.fechaalta.primaryKey = false;
        this.fechaalta.nullable = true;
        this.fechaalta.autoIncrement = false;
        addColumn(this.fechaalta);

        this.fechamod = new Column();
        this.fechamod.name = "fechamod";
        this.fechamod.alias = "fechamod";
        this.fechamod.type = 1;
        this.fechamod.storageType = 1;
        this.fechamod.primaryKey = false;
        this.fechamod.nullable = true;
        this.fechamod.autoIncrement = false;
        addColumn(this.fechamod);

        this.fechabaja = new Column();
        this.fechabaja.name = "fechabaja";
        this.fechabaja.alias = "fechabaja";
        this.fechabaja.type = 1;
        this.fechabaja.storageType = 1;
        this.fechabaja.primaryKey = false;
        this.fechabaja.nullable = true;
        this.fechabaja.autoIncrement = false;
        addColumn(this.fechabaja);

        Column sin_version = new Column();
        sin_version.name = "sin_version";
        sin_version.alias = "sin_version";
        sin_version.type = 1;
        sin_version.storageType = 1;
        sin_version.primaryKey = false;
        sin_version.nullable = true;
        sin_version.autoIncrement = false;
        addColumn(sin_version);

        // Maps uidColumn to fechaalta, idColumn to fechamod, parentColumn to fechabaja and
        // statusColumn to status, so base-class code using these roles reads those columns.
        this.uidColumn = this.fechaalta;
        this.idColumn = this.fechamod;
        this.parentColumn = this.fechabaja;
        this.statusColumn = this.status;
    }


    @Override
    public final void defineRelations() {
        // This relation is the reverse of ChatRoomTable's. The key column is the world table's
        // objectId, taken from this.database cast to AppDatabase, this table's id is the matched
        // column, and cardinality is 1. It reads this.id, so defineColumns must run first.
        this.world = new Relation();
        this.world.childTable = World.instance;
        this.world.parentTable = MessageStore.instance;
        this.world.name = "world";
        this.world.alias = "world";
        this.world.cardinality = 1;
        this.world.addKeyColumn(((AppDatabase)this.database).worldTable.objectId);
        this.world.addColumn(this.id);
        addIndex(this.world);
    }
}
