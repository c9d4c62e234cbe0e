package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

/**
 * Schema for the "documentation_game_resume" table, synced both ways; rows are read into
 * GameResult objects.
 */
public abstract class GameResumeTable extends Table {
    /**
     * Columns definitions for table documentation_game_resume.
     */
    public Column qualification;
    public Column tries;
    public Column totalPoints;
    public Column correctAnswers;
    public Column incorrectAnswers;
    public Column endDate;
    public Column status;
    public Column fechaalta;
    public Column fechamod;
    public Column fechabaja;

    public GameResumeTable() {
        // Sets the base table's lastSyncTime to 12 from the start, unlike AnswerTable, which
        // leaves it unset.
        lastSyncTime = 12L;
        tableName = "documentation_game_resume";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final Record readRow(Cursor cursor) {
        GameResult record = null;
        // A row without a key value yields null.
        if (hasKey(cursor, null)) {
            record = new GameResult();
            readColumns(record, cursor, null);
        }
        return record;
    }

    @Override
    public final Record createRow(Cursor cursor, String prefix) {
        GameResult record = null;
        if (hasKey(cursor, prefix)) {
            record = new GameResult();
            readColumns(record, cursor, prefix);
        }
        return record;
    }

    @Override
    public final void defineColumns() {
        // "id" maps to the database column "oid" and is read-only and internal.
        Column id = new Column();
        id.name = "id";
        id.dbName = "oid";
        id.type = 3;
        id.size = 1;
        id.readOnly = true;
        id.key = false;
        id.internalId = true;
        addColumn(id);
        qualification = new Column();
        qualification.name = "qualification";
        qualification.dbName = "qualification";
        // Of the columns here, only qualification uses type 5 with size 4; getQualification reads
        // it as a Double.
        qualification.type = 5;
        qualification.size = 4;
        qualification.readOnly = false;
        qualification.key = true;
        qualification.internalId = false;
        addColumn(qualification);
        tries = new Column();
        tries.name = "tries";
        tries.dbName = "tries";
        tries.type = 2;
        tries.size = 1;
        tries.readOnly = false;
        tries.key = true;
        tries.internalId = false;
        addColumn(tries);
        totalPoints = new Column();
        totalPoints.name = "total_points";
        totalPoints.dbName = "total_points";
        totalPoints.type = 2;
        totalPoints.size = 1;
        totalPoints.readOnly = false;
        totalPoints.key = true;
        totalPoints.internalId = false;
        addColumn(totalPoints);
        correctAnswers = new Column();
        correctAnswers.name = "correct_answers";
        correctAnswers.dbName = "correct_answers";
        correctAnswers.type = 2;
        correctAnswers.size = 1;
        correctAnswers.readOnly = false;
        correctAnswers.key = true;
        correctAnswers.internalId = false;
        addColumn(correctAnswers);
        incorrectAnswers = new Column();
        incorrectAnswers.name = "incorrect_answers";
        incorrectAnswers.dbName = "incorrect_answers";
        incorrectAnswers.type = 2;
        incorrectAnswers.size = 1;
        incorrectAnswers.readOnly = false;
        incorrectAnswers.key = true;
        incorrectAnswers.internalId = false;
        addColumn(incorrectAnswers);
        endDate = new Column();
        endDate.name = "end_date";
        endDate.dbName = "end_date";
        endDate.type = 17;
        endDate.size = 1;
        endDate.readOnly = false;
        endDate.key = true;
        endDate.internalId = false;
        addColumn(endDate);
        status = new Column();
        status.name = "status";
        status.dbName = "status";
        status.type = 25;
        status.size = 6;
        status.readOnly = false;
        status.key = true;
        status.internalId = false;
        addColumn(status);
        // These user columns and sin_version are kept only in the table's column list.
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
        fechaalta = new Column();
        fechaalta.name = "fechaalta";
        fechaalta.dbName = "fechaalta";
        fechaalta.type = 1;
        fechaalta.size = 1;
        fechaalta.readOnly = false;
        fechaalta.key = true;
        fechaalta.internalId = false;
        addColumn(fechaalta);
        fechamod = new Column();
        fechamod.name = "fechamod";
        fechamod.dbName = "fechamod";
        fechamod.type = 1;
        fechamod.size = 1;
        fechamod.readOnly = false;
        fechamod.key = true;
        fechamod.internalId = false;
        addColumn(fechamod);
        fechabaja = new Column();
        fechabaja.name = "fechabaja";
        fechabaja.dbName = "fechabaja";
        fechabaja.type = 1;
        fechabaja.size = 1;
        fechabaja.readOnly = false;
        fechabaja.key = true;
        fechabaja.internalId = false;
        addColumn(fechabaja);
        Column sinVersion = new Column();
        sinVersion.name = "sin_version";
        sinVersion.dbName = "sin_version";
        sinVersion.type = 1;
        sinVersion.size = 1;
        sinVersion.readOnly = false;
        sinVersion.key = true;
        sinVersion.internalId = false;
        addColumn(sinVersion);
        // The uid, id and parent roles point at the date columns, as in AnswerTable; code using
        // those roles reads fechaalta, fechamod and fechabaja, not "id".
        uidColumn = fechaalta;
        idColumn = fechamod;
        parentColumn = fechabaja;
        statusColumn = status;
    }

    @Override
    public final void defineRelations() {

    }

}
