/*
 * Checks LocalStore's saved values, its static response cache and its downloaded ids, with each
 * test starting from a new singleton.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    @Before
    public void freshStore() {
        // Nulling the static instance makes the next getInstance build a new store; the static
        // response cache is not reset here, so the cache test clears it itself.
        LocalStore.instance = null;
    }

    @Test
    public void savedValueIsMovedOutOfPreferencesOnFirstRead() {
        LocalStore store = LocalStore.getInstance();
        // putString writes the token to the preferences, where the first read below finds it.
        store.putString("KEY_WORLD_TOKEN", "old-token");

        // The first getSavedValue moves the value: getString then returns null and readSavedValues
        // holds the same text.
        assertEquals("old-token", store.getSavedValue("KEY_WORLD_TOKEN"));
        assertNull(store.getString("KEY_WORLD_TOKEN"));
        assertEquals("old-token", store.readSavedValues().optString("KEY_WORLD_TOKEN"));

        // setWorldToken writes the same key, and getSavedValue then returns the new value.
        store.setWorldToken("new-token");
        assertEquals("new-token", store.getSavedValue("KEY_WORLD_TOKEN"));
        // Wiping the preferences keeps the saved values file.
        store.clearAllData();
        // The value survives clearAllData, so it is read back unchanged.
        assertEquals("new-token", store.getSavedValue("KEY_WORLD_TOKEN"));
    }

    @Test
    public void responseCacheKeepsEntriesUntilRemovedOrCleared() {
        HashMap<String, String> cache = new HashMap<>();
        cache.put("menu", "{}");
        cache.put("ranking", "[]");
        LocalStore.setResponseCache(cache);

        // Removing one key leaves the others: "menu" is gone while "ranking" keeps "[]".
        LocalStore.removeResponse("menu");
        HashMap read = LocalStore.getResponseCache();
        assertFalse(read.containsKey("menu"));
        assertEquals("[]", read.get("ranking"));

        LocalStore.clearResponseCache();
        assertTrue(LocalStore.getResponseCache().isEmpty());
    }

    @Test
    public void downloadedIdsAreFoundByValue() {
        LocalStore store = LocalStore.getInstance();
        // Before any save containsId is false; after saving 5 and 8, 8 is found and 6 is not.
        assertFalse(store.containsId(5L));
        store.saveDownloadedDocumentIds(new ArrayList<>(Arrays.asList(5L, 8L)));
        assertTrue(store.containsId(8L));
        assertFalse(store.containsId(6L));
    }
}
