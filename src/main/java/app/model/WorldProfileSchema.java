/*
 * Defines the world_profile_customization table, whose rows become PrivacySettings records. The
 * constructor sets the table name, the read-write sync mode and lastSyncTime. defineColumns then
 * builds an id, a world_id column, ten show_* flags, status, the user and fecha columns, and
 * sin_version. defineRelations adds a single world relation through the database's worldTable.
 * createRow and readRow read a cursor row only when hasKey finds a key, and otherwise return null.
 */
package app.model;

import android.database.Cursor;
import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

/**
 * Esquema de la personalización del perfil por concurso.
 *
 */
public abstract class WorldProfileSchema extends Table {
    /**
     * Only table-level settings are set here. All Column fields and worldRelation stay null until
     * defineColumns and defineRelations run.
     */
    public WorldProfileSchema() {
        super();
        this.lastSyncTime = 11L;
        this.tableName = "world_profile_customization";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * Reads a PrivacySettings from a row whose columns carry columnPrefix, as in a joined query.
     * When hasKey finds no key under that prefix, it returns null without creating a record.
     */
    @Override
    public final Record createRow(Cursor cursor, String columnPrefix) {
        PrivacySettings entity = null;
        if (hasKey(cursor, columnPrefix)) {
            entity = new PrivacySettings();
            readColumns(entity, cursor, columnPrefix);
        }
        return entity;
    }

    /**
     * Unprefixed form of createRow: it passes null as the prefix to both hasKey and readColumns.
     */
    @Override
    public final Record readRow(Cursor cursor) {
        PrivacySettings entity = null;
        if (hasKey(cursor, null)) {
            entity = new PrivacySettings();
            readColumns(entity, cursor, null);
        }
        return entity;
    }

    /** Identificador del registro. */
    public Column id;

    /** Referencia del mundo. */
    public Column worldId;

    /** Mostrar el perfil del oponente. */
    public Column showOpponentProfile;

    /** Mostrar el email del oponente. */
    public Column showOpponentEmail;

    /** Mostrar el nombre del oponente. */
    public Column showOpponentName;

    /** Mostrar el teléfono del oponente. */
    public Column showOpponentPhone;

    /** Mostrar perfil de resumen. */
    public Column showProfileSummary;

    /** Mostrar perfil de grupos. */
    public Column showProfileGroups;

    /** Mostrar perfil de conocimiento. */
    public Column showProfileKnowledge;

    /** Mostrar perfil de nivel. */
    public Column showProfileLevel;

    /** Mostrar perfil de desafíos. */
    public Column showProfileChallenges;

    /** Mostrar perfil de rankings. */
    public Column showProfileRankings;

    /**
     * These handles are set by defineColumns, which also copies them into the table's role columns
     * at its end.
     */
    public Column status;

    public Column createdAt;

    public Column modifiedAt;

    public Column deletedAt;

    /**
     * Relación con el mundo.
     */
    public Relation worldRelation;

    /**
     * Registers 20 columns in this order: id, world_id, the ten show_* flags, status, three user
     * columns, three fecha columns and sin_version.
     */
    @Override
    public final void defineColumns() {
        // id is the only column that is a primary key, non-nullable and auto-increment, and the
        // only one whose alias, oid, differs from its name.
        this.id = new Column();
        this.id.name = "id";
        this.id.alias = "oid";
        this.id.type = 3;
        this.id.storageType = 1;
        this.id.primaryKey = true;
        this.id.nullable = false;
        this.id.autoIncrement = true;
        this.addColumn(this.id);

        // world_id is nullable, so a row can exist without a world value.
        this.worldId = new Column();
        this.worldId.name = "world_id";
        this.worldId.alias = "world_id";
        this.worldId.type = 1;
        this.worldId.storageType = 1;
        this.worldId.primaryKey = false;
        this.worldId.nullable = true;
        this.worldId.autoIncrement = false;
        this.addColumn(this.worldId);

        // All ten show_* flags share one setup: the same type and storage codes, nullable, and no
        // key. Any flag can therefore be null in a stored row.
        this.showOpponentProfile = new Column();
        this.showOpponentProfile.name = "show_opponent_profile";
        this.showOpponentProfile.alias = "show_opponent_profile";
        this.showOpponentProfile.type = 24;
        this.showOpponentProfile.storageType = 2;
        this.showOpponentProfile.primaryKey = false;
        this.showOpponentProfile.nullable = true;
        this.showOpponentProfile.autoIncrement = false;
        this.addColumn(this.showOpponentProfile);

        this.showOpponentEmail = new Column();
        this.showOpponentEmail.name = "show_opponent_email";
        this.showOpponentEmail.alias = "show_opponent_email";
        this.showOpponentEmail.type = 24;
        this.showOpponentEmail.storageType = 2;
        this.showOpponentEmail.primaryKey = false;
        this.showOpponentEmail.nullable = true;
        this.showOpponentEmail.autoIncrement = false;
        this.addColumn(this.showOpponentEmail);

        this.showOpponentName = new Column();
        this.showOpponentName.name = "show_opponent_name";
        this.showOpponentName.alias = "show_opponent_name";
        this.showOpponentName.type = 24;
        this.showOpponentName.storageType = 2;
        this.showOpponentName.primaryKey = false;
        this.showOpponentName.nullable = true;
        this.showOpponentName.autoIncrement = false;
        this.addColumn(this.showOpponentName);

        // show_opponent_phone is the only column in this table with sinceVersion set.
        this.showOpponentPhone = new Column();
        this.showOpponentPhone.sinceVersion = 12L;
        this.showOpponentPhone.name = "show_opponent_phone";
        this.showOpponentPhone.alias = "show_opponent_phone";
        this.showOpponentPhone.type = 24;
        this.showOpponentPhone.storageType = 2;
        this.showOpponentPhone.primaryKey = false;
        this.showOpponentPhone.nullable = true;
        this.showOpponentPhone.autoIncrement = false;
        this.addColumn(this.showOpponentPhone);

        this.showProfileSummary = new Column();
        this.showProfileSummary.name = "show_profile_summary";
        this.showProfileSummary.alias = "show_profile_summary";
        this.showProfileSummary.type = 24;
        this.showProfileSummary.storageType = 2;
        this.showProfileSummary.primaryKey = false;
        this.showProfileSummary.nullable = true;
        this.showProfileSummary.autoIncrement = false;
        this.addColumn(this.showProfileSummary);

        this.showProfileGroups = new Column();
        this.showProfileGroups.name = "show_profile_groups";
        this.showProfileGroups.alias = "show_profile_groups";
        this.showProfileGroups.type = 24;
        this.showProfileGroups.storageType = 2;
        this.showProfileGroups.primaryKey = false;
        this.showProfileGroups.nullable = true;
        this.showProfileGroups.autoIncrement = false;
        this.addColumn(this.showProfileGroups);

        this.showProfileKnowledge = new Column();
        this.showProfileKnowledge.name = "show_profile_knowledge";
        this.showProfileKnowledge.alias = "show_profile_knowledge";
        this.showProfileKnowledge.type = 24;
        this.showProfileKnowledge.storageType = 2;
        this.showProfileKnowledge.primaryKey = false;
        this.showProfileKnowledge.nullable = true;
        this.showProfileKnowledge.autoIncrement = false;
        this.addColumn(this.showProfileKnowledge);

        this.showProfileLevel = new Column();
        this.showProfileLevel.name = "show_profile_level";
        this.showProfileLevel.alias = "show_profile_level";
        this.showProfileLevel.type = 24;
        this.showProfileLevel.storageType = 2;
        this.showProfileLevel.primaryKey = false;
        this.showProfileLevel.nullable = true;
        this.showProfileLevel.autoIncrement = false;
        this.addColumn(this.showProfileLevel);

        this.showProfileChallenges = new Column();
        this.showProfileChallenges.name = "show_profile_challenges";
        this.showProfileChallenges.alias = "show_profile_challenges";
        this.showProfileChallenges.type = 24;
        this.showProfileChallenges.storageType = 2;
        this.showProfileChallenges.primaryKey = false;
        this.showProfileChallenges.nullable = true;
        this.showProfileChallenges.autoIncrement = false;
        this.addColumn(this.showProfileChallenges);

        this.showProfileRankings = new Column();
        this.showProfileRankings.name = "show_profile_rankings";
        this.showProfileRankings.alias = "show_profile_rankings";
        this.showProfileRankings.type = 24;
        this.showProfileRankings.storageType = 2;
        this.showProfileRankings.primaryKey = false;
        this.showProfileRankings.nullable = true;
        this.showProfileRankings.autoIncrement = false;
        this.addColumn(this.showProfileRankings);

        // status uses type and storage codes that no other column here uses, and it becomes the
        // table's statusColumn at the end of this method.
        this.status = new Column();
        this.status.name = "status";
        this.status.alias = "status";
        this.status.type = 25;
        this.status.storageType = 6;
        this.status.primaryKey = false;
        this.status.nullable = true;
        this.status.autoIncrement = false;
        this.addColumn(this.status);

        // The three user columns and sin_version are kept in locals, so once this method returns
        // no field of the schema refers to them.
        Column userId = new Column();
        userId.name = "useralta";
        userId.alias = "useralta";
        userId.type = 3;
        userId.storageType = 1;
        userId.primaryKey = false;
        userId.nullable = true;
        userId.autoIncrement = false;
        this.addColumn(userId);

        Column modUserId = new Column();
        modUserId.name = "usermod";
        modUserId.alias = "usermod";
        modUserId.type = 3;
        modUserId.storageType = 1;
        modUserId.primaryKey = false;
        modUserId.nullable = true;
        modUserId.autoIncrement = false;
        this.addColumn(modUserId);

        Column deleteUserId = new Column();
        deleteUserId.name = "userbaja";
        deleteUserId.alias = "userbaja";
        deleteUserId.type = 3;
        deleteUserId.storageType = 1;
        deleteUserId.primaryKey = false;
        deleteUserId.nullable = true;
        deleteUserId.autoIncrement = false;
        this.addColumn(deleteUserId);

        // The fields createdAt, modifiedAt and deletedAt hold the columns fechaalta, fechamod and
        // fechabaja. The role assignments at the end of this method reuse these three handles.
        this.createdAt = new Column();
        this.createdAt.name = "fechaalta";
        this.createdAt.alias = "fechaalta";
        this.createdAt.type = 1;
        this.createdAt.storageType = 1;
        this.createdAt.primaryKey = false;
        this.createdAt.nullable = true;
        this.createdAt.autoIncrement = false;
        this.addColumn(this.createdAt);

        this.modifiedAt = new Column();
        this.modifiedAt.name = "fechamod";
        this.modifiedAt.alias = "fechamod";
        this.modifiedAt.type = 1;
        this.modifiedAt.storageType = 1;
        this.modifiedAt.primaryKey = false;
        this.modifiedAt.nullable = true;
        this.modifiedAt.autoIncrement = false;
        this.addColumn(this.modifiedAt);

        this.deletedAt = new Column();
        this.deletedAt.name = "fechabaja";
        this.deletedAt.alias = "fechabaja";
        this.deletedAt.type = 1;
        this.deletedAt.storageType = 1;
        this.deletedAt.primaryKey = false;
        this.deletedAt.nullable = true;
        this.deletedAt.autoIncrement = false;
        this.addColumn(this.deletedAt);

        Column version = new Column();
        version.name = "sin_version";
        version.alias = "sin_version";
        version.type = 1;
        version.storageType = 1;
        version.primaryKey = false;
        version.nullable = true;
        version.autoIncrement = false;
        this.addColumn(version);

        // These lines must stay after the columns are built. They copy the current field values,
        // so moving them earlier would set all four role columns to null.
        this.uidColumn = this.createdAt;
        this.idColumn = this.modifiedAt;
        this.parentColumn = this.deletedAt;
        this.statusColumn = this.status;
    }

    /**
     * Builds the single world relation and registers it with addIndex. It casts this.database to
     * AppDatabase and reads its worldTable. If the database is some other type, a
     * ClassCastException follows; if worldTable is unset, a NullPointerException follows.
     */
    @Override
    public final void defineRelations() {
        this.worldRelation = new Relation();
        // SettingsHolder.instance and MessageStore.instance are read at this call, so the relation
        // stores whatever they hold at that moment, null included.
        this.worldRelation.childTable = SettingsHolder.instance;
        this.worldRelation.parentTable = MessageStore.instance;
        this.worldRelation.name = "world";
        this.worldRelation.alias = "world";
        this.worldRelation.cardinality = 1;
        // The key column comes from the database's worldTable, not from this schema.
        this.worldRelation.addKeyColumn(((AppDatabase) this.database).worldTable.objectId);
        this.worldRelation.addColumn(this.id);
        addIndex(this.worldRelation);
    }
}
