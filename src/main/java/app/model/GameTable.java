/*
 * Describes the game table for the local database layer. defineColumns registers each column with
 * its name, alias, type codes and key flags, and defineRelations links games to their questions,
 * categories and players. readRow and createRow turn cursor rows into DefaultTable records.
 * defineRelations reads gameIdColumn, userIdColumn and opponentIdColumn, which only defineColumns
 * assigns, so columns must be defined before relations.
 */
package app.model;

public abstract class GameTable extends app.db.Table
{
	public GameTable()
	{
		// These inherited fields are set in the constructor, so they already hold values when
		// columns and relations are defined later.
		tableName = "game";
		syncMode = app.db.SyncMode.TableSyncModeReadWrite;
	}

	/**
	 * These column handles are kept as fields so relations and other code can refer to them.
	 * Columns built only as locals in defineColumns, such as user_points and end_date, are still
	 * registered but have no field.
	 */
	public app.db.Column gameIdColumn;
	public app.db.Column userIdColumn;
	public app.db.Column opponentIdColumn;
	public app.db.Column gameResultColumn;
	public app.db.Column creatorIdColumn;
	public app.db.Column startDateColumn;
	public app.db.Column betStarsColumn;
	public app.db.Column betPointsColumn;
	public app.db.Column betPointsResultColumn;
	public app.db.Column checkedResumeColumn;
	public app.db.Column gameStatusColumn;
	public app.db.Column createdDateColumn;
	public app.db.Column modifiedDateColumn;
	public app.db.Column deletedDateColumn;

	/**
	 * These relation handles stay null until defineRelations runs.
	 */
	public app.db.Relation gameQuestionsRelation;
	public app.db.Relation gameQuestionCategoriesRelation;
	public app.db.Relation userGamesRelation;
	public app.db.Relation userRelation;
	public app.db.Relation opponentRelation;

