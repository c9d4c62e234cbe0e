package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import app.db.ForeignKeyRef;
import app.db.Record;

/**
 * Clase base de {@link QuestionCategory}.
 *
 */
public abstract class LinkedItemBase extends Record {
    /** Special creator to deserialize the object. */
    public static final Parcelable.Creator<QuestionCategory> CREATOR = new Parcelable.Creator<QuestionCategory>() {
        @Override
        public QuestionCategory createFromParcel(Parcel in) {
            QuestionCategory entity = new QuestionCategory();
            entity.readFromParcel(in);
            return entity;
        }

        @Override
        public QuestionCategory[] newArray(int size) {
            return new QuestionCategory[size];
        }
    };

    public final QuestionQuestionCategoryTable schema;

    public LinkedItemBase() {
        super(ConfigTable.instance);

        this.schema = (QuestionQuestionCategoryTable) this.table;
    }

    /** @return tries to get the parent entity, if null finds the entity by id in the cache. */
    public final ColorGroup resolveItem() {
        ColorGroup relation = (ColorGroup) this.getRelation(this.schema.questionCategoryRelation);
        ForeignKeyRef key = (ForeignKeyRef) this.values.get(this.schema.questionCategoryIdColumn);
        Long id;
        // With no stored key, the id falls back to the cached relation's own id. In that case the
        // equality check below always passes.
        if (key == null) {
            ProfileEntity ref = (ColorGroup) this.getRelation(this.schema.questionCategoryRelation);
            if (ref != null) {
                id = ref.getId();
            } else {
                id = null;
            }
        } else {
            id = key.getId();
        }

        // Si tengo padre checo.
        if (relation != null) {
            // A mismatch means the key changed since the relation was cached. The stale object is
            // dropped so the cache lookup below can run.
            if (relation.getId().equals(id)) {
                return relation;
            } else {
                // Limpia la instancia del cache.
                relation = null;
                this.setRelation(this.schema.questionCategoryRelation, null);
            }
        }

        // Tengo una llave, intento recuperar el padre del cache de objetos.
        if (id != null) {
            // The result is stored even when null. A missing cache entry therefore also clears the
            // relation.
            ActiveConnection cache = ActiveConnection.instance;
            relation = (ColorGroup) cache.findById(id);
            this.setRelation(this.schema.questionCategoryRelation, relation);
            return relation;
        }

        return null;
    }
}
