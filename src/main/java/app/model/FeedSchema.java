/*
 * Table definition for the feed table, whose rows are ActivityFeedItem records. defineColumns
 * registers each column with its name, alias, type and storage codes and nullability, and keeps
 * fields for the columns other code refers to. At the end it maps the base table's uid, id, parent
 * and status roles onto the fechaalta, fechamod, fechabaja and status columns. readRow and
 * createRow turn a cursor row into an ActivityFeedItem, or into null when hasKey finds no key.
 */
package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

public abstract class FeedSchema extends Table {
    /**
     * Column handles filled by defineColumns; they stay null until it runs.
     */
    public Column activityTypeColumn;
    public Column commentIdColumn;
    public Column commentTextColumn;
    public Column creationDateColumn;
    public Column dateColumn;
    public Column deletionDateColumn;
    public Column documentIdColumn;
    public Column modificationDateColumn;
    public Column feedStatusColumn;
    public Column userAvatarColumn;
    public Column userIdColumn;
    public Column userNameColumn;
    public Column userWorldIdColumn;
    public Column worldIdColumn;
    public Column worldNameColumn;

    public FeedSchema() {
        this.lastSyncTime = 29;
        this.tableName = "feed";
        // Read-write sync mode, the same mode ShortcutSchema uses.
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * Builds an ActivityFeedItem from the current cursor row using unprefixed column names. It
     * returns null, not an empty item, when the row has no key.
     */
    @Override
    public final Record readRow(Cursor cursor) {
        ActivityFeedItem row = null;
        if (hasKey(cursor, null)) {
            row = new ActivityFeedItem();
            readColumns(row, cursor, null);
        }
        return row;
    }

    /**
     * Like readRow, but hasKey and readColumns look the columns up with the given prefix.
     */
    @Override
    public final Record createRow(Cursor cursor, String prefix) {
        ActivityFeedItem row = null;
        if (hasKey(cursor, prefix)) {
            row = new ActivityFeedItem();
            readColumns(row, cursor, prefix);
        }
        return row;
    }

    @Override
    public final void defineColumns() {
        // Primary key "id", aliased oid, not null and auto-incremented. It has no field, so other
        // code reaches it only through what addColumn registered.
        Column col = new Column();
        col.name = "id";
        col.alias = "oid";
        col.type = 3;
        col.storageType = 1;
        col.primaryKey = true;
        col.nullable = false;
        col.autoIncrement = true;
        addColumn(col);

        Column col2 = new Column();
        // col2 and dateColumn are the same object, so the block sets its properties through the
        // field. Type 17 is used by no other column in this table.
        this.dateColumn = col2;
        col2.name = "date";
        this.dateColumn.alias = "date";
        this.dateColumn.type = 17;
        this.dateColumn.storageType = 1;
        this.dateColumn.primaryKey = false;
        this.dateColumn.nullable = true;
        this.dateColumn.autoIncrement = false;
        addColumn(this.dateColumn);

        Column col3 = new Column();
        this.activityTypeColumn = col3;
        col3.name = "activity_type";
        this.activityTypeColumn.alias = "activity_type";
        // The 6/8 type and storage pair is used by every name, avatar and text column here.
        this.activityTypeColumn.type = 6;
        this.activityTypeColumn.storageType = 8;
        this.activityTypeColumn.primaryKey = false;
        this.activityTypeColumn.nullable = true;
        this.activityTypeColumn.autoIncrement = false;
        addColumn(this.activityTypeColumn);

        Column col4 = new Column();
        this.userIdColumn = col4;
        col4.name = "user_id";
        this.userIdColumn.alias = "user_id";
        // user_id, world_id, user_world_id, document_id and comment_id all share type 2 with
        // storage 1.
        this.userIdColumn.type = 2;
        this.userIdColumn.storageType = 1;
        this.userIdColumn.primaryKey = false;
        this.userIdColumn.nullable = true;
        this.userIdColumn.autoIncrement = false;
        addColumn(this.userIdColumn);

        Column col5 = new Column();
        this.userAvatarColumn = col5;
        col5.name = "user_avatar";
        this.userAvatarColumn.alias = "user_avatar";
        this.userAvatarColumn.type = 6;
        this.userAvatarColumn.storageType = 8;
        this.userAvatarColumn.primaryKey = false;
        this.userAvatarColumn.nullable = true;
        this.userAvatarColumn.autoIncrement = false;
        addColumn(this.userAvatarColumn);

        Column col6 = new Column();
        this.userNameColumn = col6;
        col6.name = "user_name";
        this.userNameColumn.alias = "user_name";
        this.userNameColumn.type = 6;
        this.userNameColumn.storageType = 8;
        this.userNameColumn.primaryKey = false;
        this.userNameColumn.nullable = true;
        this.userNameColumn.autoIncrement = false;
        addColumn(this.userNameColumn);

        Column col7 = new Column();
        this.worldIdColumn = col7;
        col7.name = "world_id";
        this.worldIdColumn.alias = "world_id";
        this.worldIdColumn.type = 2;
        this.worldIdColumn.storageType = 1;
        this.worldIdColumn.primaryKey = false;
        this.worldIdColumn.nullable = true;
        this.worldIdColumn.autoIncrement = false;
        addColumn(this.worldIdColumn);

        Column col8 = new Column();
        this.userWorldIdColumn = col8;
        col8.name = "user_world_id";
        this.userWorldIdColumn.alias = "user_world_id";
        this.userWorldIdColumn.type = 2;
        this.userWorldIdColumn.storageType = 1;
        this.userWorldIdColumn.primaryKey = false;
        this.userWorldIdColumn.nullable = true;
        this.userWorldIdColumn.autoIncrement = false;
        addColumn(this.userWorldIdColumn);

        Column col9 = new Column();
        this.worldNameColumn = col9;
        col9.name = "world_name";
        this.worldNameColumn.alias = "world_name";
        this.worldNameColumn.type = 6;
        this.worldNameColumn.storageType = 8;
        this.worldNameColumn.primaryKey = false;
        this.worldNameColumn.nullable = true;
        this.worldNameColumn.autoIncrement = false;
        addColumn(this.worldNameColumn);

        Column col10 = new Column();
        this.documentIdColumn = col10;
        col10.name = "document_id";
        this.documentIdColumn.alias = "document_id";
        this.documentIdColumn.type = 2;
        this.documentIdColumn.storageType = 1;
        this.documentIdColumn.primaryKey = false;
        this.documentIdColumn.nullable = true;
        this.documentIdColumn.autoIncrement = false;
        addColumn(this.documentIdColumn);

        Column col11 = new Column();
        this.commentIdColumn = col11;
        col11.name = "comment_id";
        this.commentIdColumn.alias = "comment_id";
        this.commentIdColumn.type = 2;
        this.commentIdColumn.storageType = 1;
        this.commentIdColumn.primaryKey = false;
        this.commentIdColumn.nullable = true;
        this.commentIdColumn.autoIncrement = false;
        addColumn(this.commentIdColumn);

        Column col12 = new Column();
        this.commentTextColumn = col12;
        col12.name = "comment_text";
        this.commentTextColumn.alias = "comment_text";
        this.commentTextColumn.type = 6;
        this.commentTextColumn.storageType = 8;
        this.commentTextColumn.primaryKey = false;
        this.commentTextColumn.nullable = true;
        this.commentTextColumn.autoIncrement = false;
        addColumn(this.commentTextColumn);

        Column col13 = new Column();
        this.feedStatusColumn = col13;
        col13.name = "status";
        this.feedStatusColumn.alias = "status";
        // The status column uses type 25 with storage 6, the same codes as ShortcutSchema's status
        // column. statusColumn is pointed here below, and the queries in this package leave out
        // rows whose statusColumn holds 'D'.
        this.feedStatusColumn.type = 25;
        this.feedStatusColumn.storageType = 6;
        this.feedStatusColumn.primaryKey = false;
        this.feedStatusColumn.nullable = true;
        this.feedStatusColumn.autoIncrement = false;
        addColumn(this.feedStatusColumn);

        Column col14 = new Column();
        // useralta, usermod and userbaja use the same 3/1 codes as the id column and have no
        // field.
        col14.name = "useralta";
        col14.alias = "useralta";
        col14.type = 3;
        col14.storageType = 1;
        col14.primaryKey = false;
        col14.nullable = true;
        col14.autoIncrement = false;
        addColumn(col14);
        Column col15 = new Column();
        col15.name = "usermod";
        col15.alias = "usermod";
        col15.type = 3;
        col15.storageType = 1;
        col15.primaryKey = false;
        col15.nullable = true;
        col15.autoIncrement = false;
        addColumn(col15);
        Column col16 = new Column();
        col16.name = "userbaja";
        col16.alias = "userbaja";
        col16.type = 3;
        col16.storageType = 1;
        col16.primaryKey = false;
        col16.nullable = true;
        col16.autoIncrement = false;
        addColumn(col16);
        Column col17 = new Column();
        this.creationDateColumn = col17;
        // fechaalta, fechamod and fechabaja share type 1 with storage 1. They keep fields because
        // the base-table roles below point to them.
        col17.name = "fechaalta";
        this.creationDateColumn.alias = "fechaalta";
        this.creationDateColumn.type = 1;
        this.creationDateColumn.storageType = 1;
        this.creationDateColumn.primaryKey = false;
        this.creationDateColumn.nullable = true;
        this.creationDateColumn.autoIncrement = false;
        addColumn(this.creationDateColumn);
        Column col18 = new Column();
        this.modificationDateColumn = col18;
        col18.name = "fechamod";
        this.modificationDateColumn.alias = "fechamod";
        this.modificationDateColumn.type = 1;
        this.modificationDateColumn.storageType = 1;
        this.modificationDateColumn.primaryKey = false;
        this.modificationDateColumn.nullable = true;
        this.modificationDateColumn.autoIncrement = false;
        addColumn(this.modificationDateColumn);
        Column col19 = new Column();
        this.deletionDateColumn = col19;
        col19.name = "fechabaja";
        this.deletionDateColumn.alias = "fechabaja";
        this.deletionDateColumn.type = 1;
        this.deletionDateColumn.storageType = 1;
        this.deletionDateColumn.primaryKey = false;
        this.deletionDateColumn.nullable = true;
        this.deletionDateColumn.autoIncrement = false;
        addColumn(this.deletionDateColumn);

        Column col20 = new Column();
        // sin_version has the same 1/1 codes as the date columns, but it has no field and no role.
        col20.name = "sin_version";
        col20.alias = "sin_version";
        col20.type = 1;
        col20.storageType = 1;
        col20.primaryKey = false;
        col20.nullable = true;
        col20.autoIncrement = false;
        addColumn(col20);

        // The base table's uid, id and parent roles get the three date columns, not the primary
        // key "id", so base code that uses idColumn reads fechamod. These assignments must come
        // after the columns are created, because the fields are null before that.
        this.uidColumn = this.creationDateColumn;
        this.idColumn = this.modificationDateColumn;
        this.parentColumn = this.deletionDateColumn;
        this.statusColumn = this.feedStatusColumn;
    }

    /**
     * Declares no relations for the feed table.
     */
    @Override
    public final void defineRelations() {
    }
}
