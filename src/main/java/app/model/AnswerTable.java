/*
 * Maps rows of the "answer" table to QuestionResponse records, with the table set to read-write
 * sync mode. The constructor sets only the table name and sync mode. defineColumns registers every
 * column with the Table base in a fixed sequence ending with sin_version, then points the base's
 * role fields at some of them. readRow and createRow turn a cursor row into a QuestionResponse.
 * Only the columns kept in public fields can be reached by name from records; the user and
 * sin_version columns exist only in the base's registered list.
 */
package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

public abstract class AnswerTable extends Table {
    /**
     * Columns definitions for table answer.
     */
    public Column questionId;
    /**
     * These public fields are assigned only in defineColumns, so they stay null until that method
     * has run.
     */
    public Column responseTime;
    public Column answerType;
    public Column points;
    public Column assessmentPoints;
    public Column status;
    public Column createdDate;
    public Column modifiedDate;
    public Column deletedDate;

    public AnswerTable() {
        // No columns are built here; they are created later by defineColumns.
        tableName = "answer";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final Record readRow(Cursor cursor) {
        // Returns null rather than an empty record when the row has no key, so callers must check
        // for null. This is the same as createRow with a null prefix.
        QuestionResponse record = null;
        if (hasKey(cursor, null)) {
            record = new QuestionResponse();
            readColumns(record, cursor, null);
        }
        return record;
    }

    @Override
    public final Record createRow(Cursor cursor, String prefix) {
        QuestionResponse record = null;
        // The prefix is passed to both hasKey and readColumns, so the key check and the value
        // reads both look at the same prefixed columns.
        if (hasKey(cursor, prefix)) {
            record = new QuestionResponse();
            readColumns(record, cursor, prefix);
        }
        return record;
    }

    @Override
    public final void defineColumns() {
        // id is the only primary key and the only non-nullable, auto-increment column in this
        // table. It is named id but carries the alias oid.
        Column id = new Column();
        id.name = "id";
        id.alias = "oid";
        id.type = 3;
        id.storageType = 1;
        id.primaryKey = true;
        id.nullable = false;
        id.autoIncrement = true;
        addColumn(id);
        questionId = new Column();
        questionId.name = "question_id";
        questionId.alias = "question_id";
        questionId.type = 2;
        questionId.storageType = 1;
        questionId.primaryKey = false;
        questionId.nullable = true;
        questionId.autoIncrement = false;
        addColumn(questionId);
        responseTime = new Column();
        responseTime.name = "response_time";
        responseTime.alias = "response_time";
        responseTime.type = 2;
        responseTime.storageType = 1;
        responseTime.primaryKey = false;
        responseTime.nullable = true;
        responseTime.autoIncrement = false;
        addColumn(responseTime);
        answerType = new Column();
        answerType.name = "answer_type";
        answerType.alias = "answer_type";
        answerType.type = 1;
        answerType.storageType = 1;
        answerType.primaryKey = false;
        answerType.nullable = true;
        answerType.autoIncrement = false;
        addColumn(answerType);
        points = new Column();
        points.name = "points";
        points.alias = "points";
        points.type = 1;
        points.storageType = 1;
        points.primaryKey = false;
        points.nullable = true;
        points.autoIncrement = false;
        addColumn(points);
        assessmentPoints = new Column();
        // assessment_points is the only column here with a sinceVersion, 22. It also differs from
        // the other numeric columns, using type 4 and storage type 5.
        assessmentPoints.sinceVersion = 22L;
        assessmentPoints.name = "assessment_points";
        assessmentPoints.alias = "assessment_points";
        assessmentPoints.type = 4;
        assessmentPoints.storageType = 5;
        assessmentPoints.primaryKey = false;
        assessmentPoints.nullable = true;
        assessmentPoints.autoIncrement = false;
        addColumn(assessmentPoints);
        status = new Column();
        status.name = "status";
        status.alias = "status";
        status.type = 25;
        status.storageType = 6;
        status.primaryKey = false;
        status.nullable = true;
        status.autoIncrement = false;
        addColumn(status);
        // userAlta, userMod, userBaja and sinVersion are locals: they are registered with the
        // base, but no field keeps them, so this class cannot refer to them after the method
        // returns.
        Column userAlta = new Column();
        userAlta.name = "useralta";
        userAlta.alias = "useralta";
        userAlta.type = 3;
        userAlta.storageType = 1;
        userAlta.primaryKey = false;
        userAlta.nullable = true;
        userAlta.autoIncrement = false;
        addColumn(userAlta);
        Column userMod = new Column();
        userMod.name = "usermod";
        userMod.alias = "usermod";
        userMod.type = 3;
        userMod.storageType = 1;
        userMod.primaryKey = false;
        userMod.nullable = true;
        userMod.autoIncrement = false;
        addColumn(userMod);
        Column userBaja = new Column();
        userBaja.name = "userbaja";
        userBaja.alias = "userbaja";
        userBaja.type = 3;
        userBaja.storageType = 1;
        userBaja.primaryKey = false;
        userBaja.nullable = true;
        userBaja.autoIncrement = false;
        addColumn(userBaja);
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
        Column sinVersion = new Column();
        sinVersion.name = "sin_version";
        sinVersion.alias = "sin_version";
        sinVersion.type = 1;
        sinVersion.storageType = 1;
        sinVersion.primaryKey = false;
        sinVersion.nullable = true;
        sinVersion.autoIncrement = false;
        addColumn(sinVersion);
        // The role fields are set after every addColumn call, so they point at registered Column
        // objects. statusColumn takes status, and uidColumn, idColumn and parentColumn take the
        // three date columns in that order.
        uidColumn = createdDate;
        idColumn = modifiedDate;
        parentColumn = deletedDate;
        statusColumn = status;
    }

    /**
     * No relations are defined for this table.
     */
    @Override
    public final void defineRelations() {

    }

}
