/*
 * Wraps the SQLite handle in wrapper.database with counted transactions, query helpers and a
 * statement runner whose error handling depends on two flags. beginTransaction raises
 * transactionDepth and each commit or rollback lowers it, so calls must be paired. When the depth
 * returns to zero, write-ahead logging is switched off if it was on. The query methods return open
 * cursors that the caller must close, except simpleQueryForLong, which closes its own. Each
 * constructed instance replaces the one held in the static instance field.
 */
package app.db;

import android.database.Cursor;
import android.database.SQLException;

import androidx.appcompat.widget.l_2;

import app.database.DatabaseHolder;

import logging.Logger;

import sqlite.StatementHolder;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class Database {
    /**
     * Overwritten by every constructor call, so it refers to the most recently created database.
     */
    public static Database instance;
    public DatabaseHolder wrapper;
    public Long lastTransactionId;
    public Long lastRowId;
    public final ArrayList<Table> tables = new ArrayList<>();
    public final ArrayList<ReadOnlyTable> readOnlyTables = new ArrayList<>();
    /**
     * Number of open transaction levels; commit and rollback act only while it is above zero.
     */
    public int transactionDepth = 0;
    public int lastSyncMode;
    /**
     * The only constructor sets this flag and throwOnError to true, so execute logs and then
     * rethrows every SQLException.
     */
    public final boolean logErrors;
    public final boolean throwOnError;
    public final Long version;

    public Database() {
        logErrors = true;
        throwOnError = true;
        new HashMap<>();
        version = 2L;
        instance = this;
        new ArrayList<>().add(SyncMode.TableSyncModeNone);
    }

    public final void commit() {
        // At depth zero the call does nothing, so an unmatched commit never reaches SQLite.
        if (inTransaction()) {
            // The level is marked successful before it is ended; on Android, a nested level ended
            // without this mark makes the whole outer transaction roll back.
            wrapper.database.setTransactionSuccessful();
            try {
                wrapper.database.endTransaction();
            } catch (IllegalStateException e) {
                Logger.log("SQLDatabase-> Error al finalizar la transacci\u00f3n \u00bfHab\u00eda alguna transacci\u00f3n activa?");
            }
            // The counter is decremented even when endTransaction threw, so it stays in step with
            // the calls made.
            transactionDepth--;
            // disableWriteAheadLogging throws IllegalStateException while a transaction is in
            // progress, so it is tried only after the outermost level has closed, and the failure
            // is still caught.
            if (!inTransaction()) {
                try {
                    if (wrapper.database.isWriteAheadLoggingEnabled()) {
                        wrapper.database.disableWriteAheadLogging();
                        Logger.log("SQLDataBase-> Se ha deshabilitado el WAL");
                    }
                } catch (IllegalStateException e) {
                    Logger.log("SQLDataBase-> No se ha podido deshabilitar el WAL");
                }
            }
        }
    }

    /**
     * Opens a transaction level. Levels are counted, and only the outermost commit or rollback
     * ends the last one.
     */
    public final void beginTransaction() {
        wrapper.database.beginTransaction();
        transactionDepth++;
    }

    public final StatementHolder compileStatement(String sql) {
        StatementHolder statement = new StatementHolder(wrapper.database.compileStatement(sql));
        return statement;
    }

    /**
     * Reads only column 0 of the first row and returns null when there are no rows or that cell is
     * NULL; for example, SELECT MAX(id) on an empty table gives null rather than 0.
     */
    public final Long simpleQueryForLong(String sql) {
        Long result = null;
        Cursor cursor = wrapper.database.rawQuery(sql, null);
        try {
            if (cursor.moveToNext() && !cursor.isNull(0)) {
                result = cursor.getLong(0);
            }
        } finally {
            // The cursor is closed in finally even when reading throws.
            cursor.close();
        }
        return result;
    }

    /**
     * Converts each argument into the string form that rawQuery binds. null stays null, a Boolean
     * becomes "1" or "0" to match integer-stored flags, and anything else uses toString; for
     * example, {7L, true, null} becomes {"7", "1", null}. args must not be null.
     */
    public final Cursor rawQueryWithArgs(String sql, Object[] args) {
        String[] cargs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                cargs[i] = null;
            } else if (args[i] instanceof Boolean) {
                cargs[i] = ((Boolean) args[i]) ? "1" : "0";
            } else {
                cargs[i] = args[i].toString();
            }
        }
        return wrapper.database.rawQuery(sql, cargs);
    }

    public final Cursor rawQuery(String sql, String[] args) {
        return wrapper.database.rawQuery(sql, args);
    }

    /**
     * With null args the statement runs without bindings; otherwise the values are bound by
     * position. Success returns l_2.j(); a failure returns l_2.i with the exception message, but
     * only when throwOnError is off.
     */
    public final l_2 execute(String sql, Object[] args) {
        try {
            if (args == null) {
                wrapper.database.execSQL(sql);
            } else {
                wrapper.database.execSQL(sql, args);
            }
            return l_2.j();
        } catch (SQLException e) {
            if (logErrors) {
                Logger.logException(e);
                if (args == null) {
                    Logger.log(String.format("Query: %s", sql));
                } else {
                    // Arguments are joined with commas for the log, so {3, "x"} logs as "3,x".
                    StringBuilder strArgs = new StringBuilder();
                    for (int index = 0; index < args.length; index++) {
                        strArgs.append(args[index]);
                        if (index < args.length - 1) {
                            strArgs.append(",");
                        }
                    }
                    Logger.log(String.format("Query: %s Arguments: %s", sql, strArgs.toString()));
                }
            }
            if (throwOnError) {
                throw new RuntimeException(e);
            }
            return l_2.i(e.getMessage());
        }
    }

    public final boolean inTransaction() {
        return transactionDepth > 0;
    }

    /**
     * The level is ended without being marked successful, so SQLite rolls it back. Like commit, it
     * is ignored at depth zero, decrements the depth even when endTransaction throws, and turns
     * WAL off after the outermost level.
     */
    public final void rollback() {
        if (inTransaction()) {
            try {
                wrapper.database.endTransaction();
            } catch (IllegalStateException e) {
                Logger.log("SQLDatabase-> Error al finalizar la transacci\u00f3n \u00bfHab\u00eda alguna transacci\u00f3n activa?");
            }
            transactionDepth--;
            if (!inTransaction()) {
                try {
                    if (wrapper.database.isWriteAheadLoggingEnabled()) {
                        wrapper.database.disableWriteAheadLogging();
                        Logger.log("SQLDataBase-> Se ha deshabilitado el WAL");
                    }
                } catch (IllegalStateException e) {
                    Logger.log("SQLDataBase-> No se ha podido deshabilitar el WAL");
                }
            }
        }
    }

}
