/*
 * Holds one table row as a map of column values plus pending related records, and writes it to the
 * database or to a Parcel. A full save runs saveAll. It saves the parent records named in
 * relatedByName, then inserts or updates this row through the table's RecordSql statements. It
 * then hands a newly assigned key to child records and saves the child lists. New rows without an
 * id get a decreasing negative id from the table's nullId counter, inserts mark status A and
 * updates M, and each write is stamped with a number from nextSyncId.
 */
package app.db;

import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;

import app.async2.ShortcutType;
import app.prefs.AppPreferences;
import app.sql.QueryBuilder;
import app.sql.SqlWithArgs;
import app.sql.WhereClause;

import androidx.appcompat.widget.l_2;

import sqlite.StatementHolder;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/*
 * Clase padre de todos los esquemas 
 * que pertenecede al esquema de datos 
 * de la aplicación.
 */
public abstract class Record implements Parcelable {
	
	/**
	 * The columns list of this table fixes the order of the parcel methods.
	 */
	public final Table table; 
	
	/**
	 * Related records waiting for the next save, keyed by relation name as found in
	 * table.indexesByName: a Record for a parent link, an ArrayList of Records for a child list.
	 * It is not final and may be null, so every reader checks for null first.
	 */
	public HashMap<String, Object> relatedByName = new HashMap<>();

	/**
	 * Values as stored by setValue: kind-3 columns hold a ForeignKeyRef, others the plain Java
	 * value, and a null value still leaves its key present.
	 */
	public final HashMap<Column, Object> values = new HashMap<>();
	
	public final HashMap<Relation, Object> relations = new HashMap<>();
	
	/*
	 * La fila esta fisicamente presente en el origen de datos?
	 */
	public boolean persisted;

	/**
	 * Selects the path in save: true runs saveAll in its own transaction, false writes only this
	 * row with upsertRow.
	 */
	public boolean transactional = true;
	
	public Record(Table table) {
		this.table = table;
	}

	/**
	 * A kind-3 column holds a ForeignKeyRef and is unwrapped to its id; any other value is
	 * returned as stored.
	 */
	public final Object getValue(Column column) {		
		Object obj = values.get(column);
		if (obj == null) {
			return null;
		}
		
		if (ShortcutType.isKind(column.type, 3)) { 
			return ((ForeignKeyRef)obj).getId();
		}
		return obj;
	}
	
	/**
	 * Unchecked cast: the value given to setRelation must be a Record here, or an ArrayList for
	 * getRelationList.
	 */
	public final Record getRelation(Relation column) {
		return (Record) relations.get(column);
	}
	
	public final ArrayList getRelationList(Relation column) {
		return (ArrayList) relations.get(column);
	}
		
	/**
	 * Only ever sets persisted to true, never back to false; without an id there is nothing to
	 * look up.
	 */
	public final void markPersisted() {
		if (getId() == null) {
			return;
		}
		if (table.findById(getId()) != null) {
			this.persisted = true; 
		}
	}
	
	/**
	 * Records of the same class are equal when their ids are equal, so two unsaved ones with null
	 * ids also compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Record other = (Record) obj;
		if (getId() == null) {
			if (other.getId() != null)
				return false;
		} else if (!getId().equals(other.getId()))
			return false;
		return true;
	}

	/**
	 * Uses the id alone to agree with equals; a null id gives 31.
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((getId() == null) ? 0 : getId().hashCode());
		return result;
	}	
	
	public final void putRelated(Object value, String key) {
		if (relatedByName == null) {
			relatedByName = new HashMap<>(); 
		}
		relatedByName.put(key, value);
	}
	
	@Override
	public final int describeContents() {
		return 0;
	}
		
	/**
	 * Writes one string or null per column in table.columns order, so readFromParcel must use the
	 * same table to stay in step. Numbers go as decimal text, dates as epoch milliseconds,
	 * booleans as TRUE or FALSE, and a kind-2 column as its ForeignKeyRef's id. Kinds without a
	 * case write nothing and are skipped on reading too.
	 */
	@Override
	public final void writeToParcel(Parcel out, int flags) {
		int index = 0;
		while (index < table.columns.size()) {
			Column column = table.columns.get(index);
			switch (ShortcutType.kindOf(column.type)) {
			case 0:
			case 17: {
				Integer intValue = (Integer)values.get(column);
				out.writeString(intValue == null ? null : intValue.toString());
				break;
			}
			case 1: {
				Long longValue = (Long)values.get(column);
				out.writeString(longValue == null ? null : longValue.toString());
				break;
			}
			case 2: {
				ForeignKeyRef ref = (ForeignKeyRef)values.get(column);
				Long key = ref != null ? ref.getId() : null;
				out.writeString(key == null ? null : key.toString());				
				break;
			}
			case 3: {
				Float floatValue = (Float)values.get(column);
				out.writeString(floatValue == null ? null : floatValue.toString());
				break;
			}
			case 4:
			case 14: {
				Double doubleValue = (Double)values.get(column);
				out.writeString(doubleValue == null ? null : doubleValue.toString());
				break;
			}
			case 5:
			case 6:
			case 7:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 18:
			case 19:
			case 20:
			case 22:
				out.writeString((String)values.get(column));				
				break;
			case 15:
			case 16: {
				Date date = (Date)values.get(column);
				if (date == null) {
					out.writeString(null);
					break;
				}
				out.writeString(Long.toString(date.getTime()));
				break;
			}
			case 23: {
				Boolean boolValue = (Boolean)values.get(column);
				if (boolValue == null) {
					out.writeString(null);
					break;
				}
				out.writeString(boolValue.booleanValue() ? "TRUE" : "FALSE");
				break;
			}
			default:
				break;
			}				
			index++;
		}
	}
	
