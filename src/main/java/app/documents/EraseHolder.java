/*
 * Implements DocumentEraseManager.EraseHandle without declaring any methods of its own, keeping
 * only its DocumentActionBar.
 */
package app.documents;

import app.documentation.download.DocumentEraseManager;

public final class EraseHolder implements DocumentEraseManager.EraseHandle {
    public final DocumentActionBar fragment;

    public EraseHolder(DocumentActionBar fragment) {
        this.fragment = fragment;
    }
}
