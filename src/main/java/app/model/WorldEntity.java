/*
 * Accessors for comment-style records whose world is referenced two ways: by a foreign-key id in
 * the values map, or by a cached UserWorld relation. Reads prefer the stored key. Writes replace
 * the key and drop the cached relation so the two can't disagree. The CREATOR field rebuilds
 * Comment objects from a Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import app.db.Column;
import app.db.ForeignKeyRef;
import app.db.Record;

public abstract class WorldEntity extends Record {

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel parcel) {
            Comment comment = new Comment();
            comment.readFromParcel(parcel);
            return comment;
        }

        @Override
        public Comment[] newArray(int i) {
            return new Comment[i];
        }
    };
    public final CommentFields schema = (CommentFields) this.table;

    public WorldEntity() {
        super(SharedInstanceHolder.instance);
    }

    public final String getWorldName() {
        return (String) this.values.get(this.schema.worldNameColumn);
    }

    /**
     * A stored key returns its id directly. Otherwise a cached UserWorld supplies its challenge
     * id, and with neither present the result is null.
     */
    public final Long getWorldId() {
        UserWorld userWorld;
        HashMap<Column, Object> hashMap = this.values;
        CommentFields commentFields = this.schema;
        ForeignKeyRef foreignKeyRef = (ForeignKeyRef) hashMap.get(commentFields.worldIdColumn);
        if (foreignKeyRef != null) {
            return foreignKeyRef.getId();
        }
        userWorld = (UserWorld) getRelation(commentFields.worldLink);
        if (userWorld != null) {
            return userWorld.getChallengeId();
        }
        return null;
    }

    public final Long getSortOrder() {
        return (Long) this.values.get(this.schema.sortOrderColumn);
    }

    public final Long getTotal() {
        return (Long) this.values.get(this.schema.userWorldIdColumn);
    }

    public final String getPollMode() {
        return (String) this.values.get(this.schema.pollModeColumn);
    }

    public final void setWorldName(String str) {
        this.values.put(this.schema.worldNameColumn, str);
    }

    public final void setWorldId(Long l) {
        HashMap<Column, Object> hashMap = this.values;
        CommentFields commentFields = this.schema;
        // The new key points into ModelHolder.instance, and the relation is cleared so a stale
        // cached world isn't served after the id changes. Passing null leaves both empty.
        hashMap.put(commentFields.worldIdColumn, l == null ? null : new ForeignKeyRef(l, ModelHolder.instance));
        setRelation(commentFields.worldLink, null);
    }
}
