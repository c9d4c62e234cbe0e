/*
 * Holds one compiled statement in a final field; this holder never closes or rebinds it, so its
 * owner must do both.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

/**
 * Wraps a compiled statement so that a table's queries can cache it and bind it again for each
 * record.
 */
public final class StatementHolder {

    public final SQLiteStatement statement;

    public StatementHolder(SQLiteStatement statement) {
        this.statement = statement;
    }
}
