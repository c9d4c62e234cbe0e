/*
 * Maps the content_external table to LinkPreview records. It defines the table's columns, the
 * roles some of those columns play, and one relation, and it turns a cursor row into a
 * LinkPreview. defineColumns builds a chain of 23 columns that starts with the auto-incrementing
 * id key, and keeps most of them in public fields. defineRelations reads oidColumn, which
 * defineColumns assigns, and the first primary key of the database's documentTable, so both must
 * be set up before it runs. readRow and createRow share one pattern: they return null when hasKey
 * fails, and otherwise fill a new LinkPreview through readColumns.
 */
package app.model;

import android.database.Cursor;
import androidx.camera.core.r_2;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * The public Column fields stay null until defineColumns runs. The useralta, usermod, userbaja and
 * sin_version columns are built in the same chain but get no field, so other code cannot reach
 * them by name through this class.
 */
public abstract class ExternalContentTable extends Table {
    public Column oidColumn;
    public Column durationColumn;
    public Column descriptionColumn;
    public Column siteColumn;
    public Column titleColumn;
    public Column logoColumn;
    public Column rowStatusColumn;
    public Column thumbnailColumn;
    public Column deletedDateColumn;
    public Column shortLinkColumn;
    public Column htmlColumn;
    public Column canonicalColumn;
    public Column urlColumn;
    public Column modifiedDateColumn;
    public Column createdDateColumn;
    public Column htmlCardColumn;
    public Column mediaColumn;
    public Column dateColumn;
    public Column faviconColumn;
    /**
     * Assigned only by defineRelations; it is null before that call.
     */
    public Relation parentRelation;

    /**
     * Reads a row that has no external uid: hasKey and readColumns both get null. The result is a
     * new LinkPreview, or null when hasKey rejects the cursor, so callers must handle null.
     */
    @Override
    public final Record readRow(Cursor cursor) {
        LinkPreview linkPreview = null;
        if (hasKey(cursor, null)) {
            linkPreview = new LinkPreview();
            readColumns(linkPreview, cursor, null);
        }
        return linkPreview;
    }

    /**
     * Same as readRow, except the caller's uid goes to both hasKey and readColumns. That uid can
     * decide whether a record is built and what it is filled with.
     */
    @Override
    public final Record createRow(Cursor cursor, String uid) {
        LinkPreview linkPreview = null;
        if (hasKey(cursor, uid)) {
            linkPreview = new LinkPreview();
            readColumns(linkPreview, cursor, uid);
        }
        return linkPreview;
    }

