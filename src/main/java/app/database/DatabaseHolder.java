/*
 * Wraps one SQLiteDatabase, passed in at construction, in an immutable public field.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseHolder {
    public final SQLiteDatabase database;

    public DatabaseHolder(SQLiteDatabase sqLiteDatabase) {
        database = sqLiteDatabase;
    }
}
