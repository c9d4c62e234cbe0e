/*
 * Describes the individual_game_resume table. defineColumns registers, in order, an auto-increment
 * id, colour, icon, icon local path and title columns, and four counts: points, total, correct and
 * incorrect answers. It then adds status, three user columns, three fecha columns and sin_version,
 * and assigns the uid, id, parent and status roles. No relations are declared. readRow and
 * createRow share one path that returns null when hasKey finds no key. Otherwise it fills a
 * CategoryDetail record from the cursor, which IndividualGameResumeBase reads back through its
 * getters.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

/** Model table: 'IndividualGameResume' (individual_game_resume). */
public abstract class IndividualGameResumeTable extends Table {

	/** Table name: 'individual_game_resume'. */
	public static final String TABLE_NAME = "individual_game_resume";

	/** Columns. */
	public Column colorCategory;
	public Column iconCategory;
	public Column iconCategoryLocalPath;
	public Column categoryTitle;
	/**
	 * points, correctAnswers and incorrectAnswers are the keys IndividualGameResumeBase reads
	 * with. Every column field here stays null until defineColumns runs.
	 */
	public Column points;
	public Column totalAnswers;
	public Column correctAnswers;
	public Column incorrectAnswers;

	/**
	 * Set in defineColumns and reused there as the uid, id and parent columns.
	 */
	public Column fechaAlta;
	public Column fechaMod;
	public Column fechaBaja;
	public Column status;

