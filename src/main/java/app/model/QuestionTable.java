/*
 * Describes the question table for the database layer. The constructor sets its name and
 * read-write sync mode. defineColumns builds the column list and points the base table's uid, id,
 * parent and status slots at four of those columns. defineRelations links each question id to
 * three child tables that it reaches through AppDatabase. readRow and createRow turn a cursor row
 * into an NfcTagRecord, or return null when the row has no key.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * Table definition for questions.
 * 
 */
public abstract class QuestionTable extends Table
{
	// Column definitions.
	public Column idColumn6;
	/**
	 * Handles to the defined columns, set in defineColumns; the useralta, usermod, userbaja and
	 * sin_version columns are defined without a field.
	 */
	public Column titleColumn;
	public Column correctAnswerColumn;
	public Column answer2Column;
	public Column answer3Column;
	public Column answer4Column;
	public Column reviewSelectedAnswerColumn;
	public Column qtypeColumn;
	public Column multimediaColumn;
	public Column reviewCalificationColumn;
	public Column totalReviewsColumn;
	public Column imageAspect1Column;
	public Column imageAspect2Column;
	public Column imageAspect3Column;
	public Column imageAspect4Column;
	public Column registrationDateColumn;
	public Column modificationDateColumn;
	public Column deletionDateColumn;

	// Status column.
	public Column statusColumn7;

	// Relation definitions.
	public Relation answersRelation;
	/**
	 * The relation fields stay null until defineRelations runs.
	 */
	public Relation questionCategoriesRelation;
	public Relation gameQuestionsRelation;

	/**
	 * Sets only the name and sync mode; columns and relations come from defineColumns and
	 * defineRelations.
	 */
	public QuestionTable ()
	{
		this.tableName = "question";
		// Set table sync mode.
		this.syncMode = SyncMode.TableSyncModeReadWrite;
	}
	
	/**
	 * Reads record from the specified current cursor position.
	 * 
	 * @param cursor The cursor from where to read the record.
	 */
	@Override
	public final Record readRow (Cursor cursor)
	{
		Record record;
		// When hasKey reports no key for this row, null is returned rather than an empty record,
		// so callers must handle null.
		if (!hasKey (cursor, null))
			record = null;
		else {
			// Rows of this table are materialised as NfcTagRecord records.
			record = new NfcTagRecord ();
			// Passes the same null alias that hasKey used, so both read the row the same way.
			readColumns (record, cursor, null);
		}
		return record;
	}

	/**
	 * Creates and reads record from the specified current 
	 * cursor position.
	 * 
	 * @param cursor The cursor from where to read the record.
	 * @param alias The table alias.
	 */
	@Override
	public final Record createRow (Cursor cursor, String alias)
	{
		Record record;
		// Same as readRow, but alias is forwarded to both hasKey and readColumns so a joined query
		// can read this table's columns under that alias.
		if (!hasKey (cursor, alias))
			record = null;
		else {
			record = new NfcTagRecord ();
			readColumns (record, cursor, alias);
		}
		return record;
	}
	
