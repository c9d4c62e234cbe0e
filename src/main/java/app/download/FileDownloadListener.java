/*
 * Callbacks through which FileDownloadManager reports summed bytes, each entry's result and how a
 * batch ended.
 */
package app.download;

public interface FileDownloadListener
{
  void onProgress(long currentBytes);
  void onEntryFinished();
  void onRemaining(int failed);
  void onComplete();
  void onError(String e);
  void onEntrySucceeded(DownloadEntry entry);
  void onEntryFailed(DownloadEntry entry);
}
