/*
 * Typed accessors over a user record bound to the table in ModelHolder.instance: each getter or
 * setter reads or writes one UserTable column in values, and getLevel and getChallengeId also
 * resolve cached relations. Several names differ from their columns, and a getter and setter of
 * one name do not always share a column, so check the column before relying on a name.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.db.ForeignKeyRef;
import app.db.Record;

public abstract class ProfileBase extends Record 
{
	public final UserTable schema;
	
	public ProfileBase() {
		super(ModelHolder.instance);
		schema = (UserTable)this.table;
	}
	public final Boolean isEnabled()
	{
		UserTable tbl = this.schema;
		return (Boolean)this.values.get(tbl.connected);
	}
	public final String getEmail()
	{
		UserTable tbl = this.schema;
		return (String)this.values.get(tbl.email);
	}
	

	/**
	 * Reads the icon column. setAvatarUrl writes the same column.
	 */
	public final String getAvatarUrl()
	{
		UserTable tbl = this.schema;
		return (String)this.values.get(tbl.icon);
	}
	
	/**
	 * Reads isChatAssistant, while setNotified writes following, so a value set with setNotified
	 * is not read back here.
	 */
	public final Boolean isNotified()
	{
		UserTable tbl = this.schema;
		return (Boolean)this.values.get(tbl.isChatAssistant);
	}
	
	public final String getLastName()
	{
		UserTable tbl = this.schema;
		return (String)this.values.get(tbl.lastName);
	}
	
	/**
	 * Takes the level id from levelId when set, else from the cached relation's own id, and drops
	 * a cached level whose id differs. Example: the cache holds level 3 and levelId says 5, so the
	 * cache is cleared and level 5 is loaded.
	 */
	public final ColorParser getLevel()
	{
		UserTable tbl = this.schema;
		ColorParser o = (ColorParser)this.getRelation(tbl.level);
		ForeignKeyRef fkref = (ForeignKeyRef)this.values.get(tbl.levelId);
		Long id = null;
		if (fkref == null)
		{
			ColorParser x = (ColorParser)this.getRelation(tbl.level);
			id = (x == null ? null : x.getId());
		}
		else
			id = fkref.getId();
		// drop the cached level when it no longer matches the stored id
		if (o != null)
		{
			if (!o.getId().equals(id))
			{
				this.setRelation(tbl.level, null);
			}
			else
				return o;
		}
		// Loads by id from LevelTableImpl.instance and caches whatever findById returns.
		if (id != null)
		{
			LevelTableImpl es = LevelTableImpl.instance;
			ColorParser x = (ColorParser)es.findById(id);
			this.setRelation(tbl.level, x);
			return x;
		}
		return (ColorParser)null;
	}
	public final String getName()
	{
		UserTable tbl = this.schema;
		return (String)this.values.get(tbl.name);
	}
	
	/**
	 * Returns the id in the id column's ForeignKeyRef, falling back to the chat id of the cached
	 * opponentGames relation when no key is stored.
	 */
	public final Long getChallengeId()
	{
		UserTable tbl = this.schema;
		ForeignKeyRef r = (ForeignKeyRef)this.values.get(tbl.id);
		if (r == null)
		{
			ChatRoom a = (ChatRoom)this.getRelation(tbl.opponentGames);
			return (a == null ? null : a.getChatId());
		}
		else
			return r.getId();
	}
	
	public final String getCountry()
	{
		UserTable tbl = this.schema;
		return (String)this.values.get(tbl.language);
	}
	
	public final String getPhone()
	{
		UserTable tbl = this.schema;
		return (String)this.values.get(tbl.phone);
	}
	public final Integer getScore()
	{
		UserTable tbl = this.schema;
		return (Integer)this.values.get(tbl.points);
	}
	
	public final Integer getRank()
	{
		UserTable tbl = this.schema;
		return (Integer)this.values.get(tbl.rank);
	}
	
	/**
	 * Reads the role column, the same column getType returns.
	 */
	public final Integer getStreak()
	{
		UserTable tbl = this.schema;
		return (Integer)this.values.get(tbl.role);
	}
	
	/**
	 * Reads the userWorldId column.
	 */
	public final Long getLastSeen()
	{
		UserTable tbl = this.schema;
		return (Long)this.values.get(tbl.userWorldId);
	}
	
	/**
	 * Reads the username column, which setLocale writes.
	 */
	public final String getLocale()
	{
		UserTable tbl = this.schema;
		return (String)this.values.get(tbl.username);
	}
	
	public final void setEmail(String value)
	{
		UserTable tbl = this.schema;
		this.values.put(tbl.email, value);
	}
	
	/**
	 * Writes the followers column.
	 */
	public final void setWins(Integer value)
	{
		UserTable tbl = this.schema;
		this.values.put(tbl.followers, value);
	}
	
	public final void setNotified(Boolean value)
	{
		UserTable tbl = this.schema;
		this.values.put(tbl.following, value);
	}
	
	public final void setAvatarUrl(String value)
	{
		UserTable tbl = this.schema;
		this.values.put(tbl.icon, value);
	}
	
	public final void setLastName(String value)
	{
		UserTable tbl = this.schema;
		this.values.put(tbl.lastName, value);
	}
	
	/**
	 * value must be non-null because getId is called on it. The key becomes a ForeignKeyRef to
	 * LevelTableImpl.instance, the cached relation is cleared before putRelated runs in
	 * transactional mode, and value is cached last so getLevel returns it without a lookup.
	 */
	public final void setLevel(ColorParser value)
	{
		Long id = value.getId();
		UserTable tbl = this.schema;
		this.values.put(tbl.levelId, id == null ? null : new ForeignKeyRef(id, LevelTableImpl.instance));
		this.setRelation(tbl.level, null);
		if (this.transactional)
		    this.putRelated(value, "level");
		this.setRelation(tbl.level, value);
	}
	
	public final void setName(String value)
	{
		UserTable tbl = this.schema;
		this.values.put(tbl.name, value);
	}
	
	/**
	 * Stores the key as a ForeignKeyRef to QuestionStore.instance, or null, and drops the cached
	 * opponentGames relation so it cannot disagree with the new key.
	 */
	public final void setChallengeId(Long value)
	{
		UserTable tbl = this.schema;
		this.values.put(tbl.id,  value == null ? null : new ForeignKeyRef(value, QuestionStore.instance));
		this.setRelation(tbl.opponentGames, null);
	}
	
	public final void setPhone(String value)
	{
		UserTable tbl = this.schema;
		this.values.put(tbl.phone, value);
	}
	
	public final void setLocale(String value)
	{
		UserTable tbl = this.schema;
		this.values.put(tbl.username, value);
	}
	/**
	 * Rebuilds UserWorld objects from a Parcel through readFromParcel.
	 */
	public static final Parcelable.Creator<UserWorld> CREATOR = new Parcelable.Creator<UserWorld>(){
		public UserWorld createFromParcel(Parcel source) {
			UserWorld e = new UserWorld();
			e.readFromParcel(source);
			return e;
		}
		public UserWorld[] newArray(int size) {
			return new UserWorld[size];
		}};

	/** The user's role; 4000 is the role that may not play (QuizGate). */
	public final Integer getType() { return (Integer) values.get(schema.role); }
}
