/*
 * Mutable metadata for one table column, filled in through chained setters that each assign a
 * single field and return the same instance. qualifiedName and aliasedName build names from the
 * owning table and the column name, so table and name must be set before either is called.
 */
package app.db;

import java.util.HashMap;

/**
 * Holds one column's metadata. toString returns the alias (the remote name), not the name, so it gives null until
 * setRemoteName is called or alias is set.
 */
public final class Column {

    public Table table;
    public String name;
    public String alias;
    public int type;
    public int storageType;
    public boolean nullable;
    public boolean autoIncrement;
    public boolean primaryKey;
    public Long sinceVersion;
    /**
     * Keyed by prefix only; each value is built from name at its first request, so a later setName
     * leaves earlier entries unchanged.
     */
    public final HashMap<String, String> aliasCache = new HashMap<String, String>();


    public final Column setName(String s) {
        name = s;
        return this;
    }

    public final Column setRemoteName(String s) {
        alias = s;
        return this;
    }

    public final Column setPrimaryKey(boolean z) {
        primaryKey = z;
        return this;
    }

    public final Column setUnique(boolean z) {
        autoIncrement = z;
        return this;
    }

    public final Column setType(int i) {
        type = i;
        return this;
    }

    public final Column setAddedInVersion(Long j) {
        sinceVersion = j;
        return this;
    }

    public final Column setNullable(boolean z) {
        nullable = z;
        return this;
    }

    public final String qualifiedName() {
        StringBuilder sb = new StringBuilder();
        // Throws NullPointerException while table is null; table users with name id gives
        // users.id.
        sb.append(table.tableName);
        sb.append(".");
        sb.append(name);
        return sb.toString();
    }

    // Builds "<prefix>_<column name>" once per prefix and caches it
    public final String aliasedName(String str) {
        String str2 = aliasCache.get(str);
        if (str2 != null) {
            return str2;
        }
        // With prefix t1 and name id this yields t1_id, which the next call with t1 returns from
        // the cache.
        String format = String.format("%s_%s", new Object[] { str, name });
        aliasCache.put(str, format);
        return format;
    }

    public final String toString() {
        return alias;
    }

    public final Column setSize(int i) {
        storageType = i;
        return this;
    }
}