    @Override
    public final void defineColumns() {
        {
            // The first column is created directly. Every later column comes from r_2.i(this,
            // previous), so reordering these blocks changes the chain order.
            Column mColumn = new Column();
            // oidColumn is the head of the chain. It is the only column here that is a primary
            // key, non-nullable and auto-incrementing; every later column is nullable and not a
            // key.
            oidColumn = mColumn;
            mColumn.name = "id";
            mColumn.alias = "oid";
            mColumn.type = 3;
            mColumn.storageType = 1;
            mColumn.primaryKey = true;
            mColumn.nullable = false;
            mColumn.autoIncrement = true;
            Column mColumn2 = r_2.i(this, oidColumn);
            urlColumn = mColumn2;
            mColumn2.name = "url";
            mColumn2.alias = "url";
            mColumn2.type = 6;
            mColumn2.storageType = 8;
            mColumn2.primaryKey = false;
            mColumn2.nullable = true;
            mColumn2.autoIncrement = false;
            Column mColumn3 = r_2.i(this, urlColumn);
            titleColumn = mColumn3;
            mColumn3.name = "title";
            mColumn3.alias = "title";
            mColumn3.type = 6;
            mColumn3.storageType = 8;
            mColumn3.primaryKey = false;
            mColumn3.nullable = true;
            mColumn3.autoIncrement = false;
            Column mColumn4 = r_2.i(this, titleColumn);
            descriptionColumn = mColumn4;
            mColumn4.name = "description";
            mColumn4.alias = "description";
            mColumn4.type = 6;
            mColumn4.storageType = 8;
            mColumn4.primaryKey = false;
            mColumn4.nullable = true;
            mColumn4.autoIncrement = false;
            // dateColumn takes the chained column directly, and mColumn5 is just another name for
            // the same object, so the settings below land on dateColumn.
            dateColumn = r_2.i(this, descriptionColumn);
            Column mColumn5 = dateColumn;
            mColumn5.name = "date";
            mColumn5.alias = "date";
            mColumn5.type = 17;
            mColumn5.storageType = 1;
            mColumn5.primaryKey = false;
            mColumn5.nullable = true;
            mColumn5.autoIncrement = false;
            // mColumn5 is passed here rather than dateColumn, but both refer to the same object,
            // so the chain order is the same.
            Column mColumn6 = r_2.i(this, mColumn5);
            canonicalColumn = mColumn6;
            mColumn6.name = "canonical";
            mColumn6.alias = "canonical";
            mColumn6.type = 6;
            mColumn6.storageType = 8;
            mColumn6.primaryKey = false;
            mColumn6.nullable = true;
            mColumn6.autoIncrement = false;
            Column mColumn7 = r_2.i(this, canonicalColumn);
            shortLinkColumn = mColumn7;
            mColumn7.name = "short_link";
            mColumn7.alias = "short_link";
            mColumn7.type = 6;
            mColumn7.storageType = 8;
            mColumn7.primaryKey = false;
            mColumn7.nullable = true;
            mColumn7.autoIncrement = false;
            Column mColumn8 = r_2.i(this, shortLinkColumn);
            durationColumn = mColumn8;
            mColumn8.name = "duration";
            mColumn8.alias = "duration";
            mColumn8.type = 2;
            mColumn8.storageType = 1;
            mColumn8.primaryKey = false;
            mColumn8.nullable = true;
            mColumn8.autoIncrement = false;
            Column mColumn9 = r_2.i(this, durationColumn);
            siteColumn = mColumn9;
            mColumn9.name = "site";
            mColumn9.alias = "site";
            mColumn9.type = 6;
            mColumn9.storageType = 8;
            mColumn9.primaryKey = false;
            mColumn9.nullable = true;
            mColumn9.autoIncrement = false;
            Column mColumn10 = r_2.i(this, siteColumn);
            mediaColumn = mColumn10;
            mColumn10.name = "media";
            mColumn10.alias = "media";
            mColumn10.type = 6;
            mColumn10.storageType = 8;
            mColumn10.primaryKey = false;
            mColumn10.nullable = true;
            mColumn10.autoIncrement = false;
            Column mColumn11 = r_2.i(this, mediaColumn);
            htmlColumn = mColumn11;
            mColumn11.name = "html";
            mColumn11.alias = "html";
            mColumn11.type = 6;
            mColumn11.storageType = 8;
            mColumn11.primaryKey = false;
            mColumn11.nullable = true;
            mColumn11.autoIncrement = false;
            Column mColumn12 = r_2.i(this, htmlColumn);
            htmlCardColumn = mColumn12;
            mColumn12.name = "html_card";
            mColumn12.alias = "html_card";
            mColumn12.type = 6;
            mColumn12.storageType = 8;
            mColumn12.primaryKey = false;
            mColumn12.nullable = true;
            mColumn12.autoIncrement = false;
            Column mColumn13 = r_2.i(this, htmlCardColumn);
            logoColumn = mColumn13;
            mColumn13.name = "logo";
            mColumn13.alias = "logo";
            mColumn13.type = 6;
            mColumn13.storageType = 8;
            mColumn13.primaryKey = false;
            mColumn13.nullable = true;
            mColumn13.autoIncrement = false;
            Column mColumn14 = r_2.i(this, logoColumn);
            faviconColumn = mColumn14;
            mColumn14.name = "favicon";
            mColumn14.alias = "favicon";
            mColumn14.type = 6;
            mColumn14.storageType = 8;
            mColumn14.primaryKey = false;
            mColumn14.nullable = true;
            mColumn14.autoIncrement = false;
            Column mColumn15 = r_2.i(this, faviconColumn);
            thumbnailColumn = mColumn15;
            mColumn15.name = "thumbnail";
            mColumn15.alias = "thumbnail";
            mColumn15.type = 6;
            mColumn15.storageType = 8;
            mColumn15.primaryKey = false;
            mColumn15.nullable = true;
            mColumn15.autoIncrement = false;
            Column mColumn16 = r_2.i(this, thumbnailColumn);
            rowStatusColumn = mColumn16;
            mColumn16.name = "status";
            mColumn16.alias = "status";
            mColumn16.type = 25;
            mColumn16.storageType = 6;
            mColumn16.primaryKey = false;
            mColumn16.nullable = true;
            mColumn16.autoIncrement = false;
            // useralta is linked after the status column. From here to sin_version, only
            // fechaalta, fechamod and fechabaja are kept in fields.
            Column mColumn17 = r_2.i(this, rowStatusColumn);
            mColumn17.name = "useralta";
            mColumn17.alias = "useralta";
            mColumn17.type = 3;
            mColumn17.storageType = 1;
            mColumn17.primaryKey = false;
            mColumn17.nullable = true;
            mColumn17.autoIncrement = false;
            Column mColumn18 = r_2.i(this, mColumn17);
            mColumn18.name = "usermod";
            mColumn18.alias = "usermod";
            mColumn18.type = 3;
            mColumn18.storageType = 1;
            mColumn18.primaryKey = false;
            mColumn18.nullable = true;
            mColumn18.autoIncrement = false;
            Column mColumn19 = r_2.i(this, mColumn18);
            mColumn19.name = "userbaja";
            mColumn19.alias = "userbaja";
            mColumn19.type = 3;
            mColumn19.storageType = 1;
            mColumn19.primaryKey = false;
            mColumn19.nullable = true;
            mColumn19.autoIncrement = false;
            Column mColumn20 = r_2.i(this, mColumn19);
            createdDateColumn = mColumn20;
            mColumn20.name = "fechaalta";
            mColumn20.alias = "fechaalta";
            mColumn20.type = 1;
            mColumn20.storageType = 1;
            mColumn20.primaryKey = false;
            mColumn20.nullable = true;
            mColumn20.autoIncrement = false;
            Column mColumn21 = r_2.i(this, mColumn20);
            modifiedDateColumn = mColumn21;
            mColumn21.name = "fechamod";
            mColumn21.alias = "fechamod";
            mColumn21.type = 1;
            mColumn21.storageType = 1;
            mColumn21.primaryKey = false;
            mColumn21.nullable = true;
            mColumn21.autoIncrement = false;
            Column mColumn22 = r_2.i(this, mColumn21);
            deletedDateColumn = mColumn22;
            mColumn22.name = "fechabaja";
            mColumn22.alias = "fechabaja";
            mColumn22.type = 1;
            mColumn22.storageType = 1;
            mColumn22.primaryKey = false;
            mColumn22.nullable = true;
            mColumn22.autoIncrement = false;
            Column mColumn23 = r_2.i(this, mColumn22);
            mColumn23.name = "sin_version";
            mColumn23.alias = "sin_version";
            mColumn23.type = 1;
            mColumn23.storageType = 1;
            mColumn23.primaryKey = false;
            mColumn23.nullable = true;
            mColumn23.autoIncrement = false;
            // addColumn is called directly only for the last column, sin_version.
            addColumn(mColumn23);
        }
        // These role assignments read fields set inside the block above, so they must stay after
        // it. The table's uid role is filled by fechaalta, its id role by fechamod, and its parent
        // role by fechabaja, not by the id column.
        this.uidColumn = createdDateColumn;
        this.idColumn = modifiedDateColumn;
        this.parentColumn = deletedDateColumn;
        // The status role uses the status column, the only one defined with type 25 and
        // storageType 6.
        this.statusColumn = rowStatusColumn;
    }

