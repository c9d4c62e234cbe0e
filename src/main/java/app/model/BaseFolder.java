/*
 * Folder record that reads its fields from the values map through the FolderTable schema handles
 * and lazily loads three related lists: documents, child folders and tile settings. Each lazy
 * getter first checks the relation cache. On a miss it uses getParentId as the lookup key, runs
 * the query and caches the result, or returns an uncached empty list when there is no key.
 * addDocument, removeDocument and setUsers edit those cached lists, and in transactional mode they
 * also pass them to putRelated. getParentId can fall back to the cached parent relation, which
 * setParentId clears.
 */
package app.model;

import model2.Content;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.db.Column;
import app.db.ForeignKeyRef;
import app.db.Record;

import java.util.ArrayList;

public abstract class BaseFolder extends Record {
    /**
     * The creator always builds a Folder and fills it with readFromParcel, and newArray returns a
     * Folder array of the requested size.
     */
    public static final Parcelable.Creator<Folder> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Folder r = new Folder();
            r.readFromParcel(parcel);
            return r;
        }


        @Override
        public final Object[] newArray(int size) {
            return new Folder[size];
        }
    };

    /**
     * this.table cast to FolderSchema after the super call, giving the accessors below the named
     * column and relation handles.
     */
    public final FolderSchema schema;


    public BaseFolder() {
        super(FolderTable.instance);

        this.schema = (FolderSchema)this.table;
    }


    /**
     * Creates and caches an empty list when none is cached, so it never queries. If getDocuments
     * has not run yet, later getDocuments calls return only what was added here. In transactional
     * mode the whole list also goes to putRelated as document_children.
     */
    public final void addDocument(Content content) {
        ArrayList observers = getRelationList(this.schema.documentChildrenRelation);
        if (observers == null) {
            observers = new ArrayList();
            setRelation(this.schema.documentChildrenRelation, observers);
        }

        observers.add(content);
        if (this.transactional) {
            putRelated(observers, "document_children");
        }
    }


    public final Boolean isPinned() {
        return (Boolean)this.values.get(this.schema.acceptUploads);
    }


    /**
     * The folder's description (HTML). Its callers read it under this name and the folder's name
     * under getDescription(): the tiles, headers, info dialog and publish sheet.
     */
    public final String getName() {
        return (String)this.values.get(this.schema.additionalInfo);
    }


    public final Boolean isEnabled() {
        return (Boolean)this.values.get(this.schema.advancedViewMode);
    }


    public final Boolean isReadOnly() {
        return (Boolean)this.values.get(this.schema.defaultGameSpecialView);
    }


    public final ArrayList<Content> getDocuments() {
        ArrayList observers = getRelationList(this.schema.documentChildrenRelation);
        if (observers == null) {
            // getParentId is the lookup key. With no key there is nothing to query, so an empty
            // list is returned without being cached and the next call checks again.
            if (getParentId() != null) {
                // The load and the cache write run with transactional off, and the saved value is
                // put back afterwards. Unlike addDocument, this write therefore never reaches
                // putRelated.
                boolean wasTransactional = this.transactional;
                this.transactional = false;

                DocumentTable contentTable = Category.instance;
                // Matches documents whose parentOidColumn equals this folder's key.
                observers = contentTable.findByColumn(contentTable.parentOidColumn, getParentId());

                setRelation(this.schema.documentChildrenRelation, observers);
                this.transactional = wasTransactional;
            }
            else {
                observers = new ArrayList();
            }
        }
        return observers;
    }


    public final ArrayList<Folder> getChildren() {
        ArrayList list = getRelationList(this.schema.folderChildrenRelation);
        if (list == null) {
            if (getParentId() != null) {
                boolean wasTransactional = this.transactional;
                this.transactional = false;

                FolderTable folderTable = FolderTable.instance;
                Column keyColumn = folderTable.id;
                Long parentId = getParentId();
                ArrayList result = new ArrayList();

                // The key is a bound parameter, while the status literal D is inlined, so rows in
                // status D are skipped, and orderClause appends the sort suffix. For example, key
                // 7 is bound as the argument "7".
                String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", new Object[]{folderTable.tableName, keyColumn.name, folderTable.statusColumn.name, "D", folderTable.orderClause()});

                Cursor cursor = folderTable.database.rawQuery(sql, new String[]{parentId.toString()});
                try {
                    while (cursor.moveToNext()) {
                        Folder folder = null;
                        // A row that hasKey rejects still adds a null entry, so the returned list
                        // may contain nulls.
                        if (folderTable.hasKey(cursor, null)) {
                            folder = new Folder();
                            folderTable.readColumns(folder, cursor, null);
                        }

                        result.add(folder);
                    }
                    list = result;
                }
                catch (Exception e) {
                    // a failed query is cached and returned as null
                    list = null;
                }
                finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                setRelation(this.schema.folderChildrenRelation, list);
                this.transactional = wasTransactional;
            }
            else {
                list = new ArrayList();
            }
        }
        return list;
    }


    public final Integer getSortOrder() {
        return (Integer)this.values.get(this.schema.sortOrder);
    }


    public final String getTitle() {
        return (String)this.values.get(this.schema.name);
    }


    public final String getModifiedDate() {
        return (String)this.values.get(this.schema.image);
    }


    /**
     * Reads the same name column as getTitle, so both methods return the same value.
     */
    public final String getDescription() {
        return (String)this.values.get(this.schema.name);
    }


    /**
     * Returns the id of the ForeignKeyRef stored under the schema's id column. When none is
     * stored, it recurses into the cached parent relation's folder and returns null if that is
     * absent too. For example, with no ref here and a cached parent whose ref holds 12, the result
     * is 12.
     */
    public final Long getParentId() {
        ForeignKeyRef key = (ForeignKeyRef)this.values.get(this.schema.id);
        if (key == null) {
            BaseFolder parent = (Folder)getRelation(this.schema.parentRelation);
            if (parent != null) {
                return parent.getParentId();
            }
            return null;
        }


        return key.getId();
    }


    /**
     * Reads the same sortOrder column as getSortOrder.
     */
    public final Integer getPosition() {
        return (Integer)this.values.get(this.schema.sortOrder);
    }


    /**
     * Follows the same lazy pattern as getChildren, but over the InstanceHolder table. It matches
     * rows whose column, named by that table's parentRelation, equals getParentId, skips status D,
     * and builds a TileSettings for each keyed row.
     */
    public final ArrayList<TileSettings> getUsers() {
        ArrayList arrayList = getRelationList(this.schema.visualModeRelation);
        if (arrayList == null) {
            if (getParentId() != null) {
                boolean wasTransactional = this.transactional;
                this.transactional = false;

                InstanceHolder settingsTable = InstanceHolder.instance;
                ArrayList result = new ArrayList();

                String sql = String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", new Object[]{settingsTable.tableName, settingsTable.parentRelation.name, settingsTable.statusColumn.name, "D", settingsTable.orderClause()});

                Cursor cursor = settingsTable.database.rawQuery(sql, new String[]{getParentId().toString()});
                try {
                    while (cursor.moveToNext()) {
                        TileSettings settings = null;
                        if (settingsTable.hasKey(cursor, null)) {
                            settings = new TileSettings();
                            settingsTable.readColumns(settings, cursor, null);
                        }

                        result.add(settings);
                    }
                    arrayList = result;
                }
                catch (Exception e) {
                    // a failed query is cached and returned as null
                    arrayList = null;
                }
                finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                setRelation(this.schema.visualModeRelation, arrayList);
                this.transactional = wasTransactional;
            }
            else {
                arrayList = new ArrayList();
            }
        }
        return arrayList;
    }


    /**
     * Does nothing, and never queries, when no documents list is cached. ArrayList.remove drops
     * only the first element equal to content.
     */
    public final void removeDocument(Content content) {
        ArrayList observers = getRelationList(this.schema.documentChildrenRelation);
        if (observers != null) {
            observers.remove(content);
            if (this.transactional) {
                putRelated(observers, "document_children");
            }
        }
    }


    /**
     * A non-null id is wrapped in a ForeignKeyRef against FolderTable, and null is stored as null.
     * Clearing the parent relation stops getParentId from falling back to an earlier parent, so
     * passing null makes it return null.
     */
    public final void setParentId(Long id) {
        this.values.put(this.schema.id, id == null ? null : new ForeignKeyRef(id, FolderTable.instance));

        setRelation(this.schema.parentRelation, null);
    }


    /**
     * In transactional mode the list is passed to putRelated as visual_mode before it is cached.
     */
    public final void setUsers(ArrayList<TileSettings> arraylist) {
        if (this.transactional) {
            putRelated(arraylist, "visual_mode");
        }
        setRelation(this.schema.visualModeRelation, arraylist);
    }
}
