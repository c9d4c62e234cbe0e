/*
 * Schema for the chat_room table. The constructor sets the table name, read-write sync and
 * lastSyncTime. defineColumns registers every column through addColumn and maps the base-class
 * roles onto columns, and defineRelations links each room to its messages and users. readRow and
 * createRow turn a cursor row into a ChatRoom, or into null when the row has no key.
 * defineRelations reads this.id, so defineColumns must run first; it also needs this.database to
 * be an AppDatabase.
 */
package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

public abstract class ChatRoomTable extends Table {
    public ChatRoomTable() {
        this.lastSyncTime = 19L;
        this.tableName = "chat_room";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * Primary key, registered as id with alias oid. It is the key column of both relations.
     */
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

    /**
     * At the end of defineColumns these three fill the uidColumn, idColumn and parentColumn roles.
     */
    public Column fechaalta;
    public Column fechamod;
    public Column fechabaja;

    /**
     * Both relations are built in defineRelations and stay null until it runs.
     */
    public Relation messagesRelation;
    public Relation usersRelation;

    @Override
    public final Record readRow(Cursor cursor) {
        Object row = null;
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
        // id is the only primary key, the only non-nullable column and the only auto-increment
        // column here; every other column is nullable.
        this.id = new Column();
        this.id.name = "id";
        this.id.alias = "oid";
        this.id.type = 3;
        this.id.storageType = 1;
        this.id.primaryKey = true;
        this.id.nullable = false;
        this.id.autoIncrement = true;
        addColumn(this.id);

        this.type = new Column();
        this.type.name = "type";
        this.type.alias = "type";
        this.type.type = 1;
        this.type.storageType = 1;
        this.type.primaryKey = false;
        this.type.nullable = true;
        this.type.autoIncrement = false;
        addColumn(this.type);

        this.user_pointer = new Column();
        this.user_pointer.name = "user_pointer";
        this.user_pointer.alias = "user_pointer";
        this.user_pointer.type = 2;
        this.user_pointer.storageType = 1;
        this.user_pointer.primaryKey = false;
        this.user_pointer.nullable = true;
        this.user_pointer.autoIncrement = false;
        addColumn(this.user_pointer);

        this.other_user_pointer = new Column();
        this.other_user_pointer.name = "other_user_pointer";
        this.other_user_pointer.alias = "other_user_pointer";
        this.other_user_pointer.type = 2;
        this.other_user_pointer.storageType = 1;
        this.other_user_pointer.primaryKey = false;
        this.other_user_pointer.nullable = true;
        this.other_user_pointer.autoIncrement = false;
        addColumn(this.other_user_pointer);

        this.total_unread_messages = new Column();
        this.total_unread_messages.name = "total_unread_messages";
        this.total_unread_messages.alias = "total_unread_messages";
        this.total_unread_messages.type = 1;
        this.total_unread_messages.storageType = 1;
        this.total_unread_messages.primaryKey = false;
        this.total_unread_messages.nullable = true;
        this.total_unread_messages.autoIncrement = false;
        addColumn(this.total_unread_messages);

        this.icon = new Column();
        // icon, color and title carry sinceVersion 22 and write_enabled carries 23; the other
        // columns set no sinceVersion.
        this.icon.sinceVersion = 22L;
        this.icon.name = "icon";
        this.icon.alias = "icon";
        this.icon.type = 6;
        this.icon.storageType = 8;
        this.icon.primaryKey = false;
        this.icon.nullable = true;
        this.icon.autoIncrement = false;
        addColumn(this.icon);

        this.color = new Column();
        this.color.sinceVersion = 22L;
        this.color.name = "color";
        this.color.alias = "color";
        this.color.type = 6;
        this.color.storageType = 8;
        this.color.primaryKey = false;
        this.color.nullable = true;
        this.color.autoIncrement = false;
        addColumn(this.color);

        this.title = new Column();
        this.title.sinceVersion = 22L;
        this.title.name = "title";
        this.title.alias = "title";
        this.title.type = 6;
        this.title.storageType = 8;
        this.title.primaryKey = false;
        this.title.nullable = true;
        this.title.autoIncrement = false;
        addColumn(this.title);

        this.write_enabled = new Column();
        this.write_enabled.sinceVersion = 23L;
        this.write_enabled.name = "write_enabled";
        this.write_enabled.alias = "write_enabled";
        this.write_enabled.type = 24;
        this.write_enabled.storageType = 2;
        this.write_enabled.primaryKey = false;
        this.write_enabled.nullable = true;
        this.write_enabled.autoIncrement = false;
        addColumn(this.write_enabled);

        // status is assigned to statusColumn at the end of defineColumns.
        this.status = new Column();
        this.status.name = "status";
        this.status.alias = "status";
        this.status.type = 25;
        this.status.storageType = 6;
        this.status.primaryKey = false;
        this.status.nullable = true;
        this.status.autoIncrement = false;
        addColumn(this.status);

        // useralta, usermod, userbaja and sin_version are registered through local variables only,
        // so the table knows them but this class exposes no field for them.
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

        // Role mapping: uidColumn is fechaalta, idColumn is fechamod and parentColumn is
        // fechabaja. Code that works through these base-class roles therefore reads those columns,
        // not id.
        this.uidColumn = this.fechaalta;
        this.idColumn = this.fechamod;
        this.parentColumn = this.fechabaja;
        this.statusColumn = this.status;
    }


    @Override
    public final void defineRelations() {
        // Messages relation: this room's id is the key column and the message table's idColumn18
        // is the matching column. Both relations use alias chatroom_parent, cardinality 2 and
        // QuestionStore.instance as parent table.
        this.messagesRelation = new Relation();
        this.messagesRelation.childTable = ChatMessageTableImpl.instance;
        this.messagesRelation.parentTable = QuestionStore.instance;
        this.messagesRelation.name = "chat_messages";
        this.messagesRelation.alias = "chatroom_parent";
        this.messagesRelation.cardinality = 2;
        this.messagesRelation.addKeyColumn(this.id);
        // The cast needs this.database to be an AppDatabase with a non-null chatMessageTable.
        this.messagesRelation.addColumn(((AppDatabase)this.database).chatMessageTable.idColumn18);
        addIndex(this.messagesRelation);

        // Users relation: same shape, but it matches this.id against the user table's id column
        // and uses ModelHolder.instance as the child table.
        this.usersRelation = new Relation();
        this.usersRelation.childTable = ModelHolder.instance;
        this.usersRelation.parentTable = QuestionStore.instance;
        this.usersRelation.name = "chat_users";
        this.usersRelation.alias = "chatroom_parent";
        this.usersRelation.cardinality = 2;
        this.usersRelation.addKeyColumn(this.id);
        this.usersRelation.addColumn(((AppDatabase)this.database).userTable.id);
        addIndex(this.usersRelation);
    }
}
