/*
 * Describes the section table: the constructor sets its name, read-write sync and a fixed
 * lastSyncTime, and defineColumns builds each column and registers it with an explicit addColumn.
 * defineRelations then adds one relation to the document table. readRow and createRow turn a
 * cursor row into a new ItemList, or return null when hasKey finds no key. defineColumns must run
 * before defineRelations, which reads idColumn24, and it ends by pointing the base-class
 * uidColumn, idColumn, parentColumn and statusColumn at columns built here.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * The Column fields stay null until defineColumns runs, and hasDocumentRelation stays null until
 * defineRelations runs.
 */
public abstract class SectionTable extends Table {
    public Relation hasDocumentRelation;
    public Column idColumn24;
    public Column sectionIdColumn;
    public Column titleColumn;
    public Column iconColumn;
    public Column bulletColorColumn;
    public Column hasCompletionColumn;
    public Column hasAccordionColumn;
    public Column hasProgressBarColumn;
    public Column hasContentsCounterColumn;
    public Column hasViewAllColumn;
    public Column sortOrderColumn;
    public Column statusColumn35;
    public Column createdAtColumn;
    public Column modifiedAtColumn;
    public Column deactivatedAtColumn;

    public SectionTable() {
        // lastSyncTime is a fixed 29 here, while the level table's constructor sets none.
        this.lastSyncTime = 29L;
        this.tableName = "section";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * With a null prefix, hasKey decides whether the row yields a new ItemList filled by
     * readColumns or null. This is createRow with a null str.
     */
    @Override // app.db.Table
    public final Record readRow(Cursor cursor) {
        if (hasKey(cursor, (String) null)) {
            ItemList itemList = new ItemList();
            readColumns(itemList, cursor, null);
            return itemList;
        }
        return null;
    }

    /**
     * Passes str through to both hasKey and readColumns, so the key check and the column reads use
     * the same argument. A null result means no key was found, and the caller must handle it.
     */
    @Override // app.db.Table
    public final Record createRow(Cursor cursor, String str) {
        if (hasKey(cursor, str)) {
            ItemList itemList = new ItemList();
            readColumns(itemList, cursor, str);
            return itemList;
        }
        return null;
    }

    @Override // app.db.Table
    public final void defineColumns() {
        // Every column here is created with new Column and given to addColumn right after its
        // flags are set. A column built without its addColumn call would not be added to the table
        // by this method.
        Column id = new Column();
        this.idColumn24 = id;
        id.name = "id";
        id.alias = "oid";
        id.type = 3;
        id.storageType = 1;
        id.autoIncrement = true;
        id.nullable = false;
        id.primaryKey = true;
        addColumn(id);
        // section_id shares type 6 and storage type 8 with title, icon and bullet_color, and it is
        // not the primary key. The relation below keys on idColumn24, not on this column.
        Column sectionId = new Column();
        this.sectionIdColumn = sectionId;
        sectionId.name = "section_id";
        sectionId.alias = "section_id";
        sectionId.type = 6;
        sectionId.storageType = 8;
        sectionId.autoIncrement = false;
        sectionId.nullable = true;
        sectionId.primaryKey = false;
        addColumn(sectionId);
        Column title = new Column();
        this.titleColumn = title;
        title.name = "title";
        title.alias = "title";
        title.type = 6;
        title.storageType = 8;
        title.autoIncrement = false;
        title.nullable = true;
        title.primaryKey = false;
        addColumn(title);
        Column icon = new Column();
        this.iconColumn = icon;
        icon.name = "icon";
        icon.alias = "icon";
        icon.type = 6;
        icon.storageType = 8;
        icon.autoIncrement = false;
        icon.nullable = true;
        icon.primaryKey = false;
        addColumn(icon);
        Column bulletColor = new Column();
        this.bulletColorColumn = bulletColor;
        bulletColor.name = "bullet_color";
        bulletColor.alias = "bullet_color";
        bulletColor.type = 6;
        bulletColor.storageType = 8;
        bulletColor.autoIncrement = false;
        bulletColor.nullable = true;
        bulletColor.primaryKey = false;
        addColumn(bulletColor);
        // The five has_ columns share type 24 and storage type 2, the same pair the level table
        // gives user_level.
        Column hasCompletion = new Column();
        this.hasCompletionColumn = hasCompletion;
        hasCompletion.name = "has_completion";
        hasCompletion.alias = "has_completion";
        hasCompletion.type = 24;
        hasCompletion.storageType = 2;
        hasCompletion.autoIncrement = false;
        hasCompletion.nullable = true;
        hasCompletion.primaryKey = false;
        addColumn(hasCompletion);
        Column hasAccordion = new Column();
        this.hasAccordionColumn = hasAccordion;
        hasAccordion.name = "has_accordion";
        hasAccordion.alias = "has_accordion";
        hasAccordion.type = 24;
        hasAccordion.storageType = 2;
        hasAccordion.autoIncrement = false;
        hasAccordion.nullable = true;
        hasAccordion.primaryKey = false;
        addColumn(hasAccordion);
        Column hasProgressBar = new Column();
        this.hasProgressBarColumn = hasProgressBar;
        hasProgressBar.name = "has_progress_bar";
        hasProgressBar.alias = "has_progress_bar";
        hasProgressBar.type = 24;
        hasProgressBar.storageType = 2;
        hasProgressBar.autoIncrement = false;
        hasProgressBar.nullable = true;
        hasProgressBar.primaryKey = false;
        addColumn(hasProgressBar);
        Column hasContentsCounter = new Column();
        this.hasContentsCounterColumn = hasContentsCounter;
        hasContentsCounter.name = "has_contents_counter";
        hasContentsCounter.alias = "has_contents_counter";
        hasContentsCounter.type = 24;
        hasContentsCounter.storageType = 2;
        hasContentsCounter.autoIncrement = false;
        hasContentsCounter.nullable = true;
        hasContentsCounter.primaryKey = false;
        addColumn(hasContentsCounter);
        Column hasViewAll = new Column();
        this.hasViewAllColumn = hasViewAll;
        hasViewAll.name = "has_view_all";
        hasViewAll.alias = "has_view_all";
        hasViewAll.type = 24;
        hasViewAll.storageType = 2;
        hasViewAll.autoIncrement = false;
        hasViewAll.nullable = true;
        hasViewAll.primaryKey = false;
        addColumn(hasViewAll);
        Column sortOrder = new Column();
        this.sortOrderColumn = sortOrder;
        sortOrder.name = "sort_order";
        sortOrder.alias = "sort_order";
        sortOrder.type = 1;
        sortOrder.storageType = 1;
        sortOrder.autoIncrement = false;
        sortOrder.nullable = true;
        sortOrder.primaryKey = false;
        addColumn(sortOrder);
        Column status = new Column();
        this.statusColumn35 = status;
        status.name = "status";
        status.alias = "status";
        status.type = 25;
        status.storageType = 6;
        status.autoIncrement = false;
        status.nullable = true;
        status.primaryKey = false;
        addColumn(status);
        // The three user columns and sin_version are registered but not kept in fields of this
        // class.
        Column createdBy = new Column();
        createdBy.name = "useralta";
        createdBy.alias = "useralta";
        createdBy.type = 3;
        createdBy.storageType = 1;
        createdBy.autoIncrement = false;
        createdBy.nullable = true;
        createdBy.primaryKey = false;
        addColumn(createdBy);
        Column modifiedBy = new Column();
        modifiedBy.name = "usermod";
        modifiedBy.alias = "usermod";
        modifiedBy.type = 3;
        modifiedBy.storageType = 1;
        modifiedBy.autoIncrement = false;
        modifiedBy.nullable = true;
        modifiedBy.primaryKey = false;
        addColumn(modifiedBy);
        Column deactivatedBy = new Column();
        deactivatedBy.name = "userbaja";
        deactivatedBy.alias = "userbaja";
        deactivatedBy.type = 3;
        deactivatedBy.storageType = 1;
        deactivatedBy.autoIncrement = false;
        deactivatedBy.nullable = true;
        deactivatedBy.primaryKey = false;
        addColumn(deactivatedBy);
        Column createdAt = new Column();
        this.createdAtColumn = createdAt;
        createdAt.name = "fechaalta";
        createdAt.alias = "fechaalta";
        createdAt.type = 1;
        createdAt.storageType = 1;
        createdAt.autoIncrement = false;
        createdAt.nullable = true;
        createdAt.primaryKey = false;
        addColumn(createdAt);
        Column modifiedAt = new Column();
        this.modifiedAtColumn = modifiedAt;
        modifiedAt.name = "fechamod";
        modifiedAt.alias = "fechamod";
        modifiedAt.type = 1;
        modifiedAt.storageType = 1;
        modifiedAt.autoIncrement = false;
        modifiedAt.nullable = true;
        modifiedAt.primaryKey = false;
        addColumn(modifiedAt);
        Column deactivatedAt = new Column();
        this.deactivatedAtColumn = deactivatedAt;
        deactivatedAt.name = "fechabaja";
        deactivatedAt.alias = "fechabaja";
        deactivatedAt.type = 1;
        deactivatedAt.storageType = 1;
        deactivatedAt.autoIncrement = false;
        deactivatedAt.nullable = true;
        deactivatedAt.primaryKey = false;
        addColumn(deactivatedAt);
        Column sinVersion = new Column();
        sinVersion.name = "sin_version";
        sinVersion.alias = "sin_version";
        sinVersion.type = 1;
        sinVersion.storageType = 1;
        sinVersion.autoIncrement = false;
        sinVersion.nullable = true;
        sinVersion.primaryKey = false;
        addColumn(sinVersion);
        // Set last, once all columns exist, because assigning earlier would copy nulls into the
        // base-class roles. The level and world help screen tables use the same fechaalta,
        // fechamod, fechabaja and status mapping.
        this.uidColumn = this.createdAtColumn;
        this.idColumn = this.modifiedAtColumn;
        this.parentColumn = this.deactivatedAtColumn;
        this.statusColumn = this.statusColumn35;
    }

    /**
     * Needs defineColumns to have run here, for idColumn24, and on the document table, whose
     * idColumn is read as it stands now. database must be an AppDatabase or the cast throws.
     */
    @Override // app.db.Table
    public final void defineRelations() {
        // has_document takes this table's primary key as its key column and the document table's
        // base-class idColumn as its matching column, with cardinality 2. Category.instance is the
        // child and ProfileHolder.instance the parent, and both must already be set or null is
        // stored.
        Relation hasDocument = new Relation();
        this.hasDocumentRelation = hasDocument;
        hasDocument.childTable = Category.instance;
        hasDocument.parentTable = ProfileHolder.instance;
        hasDocument.name = "has_document";
        // Unlike the level table's relations, this relation's alias differs from its name.
        hasDocument.alias = "owned_by_section";
        hasDocument.cardinality = 2;
        hasDocument.addKeyColumn(this.idColumn24);
        this.hasDocumentRelation.addColumn(((AppDatabase) this.database).documentTable.idColumn);
        addIndex(this.hasDocumentRelation);
    }
}
