/*
 * Downloads a list of entries on a five-thread pool and reports through FileDownloadListener.
 * start2 resets the result lists, submits a SizeCalculator and hands its future to a
 * DownloadStarter thread. startDownloads then zeroes each entry's progress and submits one
 * DownloadTask per entry. Tasks report through onProgress and notifyResult, which are synchronized
 * so calls from pool threads do not interleave. notifyResult shuts the pool down once every entry
 * is finished or failed.
 */
package app.download;

import logging.Logger2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class FileDownloadManager
{
  public final ArrayList<DownloadEntry> entries = new ArrayList<>(), finished = new ArrayList<>(), failed = new ArrayList<>();
  public final HashMap<DownloadEntry, Long> progress = new HashMap<>();
  public final HashMap<DownloadEntry, Integer> attempts = new HashMap<>();
  public ExecutorService executor;
  public final FileDownloadListener listener;
  public Long totalLength;

  public FileDownloadManager(FileDownloadListener listener0)
  {
    listener = listener0;
  }
  
  public static void startDownloads(FileDownloadManager manager)
  {
    // Every entry is zeroed before any task starts, so progress.get in onProgress never unboxes a
    // null.
    for(DownloadEntry entry : manager.entries)
      manager.progress.put(entry, (long)0);
    for(DownloadEntry entry : manager.entries)
    {
      try
      {
        DownloadTask dt = new DownloadTask(entry, manager);
        manager.executor.submit(dt);
      }
      catch(Exception e)
      {
        e.printStackTrace();
        manager.notifyResult(entry, false);
      }
    }
  }
  
  public final synchronized void onProgress(DownloadEntry entry, Long p)
  {
    progress.put(entry, p);
    long total = 0;
    for(DownloadEntry e : entries)
      total += progress.get(e);
    // the total size must be known by now
    totalLength.longValue();
    listener.onProgress(total);
  }
  
  public final synchronized void notifyResult(DownloadEntry entry, boolean success)
  {
    if(listener != null)
    {
      if(success)
      {
        listener.onEntrySucceeded(entry);
        listener.onEntryFinished();
      }
      else
        listener.onEntryFailed(entry);
    }
    // notifyResult never adds to finished or failed itself, so callers must file the entry first
    // or the count never reaches entries.size().
    if((entries != null && finished.size()+failed.size() == entries.size()) || entries == null)
    {
      if(executor != null)
        executor.shutdown();
      if(listener != null)
      {
        if(failed.size() == 0)
          listener.onComplete();
        else
          listener.onRemaining(failed.size());
      }
    }
  }
  
  public final synchronized void start2()
  {
    // An empty list completes at once, without creating a pool.
    if(entries.size() == 0)
      listener.onComplete();
    else
    {
      finished.clear();
      failed.clear();
      attempts.clear();
      executor = Executors.newFixedThreadPool(5);
      Future future = executor.submit(new SizeCalculator(entries));
      new DownloadStarter(this, future).start();
    }
  }
}