	/**
	 * Reads back in writeToParcel's order, null staying null. A kind-2 value is wrapped in a
	 * ForeignKeyRef on this record's own table, and for kind 23 any text but TRUE gives false.
	 */
	public final void readFromParcel(Parcel source) {
		int index = 0;
		Object value = null;
		while (index < table.columns.size()) {
			Column column = table.columns.get(index);
			switch (ShortcutType.kindOf(column.type)) {
			case 0:
			case 17:
				value = source.readString();
				if (value != null) {
					value = Integer.valueOf((String)value);
				}
				values.put(column, value);
				break;
			case 1:
				value = source.readString();
				if (value != null) {
					value = Long.valueOf((String)value);
				}
				values.put(column, value);
				break;
			case 2: {
				value = source.readString();
				if (value != null) {
					value = Long.valueOf((String)value);
				}
				if (value != null) {
					values.put(column, new ForeignKeyRef((Long)value, table));
				} else {
					values.put(column, null);
				}
				break;
			}
			case 3: {
				value = source.readString();
				if (value != null) {
					value = Float.parseFloat((String)value);
				}
				values.put(column, value);
				break;
			}	
			case 4:
			case 14: {
				value = source.readString();
				if (value != null) {
					value = Double.parseDouble((String)value);
				}
				values.put(column, value);
				break;
			}
			case 5:
			case 6:
			case 7:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 18:
			case 19:
			case 20:
			case 22:
				value = source.readString();
				values.put(column, value);
				break;
			case 15:
			case 16: 
				value = source.readString();
				if (value != null) {
					value = new Date(Long.parseLong((String)value));										
				}						
				values.put(column, value);
				break;
			case 23: {
				value = source.readString();
				if (value != null) {
					value = "TRUE".equals((String)value);
				}
				values.put(column, value);
				break;
			}
			default:
				break;
			}			
			index++;
		}
	}
	
	/**
	 * Every table has one primary key, a type-3 column held as a ForeignKeyRef, so the id is a Long.
	 */
	public final Long getId() {
		return (Long) getValue(table.primaryKeys.get(0));
	}
		
	/**
	 * Without a transaction only this row is written: parents, children and key propagation are
	 * skipped.
	 */
	public final void save() {	
		Long lastSync = table.getLastSyncTime();
		if (transactional) {
			saveAll(lastSync, true); 
		} else {
			upsertRow(lastSync);
		}
	}

	/**
	 * Called after save(). A record given a fixed id (such as the single settings row) fails the
	 * insert when its row already exists: it is then marked persisted and written as an update.
	 * Then the lists of related records that this table owns are saved.
	 */
	public final void saveRelations() {
		Long lastSync = table.getLastSyncTime();
		if (!persisted) {
			markPersisted();
			if (persisted) {
				upsertRow(lastSync);
			}
		}
		saveChildren(lastSync);
	}

