/*
 * Describes the schema of the documentation_own_game table and turns cursor rows into QuizGame
 * records. The constructor sets only table-level values: name, read-write sync mode and a starting
 * lastSyncTime. defineColumns builds every column in one chain through l_2.p and points the
 * base-class uid, id, parent and status slots at four of those columns. defineRelations then links
 * this table to others through the AppDatabase. Because defineRelations reads oidColumn and other
 * tables' column fields, it needs defineColumns on this table and on those tables to have run
 * first, and database to be set.
 */
package app.model;

import android.database.Cursor;
import androidx.activity.l_2;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * Abstract, but all four overridden methods are final, so a subclass inherits this schema and row
 * mapping and cannot change them.
 */
public abstract class DocumentOwnGameTable extends Table {
    /**
     * Public column handles, all null until defineColumns runs. The relations below use oidColumn
     * directly, and the other tables reach their peers' columns the same way through AppDatabase
     * fields.
     */
    public Column oidColumn;
    public Column maximumTriesColumn;
    public Column triesColumn;
    public Column remainingTriesColumn;
    public Column userRankColumn;
    public Column questionPointsColumn;
    public Column numQuestionsColumn;
    public Column questionShowAnswerColumn;
    public Column specialViewColumn;
    public Column playLabelColumn;
    public Column gameModeColumn;
    public Column mediaTypeColumn;
    public Column rowStatusColumn;
    public Column questionResponseMaxTimeColumn;
    public Column completionModeColumn;
    public Column completionCorrectPercentColumn;
    public Column totalQuestionsColumn;
    public Column answeredCorrectlyColumn;
    public Column answeredOnceColumn;
    public Column createdDateColumn;
    public Column modifiedDateColumn;
    public Column deletedDateColumn;

    /**
     * Built only in defineRelations; both stay null until then.
     */
    public Relation gameParentRelation;
    public Relation documentParentRelation;

    /**
     * No column exists yet at this point. lastSyncTime starts at 26 here, while GameQuestionTable
     * sets no lastSyncTime and keeps whatever Table gives it.
     */
    public DocumentOwnGameTable() {
        tableName = "documentation_own_game";
        syncMode = SyncMode.TableSyncModeReadWrite;
        lastSyncTime = 26L;
    }

    @Override
    public final Record readRow(Cursor cursor) {
        return createRow(cursor, null);
    }

    @Override
    public final Record createRow(Cursor cursor, String extraColumnPrefix) {
        if (!hasKey(cursor, extraColumnPrefix)) return null;
        QuizGame item = new QuizGame();
        readColumns(item, cursor, extraColumnPrefix);
        return item;
    }

