package listeners;

/**
 * Presenter of a download progress dialog; its cancel button casts it to DocumentationManager.
 */
public interface DownloadErrorListener {
}
