/*
 * A map-backed cache bounded by maxSize, measured in units of getSize. put stores an item, adjusts
 * currentSize and calls trimToSize. trimToSize removes least recently used entries, reporting each
 * through onItemEvicted, until the total fits. Subclasses supply the weighing and the eviction
 * reaction.
 */
package app.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
    public final LinkedHashMap<T, Y> map;
    public final int maxSize;
    /**
     * The sum of getSize over the stored values. getSize must give the same answer for an item
     * every time it is asked, or this total drifts.
     */
    public int currentSize = 0;

    public LruCache(int size) {
        // The third argument selects access order, so iteration starts at the least recently used
        // entry. trimToSize relies on this.
        this.map = new LinkedHashMap(100, 0.75f, true);
        this.maxSize = size;
    }

    /**
     * Subclasses override this to weigh items; by default each entry counts as 1.
     */
    public int getSize(Y item) {
        return 1;
    }

    public void onItemEvicted(T key, Y item) {
    }

    public final Y put(T key, Y item) {
        int itemSize = this.getSize(item);
        // An item at least as large as the whole cache is never stored. It is reported as evicted
        // at once, and null is returned.
        if (itemSize >= this.maxSize) {
            this.onItemEvicted(key, item);
            return null;
        }
        // Replacing a key returns the old value, whose size is subtracted below. For example, a
        // size-3 item replaced by a size-5 item adds a net 2.
        Y result = this.map.put(key, item);
        if (item != null) {
            this.currentSize+=this.getSize(item);
        }
        if (result != null) {
            this.currentSize-=this.getSize(result);
        }
        this.trimToSize(this.maxSize);
        return result;
    }

    public final void trimToSize(int size) {
        // For example, with entries of size 4, 3 and 2 in access order and a maximum of 6, only
        // the 4 is removed, leaving 5.
        while (this.currentSize > size) {
            Y item;
            T key;
            // The first entry in access order is the least recently used one.
            Map.Entry<T, Y> last = this.map.entrySet().iterator().next();
            item = last.getValue();
            this.currentSize-=this.getSize(item);
            key = last.getKey();
            this.map.remove(key);
            this.onItemEvicted(key,item);
        }
    }
}
