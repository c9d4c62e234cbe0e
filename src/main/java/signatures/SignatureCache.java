/*
 * Process-wide, thread-safe map from package name to cache signature.
 */
package signatures;

import app.transform.CacheKey;

import java.util.concurrent.ConcurrentHashMap;

public final class SignatureCache {
    public static final ConcurrentHashMap<String, CacheKey> signatureCache = new ConcurrentHashMap<>();
}
