/*
 * Record base whose getters read the values map through the column fields of the table it was
 * bound to at construction. The progress field is held outside values, so it is never stored. The
 * static CREATOR rebuilds parcelled items as MediaResource objects.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.ForeignKeyRef;
import app.db.Record;

/**
 * Record base over the gallery image table (GalleryImageTableImpl's GalleryImageTable); parcels come
 * back as MediaResource.
 */
public abstract class Section extends Record {
    /**
     * createFromParcel builds an empty MediaResource and fills it with readFromParcel. newArray
     * allocates an array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<MediaResource> CREATOR = new Parcelable.Creator<MediaResource>() {
        @Override
        public MediaResource createFromParcel(Parcel in) {
            MediaResource resource = new MediaResource();
            resource.readFromParcel(in);
            return resource;
        }

        @Override
        public MediaResource[] newArray(int size) {
            return new MediaResource[size];
        }
    };

    public final GalleryImageTable keys;
    /** Bytes of the file fetched so far while it downloads; not stored. */
    public Long progress;

    /**
     * The object binds to whatever GalleryImageTableImpl.instance holds when it is constructed. If
     * no instance has been built yet, null is passed to the superclass constructor.
     */
    public Section() {
        super(GalleryImageTableImpl.instance);
        // The cast throws ClassCastException if the bound table is not a GalleryImageTable.
        this.keys = (GalleryImageTable) this.table;
    }

    /** The remote id, the key of this item in the user's status map. */
    public final Long getStatusKey() {
        // The id entry is cast to ForeignKeyRef. When the entry is absent, the method returns null
        // instead of throwing.
        ForeignKeyRef ref = (ForeignKeyRef) values.get(keys.id);
        return ref == null ? null : ref.getId();
    }

    /**
     * getSlug and getDisplayName both return the value of the file column.
     */
    public final String getSlug() { return (String) values.get(keys.file); }
    public final String getDisplayName() { return (String) values.get(keys.file); }
    public final Long getTotal() { return (Long) values.get(keys.size); }
    /**
     * The value comes from the progress field, not from the values map.
     */
    public final Long getProgress() { return progress; }
    public final Long getWidth() { return (Long) values.get(keys.width); }
    public final Long getHeight() { return (Long) values.get(keys.height); }

    /** Banner image in its default state. */
    public final String getImageUrl() { return (String) values.get(keys.defaultImage); }
    /** Banner image shown while the item is blocked. */
    public final String getAlternateImageUrl() { return (String) values.get(keys.blockedImage); }
    /** Shortcuts opened by tapping the banner (the "has_shortcut" relation). */
    public final java.util.ArrayList<ShortcutItem> getTags() {
        // A null relation list is replaced by a new empty list, so callers never get null. Adding
        // to that fresh list does not change this record.
        java.util.ArrayList<ShortcutItem> list = getRelationList(keys.shortcutLink);
        return list == null ? new java.util.ArrayList<ShortcutItem>() : list;
    }
}
