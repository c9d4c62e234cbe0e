package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.Table;
import app.db.TableSyncMode;

/**
 * Table definition for "bet", read and written during sync.
 */
public abstract class ResourceRecord extends Table {
	public Column itemId;
	public Column worldId;
	public Column sortOrder;
	public Column stars;
	public Column points;
	public Column status;
	public Column createdAt;
	public Column updatedAt;
	public Column deletedAt;
	public Relation worldIndex;
	public ResourceRecord() {
		super();
		tableName = "bet";
		syncMode = TableSyncMode.TableSyncModeReadWrite;
	}
	
	@Override
	public final Record readRow(Cursor cursor) {
		Record row = null;
		// Rows without a key yield null instead of an empty record.
		if (hasKey(cursor, null)) {
			row = new SimpleRecord();
			readColumns(row, cursor, null);
		}
		return row;
	}
	
	@Override
	public final Record createRow(Cursor cursor, String prefix) {
		Record row = null;
		if (hasKey(cursor, prefix)) {
			row = new SimpleRecord();
			readColumns(row, cursor, prefix);
		}
		return row;
	}
	
	@Override
	public final void defineColumns() {
		itemId = new Column();
		itemId.name = "id";
		itemId.alias = "oid";
		itemId.type = 3;
		itemId.size = 1;
		itemId.primaryKey = true;
		itemId.nullable = false;
		itemId.notNull = true;
		this.addColumn(itemId);
		
		worldId = new Column();
		worldId.name = "world_id";
		worldId.alias = "world_id";
		worldId.type = 3;
		worldId.size = 1;
		worldId.primaryKey = false;
		worldId.nullable = true;
		worldId.notNull = false;
		this.addColumn(worldId);
		
		sortOrder = new Column();
		sortOrder.name = "sort_order";
		sortOrder.alias = "sort_order";
		sortOrder.type = 2;
		sortOrder.size = 1;
		sortOrder.primaryKey = false;
		sortOrder.nullable = true;
		sortOrder.notNull = false;
		this.addColumn(sortOrder);
		
		stars = new Column();
		stars.name = "stars";
		stars.alias = "stars";
		stars.type = 1;
		stars.size = 1;
		stars.primaryKey = false;
		stars.nullable = true;
		stars.notNull = false;
		this.addColumn(stars);
		
		points = new Column();
		points.name = "points";
		points.alias = "points";
		points.type = 1;
		points.size = 1;
		points.primaryKey = false;
		points.nullable = true;
		points.notNull = false;
		this.addColumn(points);
		
		status = new Column();
		status.name = "status";
		status.alias = "status";
		status.type = 25;
		status.size = 6;
		status.primaryKey = false;
		status.nullable = true;
		status.notNull = false;
		this.addColumn(status);
		
		// The audit columns useralta, usermod, userbaja and sin_version are registered but not
		// kept in fields.
		Column userAltaColumn = new Column();
		userAltaColumn.name = "useralta";
		userAltaColumn.alias = "useralta";
		userAltaColumn.type = 3;
		userAltaColumn.size = 1;
		userAltaColumn.primaryKey = false;
		userAltaColumn.nullable = true;
		userAltaColumn.notNull = false;
		this.addColumn(userAltaColumn);
		
		Column userModColumn = new Column();
		userModColumn.name = "usermod";
		userModColumn.alias = "usermod";
		userModColumn.type = 3;
		userModColumn.size = 1;
		userModColumn.primaryKey = false;
		userModColumn.nullable = true;
		userModColumn.notNull = false;
		this.addColumn(userModColumn);
		
		Column userBajaColumn = new Column();
		userBajaColumn.name = "userbaja";
		userBajaColumn.alias = "userbaja";
		userBajaColumn.type = 3;
		userBajaColumn.size = 1;
		userBajaColumn.primaryKey = false;
		userBajaColumn.nullable = true;
		userBajaColumn.notNull = false;
		this.addColumn(userBajaColumn);
		
		createdAt = new Column();
		createdAt.name = "fechaalta";
		createdAt.alias = "fechaalta";
		createdAt.type = 1;
		createdAt.size = 1;
		createdAt.primaryKey = false;
		createdAt.nullable = true;
		createdAt.notNull = false;
		this.addColumn(createdAt);
		
		updatedAt = new Column();
		updatedAt.name = "fechamod";
		updatedAt.alias = "fechamod";
		updatedAt.type = 1;
		updatedAt.size = 1;
		updatedAt.primaryKey = false;
		updatedAt.nullable = true;
		updatedAt.notNull = false;
		this.addColumn(updatedAt);
		
		deletedAt = new Column();
		deletedAt.name = "fechabaja";
		deletedAt.alias = "fechabaja";
		deletedAt.type = 1;
		deletedAt.size = 1;
		deletedAt.primaryKey = false;
		deletedAt.nullable = true;
		deletedAt.notNull = false;
		this.addColumn(deletedAt);
		
		Column sinVersionColumn = new Column();
		sinVersionColumn.name = "sin_version";
		sinVersionColumn.alias = "sin_version";
		sinVersionColumn.type = 1;
		sinVersionColumn.size = 1;
		sinVersionColumn.primaryKey = false;
		sinVersionColumn.nullable = true;
		sinVersionColumn.notNull = false;
		this.addColumn(sinVersionColumn);
		
		// The uid, id, parent and status roles point at the timestamp and status columns defined
		// above, not at "id"; changing these changes how rows are matched.
		uidColumn = createdAt;
		idColumn = updatedAt;
		parentColumn = deletedAt;
		statusColumn = status;
	}
	
	@Override
	public final void defineRelations() {
		worldIndex = new Relation();
		worldIndex.joinKind = JoinKind.LEFT_OUTER_JOIN;
		worldIndex.joinDirection = JoinDirection.JOIN_DIRECTION_BOTH;
		worldIndex.name = "bet";
		worldIndex.alias = "bet";
		worldIndex.cardinality = 1;
		// The relation targets the primary key of the database's betTable through worldId, as a
		// left outer join.
		worldIndex.setTarget(((AppDatabase) database).betTable.primaryKey);
		worldIndex.addLocalColumn(worldId);
		this.addIndex(worldIndex);
	}
}
