/*
 * Describes the quiz table schema and maps cursor rows to NamedNode records. The constructor fixes
 * the table name, lastSyncTime and sync mode. defineColumns builds each Column, registers it with
 * addColumn and keeps most of them in public fields. defineRelations adds nothing, so this table
 * declares no links to other tables. readRow and createRow both check hasKey first and return null
 * when the row has no key; otherwise they return a new NamedNode filled by readColumns.
 */
package app.model;

import android.database.Cursor;
import androidx.activity.a0_2;
import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

/**
 * Its methods are final, so subclasses cannot change the schema or the row mapping.
 */
public abstract class QuizTable extends Table {
    /**
     * The Column fields stay null until defineColumns runs.
     */
    public Column id;
    public Column color;
    public Column icon;
    public Column iconLocalPath;
    public Column name;
    public Column token;
    public Column accessToken;
    public Column status;
    public Column createdDate;
    public Column modifiedDate;
    public Column deletedDate;

    /**
     * lastSyncTime starts at 3 here, against 15 in GalleryImageTable, so each table sets its own
     * starting value.
     */
    public QuizTable()
    {
        lastSyncTime = 3;
        tableName = "quiz";
        syncMode = SyncMode.TableSyncModeNone;
    }

    /**
     * Passes a null prefix and returns null rather than an empty record when hasKey finds no key,
     * so callers must check for null.
     */
    @Override
    public final Record readRow(Cursor cursor)
    {
        NamedNode result = null;
        if(this.hasKey(cursor, null))
        {
            result = new NamedNode();
            this.readColumns(result, cursor, null);
        }
        return result;
    }

    /**
     * Same as readRow except that tablePrefix is forwarded to hasKey and readColumns.
     */
    @Override
    public final Record createRow(Cursor cursor, String tablePrefix)
    {
        NamedNode result = null;
        if(this.hasKey(cursor, tablePrefix))
        {
            result = new NamedNode();
            this.readColumns(result, cursor, tablePrefix);
        }
        return result;
    }

    /**
     * Defines no relations, so unlike GalleryImageTable no relation index is added for this table.
     */
    @Override
    public final void defineRelations() {
    }

    @Override
    public final void defineColumns() {
        // The primary key is named id with alias oid, non-nullable and auto-incremented.
        this.id = new Column();
        this.id.name = "id";
        this.id.alias = "oid";
        this.id.type = 3;
        this.id.storageType = 1;
        this.id.primaryKey = true;
        this.id.nullable = false;
        this.id.autoIncrement = true;
        this.addColumn(this.id);
        this.color = new Column();
        this.color.name = "color";
        this.color.alias = "color";
        this.color.type = 12;
        this.color.storageType = 8;
        this.color.primaryKey = false;
        this.color.nullable = true;
        this.color.autoIncrement = false;
        this.addColumn(this.color);
        this.icon = new Column();
        this.icon.name = "icon";
        this.icon.alias = "icon";
        this.icon.type = 19;
        this.icon.storageType = 8;
        this.icon.primaryKey = false;
        this.icon.nullable = true;
        this.icon.autoIncrement = false;
        this.addColumn(this.icon);
        // The local path column is built from the icon column
        this.iconLocalPath = a0_2.i(this.icon);
        this.iconLocalPath.name = "iconLocalPath";
        this.iconLocalPath.alias = "iconLocalPath";
        this.iconLocalPath.type = 21;
        this.iconLocalPath.storageType = 8;
        this.iconLocalPath.primaryKey = false;
        this.iconLocalPath.autoIncrement = false;
        this.iconLocalPath.nullable = true;
        this.addColumn(this.iconLocalPath);
        this.name = new Column();
        this.name.name = "name";
        this.name.alias = "name";
        this.name.type = 6;
        this.name.storageType = 8;
        this.name.primaryKey = false;
        this.name.nullable = true;
        this.name.autoIncrement = false;
        this.addColumn(this.name);
        this.token = new Column();
        this.token.name = "token";
        this.token.alias = "token";
        this.token.type = 6;
        this.token.storageType = 8;
        this.token.primaryKey = false;
        this.token.nullable = true;
        this.token.autoIncrement = false;
        this.addColumn(this.token);
        // username and password are registered through addColumn but not kept in any field of this
        // class.
        Column username = new Column();
        username.name = "username";
        username.alias = "username";
        username.type = 6;
        username.storageType = 8;
        username.primaryKey = false;
        username.nullable = true;
        username.autoIncrement = false;
        this.addColumn(username);
        Column password = new Column();
        password.name = "password";
        password.alias = "password";
        password.type = 6;
        password.storageType = 8;
        password.primaryKey = false;
        password.nullable = true;
        password.autoIncrement = false;
        this.addColumn(password);
        this.accessToken = new Column();
        // accessToken is the only column here that sets sinceVersion, to 8.
        this.accessToken.sinceVersion = Long.valueOf(8);
        this.accessToken.name = "accessToken";
        this.accessToken.alias = "accessToken";
        this.accessToken.type = 6;
        this.accessToken.storageType = 8;
        this.accessToken.primaryKey = false;
        this.accessToken.nullable = true;
        this.accessToken.autoIncrement = false;
        this.addColumn(this.accessToken);
        // column is reused below for createdDate once status has been stored in its own field.
        Column column = new Column();
        this.status = column;
        column.name = "status";
        column.alias = "status";
        column.type = 25;
        column.storageType = 6;
        column.primaryKey = false;
        column.nullable = true;
        column.autoIncrement = false;
        this.addColumn(this.status);
        // The three user columns, like sin_version further down, exist only as local variables
        // passed to addColumn.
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
        column = new Column();
        this.createdDate = column;
        column.name = "fechaalta";
        column.alias = "fechaalta";
        column.type = 1;
        column.storageType = 1;
        column.primaryKey = false;
        column.nullable = true;
        column.autoIncrement = false;
        this.addColumn(this.createdDate);
        Column dateColumn = new Column();
        this.modifiedDate = dateColumn;
        dateColumn.name = "fechamod";
        dateColumn.alias = "fechamod";
        dateColumn.type = 1;
        dateColumn.storageType = 1;
        dateColumn.primaryKey = false;
        dateColumn.nullable = true;
        dateColumn.autoIncrement = false;
        this.addColumn(this.modifiedDate);
        dateColumn = new Column();
        this.deletedDate = dateColumn;
        dateColumn.name = "fechabaja";
        dateColumn.alias = "fechabaja";
        dateColumn.type = 1;
        dateColumn.storageType = 1;
        dateColumn.primaryKey = false;
        dateColumn.nullable = true;
        dateColumn.autoIncrement = false;
        this.addColumn(this.deletedDate);
        Column versionColumn = new Column();
        versionColumn.name = "sin_version";
        versionColumn.alias = "sin_version";
        versionColumn.type = 1;
        versionColumn.storageType = 1;
        versionColumn.primaryKey = false;
        versionColumn.nullable = true;
        versionColumn.autoIncrement = false;
        this.addColumn(versionColumn);
        this.uidColumn = this.createdDate;
        this.idColumn = this.modifiedDate;
        this.parentColumn = this.deletedDate;
        this.statusColumn = this.status;
    }
}