	/** Constructor. */
	public IndividualGameResumeTable() {
		// A fixed starting lastSyncTime, different from the value DocumentQuestionCategoryTable
		// sets.
		lastSyncTime = 12;
		tableName = TABLE_NAME;
		syncMode = SyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Column declarations.
	 */
	@Override public final void defineColumns() {
		/** Column 'id' (oid). */
		Column oidColumn = new Column();
		// Named id with alias oid; this is the only primary-key, non-nullable, auto-increment
		// column in this table.
		oidColumn.name = "id";
		oidColumn.alias = "oid";
		oidColumn.type = 3;
		oidColumn.storageType = 1;
		oidColumn.primaryKey = true;
		oidColumn.nullable = false;
		oidColumn.autoIncrement = true;
		addColumn(oidColumn);

		/** Column 'color_category'. */
		colorCategory = new Column();
		colorCategory.name = "color_category";
		colorCategory.alias = "color_category";
		// The colour, icon and icon local path columns share storage code 8, but each has its own
		// type code.
		colorCategory.type = 12;
		colorCategory.storageType = 8;
		colorCategory.primaryKey = false;
		colorCategory.nullable = true;
		colorCategory.autoIncrement = false;
		addColumn(colorCategory);

		/** Column 'icon_category'. */
		iconCategory = new Column();
		iconCategory.name = "icon_category";
		iconCategory.alias = "icon_category";
		iconCategory.type = 19;
		iconCategory.storageType = 8;
		iconCategory.primaryKey = false;
		iconCategory.nullable = true;
		iconCategory.autoIncrement = false;
		addColumn(iconCategory);

		/** Column 'icon_categoryLocalPath', created from the 'icon_category' column. */
		iconCategoryLocalPath = androidx.activity.a0_2.i(iconCategory);
		iconCategoryLocalPath.name = "icon_categoryLocalPath";
		iconCategoryLocalPath.alias = "icon_categoryLocalPath";
		iconCategoryLocalPath.type = 21;
		iconCategoryLocalPath.storageType = 8;
		iconCategoryLocalPath.primaryKey = false;
		iconCategoryLocalPath.nullable = true;
		iconCategoryLocalPath.autoIncrement = false;
		addColumn(iconCategoryLocalPath);

		/** Column 'category_title'. */
		categoryTitle = new Column();
		// category_title is the only column in this table given a sinceVersion, here 4; every
		// other column leaves it unset.
		categoryTitle.sinceVersion = 4L;
		categoryTitle.name = "category_title";
		categoryTitle.alias = "category_title";
		categoryTitle.type = 6;
		categoryTitle.storageType = 8;
		categoryTitle.primaryKey = false;
		categoryTitle.nullable = true;
		categoryTitle.autoIncrement = false;
		addColumn(categoryTitle);

		/** Column 'points'. */
		points = new Column();
		points.name = "points";
		points.alias = "points";
		// The four count columns use the same type and storage codes as the fecha and sin_version
		// columns.
		points.type = 1;
		points.storageType = 1;
		points.primaryKey = false;
		points.nullable = true;
		points.autoIncrement = false;
		addColumn(points);

		/** Column 'total_answers'. */
		totalAnswers = new Column();
		totalAnswers.name = "total_answers";
		totalAnswers.alias = "total_answers";
		totalAnswers.type = 1;
		totalAnswers.storageType = 1;
		totalAnswers.primaryKey = false;
		totalAnswers.nullable = true;
		totalAnswers.autoIncrement = false;
		addColumn(totalAnswers);

		/** Column 'correct_answers'. */
		correctAnswers = new Column();
		correctAnswers.name = "correct_answers";
		correctAnswers.alias = "correct_answers";
		correctAnswers.type = 1;
		correctAnswers.storageType = 1;
		correctAnswers.primaryKey = false;
		correctAnswers.nullable = true;
		correctAnswers.autoIncrement = false;
		addColumn(correctAnswers);

		/** Column 'incorrect_answers'. */
		incorrectAnswers = new Column();
		incorrectAnswers.name = "incorrect_answers";
		incorrectAnswers.alias = "incorrect_answers";
		incorrectAnswers.type = 1;
		incorrectAnswers.storageType = 1;
		incorrectAnswers.primaryKey = false;
		incorrectAnswers.nullable = true;
		incorrectAnswers.autoIncrement = false;
		addColumn(incorrectAnswers);

		/** Column 'status'. */
		status = new Column();
		status.name = "status";
		status.alias = "status";
		// Only status uses these type and storage codes in this table.
		status.type = 25;
		status.storageType = 6;
		status.primaryKey = false;
		status.nullable = true;
		status.autoIncrement = false;
		addColumn(status);

		/** Column 'useralta'. */
		Column userAltaIdColumn = new Column();
		// The user columns live only in locals, so this class has no field pointing at them
		// afterwards.
		userAltaIdColumn.name = "useralta";
		userAltaIdColumn.alias = "useralta";
		userAltaIdColumn.type = 3;
		userAltaIdColumn.storageType = 1;
		userAltaIdColumn.primaryKey = false;
		userAltaIdColumn.nullable = true;
		userAltaIdColumn.autoIncrement = false;
		addColumn(userAltaIdColumn);

		/** Column 'usermod'. */
		Column userModIdColumn = new Column();
		userModIdColumn.name = "usermod";
		userModIdColumn.alias = "usermod";
		userModIdColumn.type = 3;
		userModIdColumn.storageType = 1;
		userModIdColumn.primaryKey = false;
		userModIdColumn.nullable = true;
		userModIdColumn.autoIncrement = false;
		addColumn(userModIdColumn);

		/** Column 'userbaja'. */
		Column userBajaIdColumn = new Column();
		userBajaIdColumn.name = "userbaja";
		userBajaIdColumn.alias = "userbaja";
		userBajaIdColumn.type = 3;
		userBajaIdColumn.storageType = 1;
		userBajaIdColumn.primaryKey = false;
		userBajaIdColumn.nullable = true;
		userBajaIdColumn.autoIncrement = false;
		addColumn(userBajaIdColumn);

		/** Column 'fechaalta'. */
		fechaAlta = new Column();
		fechaAlta.name = "fechaalta";
		fechaAlta.alias = "fechaalta";
		fechaAlta.type = 1;
		fechaAlta.storageType = 1;
		fechaAlta.primaryKey = false;
		fechaAlta.nullable = true;
		fechaAlta.autoIncrement = false;
		addColumn(fechaAlta);

		/** Column 'fechamod'. */
		fechaMod = new Column();
		fechaMod.name = "fechamod";
		fechaMod.alias = "fechamod";
		fechaMod.type = 1;
		fechaMod.storageType = 1;
		fechaMod.primaryKey = false;
		fechaMod.nullable = true;
		fechaMod.autoIncrement = false;
		addColumn(fechaMod);

		/** Column 'fechabaja'. */
		fechaBaja = new Column();
		fechaBaja.name = "fechabaja";
		fechaBaja.alias = "fechabaja";
		fechaBaja.type = 1;
		fechaBaja.storageType = 1;
		fechaBaja.primaryKey = false;
		fechaBaja.nullable = true;
		fechaBaja.autoIncrement = false;
		addColumn(fechaBaja);

		/** Column 'sin_version'. */
		Column rowsVersionColumn = new Column();
		rowsVersionColumn.name = "sin_version";
		rowsVersionColumn.alias = "sin_version";
		rowsVersionColumn.type = 1;
		rowsVersionColumn.storageType = 1;
		rowsVersionColumn.primaryKey = false;
		rowsVersionColumn.nullable = true;
		rowsVersionColumn.autoIncrement = false;
		addColumn(rowsVersionColumn);

		/** Set special table columns. */
		uidColumn = fechaAlta;
		idColumn = fechaMod;
		parentColumn = fechaBaja;
		statusColumn = status;
	}

	/**
	 * Relation declarations: this table has none.
	 */
	@Override public final void defineRelations() {
	}

	/**
	 * Reads a row.
	 *
	 * @param cursor 
	 */
	@Override
	public final Record readRow(Cursor cursor) {
		// Delegates with no column prefix, so reading goes through the same key check as
		// createRow.
		return createRow(cursor, null);
	}

	/**
	 * Creates a row.
	 *
	 * @param cursor 
	 * @param columnPrefix 
	 */
	@Override
	public final Record createRow(Cursor cursor, String columnPrefix) {
		// With no key at the cursor position the method returns null, and callers must handle
		// that.
		if (!hasKey(cursor, columnPrefix))
			return null;
		// The record built is a CategoryDetail, the same type IndividualGameResumeBase's CREATOR
		// produces.
		CategoryDetail row = new CategoryDetail();
		readColumns(row, cursor, columnPrefix);
		return row;
	}
}
