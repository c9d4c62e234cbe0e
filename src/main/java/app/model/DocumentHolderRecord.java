/*
 * Record bound to ProfileHolder.instance and viewed through its SectionTable schema. It reads a
 * title and a parent id and holds a has_document list of Content that is loaded on first use.
 * getDocuments fills that relation from Category rows whose parent oid matches the parent id.
 * addDocument appends to the relation, creating the list when absent, and hands the list to
 * putRelated only while the record is transactional.
 */
package app.model;

import model2.Content;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.db.ForeignKeyRef;
import app.db.Record;

public abstract class DocumentHolderRecord extends Record {
    public final SectionTable schema;

    public DocumentHolderRecord() {
        super(ProfileHolder.instance);
        // The cast throws at construction if the bound table is not a SectionTable.
        schema = (SectionTable) super.table;
    }

    public final String getTitle() {
        return (String)values.get(schema.titleColumn);
    }

    public final String getDescription() {
        return (String)values.get(schema.titleColumn);
    }

    public final Long getParentId() {
        ForeignKeyRef ref = (ForeignKeyRef)values.get(schema.idColumn24);
        // An absent foreign key gives null, not zero.
        return ref == null ? null : ref.getId();
    }

    public final void addDocument(Content document) {
        ArrayList list = getRelationList(schema.hasDocumentRelation);
        if (list == null) {
            list = new ArrayList();
            this.setRelation(schema.hasDocumentRelation, list);
        }
        list.add(document);
        if (transactional) {
            putRelated(list, "has_document");
        }
    }

    public final ArrayList<Content> getDocuments() {
        ArrayList list = getRelationList(schema.hasDocumentRelation);
        if (list == null) {
            // A list loaded here is cached with setRelation, so later calls return it. Without a
            // parent id, a new empty list is returned but not stored, so adding to it leaves the
            // record unchanged; use addDocument instead.
            if (getParentId() != null) {
                // Load the documents from the database without tracking the change
                boolean flag = this.transactional;
                this.transactional = false;
                list = Category.instance.findByColumn(Category.instance.parentOidColumn, getParentId());
                this.setRelation(schema.hasDocumentRelation, list);
                // The flag is restored to whatever it was before, not forced to true.
                this.transactional = flag;
            } else {
                list = new ArrayList();
            }
        }
        return list;
    }

    public static final Parcelable.Creator<ItemList> CREATOR = new Parcelable.Creator() {
        @Override
        public final ItemList createFromParcel(Parcel parcel) {
            ItemList result = new ItemList();
            result.readFromParcel(parcel);
            return result;
        }

        @Override
        public final ItemList[] newArray(int size) {
            return new ItemList[size];
        }
    };
}