	/**
	 * Each block creates one Column, sets its stored name and alias, its type and storage codes,
	 * and its key, null and auto-increment flags, then registers it with addColumn.
	 */
	@Override
	public final void defineColumns()
	{
		// This is the only primary key here. It is non-null and auto-incremented, and its alias
		// oid differs from its stored name, unlike the other columns.
		this.gameIdColumn = new app.db.Column();
		gameIdColumn.name = "id";
		gameIdColumn.alias = "oid";
		gameIdColumn.type = 3;
		gameIdColumn.storageType = 1;
		gameIdColumn.primaryKey = true;
		gameIdColumn.nullable = false;
		gameIdColumn.autoIncrement = true;
		addColumn(gameIdColumn);

		// defineRelations joins user_id and opponent_id, each to the user table's id column.
		this.userIdColumn = new app.db.Column();
		userIdColumn.name = "user_id";
		userIdColumn.alias = "user_id";
		userIdColumn.type = 3;
		userIdColumn.storageType = 1;
		userIdColumn.primaryKey = false;
		userIdColumn.nullable = true;
		userIdColumn.autoIncrement = false;
		addColumn(userIdColumn);

		this.opponentIdColumn = new app.db.Column();
		opponentIdColumn.name = "opponent_id";
		opponentIdColumn.alias = "opponent_id";
		opponentIdColumn.type = 3;
		opponentIdColumn.storageType = 1;
		opponentIdColumn.primaryKey = false;
		opponentIdColumn.nullable = true;
		opponentIdColumn.autoIncrement = false;
		addColumn(opponentIdColumn);

		this.gameResultColumn = new app.db.Column();
		gameResultColumn.name = "game_result";
		gameResultColumn.alias = "game_result";
		gameResultColumn.type = 1;
		gameResultColumn.storageType = 1;
		gameResultColumn.primaryKey = false;
		gameResultColumn.nullable = true;
		gameResultColumn.autoIncrement = false;
		addColumn(gameResultColumn);

		this.creatorIdColumn = new app.db.Column();
		creatorIdColumn.name = "creator_id";
		creatorIdColumn.alias = "creator_id";
		creatorIdColumn.type = 2;
		creatorIdColumn.storageType = 1;
		creatorIdColumn.primaryKey = false;
		creatorIdColumn.nullable = true;
		creatorIdColumn.autoIncrement = false;
		addColumn(creatorIdColumn);

		app.db.Column userPointsColumn = new app.db.Column();
		userPointsColumn.name = "user_points";
		userPointsColumn.alias = "user_points";
		userPointsColumn.type = 1;
		userPointsColumn.storageType = 1;
		userPointsColumn.primaryKey = false;
		userPointsColumn.nullable = true;
		userPointsColumn.autoIncrement = false;
		addColumn(userPointsColumn);

		app.db.Column opponentPointsColumn = new app.db.Column();
		opponentPointsColumn.name = "opponent_points";
		opponentPointsColumn.alias = "opponent_points";
		opponentPointsColumn.type = 1;
		opponentPointsColumn.storageType = 1;
		opponentPointsColumn.primaryKey = false;
		opponentPointsColumn.nullable = true;
		opponentPointsColumn.autoIncrement = false;
		addColumn(opponentPointsColumn);

		this.startDateColumn = new app.db.Column();
		startDateColumn.name = "start_date";
		startDateColumn.alias = "start_date";
		startDateColumn.type = 17;
		startDateColumn.storageType = 1;
		startDateColumn.primaryKey = false;
		startDateColumn.nullable = true;
		startDateColumn.autoIncrement = false;
		addColumn(startDateColumn);

		app.db.Column endDateColumn = new app.db.Column();
		endDateColumn.name = "end_date";
		endDateColumn.alias = "end_date";
		endDateColumn.type = 17;
		endDateColumn.storageType = 1;
		endDateColumn.primaryKey = false;
		endDateColumn.nullable = true;
		endDateColumn.autoIncrement = false;
		addColumn(endDateColumn);

		app.db.Column numQuestionsColumn = new app.db.Column();
		numQuestionsColumn.name = "num_questions";
		numQuestionsColumn.alias = "num_questions";
		numQuestionsColumn.type = 1;
		numQuestionsColumn.storageType = 1;
		numQuestionsColumn.primaryKey = false;
		numQuestionsColumn.nullable = true;
		numQuestionsColumn.autoIncrement = false;
		addColumn(numQuestionsColumn);

		this.betStarsColumn = new app.db.Column();
		betStarsColumn.name = "bet_stars";
		betStarsColumn.alias = "bet_stars";
		betStarsColumn.type = 1;
		betStarsColumn.storageType = 1;
		betStarsColumn.primaryKey = false;
		betStarsColumn.nullable = true;
		betStarsColumn.autoIncrement = false;
		addColumn(betStarsColumn);

		this.betPointsColumn = new app.db.Column();
		betPointsColumn.name = "bet_points";
		betPointsColumn.alias = "bet_points";
		betPointsColumn.type = 1;
		betPointsColumn.storageType = 1;
		betPointsColumn.primaryKey = false;
		betPointsColumn.nullable = true;
		betPointsColumn.autoIncrement = false;
		addColumn(betPointsColumn);

		this.betPointsResultColumn = new app.db.Column();
		betPointsResultColumn.name = "bet_points_result";
		betPointsResultColumn.alias = "bet_points_result";
		betPointsResultColumn.type = 1;
		betPointsResultColumn.storageType = 1;
		betPointsResultColumn.primaryKey = false;
		betPointsResultColumn.nullable = true;
		betPointsResultColumn.autoIncrement = false;
		addColumn(betPointsResultColumn);

		// is_accepted and checked_resume share a type and storage code that no other column here
		// uses; only checked_resume keeps a field.
		app.db.Column isAcceptedColumn = new app.db.Column();
		isAcceptedColumn.name = "is_accepted";
		isAcceptedColumn.alias = "is_accepted";
		isAcceptedColumn.type = 24;
		isAcceptedColumn.storageType = 2;
		isAcceptedColumn.primaryKey = false;
		isAcceptedColumn.nullable = true;
		isAcceptedColumn.autoIncrement = false;
		addColumn(isAcceptedColumn);

		this.checkedResumeColumn = new app.db.Column();
		checkedResumeColumn.name = "checked_resume";
		checkedResumeColumn.alias = "checked_resume";
		checkedResumeColumn.type = 24;
		checkedResumeColumn.storageType = 2;
		checkedResumeColumn.primaryKey = false;
		checkedResumeColumn.nullable = true;
		checkedResumeColumn.autoIncrement = false;
		addColumn(checkedResumeColumn);

		// Becomes the table's statusColumn at the end of the method; its codes match the status
		// column of the user_token table.
		this.gameStatusColumn = new app.db.Column();
		gameStatusColumn.name = "status";
		gameStatusColumn.alias = "status";
		gameStatusColumn.type = 25;
		gameStatusColumn.storageType = 6;
		gameStatusColumn.primaryKey = false;
		gameStatusColumn.nullable = true;
		gameStatusColumn.autoIncrement = false;
		addColumn(gameStatusColumn);

		// useralta, usermod and userbaja share the id column's type and storage codes, but they
		// are nullable, not keys, and none keeps a field.
		app.db.Column createdByColumn = new app.db.Column();
		createdByColumn.name = "useralta";
		createdByColumn.alias = "useralta";
		createdByColumn.type = 3;
		createdByColumn.storageType = 1;
		createdByColumn.primaryKey = false;
		createdByColumn.nullable = true;
		createdByColumn.autoIncrement = false;
		addColumn(createdByColumn);

		app.db.Column modifiedByColumn = new app.db.Column();
		modifiedByColumn.name = "usermod";
		modifiedByColumn.alias = "usermod";
		modifiedByColumn.type = 3;
		modifiedByColumn.storageType = 1;
		modifiedByColumn.primaryKey = false;
		modifiedByColumn.nullable = true;
		modifiedByColumn.autoIncrement = false;
		addColumn(modifiedByColumn);

		app.db.Column deletedByColumn = new app.db.Column();
		deletedByColumn.name = "userbaja";
		deletedByColumn.alias = "userbaja";
		deletedByColumn.type = 3;
		deletedByColumn.storageType = 1;
		deletedByColumn.primaryKey = false;
		deletedByColumn.nullable = true;
		deletedByColumn.autoIncrement = false;
		addColumn(deletedByColumn);

		// fechaalta, fechamod and fechabaja keep fields because the end of this method assigns
		// them to the base table's roles.
		this.createdDateColumn = new app.db.Column();
		createdDateColumn.name = "fechaalta";
		createdDateColumn.alias = "fechaalta";
		createdDateColumn.type = 1;
		createdDateColumn.storageType = 1;
		createdDateColumn.primaryKey = false;
		createdDateColumn.nullable = true;
		createdDateColumn.autoIncrement = false;
		addColumn(createdDateColumn);

		this.modifiedDateColumn = new app.db.Column();
		modifiedDateColumn.name = "fechamod";
		modifiedDateColumn.alias = "fechamod";
		modifiedDateColumn.type = 1;
		modifiedDateColumn.storageType = 1;
		modifiedDateColumn.primaryKey = false;
		modifiedDateColumn.nullable = true;
		modifiedDateColumn.autoIncrement = false;
		addColumn(modifiedDateColumn);

		this.deletedDateColumn = new app.db.Column();
		deletedDateColumn.name = "fechabaja";
		deletedDateColumn.alias = "fechabaja";
		deletedDateColumn.type = 1;
		deletedDateColumn.storageType = 1;
		deletedDateColumn.primaryKey = false;
		deletedDateColumn.nullable = true;
		deletedDateColumn.autoIncrement = false;
		addColumn(deletedDateColumn);

		app.db.Column syncVersionColumn = new app.db.Column();
		syncVersionColumn.name = "sin_version";
		syncVersionColumn.alias = "sin_version";
		syncVersionColumn.type = 1;
		syncVersionColumn.storageType = 1;
		syncVersionColumn.primaryKey = false;
		syncVersionColumn.nullable = true;
		syncVersionColumn.autoIncrement = false;
		addColumn(syncVersionColumn);

		// The base table's role fields point at columns defined above: uidColumn at fechaalta,
		// idColumn at fechamod, parentColumn at fechabaja and statusColumn at status. Whatever the
		// base class does with these roles reads those columns, so moving a role means changing
		// the column named here.
		uidColumn = this.createdDateColumn;
		idColumn = this.modifiedDateColumn;
		parentColumn = deletedDateColumn;
		statusColumn = gameStatusColumn;
	}

