/*
 * A thread that blocks until a future yields a total byte count, stores it on the manager and then
 * starts the manager's downloads. Any failure is logged and its message passed to the manager's
 * listener.
 */
package app.download;

import logging.Logger2;
import java.util.concurrent.Future;

public final class DownloadStarter extends Thread
{
  public final Future future;
  public final FileDownloadManager manager;
  
  public DownloadStarter(FileDownloadManager manager0, Future future0)
  {
    manager = manager0;
    future = future0;
  }
  
  @Override
  public final void run()
  {
    try
    {
      manager.totalLength = (Long) future.get();
      FileDownloadManager.startDownloads(manager);
    }
    catch(Exception e)
    {
      Logger2.logException(e);
      manager.listener.onError(e.getMessage());
    }
  }
}
