/*
 * Defines the chat_message table for the app.db layer. The constructor sets its name and sync
 * mode, and defineColumns registers sixteen columns in order, keeping field handles on eleven of
 * them. defineRelations then declares the chatroom_parent relation, using the chat room table's id
 * column and this table's id column. createRow and readRow turn the current cursor row into a
 * ChatMessage, or into null when the row has no key. defineRelations reads idColumn18, which only
 * defineColumns assigns, so columns must be defined before relations.
 */
package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

public abstract class ChatMessageTable extends Table
{
    /**
     * Handle on the "id" primary key column; defineRelations adds it to parentRelation, so
     * defineColumns must have set it first.
     */
    public Column idColumn18;
    public Column typeColumn;
    public Column userIdColumn;
    public Column roomIdColumn;
    public Column sendDateColumn;
    public Column receiveDateColumn;
    public Column payloadColumn;
    /**
     * Kept apart from the inherited statusColumn, which the end of defineColumns points at this
     * same column.
     */
    public Column statusColumn24;
    /**
     * These three fields hold fechaalta, fechamod and fechabaja; the end of defineColumns also
     * puts them into the inherited uidColumn, idColumn and parentColumn slots.
     */
    public Column createdDateColumn;
    public Column modifiedDateColumn;
    public Column deletedDateColumn;
    /**
     * Null until defineRelations runs.
     */
    public Relation parentRelation;

