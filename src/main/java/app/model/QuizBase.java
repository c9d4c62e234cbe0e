/*
 * Game record bound to the table in AppSingleton.instance, with typed access to points, game id,
 * opponent and a category list. getOpponent resolves and caches the opponent relation from the
 * stored key; getCategories builds categories once, from loaded answer relations when present,
 * otherwise by a database query, and keeps it in the categories field.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import app.db.ForeignKeyRef;
import app.db.Record;
import app.sql.QueryBuilder;

public abstract class QuizBase extends Record 
{
	public final GameTable schema;
	/**
	 * Cache filled by getCategories; it stays null while no game id is known, so the lookup
	 * repeats on each call.
	 */
	public ArrayList<ColorGroup> categories;
	
	public QuizBase() {
		super(AppSingleton.instance);
		schema = (GameTable)this.table;
	}
	
	public static final Parcelable.Creator<DefaultTable> CREATOR = new Parcelable.Creator<DefaultTable>() 
	{
		public DefaultTable createFromParcel(Parcel source) 
		{
			DefaultTable e = new DefaultTable();
			e.readFromParcel(source);
			return e;
		}
		public DefaultTable[] newArray(int size) 
		{
			return new DefaultTable[size];
		}
	};
	
	/**
	 * Appends to the gameQuestionCategories relation list, creating and attaching it first when
	 * absent; categories is not cleared, so a list built earlier does not gain the new answer.
	 */
	public final void addAnswer(DefaultTable2 a)
	{
		GameTable tbl = this.schema;
		@SuppressWarnings("unchecked")
		ArrayList<DefaultTable2> relseq = (ArrayList<DefaultTable2>)this.getRelationList(tbl.gameQuestionCategoriesRelation);
		if (relseq == null)
		{
			relseq = new ArrayList<DefaultTable2>();
			this.setRelation(tbl.gameQuestionCategoriesRelation, relseq);
		}
		relseq.add(a);
		if (this.transactional)
			this.putRelated(relseq, "gameQuestionCategories"); 
	}
	public final Integer getPoints()
	{
		GameTable tbl = this.schema;
		return (Integer)this.values.get(tbl.betPointsColumn);
	}
	
	public final Long getGameId()
	{
		GameTable tbl = this.schema;
		ForeignKeyRef r = (ForeignKeyRef)this.values.get(tbl.gameIdColumn);
		if (r == null)
			return null;
		else
			return r.getId();
	}
	/**
	 * Same resolution as ProfileBase.getLevel, keyed by opponentIdColumn and compared by
	 * getChallengeId; a miss is loaded from ModelHolder.instance and cached.
	 */
	public final UserWorld getOpponent()
	{
		GameTable tbl = this.schema;
		UserWorld o = (UserWorld)this.getRelation(tbl.opponentRelation);
		Long id = null;
		ForeignKeyRef fkref = (ForeignKeyRef)this.values.get(tbl.opponentIdColumn);
		if (fkref == null)
		{
			ProfileBase x = (UserWorld)this.getRelation(tbl.opponentRelation);
			id = (x == null ? null : x.getChallengeId());
		}
		else
			id = fkref.getId();
		
		// drop the cached opponent when it no longer matches the stored id
		if (o != null)
		{
			if (!o.getChallengeId().equals(id))
			{
				this.setRelation(tbl.opponentRelation, null);
			}
			else
				return o;
		}
				
		if (id != null)
		{
			UserWorld x = (UserWorld)ModelHolder.instance.findById(id);
			this.setRelation(tbl.opponentRelation, x);
			return x;
		}
				
		return null;
	}
	
	public final ArrayList<ColorGroup> getCategories() 
	{
		if (this.categories == null) 
		{
			ArrayList<?> relseq = this.getRelationList(this.schema.gameQuestionCategoriesRelation);
			if (relseq == null)
			{
				// not loaded yet: query the database by the game id
				Long id = this.getGameId();
				if (id != null) 
				{
					// transactional is off during the load and restored to its saved value
					// afterwards.
					boolean saved = this.transactional;
			        this.transactional = false;
					id = this.getGameId();
					ArrayList<ColorGroup> list = null;
			        if (id != null) 
			        {
						AppDatabase db = (AppDatabase)table.database;
						ActiveConnection dup = db.questionCategoryTable;
						// Joins question categories to games and filters by this game id; matching
						// rows are loaded with their relations into list.
						QueryBuilder qb = new QueryBuilder(dup);
						qb.addJoin(dup.gameCategoryRelation);
						qb.addWhereEquals(db.gameTable.gameIdColumn, this.getGameId());
						list = new ArrayList<ColorGroup>();
						dup.loadWithRelations(qb, list);
			        }
			        
			        this.categories = list;
			        this.transactional = saved;
				}
			}
			else
			{
				@SuppressWarnings("unchecked")
				Iterator<DefaultTable2> it = ((ArrayList<DefaultTable2>)relseq).iterator();
				this.categories = new ArrayList<ColorGroup>();
				while(it.hasNext())
				{
					DefaultTable2 comm = it.next();
					// Answers with no current selection are skipped, so three answers with one
					// unselected give two categories.
					if (comm.getCurrentSelection() != null)
						this.categories.add(comm.getCurrentSelection());
				}
		
			}
		} 
		return this.categories;
	}

}
