/*
 * Holds a foreign-key id that may be a temporary negative value, resolved lazily through the id
 * remap map of the Table given at construction. equals, hashCode and toString all read through
 * getId, so refs compare by resolved id.
 */
package app.db;

import java.util.HashMap;

public final class ForeignKeyRef {

    public Long id;
    public final HashMap<Long, Long> idMap;

    public ForeignKeyRef(Long l, Table table) {
        id = l;
        // The table's own map object is kept, so mappings added to it later are seen by getId.
        idMap = table.idRemap;
    }

    // A negative id is replaced by its mapped id as soon as the table knows one
    public final Long getId() {
        if (id == null) {
            return null;
        }
        if (id.longValue() < 0) {
            Long l = idMap.get(id);
            if (l != null) {
                // The mapped id replaces the stored one, so later calls skip the lookup; ids of
                // zero or above are never looked up.
                id = l;
            }
        }
        return id;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (ForeignKeyRef.class != obj.getClass()) {
            return false;
        }
        ForeignKeyRef foreignKeyRef = (ForeignKeyRef) obj;
        Long resolveId = getId();
        if (resolveId == null) {
            if (foreignKeyRef.getId() != null) {
                return false;
            }
            return true;
        } else if (!resolveId.equals(foreignKeyRef.getId())) {
            return false;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        Long resolveId = getId();
        // A null id hashes to 31 and id 7 to 38; a negative id's hash changes once it is mapped.
        return (resolveId == null ? 0 : resolveId.hashCode()) + 31;
    }

    public final String toString() {
        Long resolveId = getId();
        if (resolveId != null) {
            return resolveId.toString();
        }
        return super.toString();
    }
}