	/**
	 * For each kind-1 relation in which another table is the parent, the value is the parent
	 * Record, saved first so its id exists before this row's foreign key is bound. The parent's
	 * entry under the relation alias is removed while it saves, so that it does not save this
	 * record back, and is restored if m() is false. The foreign key is filled only when null; a
	 * null parent clears it.
	 */
	public final l_2 saveParents(Long lastSync) {
		if (relatedByName == null) {
			return l_2.j();
		}
		for (String relation: relatedByName.keySet()) {
			Object value = relatedByName.get(relation);
			Relation relationDef = table.indexesByName.get(relation);
			if (ShortcutType.isKind(relationDef.cardinality, 1)) {
				if (relationDef.parentTable != table) {
					l_2 children = null;	
					Object removed = null;
					Record parent = (Record) value;
					if (relationDef.keyColumns.size() > 1) {
						throw new RuntimeException("Not supported yet");
					}				
					Column childKey = relationDef.fkColumns.get(0);
					if (parent != null) {
						if (parent.relatedByName != null) {
							removed = parent.relatedByName.remove(relationDef.alias);
						}
						// A parent whose row is already stored is written as an update.
						parent.markPersisted();
						children = parent.saveAll(lastSync, false);						
						if (children.m()) {
							if (getValue(childKey) == null) {
								setValue(childKey, parent.getId());
							}
							children = l_2.j();
						} else {
							if (removed != null) parent.putRelated(removed, relationDef.alias);
							children = l_2.i("Error inesperado al guardar las relaciones (2)");
						}
					} else {
						//Delete relation
						setValue(childKey, null);
						children = l_2.j();
					}
					
					if (children.m()) {						
					} else {
						return l_2.i("Error inesperado");
					}
				}
			}
		}		
		return l_2.j();
	}

	/**
	 * For each kind-2 relation this table parents, the value is the list of children. Stored
	 * children of this record whose ids are not in the list get an UPDATE built by QueryBuilder.
	 * Then each child is saved without its own transaction, stopping at the first result for which
	 * m() is false.
	 */
	public final l_2 saveChildren(Long lastSync) {
		if (relatedByName == null) {
			return l_2.j();
		}
		for (String relation: relatedByName.keySet()) {
			Object value = relatedByName.get(relation);
			Relation relationDef = table.indexesByName.get(relation);
			if (ShortcutType.isKind(relationDef.cardinality, 2)) {
				if (relationDef.parentTable == table) {
					l_2 children = l_2.j();									
					ArrayList<Record> records = (ArrayList<Record>) value;				
					if (relationDef.keyColumns.size() > 1) {
						throw new RuntimeException("Not supported yet");
					}				
					Column childKey = relationDef.fkColumns.get(0);
					Column remoteKey = relationDef.childTable.primaryKeys.get(0);
					
					//Remove elements that are not related any more
					ArrayList<String> records2 = new ArrayList<String>();
					for (Record record: records) {
						Object key = record.getId();
						if (key != null) {
							records2.add(key.toString());
						}						
					}
					QueryBuilder qb1 = new QueryBuilder(relationDef.childTable);
					qb1.addWhereEquals(childKey, getId());
					if (qb1.where == null) {
						qb1.where = new WhereClause();
						qb1.where.operator = 1;
					}
					WhereClause where = qb1.where;
					// Children still without an id cannot match a stored row, so only ids present
					// are listed. With none, the literal 1 is added instead of a NOT IN list; ids
					// 7 and 9 give NOT IN ('7','9').
					if (records2.size() == 0) {
						where.conditions.add("1");
					} else {
						StringBuilder keys = new StringBuilder();
						for (int i = 0; i < records2.size(); i++) {
							keys.append(DatabaseUtils.sqlEscapeString(records2.get(i)));
							if (i != records2.size() - 1) {
								keys.append(",");
							}
						}
						where.conditions.add(String.format("%s NOT IN (%s) ", remoteKey.name, keys.toString()));
					}
					Long syncTime = table.getLastSyncTime();
					RecordSql queries = table.queries;
					// Holds the same lock that upsertRow takes around the compiled statements; an
					// exception from execute is caught and the children are still saved.
					synchronized (queries) {
						SqlWithArgs update = qb1.buildUpdate(syncTime);
						try {
							ArrayList args = (ArrayList) update.payload;
							queries.table.database.execute((String) update.sql,
									args != null ? args.toArray() : null);
						} catch (Exception e) {
							l_2.i(e.getMessage());
						}
					}
					
					// The child's back-reference to this record is removed, so that its saveAll
					// does not save this record again. The child takes this record's id only when
					// its own foreign key is empty.
					for (Record record: records) {						
						//Gestion de recursión
						if (record.relatedByName != null) {
							record.relatedByName.remove(relationDef.alias);
						}
																		
						if (record.getValue(childKey) == null) {
							record.setValue(childKey, getId());
						}						
						if (record.saveAll(lastSync, false).m()) {
							continue;
						} else {
							record.putRelated(records, relationDef.alias);
							children = l_2.i("Error inesperado al guardar las relaciones");
							break;
						}						
					}
					if (children.m()) {

					} else {
						return l_2.i("Error inesperado");
					}
				}
			}
		}		
		return l_2.j();
	}
	
