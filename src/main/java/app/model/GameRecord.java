/*
 * Abstract record bound to GlobalStateHolder.primaryInstance and viewed as a DocumentOwnTestTable.
 * It holds a lazily loaded list of QuizResult games and typed accessors over the stored values.
 * getGames fills the games relation from the game table on first use, addGame appends to the same
 * list, and getParentId supplies the key for that load.
 */
package app.model;

import model2.Content;
import android.os.Parcel;
import android.os.Parcelable;
import app.db.Column;
import app.db.ForeignKeyRef;
import app.db.Record;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class GameRecord extends Record {
    /**
     * CREATOR rebuilds GameSessionRecord instances, not GameRecord itself, by calling
     * readFromParcel on a fresh one.
     */
    public static final Parcelable.Creator<GameSessionRecord> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final GameSessionRecord createFromParcel(Parcel parcel) {
            GameSessionRecord gameSessionRecord = new GameSessionRecord();
            gameSessionRecord.readFromParcel(parcel);
            return gameSessionRecord;
        }

        @Override // android.os.Parcelable.Creator
        public final GameSessionRecord[] newArray(int i) {
            return new GameSessionRecord[i];
        }
    };
    public final DocumentOwnTestTable table2;

    public GameRecord() {
        super(GlobalStateHolder.primaryInstance);
        // Throws ClassCastException if the bound table is not a DocumentOwnTestTable.
        this.table2 = (DocumentOwnTestTable) this.table;
    }

    public final void addGame(QuizResult quizResult) {
        DocumentOwnTestTable documentOwnTestTable = this.table2;
        // Uses the cached list as it is, so calling addGame before getGames on a stored record
        // starts a new list without loading the existing games.
        ArrayList relationList = getRelationList(documentOwnTestTable.parentRelation);
        if (relationList == null) {
            relationList = new ArrayList();
            setRelation(documentOwnTestTable.parentRelation, relationList);
        }
        relationList.add(quizResult);
        // When transactional, the whole list is also recorded under the name games.
        if (this.transactional) {
            putRelated(relationList, "games");
        }
    }

    public final ArrayList<QuizResult> getGames() {
        DocumentOwnTestTable documentOwnTestTable = this.table2;
        ArrayList<QuizResult> relationList = getRelationList(documentOwnTestTable.parentRelation);
        if (relationList != null) {
            return relationList;
        }
        // With a parent id, the games are loaded once and cached. Without one, a fresh uncached
        // empty list is returned, so anything added to it is lost.
        if (getParentId() != null) {
            // Loading from the table must not be recorded as a pending change.
            boolean z = this.transactional;
            this.transactional = false;
            DocumentGameTable documentGameTable = ActiveSession.instance;
            relationList = documentGameTable.findAllByField(documentGameTable.idField, getParentId());
            setRelation(documentOwnTestTable.parentRelation, relationList);
            this.transactional = z;
        } else {
            relationList = new ArrayList<>();
        }
        return relationList;
    }

    /**
     * These getters cast the raw stored value; an absent column yields null.
     */
    public final Integer getCount() {
        return (Integer) this.values.get(this.table2.maximumTriesColumn);
    }

    public final Double getScore() {
        return (Double) this.values.get(this.table2.minimumQualificationColumn);
    }

    public final Integer getLevel() {
        return (Integer) this.values.get(this.table2.numQuestionsColumn);
    }

    public final Long getParentId() {
        HashMap<Column, Object> hashMap = this.values;
        DocumentOwnTestTable documentOwnTestTable = this.table2;
        // Prefers the id in the stored ForeignKeyRef, then the related document's id, and
        // otherwise returns null.
        ForeignKeyRef foreignKeyRef = (ForeignKeyRef) hashMap.get(documentOwnTestTable.idColumn8);
        if (foreignKeyRef != null) {
            return foreignKeyRef.getId();
        }
        Document document = (Content) getRelation(documentOwnTestTable.documentParentRelation);
        if (document != null) {
            return document.getDocumentId();
        }
        return null;
    }

    public final Integer getRank() {
        return (Integer) this.values.get(this.table2.triesColumn);
    }
}
