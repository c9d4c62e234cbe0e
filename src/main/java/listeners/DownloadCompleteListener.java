package listeners;

/**
 * Presenter of a download-size notice (DownloadAttentionDialog); the dialog's buttons cast it to DocumentationManager.
 */
public interface DownloadCompleteListener {
}
