/*
 * Describes the "user" table for the app's database layer and turns cursor rows into records. The
 * constructor sets the table name and a read-write sync mode. defineColumns then builds every
 * Column as one linked chain, each made from the one before it, and points the base class's uid,
 * id, parent and status roles at columns in that chain. defineRelations reads the id, worldId and
 * levelId fields that defineColumns sets, so defineColumns has to run first. readRow and createRow
 * build a record only when the cursor row has a key, and return null otherwise.
 */
package app.model;

import android.database.Cursor;
import androidx.activity.a0_2;
import app.db.Column;
import app.db.Relation;
import app.db.Record;
import app.db.SyncMode;
import app.db.Table;
import schema.ColumnFactory;

/**
 * Every method here is final, so a subclass can add members but cannot change the column layout,
 * the relations or how rows are read.
 */
public abstract class UserTable extends Table {
    /**
     * Only the name and sync mode are set at construction; every Column and Relation field stays
     * null until defineColumns and defineRelations have run.
     */
    public UserTable() {
        tableName = "user";
        syncMode = SyncMode.TableSyncModeReadWrite;
    }
    /**
     * Each Column field is filled by defineColumns and holds the column's local name, remote name,
     * type, size and flags.
     */
    public Column id;
    public Column worldId;
    public Column password;
    public Column email;
    public Column facebookId;
    public Column facebookPassword;
    public Column googleId;
    public Column googlePassword;
    public Column linkedinId;
    public Column linkedinPassword;
    public Column name;
    public Column lastName;
    public Column icon;
    public Column iconLocalPath;
    public Column phone;
    public Column role;
    public Column loginUsername;
    public Column points;
    public Column rank;
    public Column forcePasswordChange;
    public Column emailNotifications;
    public Column acceptedVersionPrivacyPolicy;
    public Column acceptedVersionUsePolicy;

    /**
     * These snake_case fields keep the same spelling as the column names they hold, unlike the
     * camelCase fields around them.
     */
    public Column num_games;
    public Column total_time;
    public Column total_question_points;
    public Column total_questions_added;
    public Column total_question_reviews;

    public Column isChatAssistant;
    public Column isValidEmail;
    public Column following;
    public Column followers;
    public Column connected;
    /**
     * status, fechaAlta, fechaMod and fechaBaja are also handed to the base class role fields at
     * the end of defineColumns, so renaming or removing them affects more than their own column.
     */
    public Column status,userAlta,userMod,userBaja,fechaAlta,fechaMod,fechaBaja, sinVersion;
    public Column numChallengesLost,numChallengesWon, numChallengesEven, numInvalidAnswers, numCorrectAnswers;
    public Column worldCompleted, completedPercentage;
    public Column levelId, userWorldId, numChallengesPending;
    public Column username, birthdate, language;

   @Override
    public final void defineColumns(){

        // id is the head of the chain and the only column built with new instead of
        // ColumnFactory.next. It is the only primary key, the only autoIncrement column and the
        // only non-nullable one. It is also the only column whose alias ("oid") differs from its
        // name.
        id = new Column(); id.name = "id"; id.alias = "oid"; id.type = 3;
        id.storageType = 1;
        id.autoIncrement = true;
        id.nullable = false;
        id.primaryKey = true;

       // ColumnFactory.next(this, previous) takes the column before it, so the order of these
       // statements sets the chain order. To insert a column, pass it the right predecessor and
       // make the following column's next() call take the new one. worldId is the column that the
       // world relation later links to the world table's objectId.
       worldId = ColumnFactory.next(this, id); worldId.name = "world_id"; worldId.alias = "world_id"; worldId.type = 3;
       worldId.storageType = 1;
       worldId.autoIncrement = false;
       worldId.primaryKey = false;
       worldId.nullable = true;
       worldId.primaryKey = false;

       username = ColumnFactory.next(this, worldId); username.name = "username"; username.alias = "username"; username.type = 6;
       username.storageType = 8;
       username.autoIncrement = false;
       username.primaryKey = false;
       username.nullable = true;
       username.primaryKey = false;

       facebookId = ColumnFactory.next(this, username); facebookId.name = "facebook_id"; facebookId.alias = "facebook_id"; facebookId.type = 6;
       facebookId.storageType = 8;
       facebookId.autoIncrement = false;
       facebookId.setPrimaryKey(false);
       facebookId.setNullable(true);
       facebookId.setPrimaryKey(false);

       // From here the setters are chained, and the chain's result is assigned straight to the
       // field, so each setter must return the same Column for this to work.
       googleId = ColumnFactory.next(this, facebookId).setName("google_id").setRemoteName("google_id").setType(6).setSize(8).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       // Columns that get setAddedInVersion are split into two statements: first the next() result
       // is stored, then the version is set, then the usual setter chain runs. linkedinId and
       // linkedinPassword both carry version 6.
       linkedinId = ColumnFactory.next(this, googleId); linkedinId.setAddedInVersion(6L); linkedinId.setName("linkedin_id").setRemoteName("linkedin_id").setType(6).setSize(8).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);