	/**
	 * Builds five relations. Each names its child and parent tables through shared singleton
	 * instances and sets a name, alias and cardinality. It then pairs a key column with a matching
	 * column via addKeyColumn and addColumn and registers the relation with addIndex. Casting
	 * database to AppDatabase requires this table to belong to one, and the other tables' columns
	 * must already be set.
	 */
	@Override
	public final void defineRelations()
	{
		// Pairs this table's id with the game question table's game id column. Cardinality 2 is
		// shared by the three relations keyed on the game id, while the two player relations use
		// 1.
		gameQuestionsRelation = new app.db.Relation();
		gameQuestionsRelation.childTable = ServiceHostB.instance;
		gameQuestionsRelation.parentTable = AppSingleton.instance;
		gameQuestionsRelation.name = "gameQuestions";
		gameQuestionsRelation.alias = "game";
		gameQuestionsRelation.cardinality = 2;

		gameQuestionsRelation.addKeyColumn(gameIdColumn);
		gameQuestionsRelation.addColumn(((AppDatabase) database).gameQuestionTable.gameIdColumn);
		addIndex(gameQuestionsRelation);

		gameQuestionCategoriesRelation = new app.db.Relation();
		gameQuestionCategoriesRelation.childTable = GameQuestionCategoryTableImpl.instance;
		gameQuestionCategoriesRelation.parentTable = AppSingleton.instance;
		gameQuestionCategoriesRelation.name = "gameQuestionCategories";
		gameQuestionCategoriesRelation.alias = "game";
		gameQuestionCategoriesRelation.cardinality = 2;

		gameQuestionCategoriesRelation.addKeyColumn(gameIdColumn);
		gameQuestionCategoriesRelation.addColumn(((AppDatabase) database).gameQuestionCategoryTable.gameIdColumn);
		addIndex(gameQuestionCategoriesRelation);

		// Keys on the game id and matches it against the game user table's gameId column.
		userGamesRelation = new app.db.Relation();
		userGamesRelation.childTable = GameQuestionCategoryTableImpl.instance;
		userGamesRelation.parentTable = AppSingleton.instance;
		userGamesRelation.name = "userGames";
		userGamesRelation.alias = "game";
		userGamesRelation.cardinality = 2;

		userGamesRelation.addKeyColumn(gameIdColumn);
		userGamesRelation.addColumn(((AppDatabase) database).gameUserTable.gameId);
		addIndex(userGamesRelation);

		// The user and opponent relations run the other way: the key is the user table's id, and
		// the matched column is this table's user_id or opponent_id. A game row therefore points
		// to two user rows through two separate relations.
		userRelation = new app.db.Relation();
		userRelation.childTable = AppSingleton.instance;
		userRelation.parentTable = ModelHolder.instance;
		userRelation.name = "user";
		userRelation.alias = "user";
		userRelation.cardinality = 1;

		userRelation.addKeyColumn(((AppDatabase) database).userTable.id);
		userRelation.addColumn(userIdColumn);
		addIndex(userRelation);

		opponentRelation = new app.db.Relation();
		opponentRelation.childTable = AppSingleton.instance;
		opponentRelation.parentTable = ModelHolder.instance;
		opponentRelation.name = "opponent";
		opponentRelation.alias = "opponent";
		opponentRelation.cardinality = 1;

		opponentRelation.addKeyColumn(((AppDatabase) database).userTable.id);
		opponentRelation.addColumn(opponentIdColumn);
		addIndex(opponentRelation);

	}

	/**
	 * Reads the current cursor row with no column prefix. It returns null, not an empty record,
	 * when hasKey finds no key, so callers must check for null.
	 */
	@Override
	public final app.db.Record readRow(android.database.Cursor cursor)
	{
		DefaultTable record = null;

		if (hasKey(cursor, null))
		{
			record = new DefaultTable();
			readColumns(record, cursor, null);
		}

		return record;
	}

	/**
	 * Same as readRow but under the given prefix, which both hasKey and readColumns receive so
	 * they look up the same prefixed names; readRow behaves like this method with a null prefix.
	 */
	@Override
	public final app.db.Record createRow(android.database.Cursor cursor, String prefix)
	{
		DefaultTable record = null;

		if (hasKey(cursor, prefix))
		{
			record = new DefaultTable();
			readColumns(record, cursor, prefix);
		}

		return record;
	}
}
