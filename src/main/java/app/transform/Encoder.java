/*
 * Writes data to a buffered stream, returning success; has an id.
 */
package app.transform;

import java.io.BufferedOutputStream;

public interface Encoder<T> {
  String getId();

  boolean encode(Object data, BufferedOutputStream bos);
}
