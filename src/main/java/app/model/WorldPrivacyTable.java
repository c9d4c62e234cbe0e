package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * Schema for the "world_privacy_configuration" table. Subclasses supply the instance; rows read
 * through it become UserPrivacyRecord objects.
 */
public abstract class WorldPrivacyTable extends Table {
    public WorldPrivacyTable() {
        // Starting sync stamp for this table. It sits below the minVersion of 25 set on
        // is_points_visible.
        this.lastSyncTime = 23L;
        this.tableName = "world_privacy_configuration";
        // ReadWrite mode, so local changes to this table are expected to be sent back as well as
        // pulled.
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    public Column id;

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

    public Relation world;

    @Override
    public final Record readRow(Cursor cursor) {
        Object row = null;
        // A cursor row with no key yields null rather than an empty record, so callers must handle
        // null.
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
        this.id = new Column();
        this.id.name = "id";
        // Locally the key is "id"; the remote side calls it "oid".
        this.id.remoteName = "oid";
        this.id.dataType = 3;
        this.id.storageType = 1;
        this.id.isPrimaryKey = true;
        this.id.isNullable = false;
        this.id.isUnique = true;
        addColumn(this.id);

        this.is_name_visible = new Column();
        this.is_name_visible.name = "is_name_visible";
        this.is_name_visible.remoteName = "is_name_visible";
        // Every visibility flag shares data type 24 and storage type 2. A new flag should copy
        // these values.
        this.is_name_visible.dataType = 24;
        this.is_name_visible.storageType = 2;
        this.is_name_visible.isPrimaryKey = false;
        // Nullable, so a missing flag is null rather than false. Readers must not unbox it without
        // a check.
        this.is_name_visible.isNullable = true;
        this.is_name_visible.isUnique = false;
        addColumn(this.is_name_visible);

        this.is_last_name_visible = new Column();
        this.is_last_name_visible.name = "is_last_name_visible";
        this.is_last_name_visible.remoteName = "is_last_name_visible";
        this.is_last_name_visible.dataType = 24;
        this.is_last_name_visible.storageType = 2;
        this.is_last_name_visible.isPrimaryKey = false;
        this.is_last_name_visible.isNullable = true;
        this.is_last_name_visible.isUnique = false;
        addColumn(this.is_last_name_visible);

        this.is_email_visible = new Column();
        this.is_email_visible.name = "is_email_visible";
        this.is_email_visible.remoteName = "is_email_visible";
        this.is_email_visible.dataType = 24;
        this.is_email_visible.storageType = 2;
        this.is_email_visible.isPrimaryKey = false;
        this.is_email_visible.isNullable = true;
        this.is_email_visible.isUnique = false;
        addColumn(this.is_email_visible);

        this.is_phone_visible = new Column();
        this.is_phone_visible.name = "is_phone_visible";
        this.is_phone_visible.remoteName = "is_phone_visible";
        this.is_phone_visible.dataType = 24;
        this.is_phone_visible.storageType = 2;
        this.is_phone_visible.isPrimaryKey = false;
        this.is_phone_visible.isNullable = true;
        this.is_phone_visible.isUnique = false;
        addColumn(this.is_phone_visible);

        this.is_rank_visible = new Column();
        this.is_rank_visible.name = "is_rank_visible";
        this.is_rank_visible.remoteName = "is_rank_visible";
        this.is_rank_visible.dataType = 24;
        this.is_rank_visible.storageType = 2;
        this.is_rank_visible.isPrimaryKey = false;
        this.is_rank_visible.isNullable = true;
        this.is_rank_visible.isUnique = false;
        addColumn(this.is_rank_visible);

        this.is_level_visible = new Column();
        this.is_level_visible.name = "is_level_visible";
        this.is_level_visible.remoteName = "is_level_visible";
        this.is_level_visible.dataType = 24;
        this.is_level_visible.storageType = 2;
        this.is_level_visible.isPrimaryKey = false;
        this.is_level_visible.isNullable = true;
        this.is_level_visible.isUnique = false;
        addColumn(this.is_level_visible);

        this.is_points_visible = new Column();
        // Only this flag has a minVersion of 25. The other flags carry no such bound.
        this.is_points_visible.minVersion = 25L;
        this.is_points_visible.name = "is_points_visible";
        this.is_points_visible.remoteName = "is_points_visible";
        this.is_points_visible.dataType = 24;
        this.is_points_visible.storageType = 2;
        this.is_points_visible.isPrimaryKey = false;
        this.is_points_visible.isNullable = true;
        this.is_points_visible.isUnique = false;
        addColumn(this.is_points_visible);

        this.status = new Column();
        this.status.name = "status";
        this.status.remoteName = "status";
        this.status.dataType = 25;
        this.status.storageType = 6;
        this.status.isPrimaryKey = false;
        this.status.isNullable = true;
        this.status.isUnique = false;
        addColumn(this.status);

        // The user audit columns are registered but kept in no field. They are reachable only
        // through the table's column list.
        Column useralta = new Column();
        useralta.name = "useralta";
        useralta.remoteName = "useralta";
        useralta.dataType = 3;
        useralta.storageType = 1;
        useralta.isPrimaryKey = false;
        useralta.isNullable = true;
        useralta.isUnique = false;
        addColumn(useralta);

        Column usermod = new Column();
        usermod.name = "usermod";
        usermod.remoteName = "usermod";
        usermod.dataType = 3;
        usermod.storageType = 1;
        usermod.isPrimaryKey = false;
        usermod.isNullable = true;
        usermod.isUnique = false;
        addColumn(usermod);

        Column userbaja = new Column();
        userbaja.name = "userbaja";
        userbaja.remoteName = "userbaja";
        userbaja.dataType = 3;
        userbaja.storageType = 1;
        userbaja.isPrimaryKey = false;
        userbaja.isNullable = true;
        userbaja.isUnique = false;
        addColumn(userbaja);

        this.fechaalta = new Column();
        this.fechaalta.name = "fechaalta";
        this.fechaalta.remoteName = "fechaalta";
        this.fechaalta.dataType = 1;
        this.fechaalta.storageType = 1;
        this.fechaalta.isPrimaryKey = false;
        this.fechaalta.isNullable = true;
        this.fechaalta.isUnique = false;
        addColumn(this.fechaalta);

        this.fechamod = new Column();
        this.fechamod.name = "fechamod";
        this.fechamod.remoteName = "fechamod";
        this.fechamod.dataType = 1;
        this.fechamod.storageType = 1;
        this.fechamod.isPrimaryKey = false;
        this.fechamod.isNullable = true;
        this.fechamod.isUnique = false;
        addColumn(this.fechamod);

        this.fechabaja = new Column();
        this.fechabaja.name = "fechabaja";
        this.fechabaja.remoteName = "fechabaja";
        this.fechabaja.dataType = 1;
        this.fechabaja.storageType = 1;
        this.fechabaja.isPrimaryKey = false;
        this.fechabaja.isNullable = true;
        this.fechabaja.isUnique = false;
        addColumn(this.fechabaja);

        // Registered like the other columns but never assigned to a field or role.
        Column sin_version = new Column();
        sin_version.name = "sin_version";
        sin_version.remoteName = "sin_version";
        sin_version.dataType = 1;
        sin_version.storageType = 1;
        sin_version.isPrimaryKey = false;
        sin_version.isNullable = true;
        sin_version.isUnique = false;
        addColumn(sin_version);

        // The role columns map onto the date columns here, not onto id. uid is fechaalta, id is
        // fechamod and parent is fechabaja. Code that uses idColumn gets fechamod.
        this.uidColumn = this.fechaalta;
        this.idColumn = this.fechamod;
        this.parentColumn = this.fechabaja;
        // Status drives soft-delete filtering. Sibling queries exclude rows whose status is 'D'.
        this.statusColumn = this.status;
    }


    @Override
    public final void defineRelations() {
        this.world = new Relation();
        this.world.toTable = World.instance;
        this.world.fromTable = MessageStore.instance;
        this.world.name = "world";
        this.world.keyName = "world";
        this.world.cardinality = 1;
        this.world.addFromColumn(((AppDatabase)this.database).worldTable.objectId);
        this.world.addToColumn(this.id);
        addIndex(this.world);
    }
}