    /**
     * Builds parentRelation, registers it with addIndex, and stores it in the field for later use.
     */
    @Override
    public final void defineRelations() {
        {
            Relation mRelation = new Relation();
            parentRelation = mRelation;
            // The relation's child table is SessionHolder.instance and its parent table is
            // Category.instance. Neither is this table.
            mRelation.childTable = SessionHolder.instance;
            mRelation.parentTable = Category.instance;
            mRelation.name = "document_parent";
            mRelation.alias = "document_parent";
            mRelation.cardinality = 1;
            // database is cast to AppDatabase; if it is another kind of object, the cast throws
            // ClassCastException. The key column is the first entry of documentTable.primaryKeys,
            // so that table's keys must already be populated.
            mRelation.addKeyColumn(((AppDatabase) database).documentTable.primaryKeys.get(0));
            // oidColumn is only assigned in defineColumns, so defineColumns has to run before this
            // method for a real column to be linked here.
            parentRelation.addColumn(oidColumn);
            // The relation is registered through addIndex, the same step FolderVisualModeTable
            // uses for its relation.
            addIndex(parentRelation);
        }
    }

    /**
     * Sets the table-level settings only; no columns or relations exist until defineColumns and
     * defineRelations are called.
     */
    public ExternalContentTable() {
        super();
        // lastSyncTime is set to the fixed value 28 here, not computed.
        lastSyncTime = 28;
        tableName = "content_external";
        // Read-write sync mode, the same setting FolderVisualModeTable uses.
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

}
