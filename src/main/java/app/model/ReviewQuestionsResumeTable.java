/*
 * Describes the review_questions_resume table. Its columns are a category color and icon, a column
 * built from the icon column, points, and total, correct and incorrect question counts, plus the
 * status, useralta, usermod, userbaja, fechaalta, fechamod, fechabaja and sin_version columns. The
 * constructor sets only the table name and read-write sync mode, so lastSyncTime keeps whatever
 * Table gives it. defineColumns registers the columns in order and binds the base-class uid, id,
 * parent and status slots; defineRelations adds none. readRow and createRow return a
 * DefaultRecord2 when hasKey finds a key and null otherwise.
 */
package app.model;

import android.database.Cursor;
import androidx.activity.a0_2;
import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

/**
 * review_questions_resume [review_questions_resume]
 */
public abstract class ReviewQuestionsResumeTable extends Table {

	@Override
	public final Record readRow(Cursor cursor) {
		Record record = null;

		if (hasKey(cursor, null)) {
			record = new DefaultRecord2();
			readColumns(record, cursor, null);
		}

		return record;
	}

	@Override
	public final Record createRow(Cursor cursor, String schema) {
		Record row = null;

		if (hasKey(cursor, schema)) {
			row = new DefaultRecord2();
			readColumns(row, cursor, schema);
		}

		return row;
	}

	public Column colorCategoryColumn;
	public Column iconCategoryColumn;
	public Column iconCategoryLocalPathColumn;
	public Column pointsColumn;
	public Column totalQuestionsColumn;
	public Column correctQuestionsColumn;
	public Column incorrectQuestionsColumn;
	public Column statusColumn32;
	public Column createdDate;
	public Column modifiedDate;
	public Column deletedDate;

