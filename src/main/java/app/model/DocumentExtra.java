/*
 * Abstract record that reads its integer and foreign-key values from the base values map, using
 * columns taken from a cast of the base table. Its child QuizResult list is kept on a relation.
 * getGames fills that list on demand from ActiveSession.instance by document id, and addGame
 * appends to it.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.db.ForeignKeyRef;
import model2.Content;
import app.db.Record;

/**
 * Record base whose table is ProfileSettingsTable.instance, cast to DocumentOwnGameTable; it parcels as
 * QuizGame.
 */
public abstract class DocumentExtra extends Record {
   /**
    * Rebuilds a parcelled record as a QuizGame filled by readFromParcel.
    */
   public static final Parcelable.Creator<QuizGame> CREATOR = new Parcelable.Creator<QuizGame>() {
      @Override
      public QuizGame createFromParcel(Parcel parcel) {
         QuizGame record = new QuizGame();
         record.readFromParcel(parcel);
         return record;
      }

      @Override
      public QuizGame[] newArray(int size) {
         return new QuizGame[size];
      }
   };
   public final DocumentOwnGameTable columns;

   public DocumentExtra() {
      super(ProfileSettingsTable.instance);
      // The cast throws ClassCastException unless ProfileSettingsTable.instance is a
      // DocumentOwnGameTable.
      this.columns = (DocumentOwnGameTable)this.table;
   }

   public final void addGame(QuizResult result) {
      DocumentOwnGameTable gameTable = this.columns;
      ArrayList loaded = this.getRelationList(gameTable.gameParentRelation);
      ArrayList games = loaded;
      // With no cached list, an empty one is set on the relation without querying stored games,
      // and later getGames calls return that list.
      if (loaded == null) {
         games = new ArrayList();
         this.setRelation(gameTable.gameParentRelation, games);
      }

      games.add(result);
      // Only in transactional mode is the list also handed to putRelated under the key games.
      if (this.transactional) {
         this.putRelated(games, "games");
      }

   }

   // Lazily loads the games of this document and caches them on the relation.
   public final ArrayList<QuizResult> getGames() {
      DocumentOwnGameTable gameTable = this.columns;
      ArrayList loaded = this.getRelationList(gameTable.gameParentRelation);
      ArrayList games = loaded;
      if (loaded == null) {
         if (this.getDocumentId() != null) {
            // Transactional mode is off while the loaded list is cached, and is then restored to
            // its earlier value.
            boolean wasTransactional = this.transactional;
            this.transactional = false;
            DocumentGameTable documentGameTable = ActiveSession.instance;
            // If the query fails, this is null, and that null is cached and returned.
            games = documentGameTable.findAllByField(documentGameTable.idField, this.getDocumentId());
            this.setRelation(gameTable.gameParentRelation, games);
            this.transactional = wasTransactional;
         } else {
            // Without a document id nothing is queried, and this empty list is returned but not
            // cached.
            games = new ArrayList();
         }
      }

      return games;
   }

   public final Integer getMaximumTries() {
      return (Integer)this.values.get(this.columns.maximumTriesColumn);
   }

   public final Integer getNumQuestions() {
      return (Integer)this.values.get(this.columns.numQuestionsColumn);
   }

   public final Long getDocumentId() {
      ForeignKeyRef ref = (ForeignKeyRef)this.values.get(this.columns.oidColumn);
      // The stored foreign key wins. Otherwise the id comes from the related document, or is null
      // if none is set.
      if (ref == null) {
         Content document = (Content)this.getRelation(this.columns.documentParentRelation);
         return document != null ? document.getDocumentId() : null;
      } else {
         return ref.getId();
      }
   }

   public final Integer getRemainingTries() {
      return (Integer)this.values.get(this.columns.remainingTriesColumn);
   }

   public final Integer getUserRank() {
      return (Integer)this.values.get(this.columns.userRankColumn);
   }
}
