/*
 * Describes the user_token table. The constructor sets its name, read-write sync mode and
 * lastSyncTime. defineColumns registers the id, name, token, logo, user, status, audit and
 * sin_version columns, and defineRelations ties each token row to a user through user_id. Rows
 * read from a cursor become EmptyTab records. As in the game table, the date columns also serve as
 * the base table's uid, id and parent roles.
 */
package app.model;

public abstract class UserTokenTable extends app.db.Table
{
	public UserTokenTable()
	{
		tableName = "user_token";
		syncMode = app.db.SyncMode.TableSyncModeReadWrite;
		// Unlike the game table, this constructor also presets the inherited lastSyncTime.
		lastSyncTime = 6;
	}

	/**
	 * accessToken holds the access_token column and tokenColumn holds the token_key column; both
	 * are assigned inside defineColumns.
	 */
	public app.db.Column logoColumn;
	public app.db.Column logoLocalPathColumn;
	public app.db.Column userIdColumn;
	public app.db.Column tokenStatusColumn;
	public app.db.Column createdDateColumn;
	public app.db.Column modifiedDateColumn;
	public app.db.Column deletedDateColumn;
	public app.db.Column accessToken;
	public app.db.Column tokenColumn;

	public app.db.Relation tokenRelation;

	@Override
	public final void defineColumns()
	{
		// This is the only primary key, non-null and auto-incremented. It is kept only as a local,
		// so it has no field.
		app.db.Column oidColumn = new app.db.Column();
		oidColumn.name = "id";
		oidColumn.alias = "oid";
		oidColumn.type = 3;
		oidColumn.storageType = 1;
		oidColumn.primaryKey = true;
		oidColumn.nullable = false;
		oidColumn.autoIncrement = true;
		addColumn(oidColumn);

		// name, access_token and token_key share one type and storage code; base_color shares the
		// storage code but has a different type.
		app.db.Column nameColumn = new app.db.Column();
		nameColumn.name = "name";
		nameColumn.alias = "name";
		nameColumn.type = 6;
		nameColumn.storageType = 8;
		nameColumn.primaryKey = false;
		nameColumn.nullable = true;
		nameColumn.autoIncrement = false;
		addColumn(nameColumn);

		// The chained assignment makes the field and the local name the same object, so every
		// setting below also shows through accessToken.
		app.db.Column accessTokenColumn = this.accessToken = new app.db.Column();
		accessTokenColumn.name = "access_token";
		accessTokenColumn.alias = "access_token";
		accessTokenColumn.type = 6;
		accessTokenColumn.storageType = 8;
		accessTokenColumn.primaryKey = false;
		accessTokenColumn.nullable = true;
		accessTokenColumn.autoIncrement = false;
		addColumn(accessTokenColumn);

		app.db.Column baseColorColumn = new app.db.Column();
		baseColorColumn.name = "base_color";
		baseColorColumn.alias = "base_color";
		baseColorColumn.type = 12;
		baseColorColumn.storageType = 8;
		baseColorColumn.primaryKey = false;
		baseColorColumn.nullable = true;
		baseColorColumn.autoIncrement = false;
		addColumn(baseColorColumn);

		app.db.Column tokenKeyColumn = this.tokenColumn = new app.db.Column();
		tokenKeyColumn.name = "token_key";
		tokenKeyColumn.alias = "token_key";
		tokenKeyColumn.type = 6;
		tokenKeyColumn.storageType = 8;
		tokenKeyColumn.primaryKey = false;
		tokenKeyColumn.nullable = true;
		tokenKeyColumn.autoIncrement = false;
		addColumn(tokenKeyColumn);

		// logo and logoLocalPath are written straight into their fields before being configured.
		// They share the storage code with the text columns but use their own type codes.
		this.logoColumn = new app.db.Column();
		logoColumn.name = "logo";
		logoColumn.alias = "logo";
		logoColumn.type = 19;
		logoColumn.storageType = 8;
		logoColumn.primaryKey = false;
		logoColumn.nullable = true;
		logoColumn.autoIncrement = false;
		addColumn(logoColumn);
		this.logoColumn = logoColumn;

		this.logoLocalPathColumn = new app.db.Column();
		logoLocalPathColumn.name = "logoLocalPath";
		logoLocalPathColumn.alias = "logoLocalPath";
		logoLocalPathColumn.type = 21;
		logoLocalPathColumn.storageType = 8;
		logoLocalPathColumn.primaryKey = false;
		logoLocalPathColumn.autoIncrement = false;
		logoLocalPathColumn.nullable = true;
		addColumn(logoLocalPathColumn);
		this.logoLocalPathColumn = logoLocalPathColumn;

		// This is the column that the token relation matches against the user table's id.
		app.db.Column userIdColumn_ = this.userIdColumn = new app.db.Column();
		userIdColumn_.name = "user_id";
		userIdColumn_.alias = "user_id";
		userIdColumn_.type = 3;
		userIdColumn_.storageType = 1;
		userIdColumn_.primaryKey = false;
		userIdColumn_.nullable = true;
		userIdColumn_.autoIncrement = false;
		addColumn(userIdColumn_);
		this.userIdColumn = userIdColumn_;

		// Becomes the table's statusColumn at the end of the method.
		app.db.Column statusColumn = this.tokenStatusColumn = new app.db.Column();
		statusColumn.name = "status";
		statusColumn.alias = "status";
		statusColumn.type = 25;
		statusColumn.storageType = 6;
		statusColumn.primaryKey = false;
		statusColumn.nullable = true;
		statusColumn.autoIncrement = false;
		addColumn(statusColumn);
		tokenStatusColumn = statusColumn;

		// useralta, usermod and userbaja are nullable, non-key columns with no fields.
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

		// The three date columns keep fields because the end of the method assigns them to the
		// base table's roles.
		this.createdDateColumn = new app.db.Column();
		createdDateColumn.name = "fechaalta";
		createdDateColumn.alias = "fechaalta";
		createdDateColumn.type = 1;
		createdDateColumn.storageType = 1;
		createdDateColumn.primaryKey = false;
		createdDateColumn.nullable = true;
		createdDateColumn.autoIncrement = false;
		addColumn(createdDateColumn);
		this.createdDateColumn = createdDateColumn;

		this.modifiedDateColumn = new app.db.Column();
		modifiedDateColumn.name = "fechamod";
		modifiedDateColumn.alias = "fechamod";
		modifiedDateColumn.type = 1;
		modifiedDateColumn.storageType = 1;
		modifiedDateColumn.primaryKey = false;
		modifiedDateColumn.nullable = true;
		modifiedDateColumn.autoIncrement = false;
		addColumn(modifiedDateColumn);
		this.modifiedDateColumn = modifiedDateColumn;

		this.deletedDateColumn = new app.db.Column();
		deletedDateColumn.name = "fechabaja";
		deletedDateColumn.alias = "fechabaja";
		deletedDateColumn.type = 1;
		deletedDateColumn.storageType = 1;
		deletedDateColumn.primaryKey = false;
		deletedDateColumn.nullable = true;
		deletedDateColumn.autoIncrement = false;
		addColumn(deletedDateColumn);
		this.deletedDateColumn = deletedDateColumn;

		// sin_version is registered last and, like the other locals, has no field.
		app.db.Column syncVersionColumn = new app.db.Column();
		syncVersionColumn.name = "sin_version";
		syncVersionColumn.alias = "sin_version";
		syncVersionColumn.type = 1;
		syncVersionColumn.storageType = 1;
		syncVersionColumn.primaryKey = false;
		syncVersionColumn.nullable = true;
		syncVersionColumn.autoIncrement = false;
		addColumn(syncVersionColumn);

		// The roles map as uidColumn to fechaalta, idColumn to fechamod, parentColumn to fechabaja
		// and statusColumn to status, matching the game table.
		uidColumn = createdDateColumn;
		idColumn = modifiedDateColumn;
		parentColumn = deletedDateColumn;
		this.statusColumn = tokenStatusColumn;
	}

