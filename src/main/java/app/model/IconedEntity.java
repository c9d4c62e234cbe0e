/*
 * Maps a theme record's stored columns to typed accessors and resolves its background entity. The
 * entity is either cached as a relation or looked up by the foreign-key id held in the values map.
 * The CREATOR field rebuilds a ColorEntity from a Parcel, so parcelling depends on readFromParcel
 * restoring the values map.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import app.db.Column;
import app.db.ForeignKeyRef;
import app.db.Record;

abstract public class IconedEntity extends Record {

    public static final Parcelable.Creator<ColorEntity> CREATOR = new Parcelable.Creator<ColorEntity>() {
        @Override
        public ColorEntity createFromParcel(Parcel parcel) {
            ColorEntity colorEntity = new ColorEntity();
            colorEntity.readFromParcel(parcel);
            return colorEntity;
        }

        @Override
        public ColorEntity[] newArray(int i) {
            return new ColorEntity[i];
        }
    };
    /**
     * Field initializers run after the super constructor, so this casts whatever table the Record
     * constructor left in place.
     */
    public final ThemeRecord columns = (ThemeRecord) this.table;

    public IconedEntity() {
        super(ConfigHolder.instance);
    }

    /**
     * The stored foreign key wins over the cached relation, and the cached relation's id is used
     * only when no key is stored. With stored id 7 and cached id 5, the cache is cleared and
     * entity 7 is fetched and cached. With no key and nothing cached, the result is null.
     */
    public final ThemeBackgroundEntity getWorld() {
        ThemeBackgroundEntity themeBackgroundEntity;
        ThemeRecord themeRecord = this.columns;
        ThemeBackgroundEntity themeBackgroundEntity2 = (ThemeBackgroundEntity) getRelation(themeRecord.backgroundLink);
        ForeignKeyRef foreignKeyRef = (ForeignKeyRef) this.values.get(themeRecord.backgroundId);
        Long id = foreignKeyRef == null ? (themeBackgroundEntity = (ThemeBackgroundEntity) getRelation(themeRecord.backgroundLink)) != null ? themeBackgroundEntity.currentId() : null : foreignKeyRef.getId();
        if (themeBackgroundEntity2 != null) {
            if (themeBackgroundEntity2.currentId().equals(id)) {
                return themeBackgroundEntity2;
            }
            setRelation(themeRecord.backgroundLink, null);
        }
        if (id == null) {
            return null;
        }
        ThemeBackgroundEntity themeBackgroundEntity3 = (ThemeBackgroundEntity) Badge.instance.findById(id);
        setRelation(themeRecord.backgroundLink, themeBackgroundEntity3);
        return themeBackgroundEntity3;
    }

    public final String getIconLocalPath() {
        return (String) this.values.get(this.columns.color1);
    }

    public final String getImageLocalPath() {
        return (String) this.values.get(this.columns.color3);
    }

    public final String getTitle() {
        return (String) this.values.get(this.columns.randomCategoryIcon);
    }

    public final String getSubtitle() {
        return (String) this.values.get(this.columns.userIcon);
    }

    public final void setId(Long l) {
        HashMap<Column, Object> hashMap = this.values;
        ThemeRecord themeRecord = this.columns;
        // A null id stores null rather than removing the entry, and the cached background relation
        // is left untouched.
        hashMap.put(themeRecord.idColumn, l == null ? null : new ForeignKeyRef(l, themeRecord));
    }
}