	/**
	 * Table columns definition method.
	 */
	@Override
	public final void defineColumns ()
	{
		// Column 0.
		Column column = new Column ();
		// The alias oid differs from the name only for this key column; every other column here
		// has alias equal to name.
		column.name = "id";
		column.alias = "oid";
		column.type = 3;
		column.storageType = 1;
		// This is the only column that is a primary key, non-nullable and auto-increment; every
		// other column here is nullable.
		column.primaryKey = true;
		column.nullable = false;
		column.autoIncrement = true;
		this.idColumn6 = column;
		
		// Define column and start the next one.
		column = androidx.activity.b_2.f (this, column);
		// Column 1.
		column.name = "title";
		column.alias = "title";
		// title, correct_answer, answer2 to answer4, multimedia and image_aspect_1 to
		// image_aspect_4 all use type 6 with storage type 8.
		column.type = 6;
		column.storageType = 8;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.titleColumn = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 2.
		column.name = "correct_answer";
		column.alias = "correct_answer";
		column.type = 6;
		column.storageType = 8;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.correctAnswerColumn = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 3.
		column.name = "answer2";
		column.alias = "answer2";
		column.type = 6;
		column.storageType = 8;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.answer2Column = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 4.
		column.name = "answer3";
		column.alias = "answer3";
		column.type = 6;
		column.storageType = 8;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.answer3Column = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 5.
		column.name = "answer4";
		column.alias = "answer4";
		column.type = 6;
		column.storageType = 8;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.answer4Column = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 6.
		column.name = "qtype";
		column.alias = "qtype";
		column.type = 1;
		column.storageType = 1;
		// sinceVersion is set on qtype, multimedia and review_calification (3), the image aspects
		// (5), total_reviews (22) and review_selected_answer (27); the other columns keep the
		// Column default.
		column.sinceVersion = 3L;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.qtypeColumn = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 7.
		column.name = "multimedia";
		column.alias = "multimedia";
		column.type = 6;
		column.storageType = 8;
		column.sinceVersion = 3L;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.multimediaColumn = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 8.
		column.name = "review_calification";
		column.alias = "review_calification";
		// review_calification is the only column here with type 5 and storage type 4.
		column.type = 5;
		column.storageType = 4;
		column.sinceVersion = 3L;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.reviewCalificationColumn = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 9.
		column.name = "total_reviews";
		column.alias = "total_reviews";
		column.type = 1;
		column.storageType = 1;
		column.sinceVersion = 22L;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.totalReviewsColumn = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 10.
		column.name = "image_aspect_1";
		column.alias = "image_aspect_1";
		column.type = 6;
		column.storageType = 8;
		column.sinceVersion = 5L;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.imageAspect1Column = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 11.
		column.name = "image_aspect_2";
		column.alias = "image_aspect_2";
		column.type = 6;
		column.storageType = 8;
		column.sinceVersion = 5L;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.imageAspect2Column = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 12.
		column.name = "image_aspect_3";
		column.alias = "image_aspect_3";
		column.type = 6;
		column.storageType = 8;
		column.sinceVersion = 5L;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.imageAspect3Column = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 13.
		column.name = "image_aspect_4";
		column.alias = "image_aspect_4";
		column.type = 6;
		column.storageType = 8;
		column.sinceVersion = 5L;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.imageAspect4Column = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 14.
		column.name = "review_selected_answer";
		column.alias = "review_selected_answer";
		column.type = 1;
		column.storageType = 1;
		column.sinceVersion = 27L;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.reviewSelectedAnswerColumn = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 15.
		column.name = "status";
		column.alias = "status";
		// Type 25 with storage type 6 is the pair each status column in these tables uses.
		column.type = 25;
		column.storageType = 6;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.statusColumn7 = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 16.
		column.name = "useralta";
		column.alias = "useralta";
		// useralta, usermod and userbaja share the id column's type 3 and storage 1, but they are
		// nullable, not keys and not kept in fields.
		column.type = 3;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 17.
		column.name = "usermod";
		column.alias = "usermod";
		column.type = 3;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 18.
		column.name = "userbaja";
		column.alias = "userbaja";
		column.type = 3;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 19.
		column.name = "fechaalta";
		column.alias = "fechaalta";
		// fechaalta, fechamod, fechabaja and sin_version all use type 1 with storage 1, like qtype
		// and total_reviews.
		column.type = 1;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.registrationDateColumn = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 20.
		column.name = "fechamod";
		column.alias = "fechamod";
		column.type = 1;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.modificationDateColumn = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 21.
		column.name = "fechabaja";
		column.alias = "fechabaja";
		column.type = 1;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		this.deletionDateColumn = column;
		
		column = androidx.activity.b_2.f (this, column);
		// Column 22.
		column.name = "sin_version";
		column.alias = "sin_version";
		column.type = 1;
		column.storageType = 1;
		column.primaryKey = false;
		column.nullable = true;
		column.autoIncrement = false;
		
		// The final column is passed to addColumn directly.
		this.addColumn (column);
		// Date columns used by the base table.
		this.uidColumn = this.registrationDateColumn;
		// The base table's idColumn slot holds fechamod, not the id column; inside this class the
		// primary key is reached through idColumn6.
		this.idColumn = this.modificationDateColumn;
		this.parentColumn = this.deletionDateColumn;
		
		// Status column.
		this.statusColumn = this.statusColumn7;
	}

	/**
	 * Table relations definition method.
	 */
	@Override
	public final void defineRelations ()
	{
		// Relation 0.
		Relation relation = new Relation ();
		// Links this table's idColumn6 to questionIdColumn of the database's
		// questionQuestionCategoryTable.
		relation.name = "questionQuestionCategories";
		relation.alias = "question";
		// QuestionTableImpl.instance is read when this runs, so parentTable is null if that static
		// has not been set yet.
		relation.parentTable = QuestionTableImpl.instance;
		relation.childTable = ConfigTable.instance;
		// All three relations use cardinality 2 and key column idColumn6; they differ in child
		// table, child column and alias.
		relation.cardinality = 2;
		relation.addKeyColumn (this.idColumn6);
		// The cast throws ClassCastException unless database is an AppDatabase, and
		// questionQuestionCategoryTable with its column must already exist, otherwise a null value
		// is passed here.
		relation.addColumn (((AppDatabase) this.database).questionQuestionCategoryTable.questionIdColumn);
		this.questionCategoriesRelation = relation;

		// Each relation is passed to addIndex only after its key and child columns are attached.
		this.addIndex (relation);
		// Relation 1.
		relation = new Relation ();
		relation.name = "gameQuestions";
		relation.alias = "question";
		relation.parentTable = QuestionTableImpl.instance;
		relation.childTable = ServiceHostB.instance;
		relation.cardinality = 2;
		relation.addKeyColumn (this.idColumn6);
		relation.addColumn (((AppDatabase) this.database).gameQuestionTable.questionIdColumn);
		this.gameQuestionsRelation = relation;

		this.addIndex (relation);
		// Relation 2.
		relation = new Relation ();
		relation.name = "answers_data";
		// question_parent differs from the question alias used by the other two relations.
		relation.alias = "question_parent";
		relation.parentTable = QuestionTableImpl.instance;
		relation.childTable = AnswerPollTableImpl.instance;
		relation.cardinality = 2;
		relation.addKeyColumn (this.idColumn6);
		// The child column is answersTable.idColumn13, not a questionId column as in the other two
		// relations.
		relation.addColumn (((AppDatabase) this.database).answersTable.idColumn13);
		this.answersRelation = relation;

		this.addIndex (relation);
	}
}
