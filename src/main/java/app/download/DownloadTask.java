/*
 * Downloads one entry over HTTP as a Callable, streaming the body into the temp file when one is
 * set, else straight into the final file. After each chunk it reports the running byte count to
 * the manager. At the end it records the entry as finished or failed under the manager's lock.
 * Interrupting the running thread stops the copy, discards any temp file and skips reporting. With
 * a null manager nothing is reported.
 */
package app.download;

import logging.Logger2;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import util.FileUtils;

public final class DownloadTask implements Callable<Object>
{
  public final DownloadEntry entry;
  public final FileDownloadManager manager;
  
  public DownloadTask(DownloadEntry entry0, FileDownloadManager manager0)
  {
    manager = manager0;
    entry = entry0;
  }
  
  // records the entry as finished or failed and tells the manager
  private void reportResult(boolean success)
  {
    FileDownloadManager dm = manager;
    // Locking the manager makes the list update and the notification one step for all tasks that
    // synchronize on it.
    synchronized(dm)
    {
      if(success)
        dm.finished.add(entry);
      else
        dm.failed.add(entry);
      dm.notifyResult(entry, success);
    }
  }
  
  @Override
  public final Object call() throws Exception
  {
    try
    {
      HttpURLConnection conn = (HttpURLConnection) new URL(entry.url).openConnection();
      conn.setInstanceFollowRedirects(true);
      conn.setRequestProperty("Accept-Encoding", "identity");
      conn.setRequestProperty("connection", "close");
      conn.setUseCaches(false);
      conn.connect();
      conn.getHeaderFields();
      
      int status = conn.getResponseCode();
      // HttpURLConnection does not follow redirects that switch protocol, so one such 3xx hop is
      // followed by hand; a further redirect of that kind leaves a non-200 status.
      if(status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_SEE_OTHER)
      {
        String newUrl = conn.getHeaderField("Location");
        conn.disconnect();
        conn = (HttpURLConnection) new URL(newUrl).openConnection();
        conn.setInstanceFollowRedirects(true);
        conn.setRequestProperty("Accept-Encoding", "identity");
        conn.setRequestProperty("connection", "close");
        conn.setUseCaches(false);
        conn.connect();
        status = conn.getResponseCode();
      }
      // Any final status other than 200, including 204 or 206, counts as failure and nothing is
      // written.
      if(status != HttpURLConnection.HTTP_OK)
      {
        if(manager != null)
          reportResult(false);
        return null;
      }
      
      InputStream input = new BufferedInputStream(conn.getInputStream());
      conn.getContentLength();
      File saveFile = entry.tempFile != null ? entry.tempFile : entry.file;
      
      FileOutputStream output = null;
      try
      {
        if(saveFile.exists())
        {
          if(!saveFile.delete() && manager != null)
            reportResult(false);
        }
        else if(!saveFile.getParentFile().exists() && !saveFile.getParentFile().mkdirs() && !saveFile.getParentFile().exists() && manager != null)
          reportResult(false);
        
        output = new FileOutputStream(saveFile);
        byte[] data = new byte[4096];
        long readTotal = 0;
        int count;
        while((count = input.read(data)) != -1)
        {
          output.write(data, 0, count);
          readTotal += count;
          if(Thread.currentThread().isInterrupted())
            break;
          if(manager != null)
            manager.onProgress(entry, readTotal);
        }
        output.close();
        
        // a download within 5% of the expected length counts as complete
        if(entry.tempFile != null)
        {
          if(Thread.currentThread().isInterrupted())
            entry.tempFile.delete();
          else if(entry.length == null || readTotal > entry.length.longValue()-(double)entry.length.longValue()*0.05)
          {
            if(!entry.file.getParentFile().exists())
              entry.file.getParentFile().mkdirs();
            if(entry.tempFile.exists())
            {
              // renameTo can fail, for example across file systems, so the fallback copies the
              // file and then deletes the temp file.
              if(!entry.tempFile.renameTo(entry.file))
              {
                FileUtils.copy(entry.tempFile, entry.file);
                entry.tempFile.delete();
              }
            }
            else
              Logger2.log("HEREE");
          }
          else
            entry.tempFile.delete();
        }
        // An interrupted task reports nothing, so the manager never sees this entry as finished or
        // failed.
        if(!Thread.currentThread().isInterrupted())
        {
          // This repeats the 5% rule, so the reported result agrees with whether the temp file was
          // moved or deleted.
          if(entry.length == null || readTotal > entry.length.longValue()-(double)entry.length.longValue()*0.05)
          {
            if(manager != null)
              reportResult(true);
          }
          else if(manager != null)
            reportResult(false);
        }
      }
      catch(Throwable t)
      {
        // Streams and connection are closed before rethrowing; an exception then reaching the
        // outer handler is logged and reported as failure.
        if(output != null)
          output.close();
        input.close();
        conn.disconnect();
        throw t;
      }
      input.close();
      conn.disconnect();
    }
    catch(Exception e)
    {
      Logger2.logException(e);
      if(manager != null)
        reportResult(false);
    }
    return null;
  }
}
