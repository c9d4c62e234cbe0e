/*
 * Defines the folder table: the constructor sets the table name, read-write sync mode and
 * lastSyncTime, and two later steps build the schema. defineColumns creates each Column, fills in
 * its name, alias, type codes and flags, registers it with addColumn, and keeps a handle in a
 * field. defineRelations then links each folder to its child folders, to rows of Category.instance
 * and InstanceHolder.instance, and back to its parent. defineRelations reads id and parentOid, so
 * defineColumns must run first. readRow and createRow turn cursor rows into Folder records, and
 * return null for rows without a key.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * Esquema de carpetas.
 *
 */
public abstract class FolderSchema extends Table {
    /**
     * Only table-level settings are set here. Every Column and Relation field stays null until
     * defineColumns and defineRelations run.
     */
    public FolderSchema() {
        super();
        this.lastSyncTime = 9L;
        this.tableName = "folder";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * These handles are assigned by defineColumns and are null before it runs. The three user
     * columns and sin_version are registered there too, but no field here holds them.
     */
    public Column acceptUploads;
    public Column additionalInfo;
    public Column advancedViewMode;
    public Column color;
    public Column createdAt;
    public Column defaultGameSpecialView;
    public Column deletedAt;
    public Column globalVersion;
    public Column icon;
    public Column iconSize;
    public Column id;
    public Column image;
    public Column imageSize;
    public Column modifiedAt;
    public Column name;
    public Column parentOid;
    public Column path;
    public Column sortOrder;
    public Column status;

    /**
     * A folder contains zero or more children folders.
     */
    public Relation folderChildrenRelation;

    /**
     * Links each folder's id to parentOidColumn of the database's documentTable. Its alias
     * folder_parent is the same as the alias of folder_children.
     */
    public Relation documentChildrenRelation;
    /**
     * Links each folder's id to oidColumn of the database's folderVisualMode. It uses cardinality
     * code 4, not the 2 used by the two children relations.
     */
    public Relation visualModeRelation;

    /**
     * The parent folder.
     */
    public Relation parentRelation;

    /**
     * Builds a Folder from the current cursor row using unprefixed column names. When hasKey finds
     * no key for the row, no Folder is created and null is returned, so callers must handle a null
     * record.
     */
    @Override
    public final Record readRow(Cursor cursor) {
        Folder entity = null;
        if (hasKey(cursor, null)) {
            entity = new Folder();
            readColumns(entity, cursor, null);
        }
        return entity;
    }

    /**
     * Works like readRow but passes columnPrefix to hasKey and readColumns, so it can read a row
     * whose folder columns carry a prefix. With a null prefix it behaves exactly like readRow.
     */
    @Override
    public final Record createRow(Cursor cursor, String columnPrefix) {
        Folder entity = null;
        if (hasKey(cursor, columnPrefix)) {
            entity = new Folder();
            readColumns(entity, cursor, columnPrefix);
        }
        return entity;
    }

    /**
     * Registers 23 columns in this order: id, fourteen data columns, status, the three user
     * columns, the three columns with fechaalta-style names, and sin_version.
     */
    @Override
    public final void defineColumns() {
        // id is the only column marked as primary key, non-nullable and auto-increment; every
        // other column sets all three flags the other way. Its alias oid also differs from its
        // name, while every other column repeats its name as its alias.
        this.id = new Column();
        this.id.name = "id";
        this.id.alias = "oid";
        this.id.type = 3;
        this.id.storageType = 1;
        this.id.primaryKey = true;
        this.id.nullable = false;
        this.id.autoIncrement = true;
        addColumn(this.id);

        // parent_oid is used on both sides of the folder self-relations. It is the child column of
        // folder_children, read through the database's folderTable, and the column of
        // folder_parent.
        this.parentOid = new Column();
        this.parentOid.name = "parent_oid";
        this.parentOid.alias = "parent_oid";
        this.parentOid.type = 1;
        this.parentOid.storageType = 1;
        this.parentOid.primaryKey = false;
        this.parentOid.nullable = true;
        this.parentOid.autoIncrement = false;
        addColumn(this.parentOid);

        this.name = new Column();
        this.name.name = "name";
        this.name.alias = "name";
        this.name.type = 6;
        this.name.storageType = 8;
        this.name.primaryKey = false;
        this.name.nullable = true;
        this.name.autoIncrement = false;
        addColumn(this.name);

        this.additionalInfo = new Column();
        this.additionalInfo.name = "additional_info";
        this.additionalInfo.alias = "additional_info";
        this.additionalInfo.type = 6;
        this.additionalInfo.storageType = 8;
        this.additionalInfo.primaryKey = false;
        this.additionalInfo.nullable = true;
        this.additionalInfo.autoIncrement = false;
        addColumn(this.additionalInfo);

        this.sortOrder = new Column();
        this.sortOrder.name = "sort_order";
        this.sortOrder.alias = "sort_order";
        this.sortOrder.type = 1;
        this.sortOrder.storageType = 1;
        this.sortOrder.primaryKey = false;
        this.sortOrder.nullable = true;
        this.sortOrder.autoIncrement = false;
        addColumn(this.sortOrder);

        this.icon = new Column();
        this.icon.name = "icon";
        this.icon.alias = "icon";
        this.icon.type = 6;
        this.icon.storageType = 8;
        this.icon.primaryKey = false;
        this.icon.nullable = true;
        this.icon.autoIncrement = false;
        addColumn(this.icon);

        this.iconSize = new Column();
        // sinceVersion is set only on icon_size, image_size, advanced_view_mode, accept_uploads,
        // path and default_game_special_view; every other column leaves it untouched.
        this.iconSize.sinceVersion = 10L;
        this.iconSize.name = "icon_size";
        this.iconSize.alias = "icon_size";
        this.iconSize.type = 1;
        this.iconSize.storageType = 1;
        this.iconSize.primaryKey = false;
        this.iconSize.nullable = true;
        this.iconSize.autoIncrement = false;
        addColumn(this.iconSize);

        this.imageSize = new Column();
        this.imageSize.sinceVersion = 10L;
        this.imageSize.name = "image_size";
        this.imageSize.alias = "image_size";
        this.imageSize.type = 1;
        this.imageSize.storageType = 1;
        this.imageSize.primaryKey = false;
        this.imageSize.nullable = true;
        this.imageSize.autoIncrement = false;
        addColumn(this.imageSize);

        this.globalVersion = new Column();
        this.globalVersion.name = "global_version";
        this.globalVersion.alias = "global_version";
        this.globalVersion.type = 1;
        this.globalVersion.storageType = 1;
        this.globalVersion.primaryKey = false;
        this.globalVersion.nullable = true;
        this.globalVersion.autoIncrement = false;
        addColumn(this.globalVersion);

        this.color = new Column();
        this.color.name = "color";
        this.color.alias = "color";
        this.color.type = 12;
        this.color.storageType = 8;
        this.color.primaryKey = false;
        this.color.nullable = true;
        this.color.autoIncrement = false;
        addColumn(this.color);

        this.image = new Column();
        this.image.name = "image";
        this.image.alias = "image";
        this.image.type = 6;
        this.image.storageType = 8;
        this.image.primaryKey = false;
        this.image.nullable = true;
        this.image.autoIncrement = false;
        addColumn(this.image);

        this.advancedViewMode = new Column();
        this.advancedViewMode.sinceVersion = 14L;
        this.advancedViewMode.name = "advanced_view_mode";
        this.advancedViewMode.alias = "advanced_view_mode";
        this.advancedViewMode.type = 24;
        this.advancedViewMode.storageType = 2;
        this.advancedViewMode.primaryKey = false;
        this.advancedViewMode.nullable = true;
        this.advancedViewMode.autoIncrement = false;
        addColumn(this.advancedViewMode);

        this.acceptUploads = new Column();
        this.acceptUploads.sinceVersion = 23L;
        this.acceptUploads.name = "accept_uploads";
        this.acceptUploads.alias = "accept_uploads";
        this.acceptUploads.type = 24;
        this.acceptUploads.storageType = 2;
        this.acceptUploads.primaryKey = false;
        this.acceptUploads.nullable = true;
        this.acceptUploads.autoIncrement = false;
        addColumn(this.acceptUploads);

        this.path = new Column();
        this.path.sinceVersion = 26L;
        this.path.name = "path";
        this.path.alias = "path";
        this.path.type = 6;
        this.path.storageType = 8;
        this.path.primaryKey = false;
        this.path.nullable = true;
        this.path.autoIncrement = false;
        addColumn(this.path);

        this.defaultGameSpecialView = new Column();
        this.defaultGameSpecialView.sinceVersion = 26L;
        this.defaultGameSpecialView.name = "default_game_special_view";
        this.defaultGameSpecialView.alias = "default_game_special_view";
        this.defaultGameSpecialView.type = 24;
        this.defaultGameSpecialView.storageType = 2;
        this.defaultGameSpecialView.primaryKey = false;
        this.defaultGameSpecialView.nullable = true;
        this.defaultGameSpecialView.autoIncrement = false;
        addColumn(this.defaultGameSpecialView);

        this.status = new Column();
        this.status.name = "status";
        this.status.alias = "status";
        this.status.type = 25;
        this.status.storageType = 6;
        this.status.primaryKey = false;
        this.status.nullable = true;
        this.status.autoIncrement = false;
        addColumn(this.status);

        // useralta, usermod and userbaja are kept in locals, not fields, so once this method
        // returns no field of the schema refers to them. The same holds for sin_version below.
        Column userId = new Column();
        userId.name = "useralta";
        userId.alias = "useralta";
        userId.type = 3;
        userId.storageType = 1;
        userId.primaryKey = false;
        userId.nullable = true;
        userId.autoIncrement = false;
        addColumn(userId);

        Column modUserId = new Column();
        modUserId.name = "usermod";
        modUserId.alias = "usermod";
        modUserId.type = 3;
        modUserId.storageType = 1;
        modUserId.primaryKey = false;
        modUserId.nullable = true;
        modUserId.autoIncrement = false;
        addColumn(modUserId);

        Column deleteUserId = new Column();
        deleteUserId.name = "userbaja";
        deleteUserId.alias = "userbaja";
        deleteUserId.type = 3;
        deleteUserId.storageType = 1;
        deleteUserId.primaryKey = false;
        deleteUserId.nullable = true;
        deleteUserId.autoIncrement = false;
        addColumn(deleteUserId);

        // The fields createdAt, modifiedAt and deletedAt hold the columns fechaalta, fechamod and
        // fechabaja. The role assignments at the end of this method reuse these three handles.
        this.createdAt = new Column();
        this.createdAt.name = "fechaalta";
        this.createdAt.alias = "fechaalta";
        this.createdAt.type = 1;
        this.createdAt.storageType = 1;
        this.createdAt.primaryKey = false;
        this.createdAt.nullable = true;
        this.createdAt.autoIncrement = false;
        addColumn(this.createdAt);

        this.modifiedAt = new Column();
        this.modifiedAt.name = "fechamod";
        this.modifiedAt.alias = "fechamod";
        this.modifiedAt.type = 1;
        this.modifiedAt.storageType = 1;
        this.modifiedAt.primaryKey = false;
        this.modifiedAt.nullable = true;
        this.modifiedAt.autoIncrement = false;
        addColumn(this.modifiedAt);

        this.deletedAt = new Column();
        this.deletedAt.name = "fechabaja";
        this.deletedAt.alias = "fechabaja";
        this.deletedAt.type = 1;
        this.deletedAt.storageType = 1;
        this.deletedAt.primaryKey = false;
        this.deletedAt.nullable = true;
        this.deletedAt.autoIncrement = false;
        addColumn(this.deletedAt);

        Column version = new Column();
        version.name = "sin_version";
        version.alias = "sin_version";
        version.type = 1;
        version.storageType = 1;
        version.primaryKey = false;
        version.nullable = true;
        version.autoIncrement = false;
        addColumn(version);

        // These assignments must stay after the columns are built. They copy the current field
        // values, so moving them earlier would store null in uidColumn, idColumn, parentColumn and
        // statusColumn.
        this.uidColumn = this.createdAt;
        this.idColumn = this.modifiedAt;
        this.parentColumn = this.deletedAt;
        this.statusColumn = this.status;
    }

    /**
     * Builds four relations and registers each one with addIndex. It dereferences this.id and
     * this.parentOid, so defineColumns must have run. It also casts this.database to AppDatabase,
     * whose folderTable, documentTable and folderVisualMode must already be set, or the cast or
     * the field access throws.
     */
    @Override
    public final void defineRelations() {
        // Self-relation: owner and target are both this folder table. Each folder's id links to
        // the parent_oid of its children.
        this.folderChildrenRelation = new Relation();
        // One chained assignment gives both ends the same FolderTable.instance. The static is read
        // at this call, so the relation stores whatever it holds at that moment.
        this.folderChildrenRelation.parentTable = this.folderChildrenRelation.childTable = FolderTable.instance;
        this.folderChildrenRelation.name = "folder_children";
        this.folderChildrenRelation.alias = "folder_parent";
        this.folderChildrenRelation.cardinality = 2;
        // The key side is this schema's id and the child side is parent_oid. For example, the
        // folder with id 7 is matched with every folder whose parent_oid is 7.
        this.folderChildrenRelation.addKeyColumn(this.id);
        this.folderChildrenRelation.addColumn(((AppDatabase) this.database).folderTable.parentOid);
        addIndex(this.folderChildrenRelation);

        this.documentChildrenRelation = new Relation();
        this.documentChildrenRelation.childTable = Category.instance;
        this.documentChildrenRelation.parentTable = FolderTable.instance;
        this.documentChildrenRelation.name = "document_children";
        this.documentChildrenRelation.alias = "folder_parent";
        this.documentChildrenRelation.cardinality = 2;
        // Uses the same key as folder_children. The folder with id 7 matches every document row
        // whose parentOidColumn holds 7.
        this.documentChildrenRelation.addKeyColumn(this.id);
        this.documentChildrenRelation.addColumn(((AppDatabase) this.database).documentTable.parentOidColumn);
        addIndex(this.documentChildrenRelation);

        this.visualModeRelation = new Relation();
        // InstanceHolder.instance and FolderTable.instance are read at this call, so the relation
        // keeps their values as they are when defineRelations runs.
        this.visualModeRelation.childTable = InstanceHolder.instance;
        this.visualModeRelation.parentTable = FolderTable.instance;
        this.visualModeRelation.name = "visual_mode";
        this.visualModeRelation.alias = "folder";
        this.visualModeRelation.cardinality = 4;
        this.visualModeRelation.addKeyColumn(this.id);
        this.visualModeRelation.addColumn(((AppDatabase) this.database).folderVisualMode.oidColumn);
        addIndex(this.visualModeRelation);

        // This is the inverse of folder_children: the key is the folderTable id and the column is
        // this parent_oid, so a folder whose parent_oid is 7 resolves to the folder with id 7. Its
        // name folder_parent is also the alias of both children relations.
        this.parentRelation = new Relation();
        this.parentRelation.parentTable = this.parentRelation.childTable = FolderTable.instance;
        this.parentRelation.name = "folder_parent";
        this.parentRelation.alias = "folder_parent";
        this.parentRelation.cardinality = 1;
        this.parentRelation.addKeyColumn(((AppDatabase) this.database).folderTable.id);
        this.parentRelation.addColumn(this.parentOid);
        addIndex(this.parentRelation);
    }
}