	/**
	 * Order matters: parents, own row, key propagation, then children. With allowFail true it
	 * opens a transaction, commits when m() is true on the final result and otherwise rolls back;
	 * nested calls pass false and join the caller's transaction. Exceptions are logged and
	 * returned as l_2.i with their message.
	 */
	public final l_2 saveAll(Long lastSync, boolean allowFail) {
		Table table = this.table;
		boolean inserting = true;
		l_2 children;
		try {
			if (allowFail) {
				table.database.beginTransaction();
			}
			
			// Read before upsertRow, which sets persisted, so keys are only propagated after a
			// fresh insert.
			// A record whose row is already stored is written as an update, not a failing insert.
			markPersisted();
			inserting = getId() == null || !persisted; 			
			
			children = saveParents(lastSync);			
			if (children.m()) {
				l_2 children2 = upsertRow(lastSync);
				if (children2.m()) {

				} else {
					if (allowFail) table.database.rollback();
					return children2;
				}
				
				if (inserting) {
					propagateRelations();
				}
				
				children = saveChildren(lastSync);
				if (children.m()) {
					// Cleared only when m() is true, so the same related records are not saved
					// again by a later save.
					if (relatedByName != null) {
						relatedByName.clear();
					}
				}
			}
		} catch (Exception e) {
			Logger2.logException(e);
			if (allowFail) {
				if (table.database.inTransaction()) {
					table.database.rollback();
				}
			}			
			return l_2.i(e.getMessage());
		} 
		if (allowFail) {
			if (children.m()) {
				table.database.commit();
			} else {
				if (table.database.inTransaction()) {
					table.database.rollback();
				}
			}			
		}
		return children;
	}

	/**
	 * Inserts when there is no id or no stored row, otherwise updates by primary key. Statements
	 * are compiled once onto the table's RecordSql and used under its lock, so concurrent saves on
	 * one table do not mix bindings. On m() true the in-memory bookkeeping columns are set to
	 * match what was written.
	 */
	public final l_2 upsertRow(Long lastSync) {
		boolean insert;
		insert = getId() == null || !persisted;
		
		if (insert) {
			for (Column primary: table.primaryKeys) {
				if (primary.autoIncrement) {
					if (getValue(primary) == null) {
						// Integer.MIN_VALUE marks nullId as not loaded; it is seeded from the
						// smallest negative id stored, or 0 when the query gives null.
						if (table.nullId == Integer.MIN_VALUE) {
							String sql = String.format("SELECT MIN(%s) FROM %s WHERE %s < 0", 
									table.primaryKeys.get(0).name, table.tableName, 
									table.primaryKeys.get(0).name);
							Long lastId = table.database.simpleQueryForLong(sql);
							if (lastId != null) {
								table.nullId = lastId;								
							} else {
								table.nullId = 0;
							}
						}
						// Example: a smallest stored id of -5 yields the new key -6, and an empty
						// table yields -1; any idRemap entry for the new key is dropped first.
						if (table.idRemap.containsKey(table.nullId - 1)) {
							table.idRemap.remove(table.nullId - 1);
						}
						table.nullId = table.nullId - 1;
						setValue(primary, new ForeignKeyRef(table.nullId, table));																		
					}
				}
			}
			
			long syncTime = nextSyncId(lastSync);
			l_2 result;
			RecordSql queries = table.queries;
			synchronized(queries) {
				if (queries.insertStatement == null) {
					queries.insertStatement = queries.table.database.compileStatement(queries.buildInsertSql());
				}
				StatementHolder stmt = queries.insertStatement;
				queries.bindValues(stmt, this);
				Table queryTable = queries.table;
				// Parameters are 1-based, hence index plus one; these bindings override what
				// bindValues put in the status and uid columns.
				int statusIndex = queryTable.columns.indexOf(queryTable.statusColumn);
				if (statusIndex != -1) {
					stmt.statement.bindString(statusIndex + 1, "A");
				}
				int uidIndex = queryTable.columns.indexOf(queryTable.uidColumn);
				if (uidIndex != -1) {
					stmt.statement.bindLong(uidIndex + 1, syncTime);
				}
				try {
					queries.insertStatement.statement.execute();
					result = l_2.j();
				} catch (Exception e) {
					result = l_2.i(e.getMessage());
				}
			}
			if (result.m()) {
				Long uid = syncTime;
				persisted = true;									
				setValue(table.statusColumn, "A");
				setValue(table.uidColumn, uid);
				updateLastSync(uid);
			}
			return result;
		}
		
		long syncId = nextSyncId(lastSync);
		l_2 result;
		RecordSql queries = table.queries;
		synchronized(queries) {
			if (queries.updateStatement == null) {
				queries.updateStatement = queries.table.database.compileStatement(queries.buildUpdateSql());
			}
			StatementHolder stmt = queries.updateStatement;
			// Columns are bound first, then the primary keys for the WHERE clause; the id column
			// is then overridden with the sync number and the status with M.
			queries.bindAllWithKeys(stmt, this);
			Table queryTable = queries.table;
			int idIndex = queryTable.columns.indexOf(queryTable.idColumn);
			if (idIndex != -1) {
				stmt.statement.bindLong(idIndex + 1, syncId);
			}
			int statusIndex = queryTable.columns.indexOf(queryTable.statusColumn);
			if (statusIndex != -1) {
				stmt.statement.bindString(statusIndex + 1, "M");
			}
			try {
				queries.updateStatement.statement.execute();
				result = l_2.j();
			} catch (Exception e) {
				result = l_2.i(e.getMessage());
			}
		}		
		if (result.m()) {				
			Long uid = syncId;
			setValue(table.statusColumn, "M");	
			setValue(table.idColumn, uid);
			updateLastSync(uid);
		}
		return result;
	}