    @Override
    public final void defineColumns() {
        // The id column is created with new Column() because it starts the chain; the l_2.p call
        // that follows takes it as its argument.
        oidColumn = new Column();
        oidColumn.name = "id";
        oidColumn.alias = "oid";
        oidColumn.type = 3;
        oidColumn.storageType = 1;
        oidColumn.primaryKey = true;
        oidColumn.nullable = false;
        oidColumn.autoIncrement = true;

        // l_2.p adds the given column to this table and returns the next new column
        specialViewColumn = l_2.p(this, oidColumn);
        specialViewColumn.name = "special_view";
        specialViewColumn.alias = "special_view";
        // Type and storage codes come in fixed pairs across these tables: 24 with 2, 1 and 3 with
        // 1, 6 with 8, 5 with 4, 2 with 1, and 25 with 6. Changing one value without the other
        // gives a combination no column here uses.
        specialViewColumn.type = 24;
        specialViewColumn.storageType = 2;
        specialViewColumn.primaryKey = false;
        specialViewColumn.nullable = true;
        specialViewColumn.autoIncrement = false;

        numQuestionsColumn = l_2.p(this, specialViewColumn);
        numQuestionsColumn.name = "num_questions";
        numQuestionsColumn.alias = "num_questions";
        numQuestionsColumn.type = 1;
        numQuestionsColumn.storageType = 1;
        numQuestionsColumn.primaryKey = false;
        numQuestionsColumn.nullable = true;
        numQuestionsColumn.autoIncrement = false;

        questionResponseMaxTimeColumn = l_2.p(this, numQuestionsColumn);
        questionResponseMaxTimeColumn.name = "question_response_max_time";
        questionResponseMaxTimeColumn.alias = "question_response_max_time";
        questionResponseMaxTimeColumn.type = 1;
        questionResponseMaxTimeColumn.storageType = 1;
        questionResponseMaxTimeColumn.primaryKey = false;
        questionResponseMaxTimeColumn.nullable = true;
        questionResponseMaxTimeColumn.autoIncrement = false;

        questionShowAnswerColumn = l_2.p(this, questionResponseMaxTimeColumn);
        questionShowAnswerColumn.name = "question_show_answer";
        questionShowAnswerColumn.alias = "question_show_answer";
        questionShowAnswerColumn.type = 24;
        questionShowAnswerColumn.storageType = 2;
        questionShowAnswerColumn.primaryKey = false;
        questionShowAnswerColumn.nullable = true;
        questionShowAnswerColumn.autoIncrement = false;

        questionPointsColumn = l_2.p(this, questionShowAnswerColumn);
        questionPointsColumn.name = "question_points";
        questionPointsColumn.alias = "question_points";
        questionPointsColumn.type = 1;
        questionPointsColumn.storageType = 1;
        questionPointsColumn.primaryKey = false;
        questionPointsColumn.nullable = true;
        questionPointsColumn.autoIncrement = false;

        playLabelColumn = l_2.p(this, questionPointsColumn);
        playLabelColumn.name = "play_label";
        playLabelColumn.alias = "play_label";
        playLabelColumn.type = 6;
        playLabelColumn.storageType = 8;
        playLabelColumn.primaryKey = false;
        playLabelColumn.nullable = true;
        playLabelColumn.autoIncrement = false;

        gameModeColumn = l_2.p(this, playLabelColumn);
        gameModeColumn.name = "game_mode";
        gameModeColumn.alias = "game_mode";
        gameModeColumn.type = 6;
        gameModeColumn.storageType = 8;
        gameModeColumn.primaryKey = false;
        gameModeColumn.nullable = true;
        gameModeColumn.autoIncrement = false;

        mediaTypeColumn = l_2.p(this, gameModeColumn);
        mediaTypeColumn.name = "media_type";
        mediaTypeColumn.alias = "media_type";
        mediaTypeColumn.type = 6;
        mediaTypeColumn.storageType = 8;
        mediaTypeColumn.primaryKey = false;
        mediaTypeColumn.nullable = true;
        mediaTypeColumn.autoIncrement = false;

        userRankColumn = l_2.p(this, mediaTypeColumn);
        userRankColumn.name = "user_rank";
        userRankColumn.alias = "user_rank";
        userRankColumn.type = 1;
        userRankColumn.storageType = 1;
        userRankColumn.primaryKey = false;
        userRankColumn.nullable = true;
        userRankColumn.autoIncrement = false;

        maximumTriesColumn = l_2.p(this, userRankColumn);
        // From maximum_tries through answered_once, each column sets sinceVersion: 31 for
        // remaining_tries and 29 for the rest. The columns before and after this run leave it at
        // the Column default.
        maximumTriesColumn.sinceVersion = 29L;
        maximumTriesColumn.name = "maximum_tries";
        maximumTriesColumn.alias = "maximum_tries";
        maximumTriesColumn.type = 1;
        maximumTriesColumn.storageType = 1;
        maximumTriesColumn.primaryKey = false;
        maximumTriesColumn.nullable = true;
        maximumTriesColumn.autoIncrement = false;

        triesColumn = l_2.p(this, maximumTriesColumn);
        triesColumn.sinceVersion = 29L;
        triesColumn.name = "tries";
        triesColumn.alias = "tries";
        triesColumn.type = 1;
        triesColumn.storageType = 1;
        triesColumn.primaryKey = false;
        triesColumn.nullable = true;
        triesColumn.autoIncrement = false;

        remainingTriesColumn = l_2.p(this, triesColumn);
        remainingTriesColumn.sinceVersion = 31L;
        remainingTriesColumn.name = "remaining_tries";
        remainingTriesColumn.alias = "remaining_tries";
        remainingTriesColumn.type = 1;
        remainingTriesColumn.storageType = 1;
        remainingTriesColumn.primaryKey = false;
        remainingTriesColumn.nullable = true;
        remainingTriesColumn.autoIncrement = false;

        completionModeColumn = l_2.p(this, remainingTriesColumn);
        completionModeColumn.sinceVersion = 29L;
        completionModeColumn.name = "completion_mode";
        completionModeColumn.alias = "completion_mode";
        completionModeColumn.type = 1;
        completionModeColumn.storageType = 1;
        completionModeColumn.primaryKey = false;
        completionModeColumn.nullable = true;
        completionModeColumn.autoIncrement = false;

        completionCorrectPercentColumn = l_2.p(this, completionModeColumn);
        completionCorrectPercentColumn.sinceVersion = 29L;
        completionCorrectPercentColumn.name = "completion_correct_percent";
        completionCorrectPercentColumn.alias = "completion_correct_percent";
        // completion_correct_percent is the only column in this table with the 5/4 type pair;
        // every other count-like column uses 1/1 or 2/1.
        completionCorrectPercentColumn.type = 5;
        completionCorrectPercentColumn.storageType = 4;
        completionCorrectPercentColumn.primaryKey = false;
        completionCorrectPercentColumn.nullable = true;
        completionCorrectPercentColumn.autoIncrement = false;

        totalQuestionsColumn = l_2.p(this, completionCorrectPercentColumn);
        totalQuestionsColumn.sinceVersion = 29L;
        totalQuestionsColumn.name = "total_questions";
        totalQuestionsColumn.alias = "total_questions";
        totalQuestionsColumn.type = 2;
        totalQuestionsColumn.storageType = 1;
        totalQuestionsColumn.primaryKey = false;
        totalQuestionsColumn.nullable = true;
        totalQuestionsColumn.autoIncrement = false;

        answeredCorrectlyColumn = l_2.p(this, totalQuestionsColumn);
        answeredCorrectlyColumn.sinceVersion = 29L;
        answeredCorrectlyColumn.name = "answered_correctly";
        answeredCorrectlyColumn.alias = "answered_correctly";
        answeredCorrectlyColumn.type = 2;
        answeredCorrectlyColumn.storageType = 1;
        answeredCorrectlyColumn.primaryKey = false;
        answeredCorrectlyColumn.nullable = true;
        answeredCorrectlyColumn.autoIncrement = false;

        answeredOnceColumn = l_2.p(this, answeredCorrectlyColumn);
        answeredOnceColumn.sinceVersion = 29L;
        answeredOnceColumn.name = "answered_once";
        answeredOnceColumn.alias = "answered_once";
        answeredOnceColumn.type = 2;
        answeredOnceColumn.storageType = 1;
        answeredOnceColumn.primaryKey = false;
        answeredOnceColumn.nullable = true;
        answeredOnceColumn.autoIncrement = false;

        rowStatusColumn = l_2.p(this, answeredOnceColumn);
        rowStatusColumn.name = "status";
        rowStatusColumn.alias = "status";
        rowStatusColumn.type = 25;
        rowStatusColumn.storageType = 6;
        rowStatusColumn.primaryKey = false;
        rowStatusColumn.nullable = true;
        rowStatusColumn.autoIncrement = false;

        // The audit user columns and sin_version are kept only in locals. They still join the
        // chain, but no field exposes them.
        Column createdByColumn = l_2.p(this, rowStatusColumn);
        createdByColumn.name = "useralta";
        createdByColumn.alias = "useralta";
        createdByColumn.type = 3;
        createdByColumn.storageType = 1;
        createdByColumn.primaryKey = false;
        createdByColumn.nullable = true;
        createdByColumn.autoIncrement = false;

        Column modifiedByColumn = l_2.p(this, createdByColumn);
        modifiedByColumn.name = "usermod";
        modifiedByColumn.alias = "usermod";
        modifiedByColumn.type = 3;
        modifiedByColumn.storageType = 1;
        modifiedByColumn.primaryKey = false;
        modifiedByColumn.nullable = true;
        modifiedByColumn.autoIncrement = false;

        Column deletedByColumn = l_2.p(this, modifiedByColumn);
        deletedByColumn.name = "userbaja";
        deletedByColumn.alias = "userbaja";
        deletedByColumn.type = 3;
        deletedByColumn.storageType = 1;
        deletedByColumn.primaryKey = false;
        deletedByColumn.nullable = true;
        deletedByColumn.autoIncrement = false;

        createdDateColumn = l_2.p(this, deletedByColumn);
        createdDateColumn.name = "fechaalta";
        createdDateColumn.alias = "fechaalta";
        createdDateColumn.type = 1;
        createdDateColumn.storageType = 1;
        createdDateColumn.primaryKey = false;
        createdDateColumn.nullable = true;
        createdDateColumn.autoIncrement = false;

        modifiedDateColumn = l_2.p(this, createdDateColumn);
        modifiedDateColumn.name = "fechamod";
        modifiedDateColumn.alias = "fechamod";
        modifiedDateColumn.type = 1;
        modifiedDateColumn.storageType = 1;
        modifiedDateColumn.primaryKey = false;
        modifiedDateColumn.nullable = true;
        modifiedDateColumn.autoIncrement = false;

        deletedDateColumn = l_2.p(this, modifiedDateColumn);
        deletedDateColumn.name = "fechabaja";
        deletedDateColumn.alias = "fechabaja";
        deletedDateColumn.type = 1;
        deletedDateColumn.storageType = 1;
        deletedDateColumn.primaryKey = false;
        deletedDateColumn.nullable = true;
        deletedDateColumn.autoIncrement = false;

        Column versionColumn = l_2.p(this, deletedDateColumn);
        versionColumn.name = "sin_version";
        versionColumn.alias = "sin_version";
        versionColumn.type = 1;
        versionColumn.storageType = 1;
        versionColumn.primaryKey = false;
        versionColumn.nullable = true;
        versionColumn.autoIncrement = false;
        // sin_version ends the chain, so no later l_2.p call ever receives it. This direct
        // addColumn is the only step that registers it.
        addColumn(versionColumn);

        // Points the base-class role slots at date and status columns: uidColumn at fechaalta,
        // idColumn at fechamod, parentColumn at fechabaja, and statusColumn at status. Whatever
        // Table does through these slots acts on those columns, not on oidColumn.
        uidColumn = createdDateColumn;
        idColumn = modifiedDateColumn;
        parentColumn = deletedDateColumn;
        statusColumn = rowStatusColumn;
    }

