package app.util;

import java.io.IOException;
import java.io.InputStream;

public final class Streams {
  // Reads until byteCount bytes are read or the stream ends; returns the number of bytes read.
  public static int readFully(final InputStream inputStream, final byte[] array,
      int byteCount)
      throws IOException {
    // Throws NullPointerException right away for a null stream.
    inputStream.getClass();
    if (byteCount < 0) {
      throw new IndexOutOfBoundsException("len is negative");
    }
    int i;
    int n;
    // A short read keeps the loop going. Only end of stream (-1) stops it early. With byteCount 0
    // it returns 0.
    for (i = 0;
         i < byteCount; i += n) {
      final int n2 = 0 + i;
      n = inputStream.read(array, n2, byteCount - i);
      if (n ==
          -1) {
        break;
      }
    }
    return i;
  }
}
