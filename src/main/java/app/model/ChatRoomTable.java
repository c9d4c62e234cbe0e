package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * Schema for the "chat_room" table. Rows are read as ChatRoom records, and local changes are
 * synced both ways.
 */
public abstract class ChatRoomTable extends Table {
    public ChatRoomTable() {
        // Starting sync stamp, below the minVersion 22 and 23 columns added later in this table.
        this.lastSyncTime = 19L;
        this.tableName = "chat_room";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    public Column id;

    public Column type;
    public Column user_pointer;
    public Column other_user_pointer;
    public Column total_unread_messages;

    public Column icon;
    public Column color;
    public Column title;
    public Column write_enabled;

    public Column status;

    public Column fechaalta;
    public Column fechamod;
    public Column fechabaja;

    public Relation chat_messages;
    public Relation chat_users;

    @Override
    public final Record readRow(Cursor cursor) {
        Object row = null;
        // A row with no key gives null rather than an empty ChatRoom.
        if (hasKey(cursor, null)) {
            row = new ChatRoom();
            readColumns((Record)row, cursor, null);
        }
        return (Record)row;
    }


    @Override
    public final Record createRow(Cursor cursor, String prefix) {
        Object row = null;
        if (hasKey(cursor, prefix)) {
            row = new ChatRoom();
            readColumns((Record)row, cursor, prefix);
        }
        return (Record)row;
    }


    @Override
    public final void defineColumns() {
        this.id = new Column();
        this.id.name = "id";
        // The local "id" maps to the remote "oid", the same as in the other tables.
        this.id.remoteName = "oid";
        this.id.dataType = 3;
        this.id.storageType = 1;
        this.id.isPrimaryKey = true;
        this.id.isNullable = false;
        this.id.isUnique = true;
        addColumn(this.id);

        this.type = new Column();
        this.type.name = "type";
        this.type.remoteName = "type";
        this.type.dataType = 1;
        this.type.storageType = 1;
        this.type.isPrimaryKey = false;
        this.type.isNullable = true;
        this.type.isUnique = false;
        addColumn(this.type);

        this.user_pointer = new Column();
        this.user_pointer.name = "user_pointer";
        this.user_pointer.remoteName = "user_pointer";
        this.user_pointer.dataType = 2;
        this.user_pointer.storageType = 1;
        this.user_pointer.isPrimaryKey = false;
        this.user_pointer.isNullable = true;
        this.user_pointer.isUnique = false;
        addColumn(this.user_pointer);

        this.other_user_pointer = new Column();
        this.other_user_pointer.name = "other_user_pointer";
        this.other_user_pointer.remoteName = "other_user_pointer";
        this.other_user_pointer.dataType = 2;
        this.other_user_pointer.storageType = 1;
        this.other_user_pointer.isPrimaryKey = false;
        this.other_user_pointer.isNullable = true;
        this.other_user_pointer.isUnique = false;
        addColumn(this.other_user_pointer);

        this.total_unread_messages = new Column();
        this.total_unread_messages.name = "total_unread_messages";
        this.total_unread_messages.remoteName = "total_unread_messages";
        this.total_unread_messages.dataType = 1;
        this.total_unread_messages.storageType = 1;
        this.total_unread_messages.isPrimaryKey = false;
        this.total_unread_messages.isNullable = true;
        this.total_unread_messages.isUnique = false;
        addColumn(this.total_unread_messages);

        this.icon = new Column();
        // icon, color and title carry minVersion 22. write_enabled carries 23.
        this.icon.minVersion = 22L;
        this.icon.name = "icon";
        this.icon.remoteName = "icon";
        this.icon.dataType = 6;
        this.icon.storageType = 8;
        this.icon.isPrimaryKey = false;
        this.icon.isNullable = true;
        this.icon.isUnique = false;
        addColumn(this.icon);

        this.color = new Column();
        this.color.minVersion = 22L;
        this.color.name = "color";
        this.color.remoteName = "color";
        this.color.dataType = 6;
        this.color.storageType = 8;
        this.color.isPrimaryKey = false;
        this.color.isNullable = true;
        this.color.isUnique = false;
        addColumn(this.color);

        this.title = new Column();
        this.title.minVersion = 22L;
        this.title.name = "title";
        this.title.remoteName = "title";
        this.title.dataType = 6;
        this.title.storageType = 8;
        this.title.isPrimaryKey = false;
        this.title.isNullable = true;
        this.title.isUnique = false;
        addColumn(this.title);

        this.write_enabled = new Column();
        this.write_enabled.minVersion = 23L;
        this.write_enabled.name = "write_enabled";
        this.write_enabled.remoteName = "write_enabled";
        // A nullable flag, so an unset value is null and not false.
        this.write_enabled.dataType = 24;
        this.write_enabled.storageType = 2;
        this.write_enabled.isPrimaryKey = false;
        this.write_enabled.isNullable = true;
        this.write_enabled.isUnique = false;
        addColumn(this.write_enabled);

        this.status = new Column();
        this.status.name = "status";
        this.status.remoteName = "status";
        this.status.dataType = 25;
        this.status.storageType = 6;
        this.status.isPrimaryKey = false;
        this.status.isNullable = true;
        this.status.isUnique = false;
        addColumn(this.status);

        // The audit user columns are registered but not kept in fields.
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

        Column sin_version = new Column();
        sin_version.name = "sin_version";
        sin_version.remoteName = "sin_version";
        sin_version.dataType = 1;
        sin_version.storageType = 1;
        sin_version.isPrimaryKey = false;
        sin_version.isNullable = true;
        sin_version.isUnique = false;
        addColumn(sin_version);

        // The role columns map to the date columns, as in the other tables. idColumn is fechamod,
        // not id.
        this.uidColumn = this.fechaalta;
        this.idColumn = this.fechamod;
        this.parentColumn = this.fechabaja;
        this.statusColumn = this.status;
    }


    @Override
    public final void defineRelations() {
        this.chat_messages = new Relation();
        this.chat_messages.toTable = SelfRegistering4.instance;
        this.chat_messages.fromTable = QuestionStore.instance;
        this.chat_messages.name = "chat_messages";
        this.chat_messages.keyName = "chatroom_parent";
        this.chat_messages.cardinality = 2;
        this.chat_messages.addFromColumn(this.id);
        this.chat_messages.addToColumn(((AppDatabase)this.database).chatMessageTable.idColumn18);
        addIndex(this.chat_messages);

        this.chat_users = new Relation();
        this.chat_users.toTable = ModelHolder.instance;
        this.chat_users.fromTable = QuestionStore.instance;
        this.chat_users.name = "chat_users";
        this.chat_users.keyName = "chatroom_parent";
        this.chat_users.cardinality = 2;
        this.chat_users.addFromColumn(this.id);
        this.chat_users.addToColumn(((AppDatabase)this.database).userTable.id);
        addIndex(this.chat_users);
    }
}