    @Override
    public final void defineRelations() {
        // Child and parent are set to the ActiveSession and ProfileSettingsTable instances. This
        // table's oidColumn is the key and documentGameTable.idField is the paired column, with
        // cardinality 2.
        gameParentRelation = new Relation();
        gameParentRelation.childTable = ActiveSession.instance;
        gameParentRelation.parentTable = ProfileSettingsTable.instance;
        gameParentRelation.name = "games";
        gameParentRelation.alias = "document_own_game_parent";
        gameParentRelation.cardinality = 2;
        gameParentRelation.addKeyColumn(oidColumn);
        gameParentRelation.addColumn(((AppDatabase) database).documentGameTable.idField);
        addIndex(gameParentRelation);

        // Runs the other way from gameParentRelation: documentTable.idColumn is the key and this
        // table's oidColumn is the paired column, with cardinality 4.
        documentParentRelation = new Relation();
        documentParentRelation.childTable = ProfileSettingsTable.instance;
        documentParentRelation.parentTable = Category.instance;
        documentParentRelation.name = "document_parent";
        documentParentRelation.alias = "document_parent";
        documentParentRelation.cardinality = 4;
        documentParentRelation.addKeyColumn(((AppDatabase) database).documentTable.idColumn);
        documentParentRelation.addColumn(oidColumn);
        addIndex(documentParentRelation);
    }
}
