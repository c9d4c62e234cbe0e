/*
 * Holds one download's source URL, destination file, optional temp file and optionally known byte
 * length.
 */
package app.download;

import java.io.File;

public final class DownloadEntry
{
  public final String url;
  public final File file, tempFile;
  public Long length;
  
  public DownloadEntry(String url0, File file0, File tempFile0)
  {
    url = url0;
    file = file0;
    tempFile = tempFile0;
  }
}
