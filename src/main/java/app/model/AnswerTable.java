package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

/**
 * Schema for the "answer" table; the base table reads rows through it and syncs it both ways (read
 * and write).
 */
public abstract class AnswerTable extends Table {
    /**
     * Columns definitions for table answer.
     */
    public Column questionId;
    public Column responseTime;
    public Column answerType;
    public Column points;
    public Column assessmentPoints;
    public Column status;
    public Column createdDate;
    public Column modifiedDate;
    public Column deletedDate;

    public AnswerTable() {
        tableName = "answer";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final Record readRow(Cursor cursor) {
        QuestionResponse record = null;
        // A cursor row without a key value yields null, not an empty QuestionResponse, so callers
        // must check for null.
        if (hasKey(cursor, null)) {
            record = new QuestionResponse();
            readColumns(record, cursor, null);
        }
        return record;
    }

    @Override
    public final Record createRow(Cursor cursor, String prefix) {
        QuestionResponse record = null;
        if (hasKey(cursor, prefix)) {
            record = new QuestionResponse();
            readColumns(record, cursor, prefix);
        }
        return record;
    }

    @Override
    public final void defineColumns() {
        // The "id" column maps to the database column "oid" and is read-only and internal, so it
        // is never written back as data.
        Column id = new Column();
        id.name = "id";
        id.dbName = "oid";
        id.type = 3;
        id.size = 1;
        id.readOnly = true;
        id.key = false;
        id.internalId = true;
        addColumn(id);
        questionId = new Column();
        questionId.name = "question_id";
        questionId.dbName = "question_id";
        questionId.type = 2;
        questionId.size = 1;
        questionId.readOnly = false;
        questionId.key = true;
        questionId.internalId = false;
        addColumn(questionId);
        responseTime = new Column();
        responseTime.name = "response_time";
        responseTime.dbName = "response_time";
        responseTime.type = 2;
        responseTime.size = 1;
        responseTime.readOnly = false;
        responseTime.key = true;
        responseTime.internalId = false;
        addColumn(responseTime);
        answerType = new Column();
        answerType.name = "answer_type";
        answerType.dbName = "answer_type";
        answerType.type = 1;
        answerType.size = 1;
        answerType.readOnly = false;
        answerType.key = true;
        answerType.internalId = false;
        addColumn(answerType);
        points = new Column();
        points.name = "points";
        points.dbName = "points";
        points.type = 1;
        points.size = 1;
        points.readOnly = false;
        points.key = true;
        points.internalId = false;
        addColumn(points);
        assessmentPoints = new Column();
        // This column carries version 22, unlike the others; the base table decides what the
        // version means.
        assessmentPoints.version = 22L;
        assessmentPoints.name = "assessment_points";
        assessmentPoints.dbName = "assessment_points";
        assessmentPoints.type = 4;
        assessmentPoints.size = 5;
        assessmentPoints.readOnly = false;
        assessmentPoints.key = true;
        assessmentPoints.internalId = false;
        addColumn(assessmentPoints);
        status = new Column();
        status.name = "status";
        status.dbName = "status";
        status.type = 25;
        status.size = 6;
        status.readOnly = false;
        status.key = true;
        status.internalId = false;
        addColumn(status);
        // The user and sin_version columns are added to the table but kept in locals, so
        // subclasses can only reach them through the table's column list.
        Column userAlta = new Column();
        userAlta.name = "useralta";
        userAlta.dbName = "useralta";
        userAlta.type = 3;
        userAlta.size = 1;
        userAlta.readOnly = false;
        userAlta.key = true;
        userAlta.internalId = false;
        addColumn(userAlta);
        Column userMod = new Column();
        userMod.name = "usermod";
        userMod.dbName = "usermod";
        userMod.type = 3;
        userMod.size = 1;
        userMod.readOnly = false;
        userMod.key = true;
        userMod.internalId = false;
        addColumn(userMod);
        Column userBaja = new Column();
        userBaja.name = "userbaja";
        userBaja.dbName = "userbaja";
        userBaja.type = 3;
        userBaja.size = 1;
        userBaja.readOnly = false;
        userBaja.key = true;
        userBaja.internalId = false;
        addColumn(userBaja);
        createdDate = new Column();
        createdDate.name = "fechaalta";
        createdDate.dbName = "fechaalta";
        createdDate.type = 1;
        createdDate.size = 1;
        createdDate.readOnly = false;
        createdDate.key = true;
        createdDate.internalId = false;
        addColumn(createdDate);
        modifiedDate = new Column();
        modifiedDate.name = "fechamod";
        modifiedDate.dbName = "fechamod";
        modifiedDate.type = 1;
        modifiedDate.size = 1;
        modifiedDate.readOnly = false;
        modifiedDate.key = true;
        modifiedDate.internalId = false;
        addColumn(modifiedDate);
        deletedDate = new Column();
        deletedDate.name = "fechabaja";
        deletedDate.dbName = "fechabaja";
        deletedDate.type = 1;
        deletedDate.size = 1;
        deletedDate.readOnly = false;
        deletedDate.key = true;
        deletedDate.internalId = false;
        addColumn(deletedDate);
        Column sinVersion = new Column();
        sinVersion.name = "sin_version";
        sinVersion.dbName = "sin_version";
        sinVersion.type = 1;
        sinVersion.size = 1;
        sinVersion.readOnly = false;
        sinVersion.key = true;
        sinVersion.internalId = false;
        addColumn(sinVersion);
        // The base table's uid, id and parent roles point at the three date columns, not at "id";
        // any code using uidColumn, idColumn or parentColumn reads fechaalta, fechamod and
        // fechabaja.
        uidColumn = createdDate;
        idColumn = modifiedDate;
        parentColumn = deletedDate;
        // Whatever the base table does with statusColumn applies to the "status" column.
        statusColumn = status;
    }

    @Override
    public final void defineRelations() {

    }

}
