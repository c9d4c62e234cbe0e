/*
 * Defines the ranking_document_game table schema; its rows are read as UserSummary records.
 * Besides points, name, last_name and username, it carries the same status, audit, date and
 * sin_version columns as the other tables. The constructor sets name, read-write sync and a
 * starting lastSyncTime of 26. defineColumns registers each column with its own addColumn call and
 * fills the base-class role slots. defineRelations declares nothing, so this table defines no
 * links of its own.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

public abstract class RankingDocumentGameTable extends Table {
    /**
     * No field holds the primary-key column; it exists only as a local inside defineColumns, so
     * code outside that method has no handle to it here.
     */
    public Column nameColumn;
    public Column lastNameColumn;
    public Column usernameColumn;
    public Column pointsColumn;
    public Column rowStatusColumn;
    public Column createdDateColumn;
    public Column modifiedDateColumn;
    public Column deletedDateColumn;

    public RankingDocumentGameTable() {
        tableName = "ranking_document_game";
        syncMode = SyncMode.TableSyncModeReadWrite;
        lastSyncTime = 26L;
    }

    @Override
    public final Record readRow(Cursor cursor) {
        return createRow(cursor, null);
    }

    @Override
    public final Record createRow(Cursor cursor, String extraColumnPrefix) {
        if (!hasKey(cursor, extraColumnPrefix)) return null;
        UserSummary item = new UserSummary();
        readColumns(item, cursor, extraColumnPrefix);
        return item;
    }

    @Override
    public final void defineColumns() {
        // Built the same way as the oid column in the other tables, name id and alias oid, but
        // kept in a plain local.
        Column column = new Column();
        column.name = "id";
        column.alias = "oid";
        column.type = 3;
        column.storageType = 1;
        column.primaryKey = true;
        column.nullable = false;
        column.autoIncrement = true;
        addColumn(column);

        pointsColumn = new Column();
        pointsColumn.name = "points";
        pointsColumn.alias = "points";
        pointsColumn.type = 1;
        pointsColumn.storageType = 1;
        pointsColumn.primaryKey = false;
        pointsColumn.nullable = true;
        pointsColumn.autoIncrement = false;
        addColumn(pointsColumn);

        // name, last_name and username use the 6/8 type pair, the same pair as the text-like
        // columns in DocumentOwnGameTable, while points uses 1/1.
        nameColumn = new Column();
        nameColumn.name = "name";
        nameColumn.alias = "name";
        nameColumn.type = 6;
        nameColumn.storageType = 8;
        nameColumn.primaryKey = false;
        nameColumn.nullable = true;
        nameColumn.autoIncrement = false;
        addColumn(nameColumn);

        lastNameColumn = new Column();
        lastNameColumn.name = "last_name";
        lastNameColumn.alias = "last_name";
        lastNameColumn.type = 6;
        lastNameColumn.storageType = 8;
        lastNameColumn.primaryKey = false;
        lastNameColumn.nullable = true;
        lastNameColumn.autoIncrement = false;
        addColumn(lastNameColumn);

        usernameColumn = new Column();
        usernameColumn.name = "username";
        usernameColumn.alias = "username";
        usernameColumn.type = 6;
        usernameColumn.storageType = 8;
        usernameColumn.primaryKey = false;
        usernameColumn.nullable = true;
        usernameColumn.autoIncrement = false;
        addColumn(usernameColumn);

        rowStatusColumn = new Column();
        rowStatusColumn.name = "status";
        rowStatusColumn.alias = "status";
        rowStatusColumn.type = 25;
        rowStatusColumn.storageType = 6;
        rowStatusColumn.primaryKey = false;
        rowStatusColumn.nullable = true;
        rowStatusColumn.autoIncrement = false;
        addColumn(rowStatusColumn);

        // The audit user columns are registered but kept only in locals, as in the other tables.
        Column createdByColumn = new Column();
        createdByColumn.name = "useralta";
        createdByColumn.alias = "useralta";
        createdByColumn.type = 3;
        createdByColumn.storageType = 1;
        createdByColumn.primaryKey = false;
        createdByColumn.nullable = true;
        createdByColumn.autoIncrement = false;
        addColumn(createdByColumn);

        Column modifiedByColumn = new Column();
        modifiedByColumn.name = "usermod";
        modifiedByColumn.alias = "usermod";
        modifiedByColumn.type = 3;
        modifiedByColumn.storageType = 1;
        modifiedByColumn.primaryKey = false;
        modifiedByColumn.nullable = true;
        modifiedByColumn.autoIncrement = false;
        addColumn(modifiedByColumn);

        Column deletedByColumn = new Column();
        deletedByColumn.name = "userbaja";
        deletedByColumn.alias = "userbaja";
        deletedByColumn.type = 3;
        deletedByColumn.storageType = 1;
        deletedByColumn.primaryKey = false;
        deletedByColumn.nullable = true;
        deletedByColumn.autoIncrement = false;
        addColumn(deletedByColumn);

        createdDateColumn = new Column();
        createdDateColumn.name = "fechaalta";
        createdDateColumn.alias = "fechaalta";
        createdDateColumn.type = 1;
        createdDateColumn.storageType = 1;
        createdDateColumn.primaryKey = false;
        createdDateColumn.nullable = true;
        createdDateColumn.autoIncrement = false;
        addColumn(createdDateColumn);

        modifiedDateColumn = new Column();
        modifiedDateColumn.name = "fechamod";
        modifiedDateColumn.alias = "fechamod";
        modifiedDateColumn.type = 1;
        modifiedDateColumn.storageType = 1;
        modifiedDateColumn.primaryKey = false;
        modifiedDateColumn.nullable = true;
        modifiedDateColumn.autoIncrement = false;
        addColumn(modifiedDateColumn);

        deletedDateColumn = new Column();
        deletedDateColumn.name = "fechabaja";
        deletedDateColumn.alias = "fechabaja";
        deletedDateColumn.type = 1;
        deletedDateColumn.storageType = 1;
        deletedDateColumn.primaryKey = false;
        deletedDateColumn.nullable = true;
        deletedDateColumn.autoIncrement = false;
        addColumn(deletedDateColumn);

        Column versionColumn = new Column();
        versionColumn.name = "sin_version";
        versionColumn.alias = "sin_version";
        versionColumn.type = 1;
        versionColumn.storageType = 1;
        versionColumn.primaryKey = false;
        versionColumn.nullable = true;
        versionColumn.autoIncrement = false;
        addColumn(versionColumn);

        // The same role mapping as the other tables: uid to fechaalta, id to fechamod, parent to
        // fechabaja, and status to status.
        uidColumn = createdDateColumn;
        idColumn = modifiedDateColumn;
        parentColumn = deletedDateColumn;
        statusColumn = rowStatusColumn;
    }

    /**
     * An empty override: no relations are declared, so this class has no Relation fields and never
     * casts database to AppDatabase.
     */
    @Override
    public final void defineRelations() {}
}
