/*
 * Implements DocumentationManager.DownloadHandle without declaring any methods of its own, keeping
 * only its DocumentActionBar.
 */
package app.documents;

import app.documentation.download.DocumentationManager;

public final class DownloadHolder implements DocumentationManager.DownloadHandle {
    public final DocumentActionBar fragment;

    public DownloadHolder(DocumentActionBar fragment) {
        this.fragment = fragment;
    }
}
