/*
 * Sums the byte lengths of a list of download entries as a Callable. It uses each entry's stored
 * length, or asks the server when that length is unknown. An entry whose length cannot be found,
 * or whose lookup throws, adds nothing to the total.
 */
package app.download;

import logging.Logger2;
import header.Header;
import http.HttpClient;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import request.HttpRequest;
import util.HttpClientFactory;

public final class SizeCalculator implements Callable
{
  public final ArrayList<DownloadEntry> urls;

  public SizeCalculator(ArrayList<DownloadEntry> urls0)
  {
    urls = urls0;
  }
  
  @Override
  public final Object call() throws Exception
  {
    long total = 0;
    HttpClient client = HttpClientFactory.create();
    for(DownloadEntry entry : urls)
    {
      try
      {
        Long l = entry.length;
        final String url = entry.url;
        if(l == null)
        {
          Long length = null;
          HttpRequest req = new HttpRequest(url);
          Header rawContentLength = client.execute(req, null).getHeader("Content-Length");
          if(rawContentLength != null)
            length = Long.parseLong(rawContentLength.getValue());
          // Without a Content-Length header from the client request, a plain URLConnection is
          // opened and its content length is used.
          if(length == null)
          {
            try
            {
              URL urlObj = new URL(url);
              URLConnection connection = urlObj.openConnection();
              connection.connect();
              length = (long) connection.getContentLength();
            }
            catch(Exception e)
            {
              Logger2.logException(e);
            }
            if(length == null)
              continue;
          }
          // The looked-up length is only summed; the entry's length field stays null.
          l = length;
        }
        total += l;
      }
      catch(Exception e)
      {
        Logger2.logException(e);
      }
    }
    return total;
  }
}