    public ChatMessageTable()
    {
        lastSyncTime = 19L;
        // tableName is the SQL name; the record classes in this package put a table's tableName
        // straight into their SELECT ... FROM text.
        tableName = "chat_message";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * Same as readRow except that str is passed through to hasKey and readColumns; a row for which
     * hasKey fails gives null, so callers must handle null per row.
     */
    @Override
    public final Record createRow(Cursor cursor, String str)
    {
        ChatMessage record;
        if (!hasKey(cursor, str))
            record = null;
        else
        {
            record = new ChatMessage();
            // The record is created and filled only after hasKey has succeeded for this row.
            readColumns(record, cursor, str);
        }
        return record;
    }


    /**
     * Passes null where createRow passes str; a row without a key yields null rather than an empty
     * ChatMessage.
     */
    @Override
    public final Record readRow(Cursor cursor)
    {
        ChatMessage record = null;
        if (hasKey(cursor, null))
        {
            record = new ChatMessage();
            readColumns(record, cursor, null);
        }
        return record;
    }

    /**
     * Each block builds one Column, sets its name, alias, type codes and flags, and registers it
     * with addColumn, so registration follows block order. Only "id" is a non-nullable
     * auto-increment primary key, and only it has an alias that differs from its name ("oid").
     */
    @Override
    public final void defineColumns()
    {
        Column col;
        col = new Column();
        idColumn18 = col;
        col.name = "id";
        col.alias = "oid";
        col.type = 3;
        col.storageType = 1;
        col.primaryKey = true;
        col.nullable = false;
        col.autoIncrement = true;
        addColumn(col);
        col = new Column();
        typeColumn = col;
        col.name = "type";
        col.alias = "type";
        col.type = 1;
        col.storageType = 1;
        col.primaryKey = false;
        col.nullable = true;
        col.autoIncrement = false;
        addColumn(col);
        col = new Column();
        userIdColumn = col;
        col.name = "user_id";
        col.alias = "user_id";
        col.type = 2;
        col.storageType = 1;
        col.primaryKey = false;
        col.nullable = true;
        col.autoIncrement = false;
        addColumn(col);
        col = new Column();
        roomIdColumn = col;
        col.name = "room_id";
        col.alias = "room_id";
        col.type = 2;
        col.storageType = 1;
        col.primaryKey = false;
        col.nullable = true;
        col.autoIncrement = false;
        addColumn(col);
        col = new Column();
        sendDateColumn = col;
        col.name = "send_date";
        col.alias = "send_date";
        col.type = 17;
        col.storageType = 1;
        col.primaryKey = false;
        col.nullable = true;
        col.autoIncrement = false;
        addColumn(col);
        col = new Column();
        receiveDateColumn = col;
        col.name = "receive_date";
        col.alias = "receive_date";
        col.type = 17;
        col.storageType = 1;
        col.primaryKey = false;
        col.nullable = true;
        col.autoIncrement = false;
        addColumn(col);
        col = new Column();
        // payload and content share type 6 with storageType 8, while most other columns use
        // storageType 1; the codes are read by Column and Table.
        payloadColumn = col;
        col.name = "payload";
        col.alias = "payload";
        col.type = 6;
        col.storageType = 8;
        col.primaryKey = false;
        col.nullable = true;
        col.autoIncrement = false;
        addColumn(col);
        // content, useralta, usermod, userbaja and sin_version are registered without a field, so
        // code reaches them only through the table's registered columns.
        col = new Column();
        col.name = "content";
        col.alias = "content";
        col.type = 6;
        col.storageType = 8;
        col.primaryKey = false;
        col.nullable = true;
        col.autoIncrement = false;
        addColumn(col);
        col = new Column();
        statusColumn24 = col;
        col.name = "status";
        col.alias = "status";
        col.type = 25;
        col.storageType = 6;
        col.primaryKey = false;
        col.nullable = true;
        col.autoIncrement = false;
        addColumn(col);
        col = new Column();
        col.name = "useralta";
        col.alias = "useralta";
        col.type = 3;
        col.storageType = 1;
        col.primaryKey = false;
        col.nullable = true;
        col.autoIncrement = false;
        addColumn(col);
        col = new Column();
        col.name = "usermod";
        col.alias = "usermod";
        col.type = 3;
        col.storageType = 1;
        col.primaryKey = false;
        col.nullable = true;
        col.autoIncrement = false;
        addColumn(col);
        col = new Column();
        col.name = "userbaja";
        col.alias = "userbaja";
        col.type = 3;
        col.storageType = 1;
        col.primaryKey = false;
        col.nullable = true;
        col.autoIncrement = false;
        addColumn(col);
        col = new Column();
        createdDateColumn = col;
        col.name = "fechaalta";
        col.alias = "fechaalta";
        col.type = 1;
        col.storageType = 1;
        col.primaryKey = false;
        col.nullable = true;
        col.autoIncrement = false;
        addColumn(col);
        col = new Column();
        modifiedDateColumn = col;
        col.name = "fechamod";
        col.alias = "fechamod";
        col.type = 1;
        col.storageType = 1;
        col.primaryKey = false;
        col.nullable = true;
        col.autoIncrement = false;
        addColumn(col);
        col = new Column();
        deletedDateColumn = col;
        col.name = "fechabaja";
        col.alias = "fechabaja";
        col.type = 1;
        col.storageType = 1;
        col.primaryKey = false;
        col.nullable = true;
        col.autoIncrement = false;
        addColumn(col);
        col = new Column();
        col.name = "sin_version";
        col.alias = "sin_version";
        col.type = 1;
        col.storageType = 1;
        col.primaryKey = false;
        col.nullable = true;
        col.autoIncrement = false;
        addColumn(col);


        // Maps the inherited role slots onto columns defined above: uidColumn to fechaalta,
        // idColumn to fechamod, parentColumn to fechabaja and statusColumn to status. These lines
        // must stay after the blocks that assign the four fields, or on first run the slots would
        // receive null.
        uidColumn = createdDateColumn;
        idColumn = modifiedDateColumn;
        parentColumn = deletedDateColumn;
        statusColumn = statusColumn24;
    }

    /**
     * Requires database to be an AppDatabase with chatRoomTable set; the cast throws
     * ClassCastException otherwise. It also requires defineColumns to have run, so that idColumn18
     * is not null.
     */
    @Override
    public final void defineRelations()
    {
        Relation relation;
        relation = new Relation();
        parentRelation = relation;
        relation.childTable = ChatMessageTableImpl.instance;
        relation.parentTable = QuestionStore.instance;
        relation.name = "chatroom_parent";
        relation.alias = "chatroom_parent";
        relation.cardinality = 1;

        // The key column comes from the chat room table, while the column added next, idColumn18,
        // comes from this table.
        relation.addKeyColumn(((AppDatabase) database).chatRoomTable.id);

        parentRelation.addColumn(idColumn18);
        // addIndex receives the relation only after both of its columns are in place.
        addIndex(parentRelation);
    }
}
