package app.model;

import android.database.Cursor;
import androidx.activity.a0_2;
import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

/**
 * Schema descriptor for "quiz"; its sync mode is None, so the table is not synchronized.
 */
public abstract class QuizTable extends Table {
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

    public QuizTable()
    {
        lastSyncTime = 3;
        tableName = "quiz";
        syncMode = SyncMode.TableSyncModeNone;
    }

    @Override
    public final Record readRow(Cursor cursor)
    {
        // Returns null when the row has no key; otherwise a NamedNode filled from the unprefixed
        // columns.
        NamedNode result = null;
        if(this.hasKey(cursor, null))
        {
            result = new NamedNode();
            this.readColumns(result, cursor, null);
        }
        return result;
    }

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
     * The quiz table declares no relations to other tables.
     */
    @Override
    public final void defineRelations() {
    }

    @Override
    public final void defineColumns() {
        this.id = new Column();
        this.id.name = "id";
        this.id.columnName = "oid";
        this.id.dataType = 3;
        this.id.storageType = 1;
        this.id.primaryKey = true;
        this.id.nullable = false;
        this.id.unique = true;
        this.addColumn(this.id);
        this.color = new Column();
        this.color.name = "color";
        this.color.columnName = "color";
        this.color.dataType = 12;
        this.color.storageType = 8;
        this.color.primaryKey = false;
        this.color.nullable = true;
        this.color.unique = false;
        this.addColumn(this.color);
        this.icon = new Column();
        this.icon.name = "icon";
        this.icon.columnName = "icon";
        this.icon.dataType = 19;
        this.icon.storageType = 8;
        this.icon.primaryKey = false;
        this.icon.nullable = true;
        this.icon.unique = false;
        this.addColumn(this.icon);
        // The local path column is built from the icon column
        this.iconLocalPath = a0_2.i(this.icon);
        this.iconLocalPath.name = "iconLocalPath";
        this.iconLocalPath.columnName = "iconLocalPath";
        // The local path column is built from the icon column but gets its own name and data type,
        // so it has to be registered separately after the icon column.
        this.iconLocalPath.dataType = 21;
        this.iconLocalPath.storageType = 8;
        this.iconLocalPath.primaryKey = false;
        this.iconLocalPath.unique = false;
        this.iconLocalPath.nullable = true;
        this.addColumn(this.iconLocalPath);
        this.name = new Column();
        this.name.name = "name";
        this.name.columnName = "name";
        this.name.dataType = 6;
        this.name.storageType = 8;
        this.name.primaryKey = false;
        this.name.nullable = true;
        this.name.unique = false;
        this.addColumn(this.name);
        this.token = new Column();
        this.token.name = "token";
        this.token.columnName = "token";
        this.token.dataType = 6;
        this.token.storageType = 8;
        this.token.primaryKey = false;
        this.token.nullable = true;
        this.token.unique = false;
        this.addColumn(this.token);
        // The username and password columns are registered but kept in no field.
        Column username = new Column();
        username.name = "username";
        username.columnName = "username";
        username.dataType = 6;
        username.storageType = 8;
        username.primaryKey = false;
        username.nullable = true;
        username.unique = false;
        this.addColumn(username);
        Column password = new Column();
        password.name = "password";
        password.columnName = "password";
        password.dataType = 6;
        password.storageType = 8;
        password.primaryKey = false;
        password.nullable = true;
        password.unique = false;
        this.addColumn(password);
        this.accessToken = new Column();
        // accessToken exists only from schema version 8 onward, so rows stored earlier have no
        // value for it.
        this.accessToken.sinceVersion = Long.valueOf(8);
        this.accessToken.name = "accessToken";
        this.accessToken.columnName = "accessToken";
        this.accessToken.dataType = 6;
        this.accessToken.storageType = 8;
        this.accessToken.primaryKey = false;
        this.accessToken.nullable = true;
        this.accessToken.unique = false;
        this.addColumn(this.accessToken);
        Column column = new Column();
        this.status = column;
        column.name = "status";
        column.columnName = "status";
        column.dataType = 25;
        column.storageType = 6;
        column.primaryKey = false;
        column.nullable = true;
        column.unique = false;
        this.addColumn(this.status);
        Column createdBy = new Column();
        createdBy.name = "useralta";
        createdBy.columnName = "useralta";
        createdBy.dataType = 3;
        createdBy.storageType = 1;
        createdBy.primaryKey = false;
        createdBy.nullable = true;
        createdBy.unique = false;
        this.addColumn(createdBy);
        Column modifiedBy = new Column();
        modifiedBy.name = "usermod";
        modifiedBy.columnName = "usermod";
        modifiedBy.dataType = 3;
        modifiedBy.storageType = 1;
        modifiedBy.primaryKey = false;
        modifiedBy.nullable = true;
        modifiedBy.unique = false;
        this.addColumn(modifiedBy);
        Column deletedBy = new Column();
        deletedBy.name = "userbaja";
        deletedBy.columnName = "userbaja";
        deletedBy.dataType = 3;
        deletedBy.storageType = 1;
        deletedBy.primaryKey = false;
        deletedBy.nullable = true;
        deletedBy.unique = false;
        this.addColumn(deletedBy);
        column = new Column();
        this.createdDate = column;
        column.name = "fechaalta";
        column.columnName = "fechaalta";
        column.dataType = 1;
        column.storageType = 1;
        column.primaryKey = false;
        column.nullable = true;
        column.unique = false;
        this.addColumn(this.createdDate);
        Column dateColumn = new Column();
        this.modifiedDate = dateColumn;
        dateColumn.name = "fechamod";
        dateColumn.columnName = "fechamod";
        dateColumn.dataType = 1;
        dateColumn.storageType = 1;
        dateColumn.primaryKey = false;
        dateColumn.nullable = true;
        dateColumn.unique = false;
        this.addColumn(this.modifiedDate);
        dateColumn = new Column();
        this.deletedDate = dateColumn;
        dateColumn.name = "fechabaja";
        dateColumn.columnName = "fechabaja";
        dateColumn.dataType = 1;
        dateColumn.storageType = 1;
        dateColumn.primaryKey = false;
        dateColumn.nullable = true;
        dateColumn.unique = false;
        this.addColumn(this.deletedDate);
        Column versionColumn = new Column();
        versionColumn.name = "sin_version";
        versionColumn.columnName = "sin_version";
        versionColumn.dataType = 1;
        versionColumn.storageType = 1;
        versionColumn.primaryKey = false;
        versionColumn.nullable = true;
        versionColumn.unique = false;
        this.addColumn(versionColumn);
        // As in the other tables, the uid, id and parent roles go to the three date columns rather
        // than to the primary key.
        this.uidColumn = this.createdDate;
        this.idColumn = this.modifiedDate;
        this.parentColumn = this.deletedDate;
        this.statusColumn = this.status;
    }
}
