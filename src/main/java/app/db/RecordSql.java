/*
 * Keeps the SQL text and compiled insert and update statements for one table, and binds a Record's
 * column values into them. The statements are compiled lazily by Record.upsertRow and reused, so
 * callers lock on this object while binding and executing. Parameter positions follow
 * table.columns, then table.primaryKeys for the update's WHERE clause.
 */
package app.db;

import android.database.Cursor;

import sqlite.StatementHolder;

public final class RecordSql {
	
	public final Table table;

	public String selectSql;
	
	public String createSql;
	
	public String lookupSql;
	
	public String dropSql;
	
	public StatementHolder insertStatement;

	public StatementHolder updateStatement;	
	
	public RecordSql(Table table) {
		this.table = table;
	}
	
	/**
	 * Bindings are cleared first because bindValue skips nulls; otherwise a previous record's
	 * value would remain there.
	 */
	public final void bindValues(StatementHolder stmt, Record record) {
		stmt.statement.clearBindings();
		int index = 0;
		while (index < table.columns.size()) {
			Column column = table.columns.get(index);
			bindValue(stmt, ++index, record, column);
		}		
	}
	
	public final void bindAllWithKeys(StatementHolder stmt, Record record) {
		stmt.statement.clearBindings();
		int index = 0;
		while (index < table.columns.size()) {
			Column column = table.columns.get(index);
			bindValue(stmt, ++index, record, column);
		}
		index = 0;
		while (index < table.primaryKeys.size()) {
			Column column = table.primaryKeys.get(index);
			// Keys follow the columns: with four columns and one key, the key is parameter 5.
			bindValue(stmt, table.columns.size() + index + 1, record, column);
			index++;
		}
	}
	
	/**
	 * Converted values bind as long for integers, double for floats and text for strings; any
	 * other type throws.
	 */
	public final void bindValue(StatementHolder stmt, int parameterIndex, Record record, Column column) {						
		Object valueRaw = record.values.get(column);
		if (valueRaw == null) {
			return;
		}
		valueRaw = table.toDbValue(column, valueRaw);
		if ((valueRaw instanceof Integer)) {
			stmt.statement.bindLong(parameterIndex, (Integer) valueRaw);
		} else if (valueRaw instanceof Long) {
			stmt.statement.bindLong(parameterIndex, (Long) valueRaw);
		} else if ((valueRaw instanceof Double)) {
			stmt.statement.bindDouble(parameterIndex, (Double) valueRaw);
		} else if (valueRaw instanceof Float) {
			stmt.statement.bindDouble(parameterIndex, (Float) valueRaw);
		} else if (valueRaw instanceof String) {
			stmt.statement.bindString(parameterIndex, (String) valueRaw);
		} else {
			throw new RuntimeException("Valor inesperado " + valueRaw
					+ " original " + record.values.get(column));
		}		
	}
	
	/**
	 * Example: columns id and name on table t give INSERT INTO t (id, name) VALUES (?, ?).
	 */
	public final String buildInsertSql() {
		StringBuilder builder = new StringBuilder();
		builder.append(String.format("INSERT INTO %s ", table.tableName));
		builder.append("(");
		
		int index = 0;
		while (index < table.columns.size()) {
			builder.append(table.columns.get(index).name);
			if (index < table.columns.size() - 1) {
				builder.append(", ");
			}
			index++;
		}
		
		builder.append(") VALUES (");
		index = 0;
		while (index < table.columns.size()) {
			builder.append("?");
			if (index < table.columns.size() - 1) {
				builder.append(", ");
			}
			index++;
		}
		
		builder.append(")");
		return builder.toString();
	}

	public final String buildUpdateSql() {
		StringBuilder builder = new StringBuilder();
		builder.append(String.format("UPDATE %s ", table.tableName));
			
		builder.append("SET ");
		int index = 0;
		while (index < table.columns.size()) {				
			builder.append(String.format("%s = ?", table.columns.get(index).name));
			if (index < table.columns.size() - 1) {
				builder.append(", ");
			}
			index++;
		}
					
		builder.append(" WHERE ");
		
		index = 0;
		while (index < table.primaryKeys.size()) {						
			builder.append(String.format("%s = ?", table.primaryKeys.get(index).name));
			if (index < table.primaryKeys.size() - 1) {
				builder.append(" AND ");
			}
			index++;
		}
		return builder.toString();
	}
	
	/**
	 * Built once and cached: each key adds a condition and AND, closed by status != 'D' or 1 = 1.
	 * Only the first key's value is bound, and the first row read is returned, or null if none.
	 */
	public final Record findById(Object id) {		
		Record record = null;
		if (selectSql == null) {
			StringBuilder builder = new StringBuilder();
			builder.append(String.format("SELECT * FROM %s ", table.tableName));
			builder.append(" WHERE ");
			int index = 0;
			while (index < table.primaryKeys.size()) {						
				builder.append(String
						.format("%s = ?", table.primaryKeys.get(index).name));
				builder.append(" AND ");
				index++;
			}
			if (table.statusColumn != null) {
				builder.append(String.format("%s != '%s'",
						table.statusColumn.name, "D"));
			} else {
				builder.append(" 1 = 1 ");
			}
			selectSql = builder.toString();
		}
		Object key = id;
		key = table.toDbValue(table.primaryKeys.get(0), key);					
		Cursor cursor = table.database.rawQueryWithArgs(selectSql, 
				new Object[] { key });
		try {
			while (cursor.moveToNext()) {
				record = table.readRow(cursor);
				break;
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return record;
	}
}