	@Override
	public final void defineColumns() {

		{
			// Non-null, auto-increment primary key "id", aliased "oid" and kept in no field.
			Column column = new Column();
			column.name = "id";
			column.alias = "oid";
			column.type = 3;
			column.storageType = 1;
			column.primaryKey = true;
			column.nullable = false;
			column.autoIncrement = true;
			addColumn(column);
		}

		// color_category and icon_category use types 12 and 19 with storage type 8, unlike the
		// type-6 text columns of legal_info and world_avatar.
		colorCategoryColumn = new Column();
		colorCategoryColumn.name = "color_category";
		colorCategoryColumn.alias = "color_category";
		colorCategoryColumn.type = 12;
		colorCategoryColumn.storageType = 8;
		colorCategoryColumn.primaryKey = false;
		colorCategoryColumn.nullable = true;
		colorCategoryColumn.autoIncrement = false;
		addColumn(colorCategoryColumn);

		iconCategoryColumn = new Column();
		iconCategoryColumn.name = "icon_category";
		iconCategoryColumn.alias = "icon_category";
		iconCategoryColumn.type = 19;
		iconCategoryColumn.storageType = 8;
		iconCategoryColumn.primaryKey = false;
		iconCategoryColumn.nullable = true;
		iconCategoryColumn.autoIncrement = false;
		addColumn(iconCategoryColumn);

		// Column derived from icon_category
		iconCategoryLocalPathColumn = a0_2.i(this.iconCategoryColumn);
		iconCategoryLocalPathColumn.name = "icon_categoryLocalPath";
		iconCategoryLocalPathColumn.alias = "icon_categoryLocalPath";
		iconCategoryLocalPathColumn.type = 21;
		iconCategoryLocalPathColumn.storageType = 8;
		iconCategoryLocalPathColumn.primaryKey = false;
		iconCategoryLocalPathColumn.autoIncrement = false;
		iconCategoryLocalPathColumn.nullable = true;
		addColumn(iconCategoryLocalPathColumn);

		// points and the three question counters share type 1 and storage type 1 with the fecha
		// columns and sin_version, and all may be null.
		pointsColumn = new Column();
		pointsColumn.name = "points";
		pointsColumn.alias = "points";
		pointsColumn.type = 1;
		pointsColumn.storageType = 1;
		pointsColumn.primaryKey = false;
		pointsColumn.nullable = true;
		pointsColumn.autoIncrement = false;
		addColumn(pointsColumn);

		totalQuestionsColumn = new Column();
		totalQuestionsColumn.name = "total_questions";
		totalQuestionsColumn.alias = "total_questions";
		totalQuestionsColumn.type = 1;
		totalQuestionsColumn.storageType = 1;
		totalQuestionsColumn.primaryKey = false;
		totalQuestionsColumn.nullable = true;
		totalQuestionsColumn.autoIncrement = false;
		addColumn(totalQuestionsColumn);

		correctQuestionsColumn = new Column();
		correctQuestionsColumn.name = "correct_questions";
		correctQuestionsColumn.alias = "correct_questions";
		correctQuestionsColumn.type = 1;
		correctQuestionsColumn.storageType = 1;
		correctQuestionsColumn.primaryKey = false;
		correctQuestionsColumn.nullable = true;
		correctQuestionsColumn.autoIncrement = false;
		addColumn(correctQuestionsColumn);

		incorrectQuestionsColumn = new Column();
		incorrectQuestionsColumn.name = "incorrect_questions";
		incorrectQuestionsColumn.alias = "incorrect_questions";
		incorrectQuestionsColumn.type = 1;
		incorrectQuestionsColumn.storageType = 1;
		incorrectQuestionsColumn.primaryKey = false;
		incorrectQuestionsColumn.nullable = true;
		incorrectQuestionsColumn.autoIncrement = false;
		addColumn(incorrectQuestionsColumn);

		// status is type 25 with storage type 6, matching the status columns of the other tables,
		// and is bound to the base statusColumn at the end of this method.
		statusColumn32 = new Column();
		statusColumn32.name = "status";
		statusColumn32.alias = "status";
		statusColumn32.type = 25;
		statusColumn32.storageType = 6;
		statusColumn32.primaryKey = false;
		statusColumn32.nullable = true;
		statusColumn32.autoIncrement = false;
		addColumn(statusColumn32);

		{
			// useralta, usermod and userbaja are registered without fields, each as nullable type
			// 3, the same type as id.
			Column column = new Column();
			column.name = "useralta";
			column.alias = "useralta";
			column.type = 3;
			column.storageType = 1;
			column.primaryKey = false;
			column.nullable = true;
			column.autoIncrement = false;
			addColumn(column);
		}

		{
			Column column = new Column();
			column.name = "usermod";
			column.alias = "usermod";
			column.type = 3;
			column.storageType = 1;
			column.primaryKey = false;
			column.nullable = true;
			column.autoIncrement = false;
			addColumn(column);
		}

		{
			Column column = new Column();
			column.name = "userbaja";
			column.alias = "userbaja";
			column.type = 3;
			column.storageType = 1;
			column.primaryKey = false;
			column.nullable = true;
			column.autoIncrement = false;
			addColumn(column);
		}

		createdDate = new Column();
		createdDate.name = "fechaalta";
		createdDate.alias = "fechaalta";
		createdDate.type = 1;
		createdDate.storageType = 1;
		createdDate.primaryKey = false;
		createdDate.nullable = true;
		createdDate.autoIncrement = false;
		addColumn(createdDate);

		modifiedDate = new Column();
		modifiedDate.name = "fechamod";
		modifiedDate.alias = "fechamod";
		modifiedDate.type = 1;
		modifiedDate.storageType = 1;
		modifiedDate.primaryKey = false;
		modifiedDate.nullable = true;
		modifiedDate.autoIncrement = false;
		addColumn(modifiedDate);

		deletedDate = new Column();
		deletedDate.name = "fechabaja";
		deletedDate.alias = "fechabaja";
		deletedDate.type = 1;
		deletedDate.storageType = 1;
		deletedDate.primaryKey = false;
		deletedDate.nullable = true;
		deletedDate.autoIncrement = false;
		addColumn(deletedDate);

		{
			Column column = new Column();
			column.name = "sin_version";
			column.alias = "sin_version";
			column.type = 1;
			column.storageType = 1;
			column.primaryKey = false;
			column.nullable = true;
			column.autoIncrement = false;
			addColumn(column);
		}

		// uidColumn, idColumn and parentColumn take fechaalta, fechamod and fechabaja, so those
		// three columns are held in fields to be bound here.
		this.uidColumn = createdDate;
		this.idColumn = modifiedDate;
		this.parentColumn = deletedDate;
		this.statusColumn = statusColumn32;

	}

	@Override
	public final void defineRelations() {

	}

	public ReviewQuestionsResumeTable() {
		// lastSyncTime is left unset here, unlike the tables that fix it in their constructors.
		tableName = "review_questions_resume";
		syncMode = SyncMode.TableSyncModeReadWrite;
	}

}