	/**
	 * Builds the single token relation: child AppSettings.instance, parent ModelHolder.instance,
	 * cardinality 1, with the user table's id as key matched to this table's user_id, then
	 * registers it with addIndex. The cast requires the table to belong to an AppDatabase, and
	 * defineColumns must already have set userIdColumn.
	 */
	@Override
	public final void defineRelations()
	{
		tokenRelation = new app.db.Relation();
		tokenRelation.childTable = AppSettings.instance;
		tokenRelation.parentTable = ModelHolder.instance;
		tokenRelation.name = "token";
		tokenRelation.alias = "token";
		tokenRelation.cardinality = 1;

		tokenRelation.addKeyColumn(((AppDatabase) database).userTable.id);
		tokenRelation.addColumn(userIdColumn);
		addIndex(tokenRelation);
	}

	/**
	 * Reads the current row with no prefix and returns an EmptyTab, or null when hasKey finds no
	 * key.
	 */
	@Override
	public final app.db.Record readRow(android.database.Cursor cursor)
	{
		EmptyTab record = null;

		if (hasKey(cursor, null))
		{
			record = new EmptyTab();
			readColumns(record, cursor, null);
		}

		return record;
	}

	/**
	 * Same as readRow, but hasKey and readColumns both use the given prefix so they read the same
	 * prefixed columns.
	 */
	@Override
	public final app.db.Record createRow(android.database.Cursor cursor, String prefix)
	{
		EmptyTab record = null;

		if (hasKey(cursor, prefix))
		{
			record = new EmptyTab();
			readColumns(record, cursor, prefix);
		}

		return record;
	}
}
