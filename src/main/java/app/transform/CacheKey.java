/*
 * A cache key that writes itself into a MessageDigest and defines equality and hashing.
 */
package app.transform;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface CacheKey
{
  void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException;

  @Override
  boolean equals(Object obj);

  @Override
  int hashCode();
}
