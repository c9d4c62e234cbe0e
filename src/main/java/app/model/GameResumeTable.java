/*
 * Maps rows of the documentation_game_resume table to GameResult records, with the table set to
 * read-write sync mode. The constructor seeds the sync time, name and mode. defineColumns
 * registers the id, score, count, end date, status, user, date and sin_version columns with the
 * Table base, then points the base's role fields at some of them. readRow and createRow turn a
 * cursor row into a GameResult. Only columns kept in public fields can be reached by name from
 * GameResumeRecord and other code; the user and sin_version columns live only in the base's
 * registered list.
 */
package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;

public abstract class GameResumeTable extends Table {
    /**
     * Columns definitions for table documentation_game_resume.
     */
    public Column qualification;
    /**
     * These fields are assigned only in defineColumns, so they are null until it runs.
     */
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
        // lastSyncTime is seeded with 12 here. Columns are not built until defineColumns.
        lastSyncTime = 12L;
        tableName = "documentation_game_resume";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final Record readRow(Cursor cursor) {
        // Returns null instead of a record when the row has no key, so callers must check for
        // null. This is createRow with a null prefix.
        GameResult record = null;
        if (hasKey(cursor, null)) {
            record = new GameResult();
            readColumns(record, cursor, null);
        }
        return record;
    }

    @Override
    public final Record createRow(Cursor cursor, String prefix) {
        GameResult record = null;
        // The same prefix drives both the key check and the column reads, so prefixed columns from
        // a joined query are handled the same way.
        if (hasKey(cursor, prefix)) {
            record = new GameResult();
            readColumns(record, cursor, prefix);
        }
        return record;
    }

    @Override
    public final void defineColumns() {
        // id is the only primary key and the only non-nullable, auto-increment column. It is
        // stored under the alias oid.
        Column id = new Column();
        id.name = "id";
        id.alias = "oid";
        id.type = 3;
        id.storageType = 1;
        id.primaryKey = true;
        id.nullable = false;
        id.autoIncrement = true;
        addColumn(id);
        // qualification uses type 5 and storage type 4, unlike the count columns, which use type 2
        // and storage type 1. GameResumeRecord reads it back as a Double, while totalPoints and
        // correctAnswers are read as Long.
        qualification = new Column();
        qualification.name = "qualification";
        qualification.alias = "qualification";
        qualification.type = 5;
        qualification.storageType = 4;
        qualification.primaryKey = false;
        qualification.nullable = true;
        qualification.autoIncrement = false;
        addColumn(qualification);
        // tries and incorrectAnswers have public fields, but GameResumeRecord has no getter for
        // either.
        tries = new Column();
        tries.name = "tries";
        tries.alias = "tries";
        tries.type = 2;
        tries.storageType = 1;
        tries.primaryKey = false;
        tries.nullable = true;
        tries.autoIncrement = false;
        addColumn(tries);
        totalPoints = new Column();
        totalPoints.name = "total_points";
        totalPoints.alias = "total_points";
        totalPoints.type = 2;
        totalPoints.storageType = 1;
        totalPoints.primaryKey = false;
        totalPoints.nullable = true;
        totalPoints.autoIncrement = false;
        addColumn(totalPoints);
        correctAnswers = new Column();
        correctAnswers.name = "correct_answers";
        correctAnswers.alias = "correct_answers";
        correctAnswers.type = 2;
        correctAnswers.storageType = 1;
        correctAnswers.primaryKey = false;
        correctAnswers.nullable = true;
        correctAnswers.autoIncrement = false;
        addColumn(correctAnswers);
        incorrectAnswers = new Column();
        incorrectAnswers.name = "incorrect_answers";
        incorrectAnswers.alias = "incorrect_answers";
        incorrectAnswers.type = 2;
        incorrectAnswers.storageType = 1;
        incorrectAnswers.primaryKey = false;
        incorrectAnswers.nullable = true;
        incorrectAnswers.autoIncrement = false;
        addColumn(incorrectAnswers);
        endDate = new Column();
        endDate.name = "end_date";
        endDate.alias = "end_date";
        // end_date is the only column here with type 17.
        endDate.type = 17;
        endDate.storageType = 1;
        endDate.primaryKey = false;
        endDate.nullable = true;
        endDate.autoIncrement = false;
        addColumn(endDate);
        status = new Column();
        status.name = "status";
        status.alias = "status";
        status.type = 25;
        status.storageType = 6;
        status.primaryKey = false;
        status.nullable = true;
        status.autoIncrement = false;
        addColumn(status);
        // userAlta, userMod, userBaja and sinVersion are registered but not kept in fields, so
        // this class cannot name them after defineColumns returns.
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
        fechaalta = new Column();
        fechaalta.name = "fechaalta";
        fechaalta.alias = "fechaalta";
        fechaalta.type = 1;
        fechaalta.storageType = 1;
        fechaalta.primaryKey = false;
        fechaalta.nullable = true;
        fechaalta.autoIncrement = false;
        addColumn(fechaalta);
        fechamod = new Column();
        fechamod.name = "fechamod";
        fechamod.alias = "fechamod";
        fechamod.type = 1;
        fechamod.storageType = 1;
        fechamod.primaryKey = false;
        fechamod.nullable = true;
        fechamod.autoIncrement = false;
        addColumn(fechamod);
        fechabaja = new Column();
        fechabaja.name = "fechabaja";
        fechabaja.alias = "fechabaja";
        fechabaja.type = 1;
        fechabaja.storageType = 1;
        fechabaja.primaryKey = false;
        fechabaja.nullable = true;
        fechabaja.autoIncrement = false;
        addColumn(fechabaja);
        Column sinVersion = new Column();
        sinVersion.name = "sin_version";
        sinVersion.alias = "sin_version";
        sinVersion.type = 1;
        sinVersion.storageType = 1;
        sinVersion.primaryKey = false;
        sinVersion.nullable = true;
        sinVersion.autoIncrement = false;
        addColumn(sinVersion);
        // The role fields are set after every addColumn call, so they point at registered columns:
        // uidColumn, idColumn and parentColumn take the three date columns, and statusColumn takes
        // status.
        uidColumn = fechaalta;
        idColumn = fechamod;
        parentColumn = fechabaja;
        statusColumn = status;
    }

    /**
     * No relations are defined for this table.
     */
    @Override
    public final void defineRelations() {

    }

}