       password = ColumnFactory.next(this, linkedinId).setName("password").setRemoteName("password").setType(6).setSize(8).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       facebookPassword = ColumnFactory.next(this, password).setName("facebook_password").setRemoteName("facebook_password").setType(6).setSize(8).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       googlePassword = ColumnFactory.next(this, facebookPassword).setName("google_password").setRemoteName("google_password").setType(6).setSize(8).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       linkedinPassword = ColumnFactory.next(this, googlePassword); linkedinPassword.setAddedInVersion(6L); linkedinPassword.setName("linkedin_password").setRemoteName("linkedin_password").setType(6).setSize(8).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);

       name = ColumnFactory.next(this, linkedinPassword).setName("name").setRemoteName("name").setType(6).setSize(8).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       lastName = ColumnFactory.next(this, name).setName("last_name").setRemoteName("last_name").setType(6).setSize(8).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       email = ColumnFactory.next(this, lastName).setName("email").setRemoteName("email").setType(6).setSize(8).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       // Version numbers don't follow chain order. For example, phone (12) comes before role (3),
       // and acceptedVersionUsePolicy (22) comes before isValidEmail (18). So a column's place in
       // the chain says nothing about its version.
       phone = ColumnFactory.next(this, email); phone.setAddedInVersion(12L);phone.setName("phone").setRemoteName("phone").setType(6).setSize(8).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       role = ColumnFactory.next(this, phone); role.setAddedInVersion(3L); role.setName("role").setRemoteName("role").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);

       // icon is passed to addColumn explicitly. Besides it, only sinVersion, the last column,
       // goes through addColumn in this method.
       icon = ColumnFactory.next(this, role).setName("icon").setRemoteName("icon").setType(19).setSize(8).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       addColumn(icon);
       // iconLocalPath is derived from icon through a0_2.i instead of ColumnFactory.next. It then
       // serves as the predecessor for birthdate, so it stays part of the chain.
       iconLocalPath = a0_2.i(icon).setName("iconLocalPath").setRemoteName("iconLocalPath").setType(21).setSize(8).setUnique(false).setPrimaryKey(false).setNullable(true);
       birthdate = ColumnFactory.next(this, iconLocalPath); birthdate.setAddedInVersion(19L);birthdate.setName("birthdate").setRemoteName("birthdate").setType(2).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       // levelId is the column the level relation links to the level table's id column.
       levelId = ColumnFactory.next(this, birthdate).setName("level_id").setRemoteName("level_id").setType(3).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       points = ColumnFactory.next(this, levelId).setName("points").setRemoteName("points").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       rank = ColumnFactory.next(this, points).setName("rank").setRemoteName("rank").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       userWorldId = ColumnFactory.next(this, rank).setName("user_world_id").setRemoteName("user_world_id").setType(2).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       total_time = ColumnFactory.next(this, userWorldId).setName("total_time").setRemoteName("total_time").setType(2).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       num_games = ColumnFactory.next(this, total_time).setName("num_games").setRemoteName("num_games").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       numCorrectAnswers = ColumnFactory.next(this, num_games).setName("num_correct_answers").setRemoteName("num_correct_answers").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       numInvalidAnswers = ColumnFactory.next(this, numCorrectAnswers).setName("num_invalid_answers").setRemoteName("num_invalid_answers").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
        numChallengesWon = ColumnFactory.next(this, numInvalidAnswers).setName("num_challenges_won").setRemoteName("num_challenges_won").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       numChallengesEven = ColumnFactory.next(this, numChallengesWon).setName("num_challenges_even").setRemoteName("num_challenges_even").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       numChallengesLost = ColumnFactory.next(this, numChallengesEven).setName("num_challenges_lost").setRemoteName("num_challenges_lost").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);

       total_question_points = ColumnFactory.next(this, numChallengesLost).setName("total_question_points").setRemoteName("total_question_points").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);

       total_questions_added = ColumnFactory.next(this, total_question_points).setName("total_questions_added").setRemoteName("total_questions_added").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       total_question_reviews = ColumnFactory.next(this, total_questions_added).setName("total_question_reviews").setRemoteName("total_question_reviews").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);

       // forcePasswordChange, emailNotifications, worldCompleted, isValidEmail, isChatAssistant,
       // following and connected all share the same type and size pair. A new column of that kind
       // would copy these two values.
       forcePasswordChange = ColumnFactory.next(this, total_question_reviews); forcePasswordChange.setAddedInVersion(3L); forcePasswordChange.setName("force_password_change").setRemoteName("force_password_change").setType(24).setSize(2).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       emailNotifications = ColumnFactory.next(this, forcePasswordChange); emailNotifications.setAddedInVersion(3L); emailNotifications.setName("email_notifications").setRemoteName("email_notifications").setType(24).setSize(2).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       loginUsername = ColumnFactory.next(this, emailNotifications); loginUsername.setAddedInVersion(13L); loginUsername.setName("login_username").setRemoteName("login_username").setType(6).setSize(8).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);

       worldCompleted = ColumnFactory.next(this, loginUsername); worldCompleted.setAddedInVersion(14L); worldCompleted.setName("world_completed").setRemoteName("world_completed").setType(24).setSize(2).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       completedPercentage = ColumnFactory.next(this, worldCompleted); completedPercentage.setAddedInVersion(14L); completedPercentage.setName("completed_percentage").setRemoteName("completed_percentage").setType(4).setSize(5).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       language = ColumnFactory.next(this, completedPercentage); language.setAddedInVersion(14L); language.setName("language").setRemoteName("language").setType(6).setSize(8).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);

       acceptedVersionPrivacyPolicy = ColumnFactory.next(this, language); acceptedVersionPrivacyPolicy.setAddedInVersion(16L); acceptedVersionPrivacyPolicy.setName("accepted_version_privacy_policy").setRemoteName("accepted_version_privacy_policy").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       acceptedVersionUsePolicy = ColumnFactory.next(this, acceptedVersionPrivacyPolicy); acceptedVersionUsePolicy.setAddedInVersion(22L); acceptedVersionUsePolicy.setName("accepted_version_use_policy").setRemoteName("accepted_version_use_policy").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);

       isValidEmail = ColumnFactory.next(this, acceptedVersionUsePolicy); isValidEmail.setAddedInVersion(18L); isValidEmail.setName("is_valid_email").setRemoteName("is_valid_email").setType(24).setSize(2).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       isChatAssistant = ColumnFactory.next(this, isValidEmail); isChatAssistant.setAddedInVersion(23L); isChatAssistant.setName("is_chat_assistant").setRemoteName("is_chat_assistant").setType(24).setSize(2).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       // following, connected, followers and numChallengesPending all carry version 29 and sit in
       // a row at the end of the versioned columns.
       following = ColumnFactory.next(this, isChatAssistant); following.setAddedInVersion(29L); following.setName("following").setRemoteName("following").setType(24).setSize(2).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       connected = ColumnFactory.next(this, following); connected.setAddedInVersion(29L); connected.setName("connected").setRemoteName("connected").setType(24).setSize(2).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       followers = ColumnFactory.next(this, connected); followers.setAddedInVersion(29L); followers.setName("followers").setRemoteName("followers").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       numChallengesPending = ColumnFactory.next(this, followers); numChallengesPending.setAddedInVersion(29L); numChallengesPending.setName("num_challenges_pending").setRemoteName("num_challenges_pending").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);

       // status is the only column with this type and size. It starts the final group of eight
       // columns, none of which get a version number.
       status = ColumnFactory.next(this, numChallengesPending); status.setName("status").setRemoteName("status").setType(25).setSize(6).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       userAlta = ColumnFactory.next(this, status); userAlta.setName("useralta").setRemoteName("useralta").setType(3).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);;
       userMod = ColumnFactory.next(this, userAlta); userMod.setName("usermod").setRemoteName("usermod").setType(3).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       userBaja = ColumnFactory.next(this, userMod); userBaja.setName("userbaja").setRemoteName("userbaja").setType(3).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       fechaAlta = ColumnFactory.next(this, userBaja); fechaAlta.setName("fechaalta").setRemoteName("fechaalta").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       fechaMod = ColumnFactory.next(this, fechaAlta); fechaMod.setName("fechamod").setRemoteName("fechamod").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       fechaBaja = ColumnFactory.next(this, fechaMod); fechaBaja.setName("fechabaja").setRemoteName("fechabaja").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       // sinVersion is the tail of the chain. A column added after it must take sinVersion as its
       // predecessor.
       sinVersion = ColumnFactory.next(this, fechaBaja); sinVersion.setName("sin_version").setRemoteName("sin_version").setType(1).setSize(1).setUnique(false).setPrimaryKey(false).setNullable(true).setPrimaryKey(false);
       addColumn(sinVersion);
       // These assignments copy references to columns built above, so they must stay after the
       // chain. Moved earlier, they would copy null fields.
       uidColumn = fechaAlta;
       idColumn = fechaMod;
       parentColumn = fechaBaja;
       statusColumn = status;
   }
   @Override
    public final void defineRelations(){
       // Each relation is built in full and then registered with addIndex. The first eight use
       // cardinality 2 and this table's id as the key column, and add the child table's column
       // that refers to a user.
       madeComments = new Relation();
       madeComments.childTable = SharedInstanceHolder.instance; madeComments.parentTable = ModelHolder.instance; madeComments.name = "makes_comment"; madeComments.alias = "comment_made"; madeComments.cardinality = 2;
       madeComments.addKeyColumn(id);
       // Each relation reaches another table's column by casting database to AppDatabase. That
       // cast throws if database is any other Database type, and it relies on the other table's
       // column field already being set.
       madeComments.addColumn(((AppDatabase)database).commentTable.worldIdColumn);
       addIndex(madeComments);
       wildcards = new Relation();
       wildcards.childTable = WildcardTableImpl.instance; wildcards.parentTable = ModelHolder.instance; wildcards.name = "wildcards"; wildcards.alias = "wildcard"; wildcards.cardinality = 2;
       wildcards.addKeyColumn(id);
       wildcards.addColumn(((AppDatabase)database).wildcardTable.userId);
       addIndex(wildcards);
       tokens = new Relation();
       tokens.childTable = AppSettings.instance; tokens.parentTable = ModelHolder.instance; tokens.name = "tokens"; tokens.alias = "token"; tokens.cardinality = 2;
       tokens.addKeyColumn(id);
       tokens.addColumn(((AppDatabase)database).tokenTable.userIdColumn);
       addIndex(tokens);
       games = new Relation();
       // games and opponentGames point at the same child table and are told apart only by the
       // column they add, userIdColumn or opponentIdColumn, and by their different names.
       games.childTable = AppSingleton.instance; games.parentTable = ModelHolder.instance; games.name = "games"; games.alias = "user"; games.cardinality = 2;
       games.addKeyColumn(id);
       games.addColumn(((AppDatabase)database).gameTable.userIdColumn);
       addIndex(games);
       opponentGames = new Relation();
       opponentGames.childTable = AppSingleton.instance; opponentGames.parentTable = ModelHolder.instance; opponentGames.name = "opponent_games"; opponentGames.alias = "opponent"; opponentGames.cardinality = 2;
       opponentGames.addKeyColumn(id);
       opponentGames.addColumn(((AppDatabase)database).gameTable.opponentIdColumn);
       addIndex(opponentGames);
       gameQuestionUserAnswers = new Relation();
       // The alias "user" is shared by games, gameQuestionUserAnswers, userGames, userAchievements
       // and userPoints. Only the name is unique across these relations.
       gameQuestionUserAnswers.childTable = ServiceStateHolder.serviceInstance; gameQuestionUserAnswers.parentTable = ModelHolder.instance; gameQuestionUserAnswers.name = "gameQuestionUserAnswers"; gameQuestionUserAnswers.alias = "user"; gameQuestionUserAnswers.cardinality = 2;
       gameQuestionUserAnswers.addKeyColumn(id);
       gameQuestionUserAnswers.addColumn(((AppDatabase)database).gameQuestionUserAnswerTable.userIdColumn);
       addIndex(gameQuestionUserAnswers);
       userGames = new Relation();
       userGames.childTable = Ranking.instance; userGames.parentTable = ModelHolder.instance; userGames.name = "userGames"; userGames.alias = "user"; userGames.cardinality = 2;
       userGames.addKeyColumn(id);
       userGames.addColumn(((AppDatabase)database).gameUserTable.userId);
       addIndex(userGames);
       userAchievements = new Relation();
       userAchievements.childTable = ProfileStore.instance; userAchievements.parentTable = ModelHolder.instance; userAchievements.name = "userAchievements"; userAchievements.alias = "user"; userAchievements.cardinality = 2;
       userAchievements.addKeyColumn(id);
       userAchievements.addColumn(((AppDatabase)database).userAchievementTable.userId);
       addIndex(userAchievements);
       userPoints = new Relation();
       userPoints.childTable = SharedInstanceHolderThree.instance; userPoints.parentTable = ModelHolder.instance; userPoints.name = "userPoints"; userPoints.alias = "user"; userPoints.cardinality = 2;
       userPoints.addKeyColumn(id);
       userPoints.addColumn(((AppDatabase)database).userPointTable.userIdColumn);
       addIndex(userPoints);
       world = new Relation();
       // world, level and chatroomParent run the other way: ModelHolder.instance is the child,
       // cardinality is 1, the key comes from the other table, and the added column belongs to
       // this table.
       world.childTable = ModelHolder.instance; world.parentTable = MessageStore.instance; world.name = "world"; world.alias = "world"; world.cardinality = 1;
       world.addKeyColumn(((AppDatabase)database).worldTable.objectId);
       // worldId is the link here. If it is null in a row, that row has no world to resolve
       // through this relation.
       world.addColumn(worldId);
       addIndex(world);
       level = new Relation();
       level.childTable = ModelHolder.instance; level.parentTable = LevelTableImpl.instance; level.name = "level"; level.alias = "level"; level.cardinality = 1;
       level.addKeyColumn(((AppDatabase)database).levelTable.idColumn21);
       // levelId works the same way for the level table, keyed on levelTable.idColumn21.
       level.addColumn(levelId);
       addIndex(level);
       chatroomParent = new Relation();
       chatroomParent.childTable = ModelHolder.instance; chatroomParent.parentTable = QuestionStore.instance; chatroomParent.name = "chatroom_parent"; chatroomParent.alias = "chatroom_parent"; chatroomParent.cardinality = 1;
       // chatroomParent keys on the chat room table's id but adds this table's own id, not a
       // separate foreign-key column. So a user row matches a chat room whose id equals the user's
       // id.
       chatroomParent.addKeyColumn(((AppDatabase)database).chatRoomTable.id);
       chatroomParent.addColumn(id);
       addIndex(chatroomParent);
   }
   /**
    * All relation fields stay null until defineRelations runs. Code that reads them before that
    * gets null.
    */
   public Relation games,userGames,userAchievements,userPoints;
    public Relation opponentGames,world;
    public Relation level, chatroomParent,tokens, wildcards,madeComments, gameQuestionUserAnswers;

    @Override
    public final Record readRow(Cursor cursor) {
       UserWorld record = hasKey(cursor, null) ? new UserWorld() : null;
       if(record != null) {
           readColumns(record, cursor, null);
       }
       return record;
   }
    @Override
    public final Record createRow(Cursor cursor,String alias) {
       // Works like readRow, but the alias is passed to both hasKey and readColumns, so the key
       // check and the column reads look at the same aliased columns. With a null alias it behaves
       // exactly like readRow.
       UserWorld record = hasKey(cursor, alias) ? new UserWorld() : null;
       if(record != null) {
           readColumns(record, cursor, alias);
       }
       return record;
    }
}
