/*
 * Record base that keeps its games as a cached relation list. getGames fills that cache on first
 * use by looking up records whose id field matches the owner id, and addGame appends to the same
 * list. The owner id comes from the poll foreign key value, or from the related document when that
 * key is unset.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.ForeignKeyRef;
import app.db.Record;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class GameListBase extends Record {
	public static final Parcelable.Creator<WorldInfo> CREATOR = new Parcelable.Creator() {
		public Object createFromParcel(Parcel source) {
			Record r = new WorldInfo();
			r.readFromParcel(source);
			return r;
		}

		public Object[] newArray(int size) {
			return new WorldInfo[size];
		}
	};
	
	/**
	 * Same object as the inherited table, cast once so its relation and column handles can be used
	 * directly.
	 */
	public final DocumentationOwnPollTable schema;
	public GameListBase(){
		super(ServiceHost.instance);
		this.schema = (DocumentationOwnPollTable)this.table;
	}

	/** Returns the related games, loading them by owner id when they are not cached. */
	public final ArrayList<QuizResult> getGames(){
		ArrayList<QuizResult> records = this.getRelationList(this.schema.parentRelation);
		if (records == null){
			if (getOwnerId() != null){
				// The transactional flag is cleared only around the lookup and caching, then
				// restored to its earlier value.
				boolean t = this.transactional;
				this.transactional = false;

				records = (ActiveSession.instance).findAllByField((ActiveSession.instance).idField, getOwnerId());
				this.setRelation(this.schema.parentRelation, records);
				
				this.transactional = t;
			}else{
				// This empty list is not cached, so a later call tries the lookup again.
				records = new ArrayList<QuizResult>();
			}
		}
		return records;
	}

	public final void addGame(QuizResult record){
		ArrayList<QuizResult> records = this.getRelationList(this.schema.parentRelation);
		if (records == null){
			records = new ArrayList<QuizResult>();
			this.setRelation(this.schema.parentRelation, records);
		}
		records.add(record);

		if (this.transactional){
			this.putRelated(records, "games");
		}
	}
	

	public final Long getOwnerId(){
		ForeignKeyRef key = (ForeignKeyRef)this.values.get(this.schema.pollIdColumn);
		if (key == null){
			Document r = (Document)this.getRelation(this.schema.documentRelation);
			return (r != null) ? r.getDocumentId() : null;
		}
		return key.getId();
	}
}
