/*
 * Table subclass whose final createRow never builds a record, always returning null.
 */
package app.db;

import android.database.Cursor;

public abstract class ReadOnlyTable extends Table {

	@Override
	public final Record createRow(Cursor cursor, String alias) {
		return null;		
	}
	
}
