/*
 * Maps a pair of data and resource classes, wrapped in a MultiClassKey, to the data provider
 * registered for that pair.
 */
package app.provider;

import java.util.HashMap;

import app.cache.MultiClassKey;

public final class ProviderRegistry {
    public static final MultiClassKey DEFAULT_KEY = new MultiClassKey();
    public final HashMap providers = new HashMap();

    public ProviderRegistry() {
    }

    public final <T, Z> void register(Class<T> dataClass, Class<Z> resourceClass, DataProvider<T, Z> dataProvider) {
        this.providers.put(new MultiClassKey(dataClass, resourceClass), dataProvider);
    }
}
