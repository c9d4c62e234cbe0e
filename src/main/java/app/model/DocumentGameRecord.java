/*
 * Abstract record whose columns come from casting the base table. It reaches one related
 * ColorGroup through a foreign-key column and a cached relation.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.ForeignKeyRef;
import app.db.Record;

/**
 * Record base whose table is GameQuestionCategoryTableImpl.instance, seen here as a
 * GameQuestionCategoryTable; it parcels as DefaultTable2.
 */
public abstract class DocumentGameRecord extends Record {
   public static final Parcelable.Creator<DefaultTable2> CREATOR = new Parcelable.Creator<DefaultTable2>() {
      @Override
      public DefaultTable2 createFromParcel(Parcel parcel) {
         DefaultTable2 record = new DefaultTable2();
         record.readFromParcel(parcel);
         return record;
      }

      @Override
      public DefaultTable2[] newArray(int size) {
         return new DefaultTable2[size];
      }
   };
   public final GameQuestionCategoryTable game;

   public DocumentGameRecord() {
      super(GameQuestionCategoryTableImpl.instance);
      this.game = (GameQuestionCategoryTable)this.table;
   }

   // Returns the cached question category, reloading it when the stored id no longer matches.
   public final ColorGroup getCurrentSelection() {
      GameQuestionCategoryTable gameTable = this.game;
      ColorGroup current = (ColorGroup)this.getRelation(gameTable.questionCategoryRelation);
      // The id comes from the stored foreign key or, when that is unset, from the cached relation
      // itself; in that case a cached object is compared with its own id.
      ForeignKeyRef ref = (ForeignKeyRef)this.values.get(gameTable.questionCategoryIdColumn);
      Long id;
      if (ref == null) {
         ColorGroup related = (ColorGroup)this.getRelation(gameTable.questionCategoryRelation);
         if (related != null) {
            id = related.getId();
         } else {
            id = null;
         }
      } else {
         id = ref.getId();
      }

      if (current != null) {
         if (current.getId().equals(id)) {
            return current;
         }

         // A mismatch clears the relation so the stored id is loaded below. For example, with
         // cached id 5 and stored id 7, id 7 is loaded.
         this.setRelation(gameTable.questionCategoryRelation, null);
      }

      if (id != null) {
         // The result of findById is cached and returned even when it is null.
         ColorGroup loaded = (ColorGroup)ActiveConnection.instance.findById(id);
         this.setRelation(gameTable.questionCategoryRelation, loaded);
         return loaded;
      } else {
         return null;
      }
   }
}