	/**
	 * Relations this table parents, of either cardinality kind, must hold an ArrayList of records
	 * here.
	 */
	public final void propagateRelations() {
		if (relatedByName == null) {
			return;
		}		
	
		for (String relation: relatedByName.keySet()) {
			Object value = relatedByName.get(relation);
			Relation relationDef = table.indexesByName.get(relation);
			
			if (ShortcutType.isKind(relationDef.cardinality, 2)) {
				if (relationDef.parentTable == table) {
					propagateKey(relationDef, (ArrayList)value);				
				}
			} else if (ShortcutType.isKind(relationDef.cardinality, 1)) {
				// A child's own key went to it in saveParents; only a parent hands its key on.
				if (relationDef.parentTable == table) {
					propagateKey(relationDef, (ArrayList)value);				
				}				
			}
		}		
	}

	/**
	 * getValue unwraps the key, setValue wraps it again per record, and any foreign key already
	 * present is overwritten.
	 */
	public final void propagateKey(Relation relationDef, ArrayList records) {
		if (relationDef.keyColumns.size() > 1) {
			throw new RuntimeException("Not supported yet");
		}		
		Column childKey = relationDef.fkColumns.get(0);
		Object key = getValue(relationDef.keyColumns.get(0));
		for (Record record: (ArrayList<Record>) records) {
			record.setValue(childKey, key);
		}
	}

	/**
	 * Example: a stored 100 with fallback 90 gives 101; a stored 80, or none, gives 90.
	 */
	public final Long nextSyncId(Long fallback) {
		Long id = AppPreferences.instance.getLong("LAST_SYNC_null");
		if (id == null || id < fallback) {
			return fallback;
		}		
		return id + 1;
	}
	
	/**
	 * Tables in TableSyncModeRead or TableSyncModeNone, and a lastSyncMode of kind 2, are left
	 * alone. In kind 1 lastRowId only rises: uid 50 over 40 sets it to 50, and a null lastRowId
	 * stays null.
	 */
	public final void updateLastSync(Long uid) {
		if (table.syncMode.equals(SyncMode.TableSyncModeRead)
				|| table.syncMode.equals(SyncMode.TableSyncModeNone)) {
			return;
		}
		int lastSyncMode = table.database.lastSyncMode;
		if (ShortcutType.isKind(lastSyncMode, 2)) {
			return;
		}
		if (ShortcutType.isKind(lastSyncMode, 1)) {
			if (table.database.lastRowId != null
					&& uid > table.database.lastRowId) {
				table.database.lastRowId = uid;
			}
		}
	}
	
	/**
	 * A plain kind-3 value must be a Long. It is wrapped on the record's own table for a primary
	 * key, otherwise on the parent table of the relation that indexesByColumn gives for that
	 * column.
	 */
	public final void setValue(Column column, Object value) {
		if (value == null) {
			values.put(column, null);
			return;
		}
		
		if (ShortcutType.isKind(column.type, 3)) {
			if (value instanceof ForeignKeyRef) {
				values.put(column, value);	
			} else {
				if (column.primaryKey) {									
					values.put(column, new ForeignKeyRef((Long)value, table));
				} else {
					Relation relation = table.indexesByColumn.get(column);								
					values.put(column, new ForeignKeyRef((Long)value, relation.parentTable));
				}
			}
		} else {
			values.put(column, value);
		}
	}
	
	public final void setRelation(Relation column, Object value) {
		relations.put(column, value);
	}

}
